/*
 * Turns touches on an added view into changes of that view's translation, rotation and scale,
 * while a GestureDetector, fed each event first, reports taps, double taps and long presses. One
 * finger moves the view by the change in its position. When a second finger lands, the view's
 * scale and rotation and the fingers' distance and angle are saved, and later moves set scale and
 * rotation relative to them. Positions are mapped into the parent's coordinates first.
 */
package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touch listener of an added view: one finger drags it, two fingers rotate it and (if [pinchScalable])
 * scale it. Taps, long presses and double taps go to [gestureControl]; a single tap is reported at once,
 * so the first tap of a double tap already selects the view.
 */
internal class MultiTouchListener(
    context: Context,
    private val viewType: ViewType,
    private val pinchScalable: Boolean,
    private val graphicManager: GraphicManager,
    private val gestureControl: OnGestureControl
) : View.OnTouchListener {

    interface OnGestureControl {
        fun onClick()
        fun onLongClick()
        fun onDoubleClick()
    }

    /**
     * onSingleTapUp fires on the first lift without waiting to rule out a double tap.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            gestureControl.onClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            gestureControl.onDoubleClick()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            gestureControl.onLongClick()
        }
    })

    // Finger positions are taken in the parent's coordinates, which the view's own moves don't change.
    private val point = FloatArray(2)
    private val second = FloatArray(2)
    /**
     * Id of the dragging finger; ids stay fixed while indexes shift as fingers lift.
     */
    private var pointerId = 0
    private var lastX = 0f
    private var lastY = 0f
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                follow(view, event, 0)
                graphicManager.onPhotoEditorListener?.onStartViewChangeListener(viewType)
            }

            // Only the second finger sets the baseline; a third finger does not reset it.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                toParent(view, event, 0, point)
                toParent(view, event, 1, second)
                startDistance = distance()
                startAngle = angle()
                startScale = view.scaleX
                startRotation = view.rotation
            }

            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                toParent(view, event, 0, point)
                toParent(view, event, 1, second)
                if (pinchScalable) {
                    // Relative to the start: a distance going from 100 to 150 with startScale 1.5
                    // gives 2.25.
                    view.scaleX = startScale * distance() / startDistance
                    view.scaleY = view.scaleX
                }
                // The angle change in degrees is added to the start rotation: fingers turning from
                // 0° to 30° turn the view 30° past where it was.
                view.rotation = startRotation + angle() - startAngle
            } else {
                // With a single finger, follows the tracked id and moves by the change since the
                // last event.
                toParent(view, event, event.findPointerIndex(pointerId), point)
                view.translationX += point[0] - lastX
                view.translationY += point[1] - lastY
                lastX = point[0]
                lastY = point[1]
            }

            // The finger that stays goes on dragging from where it is.
            MotionEvent.ACTION_POINTER_UP -> follow(view, event, if (event.actionIndex == 0) 1 else 0)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                graphicManager.onPhotoEditorListener?.onStopViewChangeListener(viewType)
        }
        // Consumes every event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    private fun follow(view: View, event: MotionEvent, index: Int) {
        pointerId = event.getPointerId(index)
        toParent(view, event, index, point)
        lastX = point[0]
        lastY = point[1]
    }

    /**
     * view.matrix holds the view's translation, rotation and scale, so mapping through it and
     * adding left and top turns a view-local point into a parent point.
     */
    private fun toParent(view: View, event: MotionEvent, index: Int, out: FloatArray) {
        out[0] = event.getX(index)
        out[1] = event.getY(index)
        view.matrix.mapPoints(out)
        out[0] += view.left
        out[1] += view.top
    }

    private fun distance() = hypot(second[0] - point[0], second[1] - point[1])

    /**
     * In degrees, the unit View.rotation uses.
     */
    private fun angle() = Math.toDegrees(atan2(second[1] - point[1], second[0] - point[0]).toDouble()).toFloat()
}
