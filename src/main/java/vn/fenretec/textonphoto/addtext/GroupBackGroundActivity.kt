/*
 * Shows a grid of backgrounds for one named group. When the user picks one, it writes the chosen
 * bitmap as a PNG into the app cache on a background task, then opens CreateTextToPhotoActivity
 * with the file's URI and a pro flag. onCreate reads the group name from the intent and matches it
 * against string resources to pick a BackgroundType for BackgroundAdapter. Any other name gets a
 * BackgroundColorAdapter. The adapter reports a pick through clickBackGroundItem, which starts
 * CreateFile, whose progress dialog opens in onPreExecute and closes in onPostExecute whether the
 * write worked or not.
 */
package vn.fenretec.textonphoto.addtext

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import vn.fenretec.textonphoto.addtext.adapter.BackgroundAdapter
import vn.fenretec.textonphoto.addtext.adapter.BackgroundColorAdapter
import vn.fenretec.textonphoto.addtext.databinding.ActivityGroupBackGroundBinding
import vn.fenretec.textonphoto.addtext.entity.BackgroundType
import vn.fenretec.textonphoto.addtext.myInterface.IBackgroundGroupAdapter
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class GroupBackGroundActivity : AppCompatActivity(), IBackgroundGroupAdapter {
    private var _binding: ActivityGroupBackGroundBinding? = null
    /**
     * The getter throws if it is read before onCreate assigns _binding.
     */
    private val binding: ActivityGroupBackGroundBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityGroupBackGroundBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent("GroupBackGroundActivity", bundle)
        binding.back.setOnClickListener { finish() }
        // A missing extra gives null, which equals none of the resource strings below, so it falls
        // through to the color grid.
        val groupName = intent.getStringExtra("groupName")
        binding.title.text = groupName
        // Three columns fits the picture groups; the color branch replaces this with a five-column
        // layout.
        binding.rvBackground.layoutManager = GridLayoutManager(this, 3)

        // The match is on localized text, so the sender must put in the same string resource that
        // is read here, or the color grid is shown instead.
        if (groupName == getString(R.string.festival)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.FESTIVAL, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.natural)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.NATURE, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.life_style)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.LIFE_STYLE, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.editor_choice)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.EDITOR_CHOICE, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.macro)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.MACRO, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.love)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.LOVE, true)
            binding.rvBackground.adapter = adapter
        } else if (groupName == getString(R.string.light)) {
            val adapter = BackgroundAdapter(this, this, BackgroundType.LIGHT, true)
            binding.rvBackground.adapter = adapter
        } else {
            val adapter = BackgroundColorAdapter(this, true)
            binding.rvBackground.layoutManager = GridLayoutManager(this, 5)
            binding.rvBackground.adapter = adapter
        }
    }

    override fun clickBackGroundItem(bitmap: Bitmap, isPro: Boolean) {
        // Each pick starts its own task and cache file.
        CreateFile(bitmap, isPro).execute()
    }

    override fun seeAll() {
    }

    inner class CreateFile(
        private val bitmap: Bitmap,
        private val isPro: Boolean
    ) : AsyncTask<Void, URI, URI?>() {
        /**
         * Assigned in onPreExecute, which runs on the main thread before doInBackground, so
         * onPostExecute can always dismiss it.
         */
        private lateinit var dialog: ProgressDialog

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog.show(
                this@GroupBackGroundActivity,
                "",
                getString(R.string.loading),
                true
            )
        }

        override fun doInBackground(vararg voids: Void): URI? {
            // The name comes from the millisecond clock, so two saves in the same millisecond
            // would share one file.
            val f = File(this@GroupBackGroundActivity.cacheDir, System.currentTimeMillis().toString() + ".png")
            // A failed write closes the file and returns null.
            try {
                // Removes any file left under the same name so the write starts from an empty
                // file.
                f.delete()
                f.createNewFile()
                FileOutputStream(f).use { fos ->
                    val baos = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    fos.write(baos.toByteArray())
                    fos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                return null
            }


            // The file-scheme URI of the cache file, later passed on as a string.
            return f.toURI()
        }

        override fun onPostExecute(uri: URI?) {
            super.onPostExecute(uri)
            // A null URI means the write threw, so the user gets a toast and stays on this screen.
            if (uri == null) {
                dialog.dismiss()
                Toast.makeText(this@GroupBackGroundActivity, getString(R.string.load_fail), Toast.LENGTH_SHORT).show()
                return
            }

            val intent = Intent(this@GroupBackGroundActivity, CreateTextToPhotoActivity::class.java)
                .putExtra("bitmap", uri.toString())
            intent.putExtra("pro", isPro)
            this@GroupBackGroundActivity.startActivity(intent)

            // The dialog closes and this screen finishes 200 ms after the editor is launched, so
            // Back from the editor skips this grid.
            Handler().postDelayed({
                dialog.dismiss()
                this@GroupBackGroundActivity.finish()
            }, 200)
        }
    }
}
