/*
 * Drives CreateTextToPhotoActivity under Robolectric with native graphics: it writes a two-colour
 * PNG to the cache, starts the activity on its file URI and then uses the activity's own buttons,
 * list rows, dialogs and seek bars the way a user would. The helpers at the top build the photo,
 * start the activity and wait for it to load, and pump the main looper after each click. They also
 * read back the editor's added views, the latest dialog and the bitmap on screen. Each test then
 * checks those views, the editor's view state and graphic manager, or the intent the activity
 * starts next. Clicks go through click and clickItem, which idle the looper so that posted work
 * has run before any assertion.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ja.burhanrashid52.photoeditor.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.entity.room.ListLayer
import java.io.File
import java.time.Duration

/**
 * The editor started with the intents its callers send (CropPhotoActivity: a file URI; a project from
 * GalleyFragment; SavedPhotoDetailActivity's "edit"), driven through its own controls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    /**
     * The Robolectric application, used for the cache folder, assets, colour lookups and
     * permission grants.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Colour of the photo's left half. The save test expects this exact value back from the
     * written PNG at a pixel in that half.
     */
    private val warm = Color.rgb(200, 90, 40)

    /** A 40×60 photo, warm left half and cool right half, written where CropPhotoActivity writes it. */
    private fun photoUri(): String {
        // The bitmap is filled warm, then x 20 to 40 is painted cool, so pixels such as (2,2) and
        // (5,5) lie in the warm half.
        val bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply { drawColor(warm); drawRect(20f, 0f, 40f, 60f, Paint().apply { color = Color.rgb(60, 120, 180) }) }
        // A nanoTime name gives each call its own file, so several editors opened in one test
        // never share a photo file.
        val f = File(app.cacheDir, "${System.nanoTime()}.png")
        // PNG at quality 100 is lossless, so the warm colour reads back unchanged. The stream is
        // closed by use before the URI is returned.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.toURI().toString()
    }

    /**
     * By default the editor starts with only the "bitmap" extra. Callers add flags such as "edit"
     * or "pro", or pass an intent that another activity started.
     */
    private fun open(intent: Intent = Intent().putExtra("bitmap", photoUri())): CreateTextToPhotoActivity {
        // setClass sets the component on whatever intent is given, including the default one,
        // which has none.
        intent.setClass(app, CreateTextToPhotoActivity::class.java)
        // setup takes the activity through create, start and resume and makes it visible, so views
        // are laid out before any test reads them.
        val a = Robolectric.buildActivity(CreateTextToPhotoActivity::class.java, intent).setup().get()
        // Returns only once the editor's source view holds the photo, because later checks read
        // that drawable.
        waitFor { a.binding.photoEditor.source.drawable != null }
        return a
    }

    /**
     * Advances the main looper by 400 ms and runs everything due in that time, so posted and short
     * delayed work after an action has finished.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    private fun CreateTextToPhotoActivity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Scrolling first binds the row, so findViewHolderForAdapterPosition is not null. The idle
     * lets layout run before the click.
     */
    private fun clickItem(rv: RecyclerView, i: Int) {
        rv.scrollToPosition(i)
        idle()
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }
    /**
     * The editor's live list of added views. A test can keep one reference and watch it grow as
     * views are added.
     */
    private fun views(a: CreateTextToPhotoActivity) = a.editor!!.viewState.addedViews
    private fun text(v: View) = v.findViewById<TextView>(R.id.tvPhotoEditorText)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    /** A drag on a seek bar, as the user's finger reports it. */
    private fun drag(bar: SeekBar, value: Int) {
        // Progress is set first. The shadow's listener is then called through start, change with
        // fromUser true, and stop, the order a real drag reports.
        bar.progress = value
        shadowOf(bar).onSeekBarChangeListener.run {
            onStartTrackingTouch(bar); onProgressChanged(bar, value, true); onStopTrackingTouch(bar)
        }
    }

    /** The picture the editor shows: the filtered copy while one is set, else the photo. */
    private fun shown(a: CreateTextToPhotoActivity): Bitmap {
        // Children are scanned in order and the first visible ImageView is taken, so a hidden one
        // is skipped. first throws if none is visible.
        val p = a.binding.photoEditor
        val iv = (0 until p.childCount).map { p.getChildAt(it) }.first { it is ImageView && it.visibility == View.VISIBLE }
        // The cast fails if the view holds anything but a BitmapDrawable. Callers compare the
        // result with sameAs, or by identity for the original.
        return ((iv as ImageView).drawable as BitmapDrawable).bitmap
    }

    @Test
    fun newTextFromTheDialogAndAQuoteThenADoubleTapEditsIt() {
        val a = open()
        val views = views(a)
        // A new design starts with exactly one added view, the guide text.
        assertEquals(a.getString(R.string.edit_text_guide), text(views.single()).text.toString())

        a.click(R.id.new_text)
        var d = dialog()
        // The test expects tab 2 of the quote tabs to list good_night_quotes, and the copy button
        // on row 0 to put that quote into the dialog's field.
        d.findViewById<TabLayout>(R.id.tab_quote).getTabAt(2)!!.select()
        idle()
        d.findViewById<RecyclerView>(R.id.rv_quote).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.copy).performClick()
        val quote = a.resources.getStringArray(R.array.good_night_quotes)[0]
        assertEquals(quote, d.findViewById<EditText>(R.id.text).text.toString())
        // Done closes the dialog, adds a second text view with the quote and makes it the selected
        // view.
        d.findViewById<View>(R.id.done).performClick()
        assertFalse(d.isShowing)
        assertEquals(2, views.size)
        assertEquals(quote, text(views[1]).text.toString())
        assertSame(views[1], a.editor!!.viewState.currentSelectedView)

        // Double tap on the new text: the dialog comes back with its text, done writes the new one.
        val t = SystemClock.uptimeMillis()
        // Two taps at (5,5), each an ACTION_DOWN (0) then an ACTION_UP (1), with the second tap
        // starting 150 ms after the first and all events sharing down time t. The pair must reopen
        // the dialog holding the current text.
        for ((time, action) in listOf(t to 0, t + 50 to 1, t + 150 to 0, t + 200 to 1)) {
            views[1].dispatchTouchEvent(MotionEvent.obtain(t, time, action, 5f, 5f, 0))
        }
        d = dialog()
        val field = d.findViewById<EditText>(R.id.text)
        assertEquals(quote, field.text.toString())
        field.setText("Hello")
        // Done on an existing text replaces its content rather than adding a view, so the count
        // stays at 2.
        d.findViewById<View>(R.id.done).performClick()
        assertEquals("Hello", text(views[1]).text.toString())
        assertEquals(2, views.size)
    }

    @Test
    fun styleTheSelectedTextAndWarnWithoutOne() {
        val a = open()
        val b = a.binding
        val root = views(a).single()
        val tv = text(root)
        // The guide text is selected on a new design, so text_edit shows the text tool layout.
        a.click(R.id.text_edit)
        assertEquals(View.VISIBLE, b.textToolLayout.visibility)

        // Rows of rvTextTool open panels (1 font, 2 colour, 6 shadow). Each following clickItem
        // picks a row inside that panel.
        clickItem(b.rvTextTool, 1) // font
        clickItem(b.rvFont, 2)
        // The font's typeface goes on the text, and its name is kept in the text view's tag.
        assertSame(a.fontAdapter.fonts[2].typeface, tv.typeface)
        assertEquals("Aladin", tv.tag)
        clickItem(b.rvTextTool, 2) // colour
        clickItem(b.rvTextColor, 2)
        assertEquals(color(R.color.red), tv.currentTextColor)
        clickItem(b.rvTextTool, 6) // shadow
        clickItem(b.rvShadowColor, 3)
        assertEquals(color(R.color.orange), tv.shadowColor)
        // The shadow radius follows the text size at one eighteenth of it.
        assertEquals(tv.textSize / 18f, tv.shadowRadius, 0.01f)

        // Style buttons replace each other rather than combine: italic after bold leaves the face
        // italic only, and normal clears the style and any underline.
        a.click(R.id.bold)
        assertTrue(tv.typeface.isBold)
        a.click(R.id.italic)
        assertTrue(tv.typeface.isItalic && !tv.typeface.isBold)
        a.click(R.id.underline)
        // Underline is applied as an UnderlineSpan, so the text must be Spanned for this check.
        assertEquals(1, (tv.text as Spanned).getSpans(0, tv.text.length, UnderlineSpan::class.java).size)
        a.click(R.id.normal)
        assertEquals(0, tv.typeface.style)
        assertEquals(0, (tv.text as Spanned).getSpans(0, tv.text.length, UnderlineSpan::class.java).size)
        a.click(R.id.align_right)
        // Only the horizontal bits of gravity are compared, so vertical gravity is left free.
        assertEquals(Gravity.RIGHT, tv.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)

        // Alpha progress 40 gives alpha 0.4, so the bar reads as a percentage.
        drag(b.seekBarAlpha, 40)
        assertEquals(0.4f, tv.alpha, 0.001f)
        a.click(R.id.reset_alpha)
        assertEquals(1f, tv.alpha, 0.001f)
        val density = a.resources.displayMetrics.scaledDensity
        // Size progress is in sp: 30 gives 30 × scaledDensity pixels, and reset returns to 16 sp.
        drag(b.seekBarSize, 30)
        assertEquals(30 * density, tv.textSize, 0.01f)
        // A scale set on the root, as a pinch would set it, must also be undone by the size reset.
        root.scaleX = 2f
        a.click(R.id.reset_size)
        assertEquals(16 * density, tv.textSize, 0.01f)
        assertEquals(1f, root.scaleX)
        drag(b.seekBarLineSpacing, 5)
        // Line spacing progress 5 gives a multiplier of 1.5, that is 1 + 5/10, and reset returns
        // it to 1.
        assertEquals(1.5f, tv.lineSpacingMultiplier, 0.001f)
        a.click(R.id.reset_line_spacing)
        assertEquals(1f, tv.lineSpacingMultiplier, 0.001f)

        // A tap on the photo clears the selection: the text tool then only warns.
        a.click(R.id.cancel_text_tool)
        // A single ACTION_DOWN at (1,1) on the photo editor, with no up event, is enough to clear
        // the selection.
        b.photoEditor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertNull(a.editor!!.viewState.currentSelectedView)
        a.click(R.id.text_edit)
        // With nothing selected, text_edit only shows the selected_text_warning toast and leaves
        // the tool layout gone.
        assertEquals(a.getString(R.string.selected_text_warning), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.textToolLayout.visibility)
    }

    @Test
    fun eachAdjustmentChangesThePhotoAndItsResetPutsItBack() {
        val a = open()
        val b = a.binding
        // The unadjusted bitmap, kept as the reference for every sameAs check below.
        val photo = shown(a)
        a.click(R.id.adjust)
        // Each triple holds a seek bar, its reset button and a value to drag to. The list order
        // matches the row order of rvAdjustTool.
        val bars = listOf(
            Triple(b.seekBarBrightness, R.id.reset_brightness, 50), Triple(b.seekBarContrast, R.id.reset_contrast, 50),
            Triple(b.seekBarSaturation, R.id.reset_saturation, 50), Triple(b.seekBarExposure, R.id.reset_exposure, 60),
            Triple(b.seekBarAdjustColor, R.id.reset_adjust_color, 1), Triple(b.seekBarTemperature, R.id.reset_temperature, 80),
            Triple(b.seekBarDefinition, R.id.reset_definition, 80), Triple(b.seekBarVignette, R.id.reset_vignette, 80)
        )
        // Row i must show that bar's panel (its grandparent). The drag must change the pixels
        // shown, and the reset must set progress to 0 and restore pixels equal to the photo.
        bars.forEachIndexed { i, (bar, reset, value) ->
            clickItem(b.rvAdjustTool, i)
            assertEquals(View.VISIBLE, (bar.parent.parent as View).visibility)
            drag(bar, value)
            assertFalse("adjustment $i", shown(a).sameAs(photo))
            a.click(reset)
            assertEquals(0, bar.progress)
            assertTrue("reset $i", shown(a).sameAs(photo))
        }
    }

    @Test
    fun aTappedFilterIsApplied() {
        val a = open()
        val photo = shown(a)
        a.click(R.id.filter)
        // The test expects row 9 to be gray scale: at (5,5), in the warm half, red, green and blue
        // must be equal.
        clickItem(a.binding.rvFilterTool, 9) // gray scale
        val p = shown(a).getPixel(5, 5)
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p))
        clickItem(a.binding.rvFilterTool, 0) // original
        // Row 0 must bring back the very same bitmap object, not a copy with equal pixels.
        assertSame(photo, shown(a))
    }

    @Test
    fun decorateFromTheStripsAndTheFullScreenGrids() {
        val a = open()
        val b = a.binding
        val views = views(a)
        a.click(R.id.decorate)

        a.click(R.id.sticker)
        // Sticker row 0 is expected to be the first file of the Sticker asset folder in sorted
        // order. The added view is tagged ViewType.IMAGE and holds pixels equal to that decoded
        // asset.
        clickItem(b.rvSticker, 0)
        val sticker = views.last()
        assertEquals(ViewType.IMAGE, sticker.tag)
        val asset = app.assets.list("Sticker")!!.sorted()[0]
        val expected = app.assets.open("Sticker/$asset").use { BitmapFactory.decodeStream(it) }
        assertTrue(((sticker.findViewById<ImageView>(R.id.imgPhotoEditorImage).drawable) as BitmapDrawable).bitmap.sameAs(expected))

        a.click(R.id.emoji)
        // Emoji row 0 adds a view tagged EMOJI whose text is emojisList[0].
        clickItem(b.rvEmoji, 0)
        assertEquals(ViewType.EMOJI, views.last().tag)
        assertEquals(EmojiAdapter.emojisList[0], text(views.last()).text.toString())

        // A line is selected on adding: its colour row shows and tints it.
        a.click(R.id.line)
        clickItem(b.rvLine, 0)
        val line = views.last()
        assertEquals(ViewType.DECORATE, line.tag)
        assertEquals(View.VISIBLE, b.rvLineColor.visibility)
        // Colour row 2 is red. The colour is kept in the image's tag and applied as a colour
        // filter.
        clickItem(b.rvLineColor, 2)
        val img = line.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        assertEquals(color(R.color.red), img.tag)
        assertNotNull(img.colorFilter)

        a.click(R.id.border)
        // show_border opens a full-screen grid in a dialog. A tap on item 1 closes the dialog and
        // adds a DECORATE view.
        a.click(R.id.show_border)
        var d = dialog()
        clickItem(d.findViewById(R.id.rv_decorate), 1)
        assertFalse(d.isShowing)
        assertEquals(ViewType.DECORATE, views.last().tag)
        // Five views: guide text, sticker, emoji, line and border.
        assertEquals(5, views.size)

        a.click(R.id.show_emoji)
        d = dialog()
        // The emoji grid uses the same dialog layout. Item 3 adds emojisList[3], so grid positions
        // map straight to list indexes.
        clickItem(d.findViewById(R.id.rv_decorate), 3)
        assertFalse(d.isShowing)
        assertEquals(EmojiAdapter.emojisList[3], text(views.last()).text.toString())
    }

    @Test
    fun aNewDesignCarriesTheWatermarkUntilDenyOrAcceptRemovesIt() {
        // A fresh activity is opened for each button, since each button on its own must remove the
        // mark.
        for (button in listOf(R.id.deny, R.id.accept)) {
            val a = open()
            // A new design has a watermark view, held by the graphic manager and attached to the
            // photo editor.
            val mark = a.editor!!.graphicManager.waterMask!!
            assertSame(a.binding.photoEditor, mark.parent)
            // Tapping the mark's water_mask view opens a dialog. Both deny and accept close it,
            // clear the manager's reference and detach the view.
            mark.findViewById<View>(ja.burhanrashid52.photoeditor.R.id.water_mask).performClick()
            val d = dialog()
            d.findViewById<View>(button).performClick()
            assertFalse(d.isShowing)
            assertNull(a.editor!!.graphicManager.waterMask)
            assertNull(mark.parent)
        }
    }

    @Test
    fun anEditedSavedPhotoHasNoWatermarkAndNoGuideText() {
        // SavedPhotoDetailActivity's "edit": a content URI, "edit" true, "waterMask" false. (A project
        // reopened with or without its watermark, addWaterMaskIfSaved, is ProjectsTest's.)
        val saved = File(Constant.SAVED_FOLDER, "1.png").apply { parentFile!!.mkdirs() }
        // The copied photo gives the detail screen a real PNG at the path it is given.
        File(java.net.URI(photoUri())).copyTo(saved, true)
        // FileProvider's external-path root; Robolectric keeps it apart from the Pictures folder.
        ShadowEnvironment.setExternalStorageDirectory(saved.parentFile!!.parentFile!!.parentFile!!.toPath())
        val detail = Robolectric.buildActivity(SavedPhotoDetailActivity::class.java,
            Intent().putExtra(SavedPhotoDetailActivity.DETAIL, saved.path)).setup().get()
        // Edit starts the editor. open retargets that intent, taken from the detail activity's
        // started list.
        detail.findViewById<View>(R.id.edit).performClick()
        val e = open(shadowOf(detail).nextStartedActivity)
        // Such an editor has no watermark and no added views, not even the guide text.
        assertNull(e.editor!!.graphicManager.waterMask)
        assertTrue(views(e).isEmpty())
    }

    @Test
    fun anEditedDesignSelectsItsFirstAddedLine() {
        // With "edit" true there is no guide text, so the line added below is the only view.
        val a = open(Intent().putExtra("bitmap", photoUri()).putExtra("edit", true))
        val b = a.binding
        a.click(R.id.decorate)
        a.click(R.id.line)
        clickItem(b.rvLine, 0)
        // Even without a guide text, the line is selected when added, so its colour row shows and
        // row 2 tints it red.
        assertEquals(View.VISIBLE, b.rvLineColor.visibility)
        clickItem(b.rvLineColor, 2)
        assertEquals(color(R.color.red), views(a).single().findViewById<ImageView>(R.id.imgPhotoEditorImage).tag)
    }

    @Test
    fun undoRedoAndBack() {
        val a = open()
        val guide = views(a).single()
        // Undo removes the guide text and detaches it. Redo puts the same view object back under
        // the photo editor.
        a.click(R.id.undo)
        assertTrue(views(a).isEmpty())
        assertNull(guide.parent)
        a.click(R.id.redo)
        assertSame(a.binding.photoEditor, guide.parent)

        // Something was added: back asks first, and confirm leaves.
        a.click(R.id.back)
        // With a view present, back does not finish. It opens a dialog with the exit_edit message,
        // and confirm finishes the activity.
        assertFalse(a.isFinishing)
        val d = dialog()
        assertEquals(a.getString(R.string.exit_edit), d.findViewById<TextView>(R.id.content).text.toString())
        d.findViewById<View>(R.id.confirm).performClick()
        assertTrue(a.isFinishing)

        // Nothing added (an edited design has no guide text): back leaves at once.
        val e = open(Intent().putExtra("bitmap", photoUri()).putExtra("edit", true))
        // With no added view, back finishes the activity at once, with no dialog.
        e.click(R.id.back)
        assertTrue(e.isFinishing)
    }

    private fun savedResult(a: CreateTextToPhotoActivity): Intent {
        // Saving ends by starting SavedSuccessActivity. The helper waits until an intent has been
        // started, takes it off the list and checks its class.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity.also { assertEquals(SavedSuccessActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun saveAsksForThePermissionThenWritesThePngAndOpensTheResult() {
        val a = open()
        a.click(R.id.save)
        val request = shadowOf(a).lastRequestedPermission
        // Save requests READ_MEDIA_IMAGES, and that permission alone.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // Anything started before the grant is dropped, so savedResult sees only the result
        // screen.
        shadowOf(a).clearNextStartedActivities()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The grant is made on the shadow application and then reported to the activity with the
        // same request code and permissions.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val result = savedResult(a)
        val path = result.getStringExtra("photoPath")!!
        // The path must be SAVED_FOLDER/<digits>.png. Regex.escape keeps the folder's own
        // characters literal.
        assertTrue(path.matches(Regex(Regex.escape(Constant.SAVED_FOLDER) + "/\\d+\\.png")))
        val png = File(path).inputStream().use { BitmapFactory.decodeStream(it) }
        val photo = (a.binding.photoEditor.source.drawable as BitmapDrawable).bitmap
        assertEquals(photo.width, png.width)
        assertEquals(photo.height, png.height)
        // The PNG has the photo's full size, and pixel (2,2) keeps the warm colour exactly.
        assertEquals(warm, png.getPixel(2, 2))
        // The black guide text, drawn in the middle band of the photo.
        assertTrue((png.height * 3 / 8 until png.height * 5 / 8).any { y ->
            (0 until png.width).any { png.getPixel(it, y).let { c -> Color.red(c) + Color.green(c) + Color.blue(c) < 150 } }
        })
        // The result carries the design as a ListLayer with one TEXT layer holding the guide text,
        // a source file that must exist, and waterMask true.
        val layers = (result.getSerializableExtra("projectLayer") as ListLayer).layers
        assertEquals(listOf("TEXT"), layers.map { it.type })
        assertEquals(a.getString(R.string.edit_text_guide), layers[0].text)
        assertTrue(File(java.net.URI(result.getStringExtra("sourceUri"))).exists())
        assertTrue(result.getBooleanExtra("waterMask", false))
        // The save button is visible again once saving is done.
        assertEquals(View.VISIBLE, a.binding.save.visibility)
    }

    @Test
    fun aProDesignOrProFilterSavesThroughTheWatchToSaveDialog() {
        // The permission is granted up front, so save goes straight to its pro checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A pro design: the dialog first; with no reward ad ready, "watch" saves at once.
        val a = open(Intent().putExtra("bitmap", photoUri()).putExtra("pro", true))
        a.click(R.id.save)
        var d = dialog()
        assertNull(shadowOf(a).peekNextStartedActivity())
        d.findViewById<View>(R.id.watchAd).performClick()
        savedResult(a)

        // A free filter saves directly; a filter from index 5 on asks first, and cancel saves nothing.
        val b = open()
        b.click(R.id.filter)
        clickItem(b.binding.rvFilterTool, 4)
        b.click(R.id.save)
        // Filter row 4 opens no new dialog (the latest one is still the earlier dialog), and the
        // save goes through.
        assertSame(d, dialog())
        savedResult(b)
        // A filter from row 5 on makes save open the dialog with watchAd.
        clickItem(b.binding.rvFilterTool, 5)
        b.click(R.id.save)
        d = dialog()
        assertNotNull(d.findViewById(R.id.watchAd))
        d.findViewById<View>(R.id.cancel).performClick()
        // Ten rounds of idle plus a 20 ms sleep give any background save time to end. A null next
        // start then shows that cancel saved nothing, and the progress view is not left visible.
        repeat(10) { idle(); Thread.sleep(20) }
        assertNull(shadowOf(b).peekNextStartedActivity())
        assertNotEquals(View.VISIBLE, b.binding.downloadProcess.visibility)
    }
}
