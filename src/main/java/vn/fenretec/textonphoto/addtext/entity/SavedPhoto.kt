/*
 * A saved photo's path with a mutable checked flag for selection.
 */
package vn.fenretec.textonphoto.addtext.entity

class SavedPhoto(val path: String, var isChecked: Boolean)
