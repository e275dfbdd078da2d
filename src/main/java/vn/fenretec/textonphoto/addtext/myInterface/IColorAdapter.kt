package vn.fenretec.textonphoto.addtext.myInterface

/**
 * A colour picked for the text, its shadow, a line or a border.
 */
interface IColorAdapter {
    fun onTextClickColor(color: Int)
    fun onShadowClickColor(color: Int)
    fun onLineClickColor(color: Int)
    fun onBorderClickColor(color: Int)
}
