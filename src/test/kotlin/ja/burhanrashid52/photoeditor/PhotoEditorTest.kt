/*
 * Robolectric tests of PhotoEditor over a PhotoEditorView showing a 200 by 200 white photo. setUp
 * builds that activity, view and editor, and appends each ViewType reported to onSelected to
 * selected. The tests cover: the undo and redo order; the single watermark; filters and
 * adjustments recomputed from the original; the saved PNG; the scale handle; and saved layers
 * placed before the photo loads. picture, pixels and shown build and read the bitmaps that get
 * compared.
 */
package ja.burhanrashid52.photoeditor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The editor as CreateTextToPhotoActivity builds and calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var photoEditorView: PhotoEditorView
    private lateinit var editor: PhotoEditor
    private val selected = ArrayList<ViewType>()

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        photoEditorView = PhotoEditorView(activity, null)
        activity.setContentView(photoEditorView)
        photoEditorView.isVertical(false)
        photoEditorView.source.setImageBitmap(picture(200, 200) { _, _ -> Color.WHITE })
        editor = PhotoEditor.Builder(activity, photoEditorView).setPinchTextScalable(true).build()
        editor.setOnSelectedTextListener(object : OnSelectedTextListener {
            override fun onSelected(viewType: ViewType) {
                selected.add(viewType)
            }

            override fun onClick() {}
        })
    }

    @Test
    fun undoAndRedoFollowTheAddOrder() {
        // isCacheEmpty starts true before anything is added.
        assertTrue(editor.isCacheEmpty)
        editor.addText("text", TextStyleBuilder().apply { withTextColor(Color.BLACK); withTextSize(16f) })
        editor.addImage(picture(40, 40) { _, _ -> Color.RED }, ViewType.IMAGE)
        editor.addEmoji("\uD83D\uDE00")
        // Keeps the three added views so they can still be checked after undo detaches them.
        val (text, image, emoji) = editor.viewState.addedViews.toList()
        assertEquals(listOf(ViewType.TEXT, ViewType.IMAGE, ViewType.EMOJI), editor.viewState.addedViews.map { it.tag })
        assertEquals(listOf(ViewType.TEXT, ViewType.IMAGE, ViewType.EMOJI), selected)
        // The most recently added view ends up selected.
        assertSame(emoji, editor.viewState.currentSelectedView)

        // Each undo drops the latest add, first the emoji and then the image; the removed view is
        // taken off its parent and nothing stays selected.
        editor.undo()
        editor.undo()
        assertEquals(listOf(text), editor.viewState.addedViews)
        assertNull(emoji.parent)
        assertTrue(editor.viewState.isNothingSelected)
        // redo brings back the image, the last one undone, and attaches it to photoEditorView
        // again.
        editor.redo()
        assertEquals(listOf(text, image), editor.viewState.addedViews)
        assertSame(photoEditorView, image.parent)

        // A new add after an undo empties the redo history, so redo reports false.
        editor.addText("new", TextStyleBuilder())
        assertFalse(editor.redo())
        editor.undo()
        editor.undo()
        // Three undos remove new, image and text; isCacheEmpty is still false afterwards, so it
        // does not simply mirror addedViews being empty.
        editor.undo()
        assertTrue(editor.viewState.addedViews.isEmpty())
        assertFalse(editor.isCacheEmpty)
    }

    @Test
    fun theWaterMaskShowsAtMostOnceAndIsNeverUndone() {
        var removeClicks = 0
        editor.setOnRemoveLogoListener(object : OnRemoveWaterMaskListener {
            override fun onClickRemove() {
                removeClicks++
            }
        })
        // The second addWaterMask adds nothing, and the two undos remove only the text, so exactly
        // one watermark remains.
        editor.addWaterMask()
        editor.addWaterMask()
        editor.addText("text", TextStyleBuilder())
        editor.undo()
        editor.undo()
        assertEquals(1, waterMasks())
        val control = editor.graphicManager.waterMask!!.findViewById<View>(R.id.water_mask)
        // A click on the watermark's control reaches the remove listener exactly once.
        control.performClick()
        assertEquals(1, removeClicks)
        // disableCancelWaterMask hides that control.
        editor.disableCancelWaterMask()
        assertEquals(View.GONE, control.visibility)

        // Removing twice is harmless: the manager's reference is cleared and no watermark child
        // remains.
        editor.removeWaterMask()
        editor.removeWaterMask()
        assertNull(editor.graphicManager.waterMask)
        assertEquals(0, waterMasks())
    }

    @Test
    fun everyFilterAndAdjustmentRendersFromTheOriginal() {
        // A gradient, so filters change pixels differently across the image; (0,0) is
        // rgb(30,30,100) and (7,7) is rgb(170,170,100).
        val original = picture(8, 8) { x, y -> Color.rgb(30 + 20 * x, 30 + 20 * y, 100) }
        val before = pixels(original)
        photoEditorView.source.setImageBitmap(original)
        for (filter in PhotoFilter.values()) {
            editor.setFilterEffect(filter)
            // Applying a filter a second time must give the same pixels, which holds only if each
            // filter starts from the original rather than the previous result.
            val once = pixels(shown())
            editor.setFilterEffect(filter)
            assertArrayEquals(filter.name, once, pixels(shown()))
        }
        // null brings back the original Bitmap object itself.
        editor.setFilterEffect(null)
        assertSame(original, shown())

        // Brightness 1.5 and then 1.2 is 1.2 times the original.
        val brightness = CustomEffect.Builder("android.media.effect.effects.BrightnessEffect")
        editor.setFilterEffect(brightness.setParameter("brightness", 1.5f).build())
        editor.setFilterEffect(brightness.setParameter("brightness", 1.2f).build())
        // Pixel (0,0) starts at rgb(30,30,100); 1.2 times that is rgb(36,36,120), while stacking
        // 1.5 then 1.2 would give rgb(54,54,180).
        assertEquals(Color.rgb(36, 36, 120), shown().getPixel(0, 0))

        val adjustments = listOf(
            "ContrastEffect" to ("contrast" to 1.5f), "SaturateEffect" to ("scale" to 0.5f),
            "FillLightEffect" to ("strength" to 0.5f), "TintEffect" to ("tint" to Color.CYAN),
            "ColorTemperatureEffect" to ("scale" to 0.9f), "SharpenEffect" to ("scale" to 0.5f),
            "VignetteEffect" to ("scale" to 0.5f)
        )
        // The same repeat check for adjustment effects, each built from its effects class name and
        // one parameter.
        for ((name, parameter) in adjustments) {
            val builder = CustomEffect.Builder("android.media.effect.effects.$name")
            editor.setFilterEffect(builder.setParameter(parameter.first, parameter.second).build())
            val once = pixels(shown())
            editor.setFilterEffect(builder.setParameter(parameter.first, parameter.second).build())
            assertArrayEquals(name, once, pixels(shown()))
        }
        // None of the effects wrote into the source bitmap.
        assertArrayEquals(before, pixels(original))
    }

    @Test
    fun theSavedPngHoldsTheAddedViewsButNoSelectionBox() {
        editor.addImage(picture(40, 40) { _, _ -> Color.RED }, ViewType.IMAGE)
        shadowOf(Looper.getMainLooper()).idle()
        val image = editor.viewState.addedViews.single()
        // Just after adding, the image shows its close button and border, which the saved file
        // must leave out.
        assertEquals(View.VISIBLE, image.findViewById<View>(R.id.imgPhotoEditorClose).visibility)
        assertNotNull(image.findViewById<View>(R.id.frmBorder).background)

        val file = File(activity.cacheDir, "saved.png")
        // setClearViewsEnabled(false) keeps the added views after saving, which the last assertion
        // checks.
        val settings = SaveSettings.Builder().setClearViewsEnabled(false).setTransparencyEnabled(true).build()
        var savedPath: String? = null
        editor.saveAsFile(file.path, settings, object : PhotoEditor.OnSaveListener {
            override fun onSuccess(imagePath: String) {
                savedPath = imagePath
            }

            override fun onFailure(exception: Exception) {
                throw AssertionError(exception)
            }
        })
        // saveAsFile finishes asynchronously; the main looper is idled every 10 ms for up to 10 s
        // so its callback can run.
        val deadline = System.currentTimeMillis() + 10_000
        while (savedPath == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(file.path, savedPath)

        val bytes = file.readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The PNG has the view's 200 by 200 size, with the red image in the middle and the white
        // photo near the corner.
        assertEquals(200, png.width)
        assertEquals(200, png.height)
        assertEquals(Color.RED, png.getPixel(100, 100))
        assertEquals(Color.WHITE, png.getPixel(3, 3))
        // The selection border is blue; the photo is white and the image red.
        assertFalse(pixels(png).any { Color.blue(it) - Color.red(it) > 40 })
        assertEquals(listOf(image), editor.viewState.addedViews)
    }

    @Test
    fun theScaleHandleTurnsFromWhereTheDragBegan() {
        editor.addImage(picture(40, 40) { _, _ -> Color.RED }, ViewType.IMAGE)
        shadowOf(Looper.getMainLooper()).idle()
        val image = editor.viewState.addedViews.single()
        image.rotation = 10f
        val handle = image.findViewById<View>(R.id.imgScaleView)
        // A DOWN and a MOVE at the same point are a zero drag, which must leave the earlier
        // 10-degree rotation and scale 1 as they were.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 400f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 400f, 0))
        assertEquals(10f, image.rotation, 0.01f)
        assertEquals(1f, image.scaleX, 0.01f)
    }

    @Test
    fun aSavedLayerKeepsItsPlaceWhenThePhotoArrivesAfterIt() {
        // The photo is cleared first so the layer is added before any photo exists.
        photoEditorView.source.setImageDrawable(null)
        shadowOf(Looper.getMainLooper()).idle()
        val image = picture(40, 40) { _, _ -> Color.RED }
        editor.addSavedView(Layer("p", ViewType.IMAGE.name, null, image, 30f, 50f, 0f, 1f, null, null, null, null, null, null, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        // The 200 by 100 photo arriving later must not move the layer from 30, 50.
        photoEditorView.source.setImageBitmap(picture(200, 100) { _, _ -> Color.WHITE })
        shadowOf(Looper.getMainLooper()).idle()
        val view = editor.viewState.addedViews.single()
        assertEquals(30f to 50f, view.x to view.y)
    }

    /**
     * Children of the editor view that contain a water_mask control.
     */
    private fun waterMasks() =
        (0 until photoEditorView.childCount).count { photoEditorView.getChildAt(it).findViewById<View>(R.id.water_mask) != null }

    /**
     * filterView when it is showing, otherwise source: whichever holds the picture on screen.
     */
    private fun shown(): Bitmap = (
        if (photoEditorView.filterView.visibility == View.VISIBLE) photoEditorView.filterView else photoEditorView.source
        ).drawable.let { (it as BitmapDrawable).bitmap }

    private fun picture(width: Int, height: Int, color: (Int, Int) -> Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height) for (x in 0 until width) bitmap.setPixel(x, y, color(x, y))
        return bitmap
    }

    /**
     * All pixels row by row, with a stride equal to the width.
     */
    private fun pixels(bitmap: Bitmap) =
        IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
}
