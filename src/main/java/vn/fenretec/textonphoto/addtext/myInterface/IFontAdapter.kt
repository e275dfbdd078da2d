/*
 * Listener told which Font was tapped in a list.
 */
package vn.fenretec.textonphoto.addtext.myInterface

import vn.fenretec.textonphoto.addtext.adapter.Font

interface IFontAdapter {
    fun onFontClicked(font: Font)
}
