/*
 * Exercises MyUtil's helpers against Robolectric's context: a bitmap turned into a string and
 * back, text files in the app's files dir, and listing and loading images from an assets folder.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import java.io.File

/**
 * A plain Application replaces the app's own, so the app's startup code does not run for these
 * helper tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bitmapToStringAndBack() {
        // One half-transparent pixel is set, but only the size is checked after the round trip; a
        // null string gives back null.
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(1, 2, Color.argb(128, 255, 0, 0))
        val back = MyUtil.getBitmapFromString(MyUtil.getStringFromBitmap(bitmap))
        assertNotNull(back)
        assertEquals(4, back!!.width)
        assertEquals(3, back.height)
        assertNull(MyUtil.getBitmapFromString(null))
    }

    @Test
    fun fileWriteAndReadInFilesDir() {
        // The file is written to filesDir under the given name; reading a file that is not there
        // yields null rather than throwing.
        MyUtil.writeToFile(context, "abc123", "rbg1.txt")
        assertTrue(File(context.filesDir, "rbg1.txt").exists())
        assertEquals("abc123", MyUtil.readFromFile(context = context, fileName = "rbg1.txt"))
        assertNull(MyUtil.readFromFile(context, "missing.txt"))
    }

    @Test
    fun backgroundFolderNames() {
        // Names come back prefixed with the folder name and in sorted order, and each works with
        // getBitmapFromAsset; an unknown folder gives an empty list.
        val names = MyUtil.getAllNameImageByType(context, "love_images")
        assertTrue(names.isNotEmpty())
        assertTrue(names.all { it.startsWith("love_images/") })
        assertEquals(names.sorted(), names)
        assertNotNull(MyUtil.getBitmapFromAsset(context, names[0]))
        assertTrue(MyUtil.getAllNameImageByType(context, "no_such_folder").isEmpty())
    }
}
