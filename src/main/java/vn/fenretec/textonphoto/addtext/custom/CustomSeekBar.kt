/*
 * Seek bar that draws a centered track. A gray bar spans the full width, and a colored bar grows
 * from the middle: rightward for positive progress, leftward for negative. super.onDraw runs last,
 * so the stock widget paints over these bars. Progress 100 or -100 fills out to an edge. Negative
 * values occur only when the bar's minimum is below zero.
 */
package vn.fenretec.textonphoto.addtext.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import vn.fenretec.textonphoto.addtext.R

/**
 * Only the XML-style constructor exists, so attrs must be supplied.
 */
class CustomSeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {

    private var rect = Rect()
    private var paint = Paint()
    /**
     * In pixels, not dp, so the track looks thinner on denser screens.
     */
    private var seekbarHeight = 6

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        //draw background line
        rect[0, height / 2 - seekbarHeight / 2, width] = height / 2 + seekbarHeight / 2
        paint.color = ContextCompat.getColor(context, R.color.dark_gray)
        canvas.drawRect(rect, paint)

        //draw seekbar line
        if (progress > 0) {
            // Each progress unit is width / 200 pixels, rounded down once at the end. A width of
            // 1080 gives progress 100 an end at 540 + 540 = 1080.
            rect[width / 2, height / 2 - seekbarHeight / 2, width / 2 + width * progress / 200] =
                height / 2 + seekbarHeight / 2
            paint.color = ContextCompat.getColor(context, R.color.color_primary_1)
            canvas.drawRect(rect, paint)
        }
        if (progress < 0) {
            // This mirrors the positive case. At width 1080, progress -50 gives left = 540 - 270 =
            // 270.
            rect[width / 2 - width * -progress / 200, height / 2 - seekbarHeight / 2, width / 2] =
                height / 2 + seekbarHeight / 2
            paint.color = ContextCompat.getColor(context, R.color.color_primary_1)
            canvas.drawRect(rect, paint)
        }
        // Called after the custom bars, so the thumb is drawn on top of them.
        super.onDraw(canvas)
    }
}
