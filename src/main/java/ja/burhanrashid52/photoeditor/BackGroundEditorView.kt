package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Touches up a background-removed cut-out: brush strokes erase it (the default) or restore the original
 * photo's pixels; strokes can be undone, redone and reset, and the original shows while held.
 */
class BackGroundEditorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private class Stroke(val path: Path, val width: Float, val restore: Boolean)

    private var initial = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var original = initial
    private var cutout = initial
    private val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var brushSize = 20f
    private var restoring = false
    private var showingOrigin = false
    private var vertical = false
    private val bounds = Rect()

    /** The edited cut-out at its own resolution; a copy, so it may be read off the main thread. */
    val result: Bitmap
        get() = synchronized(this) { cutout.copy(Bitmap.Config.ARGB_8888, false) }

    /** [bitmap] is the cut-out, [original] the photo of the same size it was cut from. */
    fun setBitmap(bitmap: Bitmap, original: Bitmap) {
        initial = bitmap
        this.original = original
        reset()
        requestLayout()
    }

    fun isVertical(vertical: Boolean) {
        this.vertical = vertical
        requestLayout()
    }

    /** Brush width in screen pixels. */
    fun setBrushSize(size: Float) {
        brushSize = size
    }

    fun erase() {
        restoring = false
    }

    fun restore() {
        restoring = true
    }

    fun showOrigin() {
        showingOrigin = true
        invalidate()
    }

    fun hideOrigin() {
        showingOrigin = false
        invalidate()
    }

    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.size - 1))
        redraw()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.size - 1))
        redraw()
    }

    /** Back to the cut-out given to [setBitmap], without history. */
    fun reset() {
        strokes.clear()
        undone.clear()
        redraw()
    }

    private fun redraw() {
        synchronized(this) {
            cutout = initial.copy(Bitmap.Config.ARGB_8888, true)
            strokes.forEach { paint(it) }
        }
        invalidate()
    }

    private fun paint(stroke: Stroke) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke.width
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            if (stroke.restore) {
                shader = BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            } else {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
        Canvas(cutout).drawPath(stroke.path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // From view to bitmap coordinates.
        val x = event.x * cutout.width / width
        val y = event.y * cutout.height / height
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                current = Stroke(Path().apply { moveTo(x, y); lineTo(x, y) }, brushSize * cutout.width / width, restoring)
                strokes.add(current!!)
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current = null
        }
        // Painting a stroke again changes nothing, so the whole stroke is painted on every move.
        current?.let { synchronized(this) { paint(it) } }
        invalidate()
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (w, h) = fitSpecs(vertical, widthMeasureSpec, heightMeasureSpec, cutout.width, cutout.height)
        setMeasuredDimension(MeasureSpec.getSize(w), MeasureSpec.getSize(h))
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0, 0, width, height)
        canvas.drawBitmap(if (showingOrigin) original else cutout, null, bounds, null)
    }
}
