package ja.burhanrashid52.photoeditor

import android.widget.TextView

/** Style of a text added by PhotoEditor.addText. Unset values keep the layout's. */
class TextStyleBuilder {
    private var textColor: Int? = null
    private var textSize: Float? = null

    fun withTextColor(color: Int) {
        textColor = color
    }

    /** Size in sp. */
    fun withTextSize(size: Float) {
        textSize = size
    }

    internal fun applyStyle(textView: TextView) {
        textColor?.let { textView.setTextColor(it) }
        textSize?.let { textView.textSize = it }
    }
}
