/*
 * Runs the whole project cycle with real screens. A design is built in the editor and saved, then
 * made into a named project on the result screen. That project is then found in the background
 * screen's list and reopened, renamed or deleted from its menu. Native graphics mode keeps real
 * pixels, and MediaBitmap makes MediaStore decode the actual file, so colours read back show that
 * the source survived. Saving and loading run off the main thread, so the helpers mix main-looper
 * idling with real sleeps and poll with waitFor until the database or the views catch up.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import vn.fenretec.textonphoto.addtext.adapter.ProjectAdapter
import vn.fenretec.textonphoto.addtext.entity.ImageType
import vn.fenretec.textonphoto.addtext.entity.room.Layer
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import java.io.File
import java.time.Duration

/**
 * Issue 8: a design made in the editor and saved there reaches SavedSuccessActivity with the editor's
 * extras; it is saved as a project there and reopened, renamed and deleted from GalleyFragment's row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProjectsTest.MediaBitmap::class])
class ProjectsTest {
    /** Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100×100 bitmap; this decodes the URI's file as Android does. */
    @Implements(MediaStore.Images.Media::class)
    class MediaBitmap {
        companion object {
            /**
             * JvmStatic makes getBitmap a real static method, which Robolectric needs to replace
             * the static MediaStore call; use closes the stream, and a URI that cannot be opened
             * fails on the !!.
             */
            @JvmStatic @Implementation
            fun getBitmap(cr: ContentResolver, url: Uri): Bitmap? = cr.openInputStream(url)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Fetched on every use because setUp drops the singleton; a stored reference would still point
     * at the previous test's database.
     */
    private val db get() = PhotoEditorDatabase.getDatabase(app)

    @Before
    fun setUp() {
        // The database is a process-wide singleton: each test gets its own, in its own files dir.
        PhotoEditorDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * Each of the ten rounds advances the main looper 50 ms and then sleeps 20 ms of real time.
     * Background threads can post their results during the sleep, and the next round delivers
     * them. In all this gives 500 ms of looper time and about 200 ms of wall time.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    /**
     * DAO calls block, so they run on Dispatchers.IO rather than on the test's main thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
    private fun layersOf(name: String) = io { db.layerDAO().getLayerByProject2(name) }
    private fun projectNames() = io { db.projectDAO().getAll() }.map { it.projectName }
    /**
     * A small 12×8 bitmap filled with one colour, used for the source, the sticker and the line.
     */
    private fun bitmap(color: Int) = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * A new design as the gallery tab opens it: the guide text styled through the editor's handlers,
     * a sticker, a coloured line and an emoji, each moved; then the editor's save button.
     * Returns the editor and the intent it sends to SavedSuccessActivity.
     */
    private fun designAndSave(waterMask: Boolean): Pair<CreateTextToPhotoActivity, Intent> {
        // A nanoTime name gives each call its own file, so a test that deletes it touches no other
        // design.
        val src = File(app.cacheDir, "${System.nanoTime()}.png")
        src.outputStream().use { bitmap(Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The file URI goes in as the "bitmap" extra with edit and pro off, as for a new design.
        val a = Robolectric.buildActivity(CreateTextToPhotoActivity::class.java, Intent(app, CreateTextToPhotoActivity::class.java)
            .putExtra("bitmap", src.toURI().toString()).putExtra("edit", false).putExtra("pro", false)).setup().get()
        waitFor { a.binding.photoEditor.source.drawable is BitmapDrawable }
        val pe = a.editor!!
        // Font index 2, red text, a blue shadow and right alignment go through the editor's own
        // handlers; bold, transparency, size and spacing are set straight on the TextView.
        a.onFontClicked(a.fontAdapter.fonts[2])
        a.onTextClickColor(Color.RED)
        a.onShadowClickColor(Color.BLUE)
        a.binding.alignRight.performClick()
        // single() holds only while the guide text is the only added view; it fails if the editor
        // has added anything else.
        pe.viewState.addedViews.single().findViewById<TextView>(R.id.tvPhotoEditorText).apply {
            setTypeface(typeface, Typeface.BOLD); alpha = 0.6f
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 54f); setLineSpacing(1.3f, 1.3f)
        }
        // After these calls there are four views (text, sticker, line and emoji), which is the
        // count the save tests wait for.
        a.onStickClick(bitmap(Color.GREEN), ImageType.STICKER)
        a.onStickClick(bitmap(Color.BLACK), ImageType.LINE)
        a.onLineClickColor(Color.MAGENTA)
        a.onEmojiClick(3)
        if (waterMask) pe.addWaterMask() else pe.removeWaterMask()
        settle()
        // Each view gets its own position, angle and scale from its index; for example, index 2
        // gets x 12, y 24, rotation 10 and scale 1.5.
        pe.viewState.addedViews.forEachIndexed { i, v ->
            v.x = 10f + i; v.y = 20f + 2 * i; v.rotation = 5f * i; v.scaleX = 1f + i / 4f; v.scaleY = v.scaleX
        }
        a.binding.save.performClick()
        // The save starts SavedSuccessActivity asynchronously; peeking waits without removing the
        // intent, and the next line then takes it.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        return a to shadowOf(a).nextStartedActivity
    }

    private fun result(intent: Intent): SavedSuccessActivity =
        Robolectric.buildActivity(SavedSuccessActivity::class.java, intent).setup().get()

    /** The save-project button, the name typed into its dialog, then the dialog's confirm. */
    private fun saveAs(s: SavedSuccessActivity, name: String): Dialog {
        s.findViewById<View>(R.id.save_project).performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.content).setText(name)
        d.findViewById<View>(R.id.confirm).performClick()
        return d
    }

    /**
     * Saving a project is asynchronous, so this waits until both the project row and all the
     * expected layer rows exist.
     */
    private fun saved(intent: Intent, name: String, layers: Int) {
        saveAs(result(intent), name)
        waitFor { name in projectNames() && layersOf(name).size == layers }
    }

    /** The editor's layers without their row id and project, in a fixed order (one of each type). */
    private fun comparable(layers: List<Layer>) = layers.map { it.copy(id = 0, project = "") }.sortedBy { it.type }

    private fun gallery(): BackGroundActivity = Robolectric.buildActivity(BackGroundActivity::class.java).setup().get()

    /**
     * The list fills asynchronously, so this polls until the adapter holds a project of that name
     * and its view holder is bound; index -1 covers both no adapter yet and no such project.
     */
    private fun tile(bg: BackGroundActivity, name: String): ProjectAdapter.ViewHolderItem {
        var holder: ProjectAdapter.ViewHolderItem? = null
        waitFor {
            val rv = bg.findViewById<RecyclerView?>(R.id.rv_project)
            val i = (rv?.adapter as? ProjectAdapter)?.projects?.indexOfFirst { it.projectName == name } ?: -1
            holder = if (i < 0) null else rv!!.findViewHolderForAdapterPosition(i) as ProjectAdapter.ViewHolderItem?
            holder != null
        }
        return holder!!
    }

    /**
     * The popup's listener is called directly with the chosen item, as a tap on that menu entry
     * would do.
     */
    private fun menu(bg: BackGroundActivity, name: String, item: Int) {
        tile(bg, name).more.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /**
     * Reopening is asynchronous; the editor counts as ready once its source image is loaded and
     * the expected number of layers has been restored.
     */
    private fun editorFrom(bg: BackGroundActivity, layers: Int): Pair<Intent, CreateTextToPhotoActivity> {
        waitFor { shadowOf(bg).peekNextStartedActivity() != null }
        val open = shadowOf(bg).nextStartedActivity
        assertEquals(CreateTextToPhotoActivity::class.java.name, open.component!!.className)
        assertTrue(open.getBooleanExtra("edit", false))
        val a = Robolectric.buildActivity(CreateTextToPhotoActivity::class.java, open).setup().get()
        waitFor { a.binding.photoEditor.source.drawable is BitmapDrawable && a.editor!!.viewState.addedViews.size == layers }
        settle()
        return open to a
    }

    @Test
    fun saveWithAGoodNameKeepsTheSourceTheProjectAndEveryLayer() {
        val (editor, intent) = designAndSave(waterMask = true)
        val s = result(intent)
        // The result screen shows its save-project button for this editor's extras.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.save_project).visibility)
        // A valid name closes the dialog at once; the project and its four layers are written
        // afterwards.
        assertFalse(saveAs(s, "trip").isShowing)
        waitFor { layersOf("trip").size == 4 }
        val project = io { db.projectDAO().getByName("trip") }
        assertTrue(project.hasWaterMask)
        // project.image is the saved picture path from the editor's "photoPath" extra, while
        // project.source names the file in filesDir that holds the source bitmap as a string.
        assertEquals(intent.getStringExtra("photoPath"), project.image)
        val source = MyUtil.getBitmapFromString(MyUtil.readFromFile(app, project.source))!!
        // Yellow at (3, 3) shows that the file holds the editor's source image rather than a blank
        // one.
        assertEquals(Color.YELLOW, source.getPixel(3, 3))
        // Every saved layer matches the editor's own list, apart from row id and project name.
        assertEquals(comparable(editor.getLayers()), comparable(layersOf("trip")))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.saved_project)))
    }

    @Test
    fun rejectedNamesKeepTheDialogOpenWithTheirWarning() {
        val (_, intent) = designAndSave(waterMask = false)
        val s = result(intent)
        fun warning(d: Dialog) = d.findViewById<TextView>(R.id.warning)
        // An empty name keeps the dialog open and shows no warning.
        val empty = saveAs(s, "")
        assertTrue(empty.isShowing)
        assertEquals(View.INVISIBLE, warning(empty).visibility)
        empty.dismiss()
        // Each of these characters, the space included, keeps the dialog open with the name
        // warning.
        for (bad in listOf("a/b", "a*b", "a#b", "a%b", "a!b", "a~b", "a\$b", "a^b", "a&b", "a b")) {
            val d = saveAs(s, bad)
            assertTrue(bad, d.isShowing)
            assertEquals(s.getString(R.string.project_name_warning), warning(d).text.toString())
            d.dismiss()
        }
        saveAs(s, "trip")
        waitFor { layersOf("trip").size == 4 }
        // A used name: again on the same screen, and on a later result screen.
        for (screen in listOf(s, result(intent).also { settle() })) {
            val d = saveAs(screen, "trip")
            assertTrue(d.isShowing)
            assertEquals(s.getString(R.string.project_name_exists), warning(d).text.toString())
            d.dismiss()
        }
        settle()
        // Only the first save went through, leaving one project with its four layers.
        assertEquals(listOf("trip"), projectNames())
        assertEquals(4, layersOf("trip").size)
    }

    @Test
    fun aFailedSaveSaysSoAndNothingElse() {
        val (_, intent) = designAndSave(waterMask = false)
        // Deleting the editor's source file before saving makes the project save fail.
        File(Uri.parse(intent.getStringExtra("sourceUri")).path!!).delete()
        saveAs(result(intent), "lost")
        waitFor { ShadowToast.showedToast(app.getString(R.string.save_project_fail)) }
        settle()
        // After the failure toast there is no success toast, no project row and no layers.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.saved_project)))
        assertTrue(projectNames().isEmpty())
        assertTrue(layersOf("lost").isEmpty())
    }

    @Test
    fun aProjectTileReopensTheEditorWithEverySavedLayerAndTheWatermark() {
        val (editor, intent) = designAndSave(waterMask = true)
        val layers = editor.getLayers()
        saved(intent, "trip", layers.size)
        val bg = gallery()
        tile(bg, "trip").itemView.performClick()
        val (open, again) = editorFrom(bg, layers.size)
        // The tile reopens the editor with the project name as "projectId" and "edit" on.
        assertEquals("trip", open.getStringExtra("projectId"))
        assertEquals(comparable(layers), comparable(again.getLayers()))
        // The watermark saved with the project is restored, and the source pixel shows the
        // original image was loaded.
        assertNotNull(again.editor!!.graphicManager.waterMask)
        assertEquals(Color.YELLOW, (again.binding.photoEditor.source.drawable as BitmapDrawable).bitmap.getPixel(3, 3))
    }

    @Test
    fun renameKeepsTheLayersWithTheProject() {
        val (editor, intent) = designAndSave(waterMask = false)
        val layers = editor.getLayers()
        saved(intent, "old", layers.size)
        val bg = gallery()
        // The rename dialog opens with the current name already filled in.
        menu(bg, "old", R.id.rename)
        val d = ShadowDialog.getLatestDialog()
        val name = d.findViewById<EditText>(R.id.content)
        assertEquals("old", name.text.toString())
        name.setText("new")
        d.findViewById<View>(R.id.confirm).performClick()
        settle()
        // The tile, the project row and all its layers move to the new name.
        assertEquals("new", tile(bg, "new").name.text.toString())
        assertEquals(listOf("new"), projectNames())
        assertEquals(layers.size, layersOf("new").size)
        menu(bg, "new", R.id.edit)
        val (open, again) = editorFrom(bg, layers.size)
        assertEquals("new", open.getStringExtra("projectId"))
        assertEquals(comparable(layers), comparable(again.getLayers()))
        // The project was saved without a watermark, so it reopens without one.
        assertNull(again.editor!!.graphicManager.waterMask)
    }

    @Test
    fun theProjectListStopsWithTheScreen() {
        val screen = Robolectric.buildActivity(BackGroundActivity::class.java).setup()
        // The LiveData is taken while the screen is running. After destroy, a newly inserted row
        // must not reach it, so it keeps the empty list it first held.
        val shown = screen.get().viewModel.getAllProjects()
        waitFor { shown.value != null }
        screen.pause().stop().destroy()
        io { db.projectDAO().insert(Project(projectName = "later", image = "", source = "none.txt")) }
        settle()
        assertTrue(shown.value!!.isEmpty())
    }

    @Test
    fun deleteRemovesTheSourceFileTheRowAndTheTile() {
        val (editor, intent) = designAndSave(waterMask = false)
        saved(intent, "gone", editor.getLayers().size)
        // The source file lives in filesDir under the name stored in the project row.
        val source = File(app.filesDir, io { db.projectDAO().getByName("gone") }.source)
        assertTrue(source.exists())
        val bg = gallery()
        menu(bg, "gone", R.id.remove)
        val d = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.delete_project_confirm), d.findViewById<TextView>(R.id.content).text.toString())
        d.findViewById<View>(R.id.confirm).performClick()
        // The file is checked right after confirm, so it is deleted at once, while the row is
        // removed asynchronously.
        assertFalse(source.exists())
        waitFor { projectNames().isEmpty() }
        // The adapter's list is emptied as well, not only the table.
        assertTrue((bg.findViewById<RecyclerView>(R.id.rv_project).adapter as ProjectAdapter).projects.isEmpty())
        // Its layers go too, so a later project of the same name does not inherit them.
        settle()
        assertTrue(layersOf("gone").isEmpty())
    }
}
