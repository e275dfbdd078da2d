/*
 * Lets the user put a new background behind an image handed over by file name, then exports the
 * combined view as a PNG. onCreate loads the image in initViews, sets up the horizontal list in
 * initComponents, and wires the tab, slider, hold-to-compare and save controls in initEvents.
 * Choosing a tab swaps the list's adapter through getData, and the adapters call back into the
 * IColorAdapter and IBackgroundGroupAdapter methods, which change the backGround view. Saving
 * first needs storage or media permission. save then draws the result view into a bitmap on a
 * worker thread and opens SavedSuccessActivity with the file path.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import vn.fenretec.textonphoto.addtext.adapter.EditBackgroundAdapter
import vn.fenretec.textonphoto.addtext.adapter.EditBackgroundColorAdapter
import vn.fenretec.textonphoto.addtext.databinding.ActivityEditBackGroundBinding
import vn.fenretec.textonphoto.addtext.entity.BackgroundType
import vn.fenretec.textonphoto.addtext.myInterface.IBackgroundGroupAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

class EditBackGroundActivity : AppCompatActivity(), IColorAdapter, IBackgroundGroupAdapter {
    /**
     * Holds the inflated layout; reading binding before onCreate sets it throws.
     */
    private var _binding: ActivityEditBackGroundBinding? = null
    private val binding get() = _binding!!
    /**
     * Placeholder size, replaced by the loaded bitmap's size in initViews.
     */
    private var width = 100
    private var height = 100

    /**
     * Registered as a field initializer, so it is in place before the activity starts. When the
     * permission was missing, this is the only path to save. Example: {READ_MEDIA_IMAGES=true}
     * saves, while {READ=true, WRITE=false} does nothing and shows no message.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            {
                // An empty result map also counts as granted, because all returns true when there
                // are no entries.
                val granted = it.entries.all { value ->
                    value.value
                }
                if (granted) save()
            }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEditBackGroundBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(activity = this)
        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent("EditBackGroundActivity", bundle)
        Common.showAdsInterstitiaAdWithoutTime(activity = this)
        Common.showBannerAd(activity = this)

        // initViews may call finish when loading fails, but onCreate still goes on into
        // initComponents and initEvents, because finish only schedules the close.
        initViews()
        initComponents()
        initEvents()
    }

    private fun initViews() {
        val path = intent.getStringExtra("bitmap")
        if (path == null) {
            // onCreate already runs on the main thread, so runOnUiThread shows the toast at once.
            runOnUiThread {
                Toast.makeText(this, this.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                    .show()
            }
            finish()
            return
        }
        // The extra names a file that is read and turned into a bitmap. A null result ends the
        // screen the same way a missing extra does.
        val bitmap = MyUtil.getBitmapFromString(MyUtil.readFromFile(context = this, fileName = path))
        if (bitmap == null) {
            runOnUiThread {
                Toast.makeText(this, this.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                    .show()
            }
            finish()
            return
        }
        width = bitmap.width
        height = bitmap.height
        binding.src.setImageBitmap(bitmap)
        // Once its bitmap is on screen, the hand-off file in filesDir is removed, so it is read
        // only once.
        val f = File(filesDir, path)
        if (f.exists()) f.delete()
        // Tab order must match the position cases in getData: 0 is color, 1 wood and so on up to 9
        // wonders. Adding or reordering a tab means changing getData too.
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.color)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.wood)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.studio)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.walls)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.holiday)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.marble)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.bokeh)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.letters)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.sky)))
        binding.tabBackground.addTab(binding.tabBackground.newTab().setText(getString(R.string.wonders)))
    }

    private fun initComponents() {
        binding.rvBackground.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Adding the first tab to an empty TabLayout selects it, but the selection listener is
        // only attached later in initEvents, so the color list for tab 0 has to be loaded here.
        getData(0)
    }

    /**
     * Builds a fresh adapter on every tab change. Position 0 returns early with the color adapter.
     * Positions 1 to 8 map to one category each, and any other position falls to WONDERS_OF_WORLD.
     * Example: tab 4 gives HOLIDAY.
     */
    private fun getData(position: Int) {
        var adapter: EditBackgroundAdapter? = null
        when (position) {
            0 -> {
                val editBackgroundColorAdapter: EditBackgroundColorAdapter =
                    EditBackgroundColorAdapter(context = this)
                editBackgroundColorAdapter.isEditBackGround = true
                // Picks from this adapter come back through the IColorAdapter callbacks. Of those,
                // only onTextClickColor changes the view.
                editBackgroundColorAdapter.setListener(listener = this)
                binding.rvBackground.adapter = editBackgroundColorAdapter
                return
            }

            1 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.WOOD,
                    isShowAll = true
                )
            }

            2 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.STUDIO,
                    isShowAll = true
                )
            }

            3 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.WALLS,
                    isShowAll = true
                )
            }

            4 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.HOLIDAY,
                    isShowAll = true
                )
            }

            5 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.MARBLE,
                    isShowAll = true
                )
            }

            6 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.BOKEH,
                    isShowAll = true
                )
            }

            7 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.LETTERS,
                    isShowAll = true
                )
            }

            8 -> {
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.SKY,
                    isShowAll = true
                )
            }

            else -> {
                // Also reached for any position above 8, not only 9.
                adapter = EditBackgroundAdapter(
                    context = this,
                    adapter = this,
                    backgroundType = BackgroundType.WONDERS_OF_WORLD,
                    isShowAll = true
                )
            }
        }
        // adapter is set here, because every branch except 0 assigns it and branch 0 returns
        // before this line.
        binding.rvBackground.adapter = adapter
    }

    /**
     * Border, shadow and line color picks make no change on this screen.
     */
    override fun onBorderClickColor(color: Int) {

    }

    override fun onShadowClickColor(color: Int) {

    }

    override fun onTextClickColor(color: Int) {
        // The image is cleared first because a view's background is drawn under its drawable, so
        // an earlier image would hide the new color.
        binding.backGround.setImageDrawable(null)
        binding.backGround.setBackgroundColor(color)
    }

    override fun onLineClickColor(color: Int) {

    }

    override fun seeAll() {

    }

    override fun clickBackGroundItem(bitmap: Bitmap, isPro: Boolean) {
        // This is the reverse of onTextClickColor: the color is cleared so only the chosen bitmap
        // shows. isPro has no effect here.
        binding.backGround.setBackgroundColor(Color.TRANSPARENT)
        binding.backGround.setImageBitmap(bitmap)

    }

    override fun onResume() {
        super.onResume()
        // The banner is asked for again on every resume, including the first one right after
        // onCreate's own call.
        Common.showBannerAd(activity = this)

    }

    private fun initEvents() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.tabBackground.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored, which keeps the current list.
                if (tab == null) return
                getData(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        binding.alphaSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val backgroundImage = binding.backGround
                // Progress is divided by 100, so 40 gives alpha 0.4. The label shows the raw
                // progress value.
                backgroundImage.alpha = progress * 1.0f / 100
                binding.alphaSizeLabel.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Hold to compare: pressing hides backGround so the original shows through, and lifting
        // restores it. Returning true for every event keeps the gesture coming to this view up to
        // ACTION_UP.
        binding.showOriginal.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.backGround.visibility = View.INVISIBLE
                    true
                }

                MotionEvent.ACTION_UP -> {
                    binding.backGround.visibility = View.VISIBLE
                    true
                }

                else -> true
            }
        }
        binding.save.setOnClickListener {
            // If the permission is already held, the save starts at once. Otherwise the launcher's
            // callback decides.
            if (PermissionManager.hasStorageMediaPermission(context = this)) {
                save()
            } else {
                // On Android 13 and later only READ_MEDIA_IMAGES is asked for. Older versions ask
                // for both external storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    )
                } else {
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
            }
        }
    }

    private fun save() {
        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        // The indeterminate dialog is shown on the main thread before the work starts. Each exit
        // path dismisses it.
        val progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true)
        executorService.execute {
            // The output is sized to the view, which draws at its own pixel coordinates, so the
            // whole cutout and the background behind it are kept.
            val bitmap =
                Bitmap.createBitmap(binding.result.width, binding.result.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            binding.result.draw(canvas)
            // The millisecond timestamp gives each save its own file name unless two saves start
            // in the same millisecond.
            val path = Constant.SAVED_FOLDER + "/" + System.currentTimeMillis() + ".png"
            // mkdirs creates any missing parent folders. Its false result when the folder already
            // exists is not checked.
            File(Constant.SAVED_FOLDER).mkdirs()
            try {
                // use closes the stream even if compress throws. PNG is lossless, so the quality
                // value 100 has no effect.
                FileOutputStream(path).use { output ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }
                // Starting the next activity must happen on the main thread, so it is posted to
                // the main looper's handler along with the dialog dismissal.
                handler.post {
                    progressDialog.dismiss()
                    val intent = Intent(this, SavedSuccessActivity::class.java)
                    intent.putExtra("photoPath", path)
                    // Marks the saved result as coming from this screen, under the companion's
                    // key.
                    intent.putExtra(EDIT_BACKGROUND, true)

                    startActivity(intent)
                }

            } catch (ignored: IOException) {
                // Reached when opening or writing the file throws. The failure toast is posted to
                // the main thread.
                progressDialog.dismiss()
                handler.post {
                    Toast.makeText(this, this.getString(R.string.save_fail), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // The worker ends once this save is done, so repeated saves leave no idle threads.
        executorService.shutdown()
    }
    companion object {
        /**
         * Key of the boolean extra passed to SavedSuccessActivity.
         */
        const val EDIT_BACKGROUND = "editBackground"
    }
}
