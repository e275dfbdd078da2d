package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

/**
 * A view added to the photo: its layout is dragged, rotated and pinched by a MultiTouchListener, and a
 * tap selects it through Graphic's gesture control.
 */
@SuppressLint("ClickableViewAccessibility")
internal open class EditorGraphic(
    context: Context,
    layoutId: Int,
    viewType: ViewType,
    graphicManager: GraphicManager,
    pinchScalable: Boolean
) : Graphic(context, layoutId, viewType, graphicManager) {

    private val gestureControl =
        buildGestureController(graphicManager.photoEditorView, graphicManager.viewState, graphicManager.helperBoxRelay)

    init {
        rootView.setOnTouchListener(MultiTouchListener(context, viewType, pinchScalable, graphicManager, gestureControl))
    }

    /** Selects this view as a tap does: the other boxes are cleared and this one shows its border and handles. */
    fun select() = gestureControl.onClick()
}

internal class TextGraphic(context: Context, graphicManager: GraphicManager, pinchScalable: Boolean, text: String) :
    EditorGraphic(context, R.layout.view_photo_editor_text, ViewType.TEXT, graphicManager, pinchScalable) {
    val textView: TextView = rootView.findViewById(R.id.tvPhotoEditorText)

    init {
        textView.text = text
    }
}

internal class EmojiGraphic(context: Context, graphicManager: GraphicManager, pinchScalable: Boolean, emoji: String) :
    EditorGraphic(context, R.layout.view_photo_editor_emoji, ViewType.EMOJI, graphicManager, pinchScalable) {
    init {
        rootView.findViewById<TextView>(R.id.tvPhotoEditorText).text = emoji
    }
}

/** An IMAGE (sticker) or DECORATE (line, border) view. The app owns the image view's tag (line colour). */
internal class ImageGraphic(context: Context, graphicManager: GraphicManager, viewType: ViewType, bitmap: Bitmap) :
    EditorGraphic(context, R.layout.view_photo_editor_image, viewType, graphicManager, true) {
    val imageView: ImageView = rootView.findViewById(R.id.imgPhotoEditorImage)

    init {
        imageView.setImageBitmap(bitmap)
    }
}
