/*
 * Home screen: it paints the title with a gradient, starts loading native, banner and MREC ads,
 * logs analytics events, and sends each tile tap either straight to another screen or through
 * requestPermission. requestPermission checks storage or media access for the running API level.
 * With access held, it dispatches on an integer action code: 0 opens the gallery for editing, 1
 * opens the background screen, 2 opens saved photos, and any other code opens the gallery for
 * background editing. Without access, it asks the system and passes that same code as the request
 * code. onRequestPermissionsResult repeats the dispatch on the returned code, so the three
 * switches must keep the same codes and branches. A refusal opens a dialog that links to the app's
 * settings page, and Back opens an exit dialog that shows an MREC ad.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ads.control.admob.Admob
import com.google.firebase.analytics.FirebaseAnalytics

import vn.fenretec.textonphoto.addtext.databinding.ActivityMainBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {
    /**
     * Backing field for the view binding. It is set in onCreate and never cleared in this class,
     * so the !! getter only throws if binding is read before onCreate inflates the layout.
     */
    private var _binding: ActivityMainBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityMainBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        // Measures the title's text width in pixels so the gradient can span the whole word. For
        // example, a title 300 px wide gives a gradient running from x=0 to x=320.
        val nameLength = binding.title.getPaint().measureText(binding.title.text.toString())
        // Goes diagonally from the top-left corner to (text width + 20, text size) and blends from
        // the first color to the second. CLAMP keeps the end colors on any pixels outside that
        // span.
        val textShader = LinearGradient(
            0f,
            0f,
            nameLength + 20,
            (binding.title.textSize),
            intArrayOf(Color.parseColor("#0CBBA5"), Color.parseColor("#0980D8")),
            null,
            Shader.TileMode.CLAMP
        )
        // A shader on the paint overrides the TextView's solid text color, so the title is drawn
        // with the gradient.
        binding.title.paint.setShader(textShader)

        Admob.getInstance().loadNative(this, getString(R.string.admob_native))
        Common.loadNativeApplovin(this)
        Common.loadBannerApplovin(this)
        Common.loadMRECApplovin(this)
        // One empty Bundle is shared by this method's logEvent calls and every click listener
        // below, so none of these events carries parameters.
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("MainActivity", bundle)
        // This runs on every onCreate, so a recreated activity (for example after rotation) logs
        // internet_on or internet_off again.
        if (Common.isInternetConnected(this)){
            FirebaseAnalytics.getInstance(this).logEvent("internet_on", bundle)
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("internet_off", bundle)
        }
        binding.library.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_library",bundle)
            // Code 0 leads to openGallery(editor), either at once or after the permission result
            // comes back.
            requestPermission(0)
        }
        binding.background.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_background",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.saved.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_saved",bundle)
            startActivity(Intent(this, MyPhotosActivity::class.java))
        }

        binding.editBackground.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_editBackground",bundle)
            // Code 3 matches no explicit branch, so the else branch opens the gallery with
            // editBackground.
            requestPermission(3)

        }

        binding.setting.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_setting",bundle)
            startActivity(Intent(this,SettingActivity::class.java))
        }
        binding.addText.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_addtext",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.adjust.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_adjust",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.decorate.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_decorate",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.filter.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_filter",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.trendingRemoveBg.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_trending_remove_bg",bundle)
            requestPermission(3)
        }
        binding.trendingFunnySticker.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_trending_funny_sticker",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.trendingMultipleFrame.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_multiple_frame",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.trendingCreativeArt.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_creative_art",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
        binding.trendingColorBackground.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click",bundle)
            FirebaseAnalytics.getInstance(this).logEvent("Main_Click_color_background",bundle)
            startActivity(Intent(this, BackGroundActivity::class.java))
        }
    }

    /**
     * Starts GalleryActivity with dest stored under the companion key "action". The value is
     * editor or editBackground, and it tells the gallery which flow follows.
     */
    private fun openGallery(dest: String) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("library", bundle)
        // Here, action resolves to the companion constant "action", because this method has no
        // parameter of that name.
        startActivity(Intent(this, GalleryActivity::class.java).putExtra(action, dest))
    }

    /**
     * The action argument is both the dispatch code and the permission request code. When access
     * is missing, the tap is resumed later in onRequestPermissionsResult instead of here.
     */
    private fun requestPermission(action: Int) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission", bundle)
        // On API 33 and above, image access is governed by READ_MEDIA_IMAGES, so only that single
        // permission is checked and requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionManager.hasStorageMediaPermission(this)) {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_action", bundle)
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_action_"+action, bundle)
                when (action) {
                    0 -> {
                        openGallery(editor)
                    }

                    1 -> {
                        // This local shadows the outer bundle. Both are empty, so the logged event
                        // is the same.
                        val bundle = Bundle()
                        FirebaseAnalytics.getInstance(this).logEvent("background", bundle)
                        startActivity(Intent(this, BackGroundActivity::class.java))
                    }

                    2 -> {
                        val bundle = Bundle()
                        FirebaseAnalytics.getInstance(this).logEvent("saved", bundle)
                        startActivity(Intent(this, MyPhotosActivity::class.java))
                    }

                    else -> {
                        openGallery(editBackground)
                    }
                }
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_ask", bundle)
                if (!PermissionManager.hasStorageMediaPermission(this)) {
                    val permissionStorage = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
                    // The system later calls onRequestPermissionsResult with requestCode equal to
                    // action, and that callback uses it to finish the original tap.
                    requestPermissions(permissionStorage, action)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.hasWriteExternal(this) && PermissionManager.hasReadExternal(this)) {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_action", bundle)
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_action_"+action, bundle)
                when (action) {
                    0 -> {
                        openGallery(editor)
                    }

                    1 -> {
                        val bundle = Bundle()
                        FirebaseAnalytics.getInstance(this).logEvent("background", bundle)
                        startActivity(Intent(this, BackGroundActivity::class.java))
                    }

                    2 -> {
                        val bundle = Bundle()
                        FirebaseAnalytics.getInstance(this).logEvent("saved", bundle)
                        startActivity(Intent(this, MyPhotosActivity::class.java))
                    }

                    else -> {
                        openGallery(editBackground)
                    }
                }
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_ask", bundle)
                if (!PermissionManager.hasWriteExternal(this) || !PermissionManager.hasReadExternal(this)) {
                    // The order write then read fixes the indices of grantResults in the callback:
                    // index 0 is write and index 1 is read.
                    val permissionStorage = arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    requestPermissions(permissionStorage, action)
                }
            }
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_action_else", bundle)
            when (action) {
                0 -> {
                    openGallery(editor)
                }

                1 -> {
                    startActivity(Intent(this, BackGroundActivity::class.java))
                }

                2 -> {
                    startActivity(Intent(this, MyPhotosActivity::class.java))
                }

                else -> {
                    openGallery(editBackground)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val bundle = Bundle()
        // An empty grantResults array means the request was interrupted. In that case nothing is
        // opened and no dialog is shown.
        if (grantResults.isNotEmpty()) {
            Log.d("bacdz", "${requestCode}")
            // How many results to check depends on what requestPermission asked for. API 33+ asked
            // for one permission, so index 0 is enough. Lower levels asked for two, and both must
            // be granted. For example, results [GRANTED, DENIED] below API 33 give false and open
            // the dialog.
            val check = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            } else {
                grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
            }
            if (check) {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_ask_OK", bundle)
                // Same code table as requestPermission: 0 is editor gallery, 1 is background, 2 is
                // saved photos, and 3 (or any other code) is editBackground gallery.
                when (requestCode) {
                    0 -> {
                        openGallery(editor)
                    }

                    1 -> {
                        startActivity(Intent(this, BackGroundActivity::class.java))
                    }

                    2 -> {
                        startActivity(Intent(this, MyPhotosActivity::class.java))
                    }

                    else -> {
                        openGallery(editBackground)
                    }
                }
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_ask_notOK", bundle)
                Log.d("bacdz", "openDialog")
                // Every denial ends up here, including a first-time refusal, and the user is
                // pointed to system settings.
                openDialog()
            }
        }
    }

    /**
     * Builds a title-less, centered, full-width dialog from permissions_dialog. It fills the
     * title, message and confirm texts from string resources, and either button logs an event and
     * dismisses the dialog.
     */
    private fun openDialog() {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_openDialog", bundle)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.permissions_dialog)
        // If the dialog has no window, the method returns before anything is shown.
        val window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val content = window.findViewById<TextView>(R.id.content)
        val title = window.findViewById<TextView>(R.id.title)
        content.text = getString(R.string.storage_toast)
        confirm.text = getString(R.string.click_setting)
        title.text = getString(R.string.permission_required)
        confirm.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_openDialog_yes", bundle)
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // A "package:" URI with this app's package name opens the details page for this app
            // rather than the general settings list.
            intent.data = Uri.parse("package:" + getPackageName())
            // NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            dialog.dismiss()
        }
        cancel.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_requestPermission_openDialog_no", bundle)
            dialog.dismiss()
        }
        // The dialog is not cancelable, so Back and outside taps are ignored and only confirm or
        // cancel close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Back never finishes the activity directly. The exit dialog decides whether the app leaves.
     */
    override fun onBackPressed() {
        openExitDialog()
    }
    private fun openExitDialog() {
        // Uses the same window setup as openDialog but with the confirm_exit_app layout. This
        // dialog is cancelable, and it hosts an MREC ad in its window.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirm_exit_app)
        val window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val content = window.findViewById<TextView>(R.id.content)
        confirm.setOnClickListener {
            // When App.enable_exit_ads is true, confirm moves to ExitAppActivity and finishes this
            // screen. Otherwise the process is ended with status 1, and the dialog is never
            // dismissed first.
            if (App.enable_exit_ads) {
                startActivity(Intent(this, ExitAppActivity::class.java))
                finish()
                dialog.dismiss()
            } else {
                // exitProcess stops the whole process at once, so onPause, onStop and onDestroy
                // are not run for this activity.
                exitProcess(1)
            }
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        // Any exception from loading or showing the ad is caught and ignored, so the exit dialog
        // is still shown.
        try {
            // If an MREC ad is already held in App, it is shown in the dialog window. Otherwise a
            // load is started first, and then showMRECAd is called on the same window.
            if (App.unifiedMRECAd_Applovin != null){
                Common.showMRECAd(window)
            } else{
                Common.loadMRECApplovin(this)
                Common.showMRECAd(window)
            }
        } catch (e: Exception) {

        }

        dialog.show()

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * action is the intent extra key read by GalleryActivity, and editor and editBackground are
     * the values passed under it.
     */
    companion object{
        const val action = "action"
        const val editor = "editor"
        const val PHOTO = "photo"
        const val editBackground = "editBackground"
    }
}
