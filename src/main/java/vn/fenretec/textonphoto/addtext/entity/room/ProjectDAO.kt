/*
 * Room generates the reads and writes for Project rows from this interface. Flow methods emit
 * again when the table changes. The other reads and the query-based deletes run at once on the
 * calling thread.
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
interface ProjectDAO {
    @Query("SELECT * FROM Project")
    @Transaction
    fun getAllProjects(): Flow<List<Project>>

    @Query("SELECT * FROM Project")
    @Transaction
    fun getAll(): List<Project>

    @Insert
    suspend fun insert(project: Project)

    @Update
    suspend fun update(project: Project)

    @Delete
    suspend fun delete(project: Project)

    /**
     * Clears only the Project table. No foreign key ties Layer rows to projects, so layers stay.
     */
    @Query("DELETE FROM Project")
    @Transaction
    fun deleteAll()

    @Query("SELECT * FROM Project WHERE id =:id")
    @Transaction
    fun getById(id: Int): Project

    /**
     * Returns a single Project. If several rows share the name, Room maps only the first one it
     * reads.
     */
    @Query("SELECT * FROM Project WHERE projectName =:name")
    @Transaction
    fun getByName(name : String) : Project

    /**
     * Removes every row with that name, not just one.
     */
    @Query("DELETE FROM Project WHERE projectName =:name")
    @Transaction
    fun delete(name : String)

    @Query(
        "SELECT EXISTS(SELECT min(1) FROM Project WHERE projectName = :name)"
    )
    fun isRProjectExists(name: String): Boolean
}
