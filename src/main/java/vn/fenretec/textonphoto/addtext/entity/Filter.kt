/*
 * Names a PhotoFilter effect and flags whether it is a pro one.
 */
package vn.fenretec.textonphoto.addtext.entity

import ja.burhanrashid52.photoeditor.PhotoFilter

class Filter(val name: String, val filter: PhotoFilter, val isPro: Boolean)
