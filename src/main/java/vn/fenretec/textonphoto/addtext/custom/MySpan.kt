package vn.fenretec.textonphoto.addtext.custom

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Plain-text span: draws the text without underline.
 */
class MySpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = false
    }
}
