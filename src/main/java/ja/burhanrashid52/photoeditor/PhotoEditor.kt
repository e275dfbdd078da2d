package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import java.io.FileOutputStream

/**
 * Edits the photo of a PhotoEditorView: adds texts, images and emojis as movable views, undoes and redoes
 * them, applies filters and adjustments, shows a watermark and saves the result as a PNG.
 */
@SuppressLint("ClickableViewAccessibility")
class PhotoEditor private constructor(builder: Builder) {
    private val context = builder.context
    private val photoEditorView = builder.photoEditorView
    private val pinchTextScalable = builder.pinchTextScalable

    val viewState = PhotoEditorViewState()
    val graphicManager = GraphicManager(photoEditorView, viewState)

    private var filter: PhotoFilter? = null
    private val effects = LinkedHashMap<String, CustomEffect>()

    /** True when there is no added view and nothing to redo. */
    val isCacheEmpty: Boolean
        get() = viewState.addedViews.isEmpty() && viewState.redoViews.isEmpty()

    init {
        // Only touches that no added view takes reach the editor view itself: they are on the photo.
        photoEditorView.setOnTouchListener { _, event ->
            graphicManager.onPhotoEditorListener?.onTouchSourceImage(event)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) graphicManager.clearHelperBox()
            true
        }
    }

    fun setOnPhotoEditorListener(onPhotoEditorListener: OnPhotoEditorListener) {
        graphicManager.onPhotoEditorListener = onPhotoEditorListener
    }

    fun setOnSelectedTextListener(onSelectedTextListener: OnSelectedTextListener) {
        graphicManager.onSelectedTextListener = onSelectedTextListener
    }

    fun setOnRemoveLogoListener(onRemoveWaterMaskListener: OnRemoveWaterMaskListener) {
        graphicManager.onRemoveWaterMaskListener = onRemoveWaterMaskListener
    }

    fun setOnClearHelperBoxListener(clearHelperBoxListener: ClearHelperBoxListener) {
        graphicManager.clearHelperBoxListener = clearHelperBoxListener
    }

    fun addText(text: String, styleBuilder: TextStyleBuilder) {
        val graphic = TextGraphic(context, graphicManager, pinchTextScalable, text)
        styleBuilder.applyStyle(graphic.textView)
        graphicManager.addView(graphic)
    }

    /** [viewType] is IMAGE for a sticker, DECORATE for a line or border. */
    fun addImage(bitmap: Bitmap, viewType: ViewType) {
        graphicManager.addView(ImageGraphic(context, graphicManager, viewType, bitmap))
    }

    fun addEmoji(emoji: String) {
        graphicManager.addView(EmojiGraphic(context, graphicManager, pinchTextScalable, emoji))
    }

    /** Puts back a view the app saved, the inverse of how it stores one (see [Layer]). */
    fun addSavedView(layer: Layer) {
        val graphic = when (ViewType.valueOf(layer.type)) {
            ViewType.TEXT -> TextGraphic(context, graphicManager, pinchTextScalable, layer.text ?: "").also {
                restoreText(it.textView, layer)
            }
            ViewType.EMOJI -> EmojiGraphic(context, graphicManager, pinchTextScalable, layer.text ?: "")
            ViewType.IMAGE -> ImageGraphic(context, graphicManager, ViewType.IMAGE, layer.image!!)
            ViewType.DECORATE -> ImageGraphic(context, graphicManager, ViewType.DECORATE, layer.image!!).also { g ->
                layer.color?.let {
                    g.imageView.setColorFilter(it)
                    g.imageView.tag = it
                }
            }
        }
        val root = graphic.rootView
        root.rotation = layer.rotation
        root.scaleX = layer.scale
        root.scaleY = layer.scale
        // x and y include the layout position on the fitted photo, known only once the view is
        // laid out with the photo in place; a layout before the photo arrives would shift them.
        photoEditorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                if (photoEditorView.source.drawable == null) return
                v.removeOnLayoutChangeListener(this)
                root.x = layer.x
                root.y = layer.y
            }
        })
        graphicManager.addView(graphic)
    }

    private fun restoreText(textView: TextView, layer: Layer) {
        layer.size?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it * 3) }
        textView.setTypeface(layer.font ?: textView.typeface, layer.style ?: Typeface.NORMAL)
        layer.color?.let { textView.setTextColor(it) }
        // Only the shadow colour is stored; the app sizes shadows by textSize / 18.
        layer.shadow?.let {
            val d = textView.textSize / 18f
            textView.setShadowLayer(d, d, d, it)
        }
        layer.align?.let { textView.gravity = it }
        layer.alpha?.let { textView.alpha = it }
        // The app sets the extra spacing and the multiplier to the same value; an untouched text stores 0.
        layer.lineSpacing?.let { textView.setLineSpacing(it, maxOf(1f, it)) }
    }

    fun undo(): Boolean = graphicManager.undo()

    fun redo(): Boolean = graphicManager.redo()

    /** Adds the watermark unless one shows already. It is not part of undo/redo. */
    fun addWaterMask() = graphicManager.addWaterMask()

    fun removeWaterMask() = graphicManager.removeWaterMask()

    /** Hides the watermark's remove control, e.g. before a save; the watermark stays. */
    fun disableCancelWaterMask() = graphicManager.disableCancelWaterMask()

    /** Sets the filter preset; null or NONE shows the photo unfiltered. Adjustments stay. */
    fun setFilterEffect(filter: PhotoFilter?) {
        this.filter = filter
        renderFilters()
    }

    /** Sets one adjustment (one per effect name, the newest value wins) on top of the filter preset. */
    fun setFilterEffect(customEffect: CustomEffect) {
        effects[customEffect.effectName] = customEffect
        renderFilters()
    }

    // Always from the original photo in source.
    private fun renderFilters() {
        val original = (photoEditorView.source.drawable as? BitmapDrawable)?.bitmap ?: return
        val none = (filter == null || filter == PhotoFilter.NONE) && effects.isEmpty()
        photoEditorView.showFiltered(if (none) null else BitmapEffects.render(original, filter, effects.values))
    }

    /**
     * Draws the photo with its filter, the added views and the watermark, without selection boxes, at
     * the photo's size, and writes it as a PNG to [imagePath] off the main thread. The listener is
     * called on the main thread.
     */
    fun saveAsFile(imagePath: String, saveSettings: SaveSettings, onSaveListener: OnSaveListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        val bitmap = try {
            graphicManager.clearHelperBox()
            capture(saveSettings.isTransparencyEnabled)
        } catch (e: Exception) {
            mainHandler.post { onSaveListener.onFailure(e) }
            return
        }
        Thread {
            try {
                FileOutputStream(imagePath).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                mainHandler.post {
                    if (saveSettings.isClearViewsEnabled) graphicManager.clearViews()
                    onSaveListener.onSuccess(imagePath)
                }
            } catch (e: Exception) {
                mainHandler.post { onSaveListener.onFailure(e) }
            }
        }.start()
    }

    private fun capture(transparent: Boolean): Bitmap {
        val view = photoEditorView
        val photo = (view.source.drawable as? BitmapDrawable)?.bitmap
        val width = photo?.width ?: view.width
        val height = photo?.height ?: view.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (!transparent) canvas.drawColor(Color.WHITE)
        canvas.scale(width / view.width.toFloat(), height / view.height.toFloat())
        view.draw(canvas)
        return bitmap
    }

    interface OnSaveListener {
        fun onSuccess(imagePath: String)
        fun onFailure(exception: Exception)
    }

    class Builder(internal val context: Context, internal val photoEditorView: PhotoEditorView) {
        internal var pinchTextScalable = false

        fun setPinchTextScalable(pinchTextScalable: Boolean): Builder {
            this.pinchTextScalable = pinchTextScalable
            return this
        }

        fun build(): PhotoEditor = PhotoEditor(this)
    }
}
