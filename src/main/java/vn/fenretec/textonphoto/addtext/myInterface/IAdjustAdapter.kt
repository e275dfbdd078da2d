package vn.fenretec.textonphoto.addtext.myInterface

/**
 * name is the localized label of the adjust tool that was tapped.
 */
interface IAdjustAdapter {
    fun onAdjustClick(name: String)
}
