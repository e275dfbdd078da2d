/*
 * Describes one saved project as a Room row. Its key is generated on insert, and the watermark
 * flag starts false.
 */
package vn.fenretec.textonphoto.addtext.entity.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Project")
data class Project(
    @PrimaryKey(autoGenerate = true) var id : Int = 0,
    @ColumnInfo(name = "projectName") var projectName: String,
    @ColumnInfo(name = "image") var image: String,
    @ColumnInfo(name = "has_watermask") var hasWaterMask : Boolean = false,
    @ColumnInfo(name = "source") var source : String
)
