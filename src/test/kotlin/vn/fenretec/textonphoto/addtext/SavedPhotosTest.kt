/*
 * Tests the success screen shown after a save, the saved-photo grid opened from home, and a single
 * photo's page. All run against small PNGs written into SAVED_FOLDER with chosen modification
 * days. setUp points external storage and the FileProvider cache back at that folder and empties
 * it, so each test starts with no saved photos. Shares are checked through content URIs from the
 * app's provider authority. The grid is read both from the sectioned adapter's sections and from
 * the laid-out children.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import vn.fenretec.textonphoto.addtext.adapter.SavedPhotoSection
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration

/**
 * Issue 9: the result screen after a save, the saved-photo list (home's saved tile) and one photo's page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedPhotosTest {
    private val app = RuntimeEnvironment.getApplication()
    private val folder = File(Constant.SAVED_FOLDER)
    /**
     * assertShare checks each shared URI's authority against this value.
     */
    private val authority = "vn.fenretec.textonphoto.addtext.provider"

    @Before
    fun setUp() {
        // SAVED_FOLDER is fixed at its first use in the process and the FileProvider caches its roots:
        // this test's external storage and the provider's roots are made to hold SAVED_FOLDER again.
        ShadowEnvironment.setExternalStorageDirectory(folder.parentFile!!.parentFile!!.toPath())
        // Swapping the provider's static cache for an empty map makes the next getUriForFile
        // rebuild its roots against the new storage directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        folder.deleteRecursively()
    }

    /**
     * Runs main-looper tasks due within the next 300 ms, so delayed posts and layout passes have
     * run before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** A saved PNG modified at noon of [day] (yyyy-MM-dd). */
    private fun png(name: String, day: String) = File(folder.apply { mkdirs() }, name).apply {
        // An 8×8 cyan image; the wallpaper check reads cyan back from it.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The date is parsed in the JVM's default time zone, and noon keeps the day away from both
        // midnights.
        setLastModified(SimpleDateFormat("yyyy-MM-dd HH:mm").parse("$day 12:00")!!.time)
    }

    /**
     * Builds the content URI that the app is expected to share for [f].
     */
    private fun uri(f: File) = FileProvider.getUriForFile(app, authority, f)

    /**
     * A share must send the file as a PNG stream whose URI comes from the app's provider.
     */
    private fun assertShare(send: Intent, f: File) {
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertEquals(uri(f), send.getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals(authority, uri(f).authority)
    }

    /**
     * Unwraps a chooser to the intent it offers.
     */
    private fun chooser(i: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, i.action)
        return i.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Registers a fake activity so [i] resolves. An intent without a package gets a placeholder
     * store package and the activity name "A".
     */
    private fun resolvable(i: Intent) = shadowOf(app.packageManager).addResolveInfoForIntent(i, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = i.`package` ?: "com.android.vending"; name = "A" }
    })

    @Test
    fun resultScreenSharesSetsTheWallpaperGoesHomeAndBack() {
        val photo = png("1.png", "2024-05-01")
        // As RemoveBackGroundActivity and EditBackGroundActivity open it.
        val intent = Intent(app, SavedSuccessActivity::class.java).putExtra("photoPath", photo.path).putExtra("editBackground", true)
        val s = Robolectric.buildActivity(SavedSuccessActivity::class.java, intent).setup().get()
        waitFor { s.findViewById<ImageView>(R.id.photo).drawable != null }
        // With editBackground set, the save-project button is hidden.
        assertEquals(View.GONE, s.findViewById<View>(R.id.save_project).visibility)
        val rv = s.findViewById<RecyclerView>(R.id.rv_share)
        assertEquals(7, rv.adapter!!.itemCount)
        // Scrolls first, because only laid-out positions have a holder, then returns the intent
        // that the click started.
        fun tap(i: Int): Intent {
            rv.scrollToPosition(i); idle()
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            return shadowOf(s).nextStartedActivity
        }
        // The first target shares through a chooser.
        assertShare(chooser(tap(0)), photo)
        // WhatsApp is installed, Instagram is not: its store page opens instead.
        shadowOf(app).checkActivities(true)
        resolvable(Intent(Intent.ACTION_SEND).setType("image/png").setPackage("com.whatsapp"))
        resolvable(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")))
        // Target 4's app resolves, so the share goes straight to that package.
        tap(4).let { assertShare(it, photo); assertEquals("com.whatsapp", it.`package`) }
        assertEquals("market://details?id=com.instagram.android", tap(1).dataString)
        // Facebook is not installed either, and no store app is there: the store's web page opens.
        resolvable(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")))
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", tap(2).dataString)
        shadowOf(app).checkActivities(false)

        // The saved cyan photo becomes the system wallpaper, followed by a success toast.
        s.findViewById<View>(R.id.set_as_wrapper).performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        waitFor { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(Color.CYAN, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(1, 1))
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast())

        // Home starts the main screen in a new task and finishes this screen.
        s.findViewById<View>(R.id.home).performClick()
        val home = shadowOf(s).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(s.isFinishing)

        // A fresh instance is needed because the first one is finishing; back only finishes it.
        val again = Robolectric.buildActivity(SavedSuccessActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.back).performClick()
        assertTrue(again.isFinishing)
    }

    /**
     * Opens the list the way home's saved tile does, then idles so the grid binds. Each call
     * builds new activities, so it reflects the files and permissions present at that moment.
     */
    private fun photoList(): MyPhotosActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.saved).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MyPhotosActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MyPhotosActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Maps each section key to the file names it holds, in the adapter's own section order.
     */
    private fun sections(list: MyPhotosActivity) =
        (list.findViewById<RecyclerView>(R.id.rv_saved_photo).adapter as SectionedRecyclerViewAdapter).copyOfSectionsMap
            .mapValues { (_, s) -> (s as SavedPhotoSection).files.map { File(it.path).name } }

    /** What the grid shows: each header's date, each photo as "#". */
    private fun shown(list: MyPhotosActivity): List<String> {
        val rv = list.findViewById<RecyclerView>(R.id.rv_saved_photo)
        // Sorts children by row, then column. Top × 10 outweighs left / 100: top 0 and left 250
        // give 2, while top 300 and left 0 give 3000.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { it.top * 10 + it.left / 100 }
            .map { it.findViewById<TextView?>(R.id.date)?.text?.toString() ?: "#" }
    }

    /**
     * Adapter positions include headers, so position 0 is a header and position 1 is the first
     * photo.
     */
    private fun item(list: MyPhotosActivity, position: Int) =
        list.findViewById<RecyclerView>(R.id.rv_saved_photo).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theListIsEmptyWithoutPermissionOrPhotos() {
        // Without the permission the list is empty whether or not a photo exists. With the
        // permission but no folder, it is still empty and has no sections.
        assertEquals(View.VISIBLE, photoList().findViewById<View>(R.id.empty).visibility)
        png("1.png", "2024-05-01")
        assertEquals(View.VISIBLE, photoList().findViewById<View>(R.id.empty).visibility)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        folder.deleteRecursively()
        val list = photoList()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty).visibility)
        assertTrue(sections(list).isEmpty())
    }

    @Test
    fun photosByDayNewestFirstThenSelectShareAndOpenOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Two photos fall on the older day and one on the newer day. The text file is not a PNG
        // and must appear in no section.
        png("a.png", "2024-05-01"); png("b.png", "2024-05-01"); val c = png("c.png", "2024-05-03")
        File(folder, "note.txt").writeText("x")
        val list = photoList()
        assertEquals(View.GONE, list.findViewById<View>(R.id.empty).visibility)
        // Days come newest first. Names within a day are sorted because their order is not fixed
        // here.
        assertEquals(listOf("2024-05-03" to listOf("c.png"), "2024-05-01" to listOf("a.png", "b.png")),
            sections(list).map { (day, files) -> day to files.sorted() })
        assertEquals(3, (list.findViewById<RecyclerView>(R.id.rv_saved_photo).layoutManager as GridLayoutManager).spanCount)
        // Each header takes a full row in the three-column grid, followed by that day's photos.
        assertEquals(listOf("2024-05-03", "#", "2024-05-01", "#", "#"), shown(list))

        // Position 1 is the newer day's only photo.
        item(list, 1).performClick()
        val page = shadowOf(list).nextStartedActivity
        assertEquals(SavedPhotoDetailActivity::class.java.name, page.component!!.className)
        assertEquals(c.path, page.getStringExtra("detail"))

        // Position 3 is the older day's first photo. A long press starts selection with it
        // checked, ticking position 1 adds the newer photo, and in selection mode a click opens
        // nothing.
        assertTrue(item(list, 3).performLongClick())
        idle()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.bottom_control).visibility)
        item(list, 1).findViewById<CheckBox>(R.id.check).apply { assertEquals(View.VISIBLE, visibility); performClick() }
        item(list, 1).performClick()
        assertEquals(null, shadowOf(list).nextStartedActivity)
        // Share sends both checked files as URIs in one multiple-send intent, then leaves
        // selection mode.
        list.findViewById<View>(R.id.share).performClick()
        val send = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/png", send.type)
        val pressed = File(folder, sections(list).getValue("2024-05-01")[0])
        assertEquals(setOf(uri(c), uri(pressed)), send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.toSet())
        idle()
        assertEquals(View.GONE, list.findViewById<View>(R.id.bottom_control).visibility)
    }

    @Test
    fun deleteRemovesTheCheckedPhotosAndEmptyDays() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Positions: 0 is the newer header, 1 and 2 its photos, 3 the older header and 4 its only
        // photo.
        val a = png("a.png", "2024-05-01"); val c = png("c.png", "2024-05-03"); val b = png("b.png", "2024-05-03")
        val list = photoList()
        // The older day, below the newer one's two photos: its only photo goes and its header with it.
        item(list, 4).performLongClick()
        idle()
        // Nothing is removed until the multi-delete confirmation is accepted.
        list.findViewById<View>(R.id.delete).performClick()
        val d = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.multi_delete_confirm), d.findViewById<TextView>(R.id.content).text.toString())
        d.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertFalse(a.exists())
        assertTrue(c.exists())
        // Kept in adapter order so the loop can pair positions 1 and 2 with file names after the
        // removal.
        val newer = sections(list).getValue("2024-05-03")
        assertEquals(mapOf("2024-05-03" to listOf("b.png", "c.png")), sections(list).mapValues { it.value.sorted() })
        assertEquals(listOf("2024-05-03", "#", "#"), shown(list))
        // Each photo left still opens itself.
        for (i in newer.indices) {
            item(list, 1 + i).performClick()
            assertEquals(File(folder, newer[i]).path, shadowOf(list).nextStartedActivity.getStringExtra("detail"))
        }

        // The long press checks position 1 and the checkbox adds position 2, so both remaining
        // photos and their day go.
        item(list, 1).performLongClick()
        idle()
        item(list, 2).findViewById<CheckBox>(R.id.check).performClick()
        list.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        idle()
        assertFalse(c.exists() || b.exists())
        assertTrue(sections(list).isEmpty())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun onePhotosPageSharesEditsAndDeletes() {
        val photo = png("p.png", "2024-05-01")
        // As a tap in MyPhotosActivity's grid opens it.
        val page = Robolectric.buildActivity(SavedPhotoDetailActivity::class.java,
            Intent(app, SavedPhotoDetailActivity::class.java).putExtra("detail", photo.path)).setup().get()
        // The title shows the file's name.
        assertEquals("p.png", page.findViewById<TextView>(R.id.title).text.toString())
        waitFor { page.findViewById<ImageView>(R.id.photo).drawable != null }

        page.findViewById<View>(R.id.share).performClick()
        assertShare(chooser(shadowOf(page).nextStartedActivity), photo)

        // Edit opens the editor on the provider URI as a string, in edit mode and with waterMask
        // false.
        page.findViewById<View>(R.id.edit).performClick()
        val edit = shadowOf(page).nextStartedActivity
        assertEquals(CreateTextToPhotoActivity::class.java.name, edit.component!!.className)
        assertEquals(uri(photo).toString(), edit.getStringExtra("bitmap"))
        assertTrue(edit.getBooleanExtra("edit", false))
        assertFalse(edit.getBooleanExtra("waterMask", true))

        // Delete asks with the single-photo confirmation text, removes the file and closes the
        // page.
        page.findViewById<View>(R.id.delete).performClick()
        val d = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.delete_confirm), d.findViewById<TextView>(R.id.content).text.toString())
        d.findViewById<View>(R.id.confirm).performClick()
        assertFalse(photo.exists())
        assertTrue(page.isFinishing)
    }
}
