/*
 * Tests GalleryActivity and CropPhotoActivity under Robolectric with native graphics. A
 * ContentProvider registered for the media authority answers the gallery's query with rows that
 * the @Before step fills with real PNG files under DCIM. The gallery tests start the activity in a
 * mode, read its bucket tabs and sectioned photo grid, and check the intent a tap starts. The crop
 * tests start CropPhotoActivity on the camera photo, wait for it to load, press its controls and
 * decode the PNG it hands to the editor by file URI. The rows list is static, so it is cleared
 * before each test.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URI

/** Issue 7: pick a device photo in GalleryActivity and crop it in CropPhotoActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The device's MediaStore images table: DATA and BUCKET_DISPLAY_NAME of each row. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        // Every query returns all rows in insertion order under two columns, whatever the URI,
        // projection or selection. Writes change nothing.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                .apply { rows.forEach { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        // A companion list shared by all instances. It is filled before the provider is
        // registered, so each query sees the current rows.
        companion object { val rows = mutableListOf<Array<String>>() }
    }

    /**
     * Path of the camera photo. The picking tests expect this exact path in the started intent's
     * "photo" extra.
     */
    private lateinit var camera: String

    @Before
    fun putImages() {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // The first row is the only image of its bucket.
        camera = png(File(dcim, "Camera/a.png"), 400, 300)
        Media.rows.clear()
        Media.rows += arrayOf(camera, "Camera")
        // b.jpg, c.gif and d.jpeg all hold PNG bytes. The counts below expect the gif to be left
        // out.
        Media.rows += arrayOf(png(File(dcim, "Shots/b.jpg"), 40, 40), "Shots")
        Media.rows += arrayOf(png(File(dcim, "Shots/c.gif"), 40, 40), "Shots")
        Media.rows += arrayOf(png(File(dcim, "Shots/d.jpeg"), 40, 40), "Shots")
        // Registered under the "media" authority, which MediaStore URIs use, so the activity's
        // query reaches this provider.
        Robolectric.setupContentProvider(Media::class.java, "media")
    }

    /** Left half red, right half blue. */
    private fun png(file: File, w: Int, h: Int): String {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Pixels with x below w/2 are red, so the rotate test can tell which half ends up on top.
        for (x in 0 until w / 2) for (y in 0 until h) bitmap.setPixel(x, y, Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * The action extra picks the mode. The looper is drained after setup so the activity's posted
     * loading has run.
     */
    private fun gallery(action: String) = Robolectric.buildActivity(GalleryActivity::class.java,
        Intent(app, GalleryActivity::class.java).putExtra(MainActivity.action, action)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun tap(rv: RecyclerView, position: Int) {
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun pickInEditorModeListsBucketsAndOpensCrop() {
        // Granted before start. Without the grant the screen lists nothing, as the last gallery
        // test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = gallery(MainActivity.editor)
        val tabs = activity.findViewById<TabLayout>(R.id.tab)
        // The tabs are all images first, then one per bucket: Camera and Shots.
        assertEquals(listOf(app.getString(R.string.all_image), "Camera", "Shots"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val rv = activity.findViewById<RecyclerView>(R.id.rv_photo)
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        val sections = rv.adapter as SectionedRecyclerViewAdapter
        assertNull(sections.getSection("try"))
        // The lib section holds 3 of the 4 rows (a, b and d).
        assertEquals(3, sections.getSection("lib").contentItemsTotal) // the gif is left out

        // Position 0 is the section header, so position 1 is a.png. Tapping it starts crop with
        // that path.
        tap(rv, 1)
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(CropPhotoActivity::class.java.name, crop.component!!.className)
        assertEquals(camera, crop.getStringExtra("photo"))

        // The grid is told of each photo at its own row: after the header, at 1 and 2.
        val inserted = mutableListOf<Int>()
        // The observer records each insert's start position, to show each photo is inserted at its
        // own row.
        sections.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        // The Shots tab reloads lib with b and d, inserted at 1 and 2. The Camera tab then leaves
        // one photo.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, sections.getSection("lib").contentItemsTotal)
        assertEquals(listOf(1, 2), inserted)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, sections.getSection("lib").contentItemsTotal)
    }

    @Test
    fun pickInEditBackgroundModeShowsSuggestionsFirstAndOpensRemover() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = gallery(MainActivity.editBackground)
        val rv = activity.findViewById<RecyclerView>(R.id.rv_photo)
        val sections = rv.adapter as SectionedRecyclerViewAdapter
        // Suggestions come from the suggest asset folder and sit in a "try" section at index 0.
        val suggest = app.assets.list("suggest")!!.size
        assertEquals(suggest, sections.getSection("try").contentItemsTotal)
        assertEquals(0, sections.getSectionIndex(sections.getSection("try")))

        // Worked positions: the try header is at 0, suggestions run from 1 to suggest, and the
        // photos' header is at suggest+1, so suggest+2 is a.png.
        tap(rv, suggest + 2) // after the suggestion header and items and the photos' header
        val remove = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveBackGroundActivity::class.java.name, remove.component!!.className)
        assertEquals(camera, remove.getStringExtra("photo"))
    }

    @Test
    fun withoutPermissionTheScreenListsNothing() {
        val activity = gallery(MainActivity.editor)
        val rv = activity.findViewById<RecyclerView>(R.id.rv_photo)
        // Without the grant, no adapter, no layout manager and no tabs are set.
        assertNull(rv.adapter)
        assertNull(rv.layoutManager)
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tab).tabCount)
    }

    private fun crop(): CropPhotoActivity {
        val activity = Robolectric.buildActivity(CropPhotoActivity::class.java,
            Intent(app, CropPhotoActivity::class.java).putExtra("photo", camera)).setup().get()
        val view = activity.findViewById<com.canhub.cropper.CropImageView>(R.id.crop_image_view)
        // Polls up to 100 times, 20 ms apart, until the cropper reports its whole image rect,
        // because the load does not finish within one idle.
        for (i in 0 until 100) {
            if (view.wholeImageRect != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The loaded camera photo must measure 4:3, the 400×300 written above.
        assertEquals(4f / 3f, view.wholeImageRect!!.width().toFloat() / view.wholeImageRect!!.height(), 0.01f)
        return activity
    }

    /** Presses done, checks the editor is opened with the PNG's file URI and returns the PNG. */
    private fun done(activity: CropPhotoActivity): Bitmap {
        activity.findViewById<android.view.View>(R.id.done).performClick()
        var started: Intent? = null
        // Polls the same way for a started activity. continue skips the break while nothing has
        // started yet.
        for (i in 0 until 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity ?: continue
            break
        }
        assertEquals(CreateTextToPhotoActivity::class.java.name, started!!.component!!.className)
        // The "bitmap" extra must be a file URI for a PNG in cacheDir named only by digits.
        val file = File(URI(started.getStringExtra("bitmap")!!))
        assertEquals(app.cacheDir, file.parentFile)
        assertTrue(file.name.matches(Regex("\\d+\\.png")))
        return file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    @Test
    fun cropWithFixedRatioWritesPngAndOpensEditor() {
        val activity = crop()
        // crop916 fixes the ratio at 9:16. The written PNG must match it within 0.02.
        activity.findViewById<android.widget.RadioButton>(R.id.crop916).performClick()
        val png = done(activity)
        assertEquals(9f / 16f, png.width.toFloat() / png.height, 0.02f)
        // A further 300 ms idle lets the crop screen finish after starting the editor.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCropThatCannotBeWrittenSaysSoAndStays() {
        val activity = crop()
        // The cache folder is a plain file, so no file can be made in it.
        val cache = app.cacheDir
        cache.deleteRecursively()
        cache.writeText("")
        activity.findViewById<android.view.View>(R.id.done).performClick()
        // The failed write shows the save_fail toast, leaves done visible and starts nothing.
        waitFor { ShadowToast.showedToast(app.getString(R.string.save_fail)) }
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.done).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Removes the plain file left at the cache path.
        cache.delete()
    }

    @Test
    fun rotateTurnsTheCropAndBackLeaves() {
        val activity = crop()
        activity.findViewById<android.view.View>(R.id.rotate).performClick()
        val png = done(activity)
        // A landscape photo turned a quarter clockwise: portrait, its left (red) half on top.
        assertTrue(png.height > png.width)
        // Along the centre column, a quarter of the way down must be red and three quarters down
        // must be blue.
        assertEquals(Color.RED, png.getPixel(png.width / 2, png.height / 4))
        assertEquals(Color.BLUE, png.getPixel(png.width / 2, png.height * 3 / 4))

        val other = crop()
        // Back on a second crop screen finishes it.
        other.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(other.isFinishing)
    }
}
