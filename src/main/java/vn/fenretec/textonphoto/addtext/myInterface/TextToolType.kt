package vn.fenretec.textonphoto.addtext.myInterface

/**
 * Text tool names. They are also the labels shown under the tool icons.
 */
object TextToolType {
    const val SIZE = "Size"
    const val FONT = "Font"
    const val COLOR = "Color"
    const val STYLE = "Style"
    const val ALIGN = "Align"
    const val ALPHA = "Alpha"
    const val SHADOW = "Shadow"
    const val DISTANCE = "Distance"
}
