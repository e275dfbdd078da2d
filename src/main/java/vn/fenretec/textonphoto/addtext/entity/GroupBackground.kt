/*
 * Pairs a display name with the BackgroundType category it stands for.
 */
package vn.fenretec.textonphoto.addtext.entity

class GroupBackground(val name: String, val backgroundType: BackgroundType)
