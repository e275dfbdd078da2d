/*
 * Four targets for a color choice: text, shadow, line and border.
 */
package vn.fenretec.textonphoto.addtext.entity

enum class ColorType {
    TEXT,
    SHADOW,
    LINE,
    BORDER,
}
