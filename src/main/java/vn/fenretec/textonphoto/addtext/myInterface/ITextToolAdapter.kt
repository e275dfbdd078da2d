package vn.fenretec.textonphoto.addtext.myInterface

/**
 * Click on a text tool (a TextToolType value) or, in the gallery, on an image path.
 */
interface ITextToolAdapter {
    fun onTextToolClick(type: String)
}
