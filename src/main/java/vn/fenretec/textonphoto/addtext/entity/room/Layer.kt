/*
 * Describes one editor layer as a Room row in the Layer table, holding either text with its
 * styling or raw image bytes, plus its position, rotation and scale. The class is also
 * Serializable, so a whole layer can be passed as one object. It overrides equals and hashCode so
 * that two layers holding the same bytes in different arrays count as equal.
 */
package vn.fenretec.textonphoto.addtext.entity.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The id defaults to 0, so Room assigns a new key when the layer is inserted. The nullable
 * text-styling columns are stored as SQL NULL when unset.
 */
@Entity(tableName = "Layer")
data class Layer(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "project") var project: String,
    @ColumnInfo(name = "type") var type: String,
    @ColumnInfo(name = "text") var text: String? = null,
    @ColumnInfo(name = "image") var image: ByteArray? = null,
    @ColumnInfo(name = "x") var x: Float,
    @ColumnInfo(name = "y") var y: Float,
    @ColumnInfo(name = "rotation") var rotation: Float,
    @ColumnInfo(name = "scale") var scale: Float,
    @ColumnInfo(name = "font") var font: String? = null,
    @ColumnInfo(name = "color") var color: Int? = null,
    @ColumnInfo(name = "shadow") var shadow: Int? = null,
    @ColumnInfo(name = "align") var align: Int? = null,
    @ColumnInfo(name = "style") var style: Int? = null,
    @ColumnInfo(name = "alpha") var alpha: Float? = null,
    @ColumnInfo(name = "size") var size: Float? = null,
    @ColumnInfo(name = "lineSpacing") var lineSpacing: Float? = null
) : Serializable {

    // The image bytes are compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        // Steps run from cheapest to costly: same reference first, then class, then field by
        // field, returning false at the first difference.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Layer

        if (id != other.id) return false
        if (project != other.project) return false
        if (type != other.type) return false
        if (text != other.text) return false
        val image = this.image
        if (image != null) {
            // If this layer has bytes and the other has none, they differ; the else branch covers
            // the reverse case.
            val otherImage = other.image ?: return false
            if (!image.contentEquals(otherImage)) return false
        } else if (other.image != null) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (rotation != other.rotation) return false
        if (scale != other.scale) return false
        if (font != other.font) return false
        if (color != other.color) return false
        if (shadow != other.shadow) return false
        if (align != other.align) return false
        if (style != other.style) return false
        if (alpha != other.alpha) return false
        if (size != other.size) return false
        if (lineSpacing != other.lineSpacing) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built as result = 31 * result + fieldHash over the same fields equals
        // checks, in the same order. For example, id 2 followed by a project hash of 5 gives 31 *
        // 2 + 5 = 67.
        var result = id
        result = 31 * result + project.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        // Uses the array content hash so that equal byte contents give equal hashes, which matches
        // equals.
        result = 31 * result + (image?.contentHashCode() ?: 0)
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        // A nullable Int adds its own value, with null counted as 0. So color null and color 0
        // hash alike, but equals still tells them apart.
        result = 31 * result + (color ?: 0)
        result = 31 * result + (shadow ?: 0)
        result = 31 * result + (align ?: 0)
        result = 31 * result + (style ?: 0)
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (lineSpacing?.hashCode() ?: 0)
        return result
    }
}
