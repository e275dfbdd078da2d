/*
 * Holds an album's name together with a photo path.
 */
package vn.fenretec.textonphoto.addtext.entity

class Album(val name: String, val photoPath: String)
