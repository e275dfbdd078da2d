/*
 * Room generates the queries and writes for Layer rows from this interface. Methods that return
 * Flow emit again whenever the Layer table changes. Methods that return a plain List run at once
 * on the calling thread, which Room rejects on the main thread unless that is allowed.
 */
package vn.fenretec.textonphoto.addtext.entity.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LayerDAO {
    @Query("SELECT * FROM Layer")
    @Transaction
    fun getLayers(): Flow<List<Layer>>

    @Query("SELECT * FROM Layer")
    @Transaction
    fun getAllLayer(): List<Layer>

    /**
     * Matches rows whose project column equals the given string exactly.
     */
    @Query("SELECT * FROM Layer WHERE project =:projectName")
    @Transaction
    fun getLayerByProject(projectName: String): Flow<List<Layer>>

    @Query("SELECT * FROM Layer WHERE project =:projectName")
    @Transaction
    fun getLayerByProject2(projectName: String): List<Layer>

    @Insert
    suspend fun insert(layer: Layer)

    @Update
    suspend fun update(layer: Layer)

    @Delete
    suspend fun delete(layer: Layer)
}
