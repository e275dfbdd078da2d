/*
 * Erases and restores on a 20 by 20 BackGroundEditorView whose first bitmap is red and second
 * blue, then checks undo, redo and reset. A stroke first clears the middle row to transparent, and
 * after restore() the same stroke shows blue there. Two undos go back to red, redo reapplies the
 * erase, and reset returns to red.
 */
package ja.burhanrashid52.photoeditor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackGroundEditorViewTest {

    @Test
    fun eraseRestoreAndUndoOnASmallBitmap() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val editor = BackGroundEditorView(controller.setup().get(), null)
        editor.setBitmap(solid(Color.RED), solid(Color.BLUE))
        editor.isVertical(false)
        val exactly = View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY)
        editor.measure(exactly, exactly)
        // Measuring and laying out gives the view its 20 by 20 size before any touch arrives.
        editor.layout(0, 0, 20, 20)
        editor.setBrushSize(4f)

        stroke(editor)
        assertEquals(Color.TRANSPARENT, editor.result.getPixel(10, 10))
        // Pixel (10, 2) lies 8 pixels above the stroke, beyond the 4-pixel brush, so it keeps the
        // red.
        assertEquals(Color.RED, editor.result.getPixel(10, 2))
        editor.restore()
        stroke(editor)
        assertEquals(Color.BLUE, editor.result.getPixel(10, 10))
        assertEquals(20, editor.result.width)

        editor.undo()
        assertEquals(Color.TRANSPARENT, editor.result.getPixel(10, 10))
        editor.undo()
        assertEquals(Color.RED, editor.result.getPixel(10, 10))
        editor.redo()
        assertEquals(Color.TRANSPARENT, editor.result.getPixel(10, 10))
        editor.reset()
        assertEquals(Color.RED, editor.result.getPixel(10, 10))
    }

    /** A horizontal drag through the middle, from x 5 to x 15. */
    private fun stroke(view: View) {
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 15f, MotionEvent.ACTION_UP to 15f)) {
            // A y of 10 puts the drag on the middle row that the assertions read.
            val event = MotionEvent.obtain(0L, 0L, action, x, 10f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun solid(color: Int) = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
