/*
 * Lets the user crop a photo and hands the result to CreateTextToPhotoActivity. The photo path
 * comes in the "photo" extra and is loaded with Glide into the crop view, and the loaded size is
 * kept in width and height for the original-ratio option. The ratio buttons and rotate button
 * change the crop view in place. Done crops the image and saves it as a PNG in cacheDir on a
 * background task. It then starts the next screen with the file URI in the "bitmap" extra and
 * finishes the activity.
 */
package vn.fenretec.textonphoto.addtext

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.canhub.cropper.CropImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.safedk.android.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import vn.fenretec.textonphoto.addtext.databinding.ActivityEditPhotoBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class CropPhotoActivity : AppCompatActivity() {
    private var _binding: ActivityEditPhotoBinding? = null
    /**
     * Throws if read before onCreate inflates the layout, so every listener and load callback
     * depends on onCreate running first.
     */
    private val binding get() = _binding!!
    private var dialog: ProgressDialog? = null
    /**
     * Starts at 1 so that choosing the original ratio before the photo loads gives a 1:1 crop.
     * After loading it holds the bitmap size as Glide scaled it.
     */
    private var width = 1
    private var height = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before setContentView and before initComponent and initEvent,
        // which both read binding.
        _binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        FirebaseAnalytics.getInstance(this).logEvent("EditPhotoActivity", Bundle())
        Common.showBannerAd(this)
        initComponent()
        initEvent()
    }

    private fun initEvent() {
        // Each fixed choice sets a ratio on the crop view, while the free choice only turns the
        // fixed ratio off.
        binding.cropGroup.setOnCheckedChangeListener(
            object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    when (checkedId) {
                        R.id.crop11 -> binding.cropImageView.setAspectRatio(1, 1)
                        R.id.crop23 -> binding.cropImageView.setAspectRatio(2, 3)
                        R.id.crop34 -> binding.cropImageView.setAspectRatio(3, 4)
                        R.id.crop916 -> binding.cropImageView.setAspectRatio(9, 16)
                        // Uses the loaded bitmap size, so an 800x600 image gives a 4:3 crop frame.
                        R.id.crop_origin -> binding.cropImageView.setAspectRatio(width, height)
                        R.id.crop_free -> binding.cropImageView.setFixedAspectRatio(false)
                    }
                }
            }
        )
        binding.rotate.setOnClickListener(View.OnClickListener {
            binding.cropImageView.rotateImage(90)
        })
        binding.back.setOnClickListener(View.OnClickListener {
            Common.showAdsInterstitiaAd2(this)
            finish()
        })
        binding.done.setOnClickListener(View.OnClickListener {
            Common.showAdsInterstitiaAd2(this)
            FirebaseAnalytics.getInstance(this@CropPhotoActivity).logEvent("CropPhoto", Bundle())
            // The crop is scaled to fit within 800 by 1000 with its ratio kept, so a 1600x1000
            // crop becomes 800x500.
            val croppedImage: Bitmap? = binding.cropImageView.getCroppedImage(
                800, 1000,
                CropImageView.RequestSizeOptions.RESIZE_FIT
            )
            // With no cropped image nothing is saved, and done stays visible.
            if (croppedImage != null) {
                CropImage(croppedImage).execute()
            }
        })
    }

    private fun initComponent() {
        // Limits the decoded bitmap to 800 by 1000 and turns off the disk and memory caches, so
        // each open decodes the file again.
        val options = RequestOptions()
            .override(800, 1000)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        Glide.with(this)
            .asBitmap()
            .apply(options)
            .load(intent.getStringExtra("photo"))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The progress dialog created in onStart is closed on both the ready path and
                    // the failure path.
                    if (dialog != null) dialog!!.dismiss()
                    binding.cropImageView.setImageBitmap(resource)
                    width = resource.width
                    height = resource.height
                }

                override fun onStart() {
                    super.onStart()
                    dialog =
                        ProgressDialog.show(this@CropPhotoActivity, "", getString(R.string.loading), true)
                }

                // A load failure shows a message and closes the screen, since there is nothing to
                // crop.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (dialog != null) dialog!!.dismiss()
                    Toast.makeText(this@CropPhotoActivity, getString(R.string.load_fail), Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
        // The outline spot shadow color setter exists only from Android P onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cropImageView.setOutlineSpotShadowColor(
                ContextCompat.getColor(
                    this@CropPhotoActivity,
                    R.color.grey
                )
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Common.showAdsInterstitiaAd2(this)
        finish()
    }

    /**
     * Inner class, so it can reach the activity's binding and cacheDir while it runs.
     */
    private inner class CropImage(private val mBitmap: Bitmap) :
        AsyncTask<Void?, String?, String?>() {
        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            // Done is hidden while the save runs, so a second tap cannot start another save.
            binding.downloadProcess.visibility = View.VISIBLE
            binding.done.visibility = View.INVISIBLE
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): String? {
            val folder: File = cacheDir
            // The timestamp name keeps each saved crop apart in cacheDir. Any file already at that
            // path is deleted first so the new file starts empty. A failed write returns null.
            val file = File(folder, System.currentTimeMillis().toString() + ".png")
            try {
                file.delete()
                file.createNewFile()

                // use closes the file stream even when the write throws, and the IOException then
                // goes to the catch below.
                FileOutputStream(file).use { fos ->
                    val bos = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    fos.write(bos.toByteArray())
                    fos.flush()
                    bos.close()
                }
            } catch (e: IOException) {
                return null
            }

            // The file URI string is passed on as the extra, not the bitmap itself.
            return file.toURI().toString()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(uri: String?) {
            super.onPostExecute(uri)
            // Nothing was written: the crop screen stays, with done back for another try.
            if (uri == null) {
                binding.downloadProcess.visibility = View.GONE
                binding.done.visibility = View.VISIBLE
                Toast.makeText(this@CropPhotoActivity, getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
                return
            }
            // The extra key "bitmap" matches the BITMAP constant in the companion object.
            startActivityLogged(
                this@CropPhotoActivity, Intent(
                    this@CropPhotoActivity,
                    CreateTextToPhotoActivity::class.java

                ).putExtra("bitmap", uri)
            )
            // After the next activity is started, the controls are reset and this screen finishes
            // 250 ms later.
            Handler().postDelayed({
                binding.downloadProcess.visibility = View.GONE
                binding.done.visibility = View.VISIBLE
                finish()
            }, 250)
        }

        // Logs the call through SafeDK, then starts the activity when an intent is given
        fun startActivityLogged(activity: CropPhotoActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lvn/fenretec/textonphoto/addtext/CropPhotoActivity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * Names of the intent extra keys used between these screens.
         */
        const val BITMAP = "bitmap"
        const val PROJECT_ID = "projectId"
    }
}
