/*
 * Loads a photo, removes its background automatically, lets the user touch up the cut-out, and
 * then either saves it as a PNG or passes it on for background editing. onCreate binds the layout
 * and then runs initViews, initComponents and initEvents in that order. initComponents gives Glide
 * the path from the "photo" extra, hands the decoded bitmap to BackgroundRemover, and passes the
 * result to the editor view. The tabs put the editor into erase or restore mode, and the other
 * buttons call its reset, undo, redo and show-original methods. Save writes the editor's result on
 * a worker thread and posts back to the main thread, while "next" writes it to a text file in an
 * AsyncTask and opens EditBackGroundActivity with that file name.
 */
package vn.fenretec.textonphoto.addtext

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvonex.autobackgroundremover.BackgroundRemover
import com.velvonex.autobackgroundremover.OnBackgroundChangeListener

import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

import vn.fenretec.textonphoto.addtext.databinding.ActivityRemoveBackGroundBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class RemoveBackGroundActivity : AppCompatActivity() {

    private var _binding: ActivityRemoveBackGroundBinding? = null
    /**
     * Throws if read while _binding is null. It is set at the start of onCreate, before any other
     * method here reads it, and nothing here clears it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityRemoveBackGroundBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        // An empty bundle, so the analytics event is logged with no parameters.
        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        mFirebaseAnalytics.logEvent("RemoveBackGroundActivity", bundle)

        Common.showAdsInterstitiaAdWithoutTime(this)
        Common.showBannerAd(this)
        initViews()
        initComponents()
        initEvents()
    }

    private fun initViews() {
        // Exactly two tabs are created, which is what the getTabAt(0)!! and getTabAt(1)!! calls
        // below depend on.
        binding.tab.addTab(binding.tab.newTab())
        binding.tab.addTab(binding.tab.newTab())
        // The first tab shows the custom layout unchanged. Only the second tab gets the restore
        // icon on its left and the restore label.
        val viewAddPic = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
        binding.tab.getTabAt(0)!!.customView = viewAddPic
        val viewAddText =
            (LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView).apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this@RemoveBackGroundActivity,
                        R.drawable.restore
                    ), null, null, null
                )
                text = getString(R.string.restore)
            }
        binding.tab.getTabAt(1)!!.customView = viewAddText
    }

    private fun initComponents() {
        // Width and height of the area the image is compared against: full screen width, and
        // screen height minus 300dp. On a 1080x2340 screen at density 3, maxHeight is 2340 - 900 =
        // 1440, so the threshold ratio is 1440/1080 ≈ 1.33.
        val maxWidth = resources.displayMetrics.widthPixels * 1.0f
        val maxHeight =
            (resources.displayMetrics.heightPixels - MyUtil.dpToPixel(this, 300f)) * 1.0f
        // Glide is asked for a bitmap bounded by 800x1000, with disk and memory caches both off,
        // so each open decodes the file again.
        val options =
            RequestOptions().override(800, 1000).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        // Non-cancelable dialog. It is dismissed on removal success, removal failure, or load
        // failure, whichever happens.
        val dialog = ProgressDialog.show(
            this,
            "",
            getString(R.string.loading),
            true
        )
        val activity = this
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper queues the load behind the current main-thread work instead
        // of starting it inside initComponents.
        handler.post {
            Glide
                .with(activity)
                .asBitmap()
                .apply(options)
                .load(intent.getStringExtra("photo"))
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        BackgroundRemover.bitmapForProcessing(
                            resource,
                            false,
                            object : OnBackgroundChangeListener {
                                override fun onSuccess(bitmap: Bitmap) {
                                    dialog.dismiss()
                                    binding.editor.setBitmap(bitmap, resource)
                                    // Picks the editor orientation by comparing the image's
                                    // height/width ratio with the area's ratio. With the 1.33
                                    // threshold above, a 600x1000 image (1.67) is treated as
                                    // vertical and an 800x1000 image (1.25) is not.
                                    if (resource.height * 1.0f / (resource.width * 1.0f) > maxHeight / maxWidth) {
                                        binding.editor.isVertical(true)
                                    } else {
                                        binding.editor.isVertical(false)
                                    }
                                }

                                // On removal failure the activity stays open with an empty editor.
                                // A load failure, by contrast, closes the activity.
                                override fun onFailed(exception: Exception) {
                                    dialog.dismiss()
                                    Toast.makeText(
                                        activity,
                                        "Fail to remove background",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            })

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dialog.dismiss()
                        Toast.makeText(
                            activity,
                            getString(R.string.load_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Closes the screen because there is no bitmap to work on.
                        finish()
                    }
                })
        }


    }

    private fun initEvents() {
        binding.brushSize.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Precedence makes this progress + 20.0f, so the brush size is at least 20:
                // progress 0 gives 20 and progress 50 gives 70. The label shows the same number.
                binding.editor.setBrushSize(progress + 20 * 1.0f)
                binding.brushSizeLabel.text = "${progress + 20}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.tab.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // Position 0 is erase mode and any other position is restore mode. Reselecting a
                // tab does nothing, so the mode only changes on a switch.
                if (tab.position == 0) {
                    binding.editor.erase()
                } else {
                    binding.editor.restore()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.back.setOnClickListener {
            finish()
        }

        binding.save.setOnClickListener {
            // A new single-thread executor is created on every click, so quick repeated taps can
            // run saves at the same time.
            val service = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())

            val dialog = ProgressDialog.show(
                this,
                "",
                getString(R.string.loading),
                true
            )

            service.execute {
                val file = try {
                    // The millisecond timestamp gives each save its own PNG name. mkdirs makes the
                    // folder if needed, and its result is ignored when the folder already exists.
                    val file =
                        Constant.SAVED_FOLDER + "/" + System.currentTimeMillis() + ".png"
                    java.io.File(Constant.SAVED_FOLDER).mkdirs()

                    // use closes the stream even if compress throws. PNG is lossless, so the
                    // quality value 100 has no effect.
                    FileOutputStream(file).use { stream ->
                        binding.editor.result.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }

                    file
                } catch (e: IOException) {
                    null
                }
                if (file != null) {
                    handler.post {
                        dialog.dismiss()

                        // Passes the saved file's full path as "photoPath", plus the
                        // "editBackground" flag, to the success screen.
                        val intent = Intent(this, SavedSuccessActivity::class.java)
                        intent.putExtra("photoPath", file)
                        intent.putExtra("editBackground", true)
                        startActivity(intent)
                    }

                } else {
                    dialog.dismiss()
                    handler.post {
                        Toast.makeText(
                            this,
                            getString(R.string.save_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }
            // The worker ends once this save is done, so repeated saves leave no idle threads.
            service.shutdown()
        }

        binding.next.setOnClickListener {
            CreateFile().execute()
        }

        binding.reset.setOnClickListener {
            binding.editor.reset()
        }

        binding.undo.setOnClickListener {
            binding.editor.undo()
        }

        binding.redo.setOnClickListener {
            binding.editor.redo()
        }

        binding.showOriginal.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> binding.editor.showOrigin()
                MotionEvent.ACTION_UP -> binding.editor.hideOrigin()
            }

            true
        }
    }

    /**
     * Runs the serialization off the main thread. The dialog is created in onPreExecute and
     * dismissed in onPostExecute, so the loading dialog spans the whole task.
     */
    inner class CreateFile : AsyncTask<Void, String, String>() {
        private lateinit var dialog: ProgressDialog

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog.show(
                this@RemoveBackGroundActivity,
                "",
                getString(R.string.loading),
                true
            )
        }

        override fun doInBackground(vararg params: Void?): String {
            // MyUtil turns the editor's result bitmap into a string, which is written to a "rbg"
            // plus timestamp ".txt" file. This passes the image along as a file name rather than
            // putting the bitmap into the Intent.
            val referenceString: String = MyUtil.getStringFromBitmap(binding.editor.result)
            val nameFile = "rbg" + System.currentTimeMillis() + ".txt"
            MyUtil.writeToFile(
                this@RemoveBackGroundActivity,
                referenceString,
                nameFile
            )
            return nameFile
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            dialog.dismiss()
            // The extra named "bitmap" holds the text file's name, not image data. The receiving
            // activity has to read the file back itself.
            startActivity(
                Intent(this@RemoveBackGroundActivity, EditBackGroundActivity::class.java)
                    .putExtra("bitmap", result)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. onCreate also calls showBannerAd, so on first launch it is called
        // twice.
        Common.showBannerAd(this)
    }
}
