/*
 * Base for one movable element on the photo editor canvas, such as text, an image or an emoji. On
 * construction it inflates the given layout, runs the subclass hook setupView, and then wires
 * whichever handle views the layout contains (remove, reset rotation, flip, scale) to callbacks on
 * the optional GraphicManager. The scale handle rescales and rotates rootView directly from raw
 * touch coordinates. buildGestureController lets subclasses turn taps into selection, recorded in
 * the shared PhotoEditorViewState.currentSelectedView, and turns long and double taps into the
 * updateView and editString callbacks.
 */
package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.atan2
import kotlin.math.hypot

@SuppressLint("ClickableViewAccessibility")
internal abstract class Graphic(
    val context: Context,
    val layoutId: Int,
    val viewType: ViewType,
    val graphicManager: GraphicManager?
) {

    /**
     * Inflated with no parent, so the owner must attach it to a container itself.
     */
    val rootView: View

    init {
        // A zero id can never be inflated, so construction fails early instead.
        if (layoutId == 0) {
            throw UnsupportedOperationException("Layout id cannot be zero. Please define a layout")
        }
        // Initialize view and setup controllers here if any
        rootView = LayoutInflater.from(context).inflate(layoutId, null)

        // setupView runs inside the base constructor, before any subclass property initializers,
        // so overrides can only rely on rootView and the constructor arguments.
        setupView(rootView)

        setupRemoveView(rootView)

        setupResetRotate(rootView)

        setUpFlipView(rootView)

        setUpScaleView(rootView)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupResetRotate(rootView: View) {
        // Each handle setup method writes viewType into the tag, so every element can be
        // identified by its type.
        rootView.tag = viewType
        val resetRotateTextStringView: LinearLayout? =
            rootView.findViewById(R.id.imgResetRotateTextString)
        // The lookup may return null because layouts need not include this handle, and
        // graphicManager may also be null, in which case the click does nothing.
        resetRotateTextStringView?.setOnClickListener {
            graphicManager?.resetRotateView(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpFlipView(rootView: View) {
        rootView.tag = viewType
        val flipView: LinearLayout? = rootView.findViewById(R.id.imgFlipBorder)
        flipView?.setOnClickListener {
            graphicManager?.flipView(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpScaleView(rootView: View) {
        val scaleView: LinearLayout? = rootView.findViewById(R.id.imgScaleView)
        // Dragging the scale handle scales and rotates the whole view around its center
        scaleView?.setOnTouchListener(object : View.OnTouchListener {
            // These fields persist across the events of one drag: ACTION_DOWN fills them and
            // ACTION_MOVE reads them.
            var startX: Float? = null
            var startY: Float? = null
            var centerX: Float? = null
            var centerY: Float? = null
            var startDistance: Float? = null
            var startAngle: Float? = null
            var startScale: Float? = null
            var startRotate: Float? = null

            override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
                when (motionEvent!!.getAction()) {
                    MotionEvent.ACTION_DOWN -> {
                        // Center in parent coordinates from the layout bounds; for example, left
                        // 100 and right 300 give centerX 200.
                        centerX = (rootView.left + rootView.right) / 2.0f
                        centerY = (rootView.top + rootView.bottom) / 2.0f
                        // Fixed reference point for the whole drag; the vector from it to the
                        // finger gives distance and angle. With rawX 500, x 100 and centerX 200,
                        // startX is 400, so the first horizontal offset is 100.
                        startX = motionEvent.rawX + rootView.x - centerX!!
                        startY = motionEvent.rawY + rootView.y - centerY!!
                        startDistance =
                            hypot((motionEvent.rawX - startX!!).toDouble(), (motionEvent.rawY - startY!!).toDouble()).toFloat()
                        // Measured from the same point as the move angle, so the first move
                        // keeps the current rotation.
                        startAngle = Math.toDegrees(
                            atan2(
                                (motionEvent.rawY - startY!!).toDouble(),
                                (motionEvent.rawX - startX!!).toDouble()
                            )
                        ).toFloat()
                        // The current scale and rotation are stored, so each move applies relative
                        // to the state at touch-down instead of resetting it.
                        startScale = rootView.scaleX
                        startRotate = rootView.rotation
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // New scale is the current drag distance over the starting distance, times
                        // the scale at touch-down. For example, startDistance 100, distance 150 and
                        // startScale 1 give 1.5.
                        val scale =
                            hypot(
                                (motionEvent.rawX - startX!!).toDouble(),
                                (motionEvent.rawY - startY!!).toDouble()
                            ).toFloat() / startDistance!! * startScale!!
                        // Rotation is relative to where the drag began. For example, startAngle 30, a
                        // current angle of 75 and startRotate 10 give 55.
                        val angle =
                            Math.toDegrees(
                                atan2(
                                    (motionEvent.rawY - startY!!).toDouble(),
                                    (motionEvent.rawX - startX!!).toDouble()
                                )
                            )
                                .toFloat() - startAngle!! + startRotate!!

                        rootView.scaleX = scale
                        rootView.scaleY = scale

                        // Handles are scaled by the inverse so they keep their on-screen size; a
                        // view scale of 2 gives handles 0.5.
                        rootView.findViewById<LinearLayout>(R.id.imgPhotoEditorClose).scaleX = 1 / scale
                        rootView.findViewById<LinearLayout>(R.id.imgPhotoEditorClose).scaleY = 1 / scale

                        rootView.findViewById<LinearLayout>(R.id.imgResetRotateTextString)
                            ?.scaleX = 1 / scale
                        rootView.findViewById<LinearLayout>(R.id.imgResetRotateTextString)
                            ?.scaleY = 1 / scale

                        rootView.findViewById<LinearLayout>(R.id.imgFlipBorder)?.scaleX = 1 / scale
                        rootView.findViewById<LinearLayout>(R.id.imgFlipBorder)?.scaleY = 1 / scale

                        rootView.findViewById<LinearLayout>(R.id.imgScaleView)?.scaleX = 1 / scale
                        rootView.findViewById<LinearLayout>(R.id.imgScaleView)?.scaleY = 1 / scale

                        rootView.rotation = angle
                    }
                }
                // Returning true consumes ACTION_DOWN; without it, Android would not deliver the
                // later ACTION_MOVE events to this listener.
                return true
            }

        })
    }

    /**
     * Removal goes through a confirmation dialog rather than happening on the first tap.
     */
    private fun setupRemoveView(rootView: View) {
        rootView.tag = viewType
        val removeView: LinearLayout? = rootView.findViewById(R.id.imgPhotoEditorClose)
        removeView?.setOnClickListener {
            openConfirmRemoveView()
        }
    }

    private fun openConfirmRemoveView() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirm_remove_view_dialog)
        // If the dialog has no window, the method returns without showing anything.
        val window: Window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowLayoutParams = window.attributes
        windowLayoutParams.gravity = Gravity.CENTER
        window.attributes = windowLayoutParams
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val content = window.findViewById<TextView>(R.id.content)
        // The message depends on the element's type, and any type not listed falls back to
        // delete_confirm_4.
        content.text = when (viewType) {
            ViewType.TEXT -> context.getString(R.string.delete_confirm_1)
            ViewType.IMAGE -> context.getString(R.string.delete_confirm_2)
            ViewType.EMOJI -> context.getString(R.string.delete_confirm_3)
            else -> {
                context.getString(R.string.delete_confirm_4)
            }
        }
        cancel.setOnClickListener { v: View? ->
            dialog.dismiss()
        }
        // Removal is delegated to the manager; the dialog closes either way, even when
        // graphicManager is null.
        confirm.setOnClickListener { v: View? ->
            graphicManager?.removeView(this)
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    protected fun buildGestureController(
        viewGroup: ViewGroup,
        viewState: PhotoEditorViewState,
        clearHelperBoxListener: ClearHelperBoxListener
    ): MultiTouchListener.OnGestureControl {
        // One BoxHelper per controller; it clears the selection box on other elements in
        // viewGroup.
        val helper = BoxHelper(viewGroup, viewState)
        helper.setClearHelperBoxListener(clearHelperBoxListener)
        return object : MultiTouchListener.OnGestureControl {
            override fun onClick() {
                // Tapping the element that is already selected does nothing, so the handles are
                // not re-shown and onSelected is not called again.
                if (viewState.currentSelectedView == rootView) {
                    return
                }

                // Other selection boxes are cleared before this element is marked selected, so at
                // most one shows handles after a tap.
                helper.clearHelperBox()
                toggleSelection()
                viewState.currentSelectedView = rootView
            }

            override fun onLongClick() {
                // A long press hands rootView to the subclass hook.
                updateView(rootView)
            }

            override fun onDoubleClick() {
                // Double taps open the string editor for TEXT elements only and are ignored for
                // every other type.
                if (viewType == ViewType.TEXT) {
                    graphicManager?.editString(this@Graphic)
                }
            }
        }
    }

    /**
     * Shows the selected state: a rounded border and the close, reset-rotate and flip handles. Any
     * handle missing from the layout is skipped. The border's tag becomes true, and the manager is
     * told last.
     */
    protected fun toggleSelection() {
        val frmBorder = rootView.findViewById<View>(R.id.frmBorder)
        val imgClose = rootView.findViewById<View>(R.id.imgPhotoEditorClose)
        val imgResetRotateTextString = rootView.findViewById<View>(R.id.imgResetRotateTextString)
        val imgFlipBorder = rootView.findViewById<View>(R.id.imgFlipBorder)
        val imgScaleView = rootView.findViewById<View>(R.id.imgScaleView)
        frmBorder?.setBackgroundResource(R.drawable.rounded_border_tv)
        frmBorder?.tag = true
        imgClose?.visibility = View.VISIBLE
        imgResetRotateTextString?.visibility = View.VISIBLE
        imgFlipBorder?.visibility = View.VISIBLE
        graphicManager?.onSelected(this)
    }

    /**
     * Subclass hook for binding its own views, called once during construction.
     */
    open fun setupView(rootView: View) {

    }

    /**
     * Called on long press; does nothing unless overridden.
     */
    open fun updateView(view: View?) {

    }
}
