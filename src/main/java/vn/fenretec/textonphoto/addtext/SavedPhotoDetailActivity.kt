/*
 * Shows one saved image file, whose path arrives as the DETAIL string extra, and lets the user go
 * back, share, edit or delete it. onCreate builds the view binding, logs an analytics event, loads
 * the path into the image view with Glide, titles the screen with the file name and then calls
 * initEvents. Every button listener reads path, so it must be set before initEvents runs. Share
 * and edit both turn the path into a content URI through the FileProvider authority. Delete goes
 * through a confirmation dialog that removes the file and closes the screen.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import vn.fenretec.textonphoto.addtext.databinding.ActivitySavedPhotoDetailBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class SavedPhotoDetailActivity : AppCompatActivity() {
    private var _binding: ActivitySavedPhotoDetailBinding? = null
    /**
     * Throws if read before onCreate assigns _binding, so it is used only from onCreate onward.
     */
    private val binding get() = _binding!!
    private var path: String? = null
    companion object{
        /**
         * Callers put the absolute file path under this key.
         */
        const val DETAIL = "detail"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySavedPhotoDetailBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent("SavedPhotoDetailActivity",bundle)

        path = intent.getStringExtra(DETAIL)

        Glide.with(this).load(path).into(binding.photo)

        // The title is the text after the last "/", so "/storage/Pictures/abc.png" gives
        // "abc.png"; a path with no slash keeps the whole string.
        val tempList: List<String> = path!!.split("/")
        binding.title.text = tempList.last()
        initEvents()
    }

    private fun initEvents() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.share.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND)
            // A content URI lets the receiving app read the file without filesystem access;
            // getUriForFile throws IllegalArgumentException if the file lies outside the roots
            // configured for this authority.
            val imageUri = FileProvider.getUriForFile(
                this, "vn.fenretec.textonphoto.addtext.provider",
                File(path!!))
            share.putExtra(Intent.EXTRA_STREAM, imageUri)
            share.type = "image/png"
            startActivity(Intent.createChooser(share, getString(R.string.share_with)))
        }

        binding.edit.setOnClickListener {
            val imageUri = FileProvider.getUriForFile(
                this, "vn.fenretec.textonphoto.addtext.provider",
                File(path!!)
            )

            // The editor gets the URI as a string under "bitmap", with "edit" set to true and
            // "waterMask" set to false.
            val intent = Intent(this, CreateTextToPhotoActivity::class.java)
                .putExtra("bitmap", imageUri.toString())
            intent.putExtra("edit", true)
            intent.putExtra("waterMask",false)
            startActivity(intent)
        }

        binding.delete.setOnClickListener {
            openConfirmDialog()
        }
    }

    private fun openConfirmDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirm_dialog)
        // With no window the method returns and no dialog is shown.
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttribute = window.attributes
        windowAttribute.gravity = Gravity.CENTER
        window.attributes = windowAttribute

        val content = window.findViewById<TextView>(R.id.content)
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val title = window.findViewById<TextView>(R.id.title)

        // The shared confirm layout is reused: its title is hidden and its texts are replaced with
        // the delete wording.
        title.visibility = View.GONE
        content.text = getString(R.string.delete_confirm)
        confirm.text = getString(R.string.delete)

        confirm.setOnClickListener {
            dialog.dismiss()

            val file=File(path!!)
            // The screen closes only when delete returns true; on failure the dialog is already
            // gone and the photo stays on screen.
            if(file.delete()){
                finish()
            }
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        // The ad is optional; the dialog is shown even if it fails.
        try {
            // With no cached ad in App, a load is requested and the popup call follows at once.
            if(App.unifiedNativeAd_Applovin != null) {
                Common.showBigNativeAdPopup(window, this)
            } else {
                Common.loadNativeApplovin(this)
                Common.showBigNativeAdPopup(window, this)
            }
        } catch(e: Exception){

        }

        dialog.show()
    }

}
