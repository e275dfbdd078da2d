/*
 * Listener told which PhotoFilter was picked, possibly null.
 */
package vn.fenretec.textonphoto.addtext.myInterface

import ja.burhanrashid52.photoeditor.PhotoFilter

interface IFilterAdapter {
    fun onFilterSelected(photoFilter: PhotoFilter?)
}
