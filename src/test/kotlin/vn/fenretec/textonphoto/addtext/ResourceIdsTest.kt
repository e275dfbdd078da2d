/*
 * Uses reflection to compare each field of the app's R class and two libraries' R classes, except
 * styleable, with the id that the resource table gives for the same name. Names that the table
 * does not know are skipped.
 */
package vn.fenretec.textonphoto.addtext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every resource the project defines has, in the compiled table, the id its hand-kept R.java gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdsTest {
    @Test
    fun handKeptIdsMatchCompiledTable() {
        val context = RuntimeEnvironment.getApplication()
        val res = context.resources
        var defined = 0
        for (r in listOf(R::class.java, ja.burhanrashid52.photoeditor.R::class.java,
                com.velvonex.autobackgroundremover.R::class.java)) {
            for (type in r.declaredClasses) {
                if (type.simpleName == "styleable") continue
                for (f in type.declaredFields) {
                    // Style fields use underscores where the resource names have dots, so the name
                    // is converted before lookup.
                    val name = if (type.simpleName == "style") f.name.replace('_', '.') else f.name
                    val byName = res.getIdentifier(name, type.simpleName, context.packageName)
                    // An id of 0 means the table has no such name, so the field is skipped rather
                    // than failed.
                    if (byName == 0) continue
                    defined++
                    assertEquals("${r.name}.${type.simpleName}.${f.name}", f.getInt(null), byName)
                }
            }
        }
        // Requiring over 300 matches keeps a run that skips almost every field from passing.
        assertTrue(defined > 300)
    }
}
