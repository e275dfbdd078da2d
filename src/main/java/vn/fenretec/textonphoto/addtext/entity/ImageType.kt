/*
 * Three image kinds: STICKER, LINE and BORDER.
 */
package vn.fenretec.textonphoto.addtext.entity

enum class ImageType {
    STICKER,
    LINE,
    BORDER,
}
