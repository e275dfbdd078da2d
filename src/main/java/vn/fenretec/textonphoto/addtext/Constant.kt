/*
 * Names the save folder, which is the public Pictures directory plus /TextOnPhoto, computed once
 * on first access.
 */
package vn.fenretec.textonphoto.addtext

import android.os.Environment

class Constant {
    companion object {
        const val TEXT_ON_PHOTO = "TextOnPhoto"
        val SAVED_FOLDER =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + TEXT_ON_PHOTO
    }
}
