/*
 * Opens BackGroundActivity, waits for its fragments' lists to fill, taps tiles and reads the next
 * started activity's intent. The picture handed over is decoded from the file named by its bitmap
 * extra. waitFor is the shared loop behind tile, started and the unsplash checks: it advances the
 * main looper in small steps and gives up after a fixed number of tries. setUp loads App's
 * background lists when they are empty and initialises retrofit2.Platform as if on Android. Each
 * unsplash test keeps its UnsplashServer in server so stopServer can shut it down.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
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
import unsplash.UnsplashServer
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.fragment.GalleyFragment
import vn.fenretec.textonphoto.addtext.fragment.UnsplashFragment
import vn.fenretec.textonphoto.addtext.utils.RetrofitUtil
import java.io.File
import java.io.FileOutputStream
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import kotlin.math.abs

/**
 * BackGroundActivity as the home tiles open it (no extras), its gallery and unsplash tabs, and
 * GroupBackGroundActivity. The unsplash tab talks to stubs/server's UnsplashServer on a port fixed for
 * the JVM through unsplash.base_url (RetrofitUtil reads it once).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * RetrofitUtil reads unsplash.base_url only once per JVM, so every test instance must use the
     * same port. A property already set gives the port back; otherwise a free port is borrowed
     * from a throwaway ServerSocket and written into the property.
     */
    private val port = System.getProperty("unsplash.base_url")?.let { URI(it).port }
        ?: ServerSocket(0).use { it.localPort }.also { System.setProperty("unsplash.base_url", "http://127.0.0.1:$it/") }
    /**
     * Set by the unsplash tests and stopped after each test.
     */
    private var server: UnsplashServer? = null

    @Before
    fun setUp() {
        // SplashActivity does this at every start; the lists live in App's companion.
        if (App.editor.isEmpty()) App.loadBackground()
        // On a device Retrofit calls back on the main thread (its Android platform, picked by the VM
        // name); on the JVM it would call back on OkHttp's threads, where views can't be touched.
        val vm = System.getProperty("java.vm.name")
        // The VM name must read Dalvik while retrofit2.Platform's static initialiser runs, which
        // Class.forName with initialize true forces here; the finally restores the real name
        // either way. A class initialises only once, so later calls keep the platform chosen
        // first.
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun waitFor(what: String, until: () -> Boolean) {
        // Up to 200 rounds of 50 ms looper time plus a 20 ms real sleep, which lets background
        // threads progress; it returns as soon as until holds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun open(): BackGroundActivity =
        Robolectric.buildActivity(BackGroundActivity::class.java, Intent(app, BackGroundActivity::class.java)).setup().get()

    /**
     * The view of the one fragment of type F; single throws if there are none or several.
     */
    private inline fun <reified F : Fragment> BackGroundActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    private fun RecyclerView.tile(position: Int): View {
        // A holder exists only once the RecyclerView has laid that position out.
        waitFor("tile $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun started(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call of started yields the
        // following launch.
        waitFor("a started activity") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun Intent.editorBitmap(): Bitmap {
        assertEquals(CreateTextToPhotoActivity::class.java.name, component!!.className)
        // The bitmap extra is a file URI, and the picture passed to the editor is read back from
        // that file.
        return File(URI(getStringExtra("bitmap"))).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    private fun asset(name: String) = app.assets.open(name).use { BitmapFactory.decodeStream(it) }

    private fun assertPlain(color: Int, bitmap: Bitmap) {
        // Plain colour images are 800 by 1000, with every pixel that colour.
        assertEquals(800 to 1000, bitmap.width to bitmap.height)
        val pixels = IntArray(800 * 1000).also { bitmap.getPixels(it, 0, 800, 0, 0, 800, 1000) }
        assertTrue(pixels.all { it == color })
    }

    @Test
    fun builtInPictureOpensEditorWithItAndGroupProFlags() {
        runBlocking(Dispatchers.IO) {
            // A saved project, inserted off the main thread, is what makes the project row show.
            app.database.projectDAO().insert(Project(projectName = "p1", image = "", source = "p1.txt"))
        }
        val activity = open()
        val gallery = activity.page<GalleyFragment>()
        waitFor("project row") { gallery.findViewById<View>(R.id.project_layout).visibility == View.VISIBLE }
        val sections = gallery.findViewById<RecyclerView>(R.id.rv_background_2)
        // Seven groups of seven rows each: positions 0, 7, 14 and so on are the group headers
        // checked below, and a group's pictures follow its header.
        assertEquals(7 * 7, sections.adapter!!.itemCount)
        val groups = listOf(R.string.editor_choice, R.string.love, R.string.life_style, R.string.festival,
            R.string.natural, R.string.macro, R.string.light)
        assertEquals(groups.map { app.getString(it) }, groups.indices.map {
            sections.tile(it * 7).findViewById<TextView>(R.id.group_name).text.toString()
        })

        // Editor choice: tile 0 is free, tile 1 is pro.
        sections.tile(1).performClick()
        var intent = started()
        // Defaults are the opposite of the expected values, so an absent extra fails the check.
        assertFalse(intent.getBooleanExtra("pro", true))
        assertFalse(intent.getBooleanExtra("edit", true))
        // Tile 1 holds App.editor[0] and tile 2 holds App.editor[1]; sameAs compares the pixels.
        assertTrue(asset(App.editor[0]).sameAs(intent.editorBitmap()))
        assertEquals(View.VISIBLE, sections.tile(2).findViewById<View>(R.id.pro).visibility)
        sections.tile(2).performClick()
        intent = started()
        assertTrue(intent.getBooleanExtra("pro", false))
        assertTrue(asset(App.editor[1]).sameAs(intent.editorBitmap()))

        // Love's "see all": the whole group in GroupBackGroundActivity, with its pro marks.
        sections.tile(7).findViewById<View>(R.id.see_all).performClick()
        intent = started()
        assertEquals(GroupBackGroundActivity::class.java.name, intent.component!!.className)
        assertEquals(app.getString(R.string.love), intent.getStringExtra("groupName"))
        val group = Robolectric.buildActivity(GroupBackGroundActivity::class.java, intent).setup().get()
        val grid = group.findViewById<RecyclerView>(R.id.rv_background)
        assertEquals(App.love.size, grid.adapter!!.itemCount)
        // Within love, pictures 0, 1 and 5 carry the pro badge.
        assertEquals(listOf(0, 1, 5), App.love.indices.filter { grid.tile(it).findViewById<View>(R.id.pro).visibility == View.VISIBLE })
        grid.tile(5).performClick()
        intent = started()
        assertTrue(intent.getBooleanExtra("pro", false))
        assertTrue(asset(App.love[5]).sameAs(intent.editorBitmap()))
        // After opening the editor, the group screen finishes.
        waitFor("group screen to finish") { group.isFinishing }
    }

    @Test
    fun aSecondSplashStartLeavesTheGroupsAsOneDoes() {
        // Two splash starts must not add love's pictures twice: the grid holds exactly one tile
        // per file in love_images, with the same pro positions.
        repeat(2) { Robolectric.buildActivity(SplashActivity::class.java).setup() }
        val intent = Intent(app, GroupBackGroundActivity::class.java).putExtra("groupName", app.getString(R.string.love))
        val grid = Robolectric.buildActivity(GroupBackGroundActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.rv_background)
        val count = app.assets.list("love_images")!!.size
        assertEquals(count, grid.adapter!!.itemCount)
        assertEquals(listOf(0, 1, 5), (0 until count).filter { grid.tile(it).findViewById<View>(R.id.pro).visibility == View.VISIBLE })
    }

    @Test
    fun colourTileOpensEditorWithPlainImage() {
        val gallery = open().page<GalleyFragment>()
        // With no saved project, the project row stays hidden.
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.project_layout).visibility)
        val row = gallery.findViewById<RecyclerView>(R.id.rv_background)
        row.tile(1).performClick()
        // Tile 1 is the light_blue colour.
        assertPlain(ContextCompat.getColor(app, R.color.light_blue), started().editorBitmap())
        // Scrolled along, the picker's holder shows a swatch, and a tap on it takes that colour.
        val picker = row.findViewHolderForAdapterPosition(0)!!
        scrollUntilReused(row, picker)
        tapMiddle(picker.itemView)
        // The editor bitmap takes the tint that the recycled picker holder now shows.
        assertPlain(picker.itemView.findViewById<View>(R.id.color).backgroundTintList!!.defaultColor, started().editorBitmap())

        // "See all": the colour grid, five a row, whose tiles do the same.
        gallery.findViewById<View>(R.id.see_all).performClick()
        val intent = started()
        assertEquals(app.getString(R.string.color), intent.getStringExtra("groupName"))
        val grid = Robolectric.buildActivity(GroupBackGroundActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.rv_background)
        // The colour grid shows five per row, and tile 4 opens the editor in red.
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.tile(4).performClick()
        assertPlain(ContextCompat.getColor(app, R.color.red), started().editorBitmap())
    }

    @Test
    fun firstColourTileOpensPickerAndUsesPickedColour() {
        val row = open().page<GalleyFragment>().findViewById<RecyclerView>(R.id.rv_background)
        row.tile(0).findViewById<View>(R.id.color).performClick()
        // The picker popup's first child is a GridLayout of swatches. The fifth swatch is tapped,
        // then the last view of the popup's bottom row.
        val popup = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        val swatch = (popup.getChildAt(0) as GridLayout).getChildAt(4)
        swatch.performClick()
        val bottom = popup.getChildAt(popup.childCount - 1) as ViewGroup
        bottom.getChildAt(bottom.childCount - 1).performClick()
        // The plain image takes the tapped swatch's background colour.
        assertPlain((swatch.background as ColorDrawable).color, started().editorBitmap())
    }

    private fun openUnsplash(): View {
        val activity = open()
        activity.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        // The tab switch creates UnsplashFragment's view later, so the page is read only once that
        // view exists.
        waitFor("unsplash tab") { activity.supportFragmentManager.fragments.any { it is UnsplashFragment && it.view != null } }
        return activity.page<UnsplashFragment>()
    }

    @Test
    fun unsplashPhotoIsDownloadedIntoEditor() {
        val folder = File(app.cacheDir, "unsplash").apply { mkdirs() }
        val color = Color.rgb(200, 60, 30)
        // Two PNGs sit in the folder given to the server, and the grid is expected to list both.
        FileOutputStream(File(folder, "a.png")).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        FileOutputStream(File(folder, "b.png")).use {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        server = UnsplashServer(folder, port).apply { start() }
        val page = openUnsplash()
        val grid = page.findViewById<RecyclerView>(R.id.rv_background)
        waitFor("photos") { grid.adapter!!.itemCount == 2 }
        grid.tile(0).performClick()
        val bitmap = started().editorBitmap()
        // The downloaded photo keeps its 40 by 30 size.
        assertEquals(40 to 30, bitmap.width to bitmap.height)
        val pixel = bitmap.getPixel(20, 15)
        // The blue, green and red bytes of the ARGB pixel (shifts 0, 8 and 16) must each be within
        // 3 of the drawn colour.
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 255) - (color shr shift and 255)) <= 3)

        // A view made again for the same fragment lists each photo once.
        val fragment = FragmentManager.findFragment<UnsplashFragment>(page)
        // Detaching and attaching recreates the fragment's view; once any pending call ends, the
        // grid must still hold two photos, not four.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Retrofit's call factory is its OkHttpClient, whose dispatcher counts the calls still
        // running.
        val dispatcher = (RetrofitUtil.retrofit!!.callFactory() as OkHttpClient).dispatcher()
        waitFor("the answer") { dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, fragment.requireView().findViewById<RecyclerView>(R.id.rv_background).adapter!!.itemCount)
    }

    @Test
    fun unsplashErrorLeavesGridEmptyAndNoServerShowsShimmer() {
        // With a server on a folder that does not exist, once its answer arrives the grid stays
        // empty and the shimmer is hidden.
        server = UnsplashServer(File(app.cacheDir, "missing"), port).apply { start() }
        var page = openUnsplash()
        val dispatcher = (RetrofitUtil.retrofit!!.callFactory() as OkHttpClient).dispatcher()
        waitFor("the answer") { dispatcher.runningCallsCount() == 0 }
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_background).adapter!!.itemCount)
        assertEquals(View.GONE, page.findViewById<View>(R.id.shimmer).visibility)

        // With no server at all, the newly opened tab shows the shimmer.
        server!!.stop()
        server = null
        page = openUnsplash()
        waitFor("shimmer") { page.findViewById<View>(R.id.shimmer).visibility == View.VISIBLE }
    }
}
