/*
 * Drives the background-removal flow under Robolectric with native graphics. Setup writes a
 * 200×200 white PNG with a blue square in its middle, opens the remove screen on that file's path
 * and polls until the editor's result bitmap is ready. One test erases, undoes, redoes, restores,
 * resets and saves the cutout. The other two press next to reach the replace screen, then save
 * with a colour or an asset picture behind the cutout. Each save first deletes the output folder,
 * and savedPng applies the checks every saved PNG must pass.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ja.burhanrashid52.photoeditor.BackGroundEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Issue 10: remove a photo's background (RemoveBackGroundActivity), replace it (EditBackGroundActivity), save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Pixels are compared with this colour exactly, so the PNG round trip and the cutout must keep
     * it unchanged.
     */
    private val blue = Color.rgb(20, 40, 200)
    /**
     * Both are set by openRemoveScreen before every test: strokes are dispatched to the editor,
     * and its result bitmap is read back.
     */
    private lateinit var remove: RemoveBackGroundActivity
    private lateinit var editor: BackGroundEditorView

    /** Opens the remove screen as the gallery does, with a white photo that has a blue square in its middle half. */
    @Before
    fun openRemoveScreen() {
        val photo = File(app.filesDir, "photo.png")
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // clipRect limits drawColor to x and y in 50..150. At fraction 0.5, pixel 100 is blue; at
        // fraction 0.1, pixel 20 is white.
        Canvas(bitmap).apply { clipRect(50, 50, 150, 150); drawColor(blue) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The photo's path travels as the "photo" extra, and setup() takes the activity through
        // create, start and resume.
        remove = Robolectric.buildActivity(RemoveBackGroundActivity::class.java,
            Intent(app, RemoveBackGroundActivity::class.java).putExtra("photo", photo.path)).setup().get()
        editor = remove.findViewById(R.id.editor)
        // A width above 1 is taken as the sign that the cutout has been produced, so no test reads
        // the result before then.
        poll { editor.result.width > 1 }
    }

    /**
     * Each try runs the main looper's queued tasks, checks [done] and sleeps 20 ms so background
     * work can post back. 200 tries give about 4 s of sleep before it throws.
     */
    private fun poll(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each started intent is
     * read once. The poll waits until one appears.
     */
    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        poll { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    /**
     * Checks that the save opened the success screen with editBackground set and a digits-only
     * .png name directly in SAVED_FOLDER. It then decodes the file so its pixels can be checked.
     */
    private fun savedPng(intent: Intent): Bitmap {
        assertEquals(SavedSuccessActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("editBackground", false))
        val file = File(intent.getStringExtra("photoPath")!!)
        assertEquals(File(Constant.SAVED_FOLDER), file.parentFile)
        assertTrue(file.name.matches(Regex("\\d+\\.png")))
        return file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** A drag across the middle fifth of the view, at height fraction [y]. */
    private fun stroke(y: Float) {
        // Positions are fractions of the view's size. On a 600 px tall view, y 0.5 touches row 300
        // and the drag runs from 0.4 to 0.6 of the width.
        val h = editor.height * y
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.4f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_UP to 0.6f)) {
            val event = MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, editor.width * x, h, 0)
            editor.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /**
     * Sends a single event at (1, 1), for hold buttons that act on down and up rather than on
     * click.
     */
    private fun touch(view: View, action: Int) =
        MotionEvent.obtain(0L, 0L, action, 1f, 1f, 0).also { view.dispatchTouchEvent(it); it.recycle() }

    /**
     * Fractions are truncated to pixel indices: 0.1 of a 200-wide bitmap is column 20.
     */
    private fun Bitmap.at(x: Float, y: Float) = getPixel((width * x).toInt(), (height * y).toInt())

    @Test
    fun cutoutEraseUndoRestoreAndSave() {
        // Kept so the saved PNG can be checked against the cutout's width.
        val cut = editor.result
        assertEquals(cut.width, cut.height)
        // The photo's white corner must come out transparent, while its blue middle must survive
        // the cutout.
        assertEquals(Color.TRANSPARENT, cut.at(0.1f, 0.1f))
        assertEquals(blue, cut.at(0.5f, 0.5f))

        // The default tab erases, so a stroke through the middle clears the centre. Undo brings it
        // back and redo clears it again.
        stroke(0.5f)
        assertEquals(Color.TRANSPARENT, editor.result.at(0.5f, 0.5f))
        remove.findViewById<View>(R.id.undo).performClick()
        assertEquals(blue, editor.result.at(0.5f, 0.5f))
        remove.findViewById<View>(R.id.redo).performClick()
        assertEquals(Color.TRANSPARENT, editor.result.at(0.5f, 0.5f))

        // The restore tab paints the photo back; reset drops every stroke.
        remove.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        // A stroke near the top paints the photo's white back there.
        stroke(0.1f)
        assertEquals(Color.WHITE, editor.result.at(0.5f, 0.1f))
        // Reset drops the earlier erase stroke too, so the centre is blue again.
        remove.findViewById<View>(R.id.reset).performClick()
        assertEquals(Color.TRANSPARENT, editor.result.at(0.5f, 0.1f))
        assertEquals(blue, editor.result.at(0.5f, 0.5f))

        // Held, the view shows the original photo.
        val shown = Bitmap.createBitmap(editor.width, editor.height, Bitmap.Config.ARGB_8888)
        // While the button is held, the view is drawn into a bitmap of its own size, and the
        // photo's white corner shows in place of transparency.
        touch(remove.findViewById(R.id.show_original), MotionEvent.ACTION_DOWN)
        editor.draw(Canvas(shown))
        assertEquals(Color.WHITE, shown.at(0.1f, 0.1f))
        touch(remove.findViewById(R.id.show_original), MotionEvent.ACTION_UP)

        // The folder does not exist yet: the save creates it.
        File(Constant.SAVED_FOLDER).deleteRecursively()
        remove.findViewById<View>(R.id.save).performClick()
        // The saved PNG keeps the cutout's own width, its transparent corner and its blue middle.
        val png = savedPng(started(remove))
        assertEquals(cut.width, png.width)
        assertEquals(Color.TRANSPARENT, png.at(0.1f, 0.1f))
        assertEquals(blue, png.at(0.5f, 0.5f))
    }

    /**
     * The "bitmap" extra names a file in filesDir that exists before the replace screen is built
     * and is gone afterwards, so creating the screen consumes it. The image permission is granted
     * only after creation.
     */
    private fun replaceScreen(): EditBackGroundActivity {
        remove.findViewById<View>(R.id.next).performClick()
        val intent = started(remove)
        assertEquals(EditBackGroundActivity::class.java.name, intent.component!!.className)
        val file = File(app.filesDir, intent.getStringExtra("bitmap")!!)
        assertTrue(file.exists())
        val activity = Robolectric.buildActivity(EditBackGroundActivity::class.java, intent).setup().get()
        assertFalse(file.exists())
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        return activity
    }

    /**
     * Unlike a save on the remove screen, the PNG saved here takes the size of the result view,
     * not of the cutout.
     */
    private fun save(activity: EditBackGroundActivity): Bitmap {
        File(Constant.SAVED_FOLDER).deleteRecursively()
        activity.findViewById<View>(R.id.save).performClick()
        val png = savedPng(started(activity))
        val result = activity.findViewById<View>(R.id.result)
        assertEquals(result.width, png.width)
        assertEquals(result.height, png.height)
        return png
    }

    /**
     * Idles first so the list is laid out. findViewHolderForAdapterPosition gives null for a
     * position with no laid-out holder, which fails at !!.
     */
    private fun tapItem(activity: Activity, position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(R.id.rv_background).findViewHolderForAdapterPosition(position)!!
            .itemView.performClick()
    }

    @Test
    fun replaceWithColourKeepsTheWholeCutout() {
        val activity = replaceScreen()
        // Position 3 of the first tab must give the red colour resource that the corner checks
        // expect.
        tapItem(activity, 3)
        val png = save(activity)
        val red = app.getColor(R.color.red)
        assertEquals(red, png.getPixel(0, 0))
        assertEquals(red, png.getPixel(png.width - 1, png.height - 1))
        // The square cutout is fitted whole and centred into the view: its blue middle half is a
        // centred square half the cutout's side, with the colour showing through the cutout's border.
        val side = minOf(png.width, png.height)
        // Blue runs along the centre lines measure the square. A 360×600 result gives side 360, so
        // about 180 blue pixels each way, centred within 2 px. The colour must show 45 px outside
        // the first blue pixel.
        val rows = (0 until png.height).filter { png.getPixel(png.width / 2, it) == blue }
        val cols = (0 until png.width).filter { png.getPixel(it, png.height / 2) == blue }
        assertEquals(side / 2f, cols.size.toFloat(), 3f)
        assertEquals(side / 2f, rows.size.toFloat(), 3f)
        assertEquals(png.width / 2f, (cols.first() + cols.last()) / 2f, 2f)
        assertEquals(png.height / 2f, (rows.first() + rows.last()) / 2f, 2f)
        assertEquals(red, png.getPixel(cols.first() - side / 8, png.height / 2))
        assertEquals(red, png.getPixel(png.width / 2, rows.first() - side / 8))

        // Scrolled along, the picker's holder shows a swatch, and a tap on it takes that colour.
        val rv = activity.findViewById<RecyclerView>(R.id.rv_background)
        // The holder at position 0 is kept and reused after scrolling. The colour applied to
        // back_ground must equal the tint of its color view.
        val picker = rv.findViewHolderForAdapterPosition(0)!!
        scrollUntilReused(rv, picker)
        tapMiddle(picker.itemView)
        val swatch = picker.itemView.findViewById<View>(R.id.color).backgroundTintList!!.defaultColor
        assertEquals(swatch, (activity.findViewById<View>(R.id.back_ground).background as ColorDrawable).color)
    }

    @Test
    fun replaceWithPictureAndOpacity() {
        val activity = replaceScreen()
        // Tab 1 with item 0 picks the first wood asset, and the saved top-left pixel must equal
        // that asset's top-left pixel.
        activity.findViewById<TabLayout>(R.id.tab_background).getTabAt(1)!!.select()
        tapItem(activity, 0)
        fun corner(asset: String) = app.assets.open(asset).use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        assertEquals(corner("wood_background/wood_01.png"), save(activity).getPixel(0, 0))
        // The bokeh tab lists its own pictures, not the wonders.
        activity.findViewById<TabLayout>(R.id.tab_background).getTabAt(6)!!.select()
        tapItem(activity, 0)
        assertEquals(corner("bokeh_background/bokeh_01.png"), save(activity).getPixel(0, 0))

        // Progress 50 sets the label to "50" and a background alpha near 128, about half of 255,
        // within 2. The cutout's blue stays fully opaque.
        activity.findViewById<SeekBar>(R.id.alpha_size).progress = 50
        assertEquals("50", activity.findViewById<TextView>(R.id.alpha_size_label).text.toString())
        val faded = save(activity)
        assertEquals(128f, Color.alpha(faded.getPixel(0, 0)).toFloat(), 2f)
        assertEquals(blue, faded.at(0.5f, 0.5f))

        // Holding show_original makes the background view invisible, and releasing it shows the
        // background again.
        val background = activity.findViewById<View>(R.id.back_ground)
        touch(activity.findViewById(R.id.show_original), MotionEvent.ACTION_DOWN)
        assertEquals(View.INVISIBLE, background.visibility)
        touch(activity.findViewById(R.id.show_original), MotionEvent.ACTION_UP)
        assertEquals(View.VISIBLE, background.visibility)
    }
}
