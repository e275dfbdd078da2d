/*
 * Reacts to the editor's save result: on success it adds the file to the gallery and, after a 100
 * ms delay, opens the saved-success screen with the image path, layers, source URI and whether a
 * watermark is present; either outcome hides the progress view and shows the save button again.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import ja.burhanrashid52.photoeditor.PhotoEditor

import java.io.File

import vn.fenretec.textonphoto.addtext.entity.room.ListLayer
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class CreateTextToPhotoSaveListener(private val activity: CreateTextToPhotoActivity) : PhotoEditor.OnSaveListener{
    override fun onSuccess(imagePath: String) {
        MyUtil.refreshGallery(activity, File(imagePath))
        // Layers and watermark state are read when this delayed task runs, not when the save
        // finished.
        Handler().postDelayed({
            val intent = Intent(activity, SavedSuccessActivity::class.java)
            intent.putExtra("photoPath", imagePath)
            val bundle = Bundle()
            bundle.putSerializable("projectLayer", ListLayer((activity.getLayers())))
            intent.putExtras(bundle)
            intent.putExtra("sourceUri", activity.getSourcePhotoEditor().toString())
            intent.putExtra("waterMask",
                activity.editor?.graphicManager!!.waterMask!=null)
            //Hide processing
            activity.binding.downloadProcess.visibility = View.GONE
            activity.binding.save.visibility = View.VISIBLE
            activity.startActivity(intent)
        }, 100)
    }

    override fun onFailure(exception: java.lang.Exception) {
        Toast.makeText(activity, activity.getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
        //Hide processing
        activity.binding.downloadProcess.visibility = View.GONE
        activity.binding.save.visibility = View.VISIBLE
    }

}
