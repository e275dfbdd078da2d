package ja.burhanrashid52.photoeditor

import android.graphics.Bitmap
import android.graphics.Typeface

/**
 * A saved view to put back with PhotoEditor.addSavedView. [type] is a ViewType name; [size] is the
 * text size in px divided by 3 and [lineSpacing] the extra line spacing, as the app stores them.
 * Null values keep the defaults.
 */
class Layer(
    val project: String,
    val type: String,
    val text: String?,
    val image: Bitmap?,
    val x: Float,
    val y: Float,
    val rotation: Float,
    val scale: Float,
    val font: Typeface?,
    val color: Int?,
    val shadow: Int?,
    val align: Int?,
    val style: Int?,
    val alpha: Float?,
    val size: Float?,
    val lineSpacing: Float?
)
