/*
 * Seven quote categories, running from LOVE to THANK_YOU.
 */
package vn.fenretec.textonphoto.addtext.entity

enum class QuoteType {
    LOVE,
    GOOD_MORNING,
    GOOD_NIGHT,
    BIRTHDAY,
    FRIENDSHIP,
    MOTIVATIONAL_TEXT,
    THANK_YOU,
}
