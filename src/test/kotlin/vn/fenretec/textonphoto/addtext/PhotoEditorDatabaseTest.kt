/*
 * Puts one project and two layers through the Room DAOs, reads them back, then renames the project
 * and deletes it. Layers are tied to a project by its name string rather than by an id. A rename
 * therefore has to rewrite every layer row as well as the project row, and the test updates the
 * layers first.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vn.fenretec.textonphoto.addtext.entity.room.Layer
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.entity.room.Project

/**
 * A project and its layers through the DAOs, renamed and removed the way ProjectViewModel does it.
 * Blocking queries must not run on the main thread, hence Dispatchers.IO.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoEditorDatabaseTest {

    @Test
    fun projectWithLayers() {
        runBlocking(Dispatchers.IO) {
            // getDatabase returns a shared instance, so these rows live in the same database the
            // app uses in this process.
            val db = PhotoEditorDatabase.getDatabase(RuntimeEnvironment.getApplication())
            val projectDAO = db.projectDAO()
            val layerDAO = db.layerDAO()

            // The project keeps the exported image path, the watermark flag and the name of the
            // file that holds its source.
            projectDAO.insert(Project(projectName = "trip", image = "/p/1.png", hasWaterMask = true, source = "trip_1.txt"))
            layerDAO.insert(Layer(project = "trip", type = "TEXT", text = "hello", x = 1f, y = 2f, rotation = 3f, scale = 1f, font = "Roboto", color = -1))
            // A text layer carries text, font and colour; a decorate layer carries its picture as
            // raw bytes instead.
            layerDAO.insert(Layer(project = "trip", type = "DECORATE", image = byteArrayOf(1, 2, 3), x = 0f, y = 0f, rotation = 0f, scale = 2f, color = 5))

            val project = projectDAO.getByName("trip")
            assertEquals("/p/1.png", project.image)
            assertEquals("trip_1.txt", project.source)
            assertTrue(project.hasWaterMask)
            val layers = layerDAO.getLayerByProject2("trip")
            assertEquals(2, layers.size)
            assertEquals("hello", layers.first { it.type == "TEXT" }.text)
            // ByteArray equality is by reference, so the bytes are compared element by element.
            assertArrayEquals(byteArrayOf(1, 2, 3), layers.first { it.type == "DECORATE" }.image)

            // Rename: every layer follows the project name.
            layers.forEach { it.project = "holiday"; layerDAO.update(it) }
            project.projectName = "holiday"
            projectDAO.update(project)
            // A single name after the update shows the row was changed in place, not added as a
            // second row.
            assertEquals(listOf("holiday"), projectDAO.getAll().map { it.projectName })
            assertEquals(2, layerDAO.getLayerByProject2("holiday").size)
            // The old name now finds no layers, because every layer row was rewritten.
            assertTrue(layerDAO.getLayerByProject2("trip").isEmpty())

            // After the delete only the project table is checked; the layer rows are not queried
            // here.
            projectDAO.delete(project)
            assertTrue(projectDAO.getAll().isEmpty())
        }
    }
}
