/*
 * Reads the saved project on the IO dispatcher, then, back on the caller's context, re-adds the
 * editor's watermark if the project had one.
 */
package vn.fenretec.textonphoto.addtext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase

suspend fun CreateTextToPhotoActivity.addWaterMaskIfSaved(database: PhotoEditorDatabase,projectName:String){
    val project = withContext(Dispatchers.IO) { database.projectDAO().getByName(projectName) }
    if (project.hasWaterMask) editor?.addWaterMask()
}
