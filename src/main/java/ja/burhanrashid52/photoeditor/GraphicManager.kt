package ja.burhanrashid52.photoeditor

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps the added views on the PhotoEditorView: add, remove, undo/redo, the corner handles' actions,
 * the selection callbacks and the watermark, which is kept apart from the undo history.
 */
class GraphicManager internal constructor(
    internal val photoEditorView: PhotoEditorView,
    internal val viewState: PhotoEditorViewState
) {
    /** The watermark view while one is on the photo, else null. */
    var waterMask: View? = null
        private set

    internal var onPhotoEditorListener: OnPhotoEditorListener? = null
    internal var onSelectedTextListener: OnSelectedTextListener? = null
    internal var onRemoveWaterMaskListener: OnRemoveWaterMaskListener? = null
    internal var clearHelperBoxListener: ClearHelperBoxListener? = null

    /** Given to every BoxHelper, so the app's listener may be set after the editor is built. */
    internal val helperBoxRelay = ClearHelperBoxListener { clearHelperBoxListener?.onClearHelperBox() }
    private val boxHelper = BoxHelper(photoEditorView, viewState).apply { setClearHelperBoxListener(helperBoxRelay) }

    internal fun clearHelperBox() = boxHelper.clearHelperBox()

    /** Puts a new view on the photo, selected; a new view drops what could be redone. */
    internal fun addView(graphic: EditorGraphic) {
        attach(graphic.rootView)
        viewState.redoViews.clear()
        graphic.select()
    }

    internal fun removeView(graphic: Graphic) = detach(graphic.rootView)

    internal fun undo(): Boolean {
        val view = viewState.addedViews.lastOrNull() ?: return false
        detach(view)
        viewState.redoViews.add(view)
        return true
    }

    internal fun redo(): Boolean {
        val view = viewState.redoViews.removeLastOrNull() ?: return false
        attach(view)
        return true
    }

    /** Takes every added view off the photo, with the undo history. */
    internal fun clearViews() {
        boxHelper.clearHelperBox()
        viewState.addedViews.forEach { photoEditorView.removeView(it) }
        viewState.addedViews.clear()
        viewState.redoViews.clear()
    }

    // Views without a position sit in the middle of the photo; drags move them by translation.
    private fun attach(view: View) {
        photoEditorView.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        waterMask?.bringToFront()
        viewState.addedViews.add(view)
        onPhotoEditorListener?.onAddViewListener(view.tag as ViewType, viewState.addedViews.size)
    }

    private fun detach(view: View) {
        if (viewState.currentSelectedView == view) {
            boxHelper.clearHelperBox()
        }
        photoEditorView.removeView(view)
        viewState.addedViews.remove(view)
        onPhotoEditorListener?.onRemoveViewListener(view.tag as ViewType, viewState.addedViews.size)
    }

    internal fun resetRotateView(graphic: Graphic) {
        graphic.rootView.rotation = 0f
    }

    /**
     * Mirrors the content inside the border. The root view's scale is left alone: the scale handle
     * overwrites it and the app saves it as the layer's scale.
     */
    internal fun flipView(graphic: Graphic) {
        graphic.rootView.findViewById<View>(R.id.frmBorder)?.let { it.scaleX = -it.scaleX }
    }

    internal fun editString(graphic: Graphic) {
        onSelectedTextListener?.onClick()
    }

    /** Graphic.toggleSelection showed the border and three handles; the scale handle shows with them. */
    internal fun onSelected(graphic: Graphic) {
        graphic.rootView.findViewById<View>(R.id.imgScaleView)?.visibility = View.VISIBLE
        onSelectedTextListener?.onSelected(graphic.viewType)
    }

    internal fun addWaterMask() {
        if (waterMask != null) return
        val view = LayoutInflater.from(photoEditorView.context).inflate(R.layout.water_mask_view, photoEditorView, false)
        view.findViewById<View>(R.id.water_mask).setOnClickListener { onRemoveWaterMaskListener?.onClickRemove() }
        photoEditorView.addView(view)
        waterMask = view
    }

    internal fun removeWaterMask() {
        waterMask?.let { photoEditorView.removeView(it) }
        waterMask = null
    }

    internal fun disableCancelWaterMask() {
        waterMask?.findViewById<View>(R.id.water_mask)?.visibility = View.GONE
    }
}
