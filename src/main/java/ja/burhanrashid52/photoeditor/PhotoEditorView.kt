package ja.burhanrashid52.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The photo being edited ([source], attribute photo_src), the filtered copy shown over it, and the views
 * added by PhotoEditor on top. It takes the photo's aspect ratio inside the space it is given.
 */
class PhotoEditorView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Holds the original photo; filters never change it. */
    val source = ImageView(context)

    /** Shows the filtered photo in place of [source] while a filter or adjustment is set. */
    internal val filterView = ImageView(context)

    private var vertical = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PhotoEditorView)
        a.getDrawable(R.styleable.PhotoEditorView_photo_src)?.let { source.setImageDrawable(it) }
        a.recycle()
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        filterView.visibility = View.GONE
        addView(filterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** True: the photo is relatively taller than the space, so it takes the full height; else the full width. */
    fun isVertical(vertical: Boolean) {
        this.vertical = vertical
        requestLayout()
    }

    internal fun showFiltered(bitmap: Bitmap?) {
        filterView.setImageBitmap(bitmap)
        filterView.visibility = if (bitmap == null) View.GONE else View.VISIBLE
        source.visibility = if (bitmap == null) View.VISIBLE else View.INVISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val photo = source.drawable
        if (photo == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val (w, h) = fitSpecs(vertical, widthMeasureSpec, heightMeasureSpec, photo.intrinsicWidth, photo.intrinsicHeight)
            super.onMeasure(w, h)
        }
    }
}

/**
 * Exact measure specs for a [width]×[height] picture fitted to the space of the given specs: the full
 * height when [vertical], else the full width.
 */
internal fun fitSpecs(vertical: Boolean, widthSpec: Int, heightSpec: Int, width: Int, height: Int): IntArray {
    var w = View.MeasureSpec.getSize(widthSpec)
    var h = View.MeasureSpec.getSize(heightSpec)
    if (vertical) w = h * width / height else h = w * height / width
    return intArrayOf(
        View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
    )
}
