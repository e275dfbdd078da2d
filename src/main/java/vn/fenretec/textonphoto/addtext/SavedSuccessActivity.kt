/*
 * Shows the screen reached after an edited photo has been written to disk. It previews the file at
 * photoPath, offers share targets, can set the photo as wallpaper, and can save the editing
 * session as a named project. onCreate logs an analytics event, shows ads, then runs initViews,
 * initComponents and initEvents. Existing projects load on an IO coroutine into a thread-safe
 * list, which the save dialog checks for duplicate names and which each successful save extends.
 * Saving reads the layer list and source URI from the launching intent, writes the source image as
 * a string file, and inserts the Project and its layers on background coroutines.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import vn.fenretec.textonphoto.addtext.adapter.ShareAdapter
import vn.fenretec.textonphoto.addtext.databinding.ActivitySavedSuccessBinding
import vn.fenretec.textonphoto.addtext.entity.room.ListLayer
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

import java.io.FileNotFoundException
import java.util.concurrent.CopyOnWriteArrayList

class SavedSuccessActivity : AppCompatActivity() {
    private var _binding: ActivitySavedSuccessBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!
    lateinit var photoPath: String
    /**
     * Assigned in initComponents and then used by the loading and saving coroutines.
     */
    lateinit var database: PhotoEditorDatabase
    // Filled on worker threads while the dialog reads it on the main thread.
    private val projects: MutableList<Project> = CopyOnWriteArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySavedSuccessBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        mFirebaseAnalytics.logEvent("SavedSuccessActivity", bundle)
        App.loadNativeAuto?.cancel()
        Common.showAdsInterstitiaAd2(this)
        Common.showBigNativeAd(this)
        // The order matters because initViews sets photoPath, which initComponents passes to
        // ShareAdapter and the listeners in initEvents read later.
        initViews()
        initComponents()
        initEvents()
    }

    private fun initViews() {
        // When the extra is absent, Kotlin's nullable toString yields the text "null", so
        // photoPath is always initialized.
        photoPath = intent.getStringExtra("photoPath").toString()
        // Hiding this button when editBackground is true also removes the only route to
        // openSaveProjectDialog.
        binding.saveProject.visibility =
            if (intent.getBooleanExtra("editBackground", false)) View.GONE else View.VISIBLE
        Glide.with(this)
            .load(photoPath)
            .into(binding.photo)
        binding.photoPath.text = "${getString(R.string.path)}: $photoPath"
        binding.photoPath.isSelected = true
    }

    private fun initComponents() {
        database = PhotoEditorDatabase.getDatabase(this)
        val adapter = ShareAdapter(this, photoPath)
        binding.rvShare.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShare.adapter = adapter

        // Load existing projects so duplicate names can be rejected
        CoroutineScope(Dispatchers.IO).launch {
            // Rows are appended one by one as they are read, so a dialog opened early checks only
            // the rows added so far.
            database.projectDAO().getAll().forEach {
                projects.add(it)
            }
        }
    }

    private fun initEvents() {
        val context = this
        binding.back.setOnClickListener {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            mFirebaseAnalytics.logEvent("BackFromSavedSuccessToEditor", bundle)
            finish()
        }
        binding.home.setOnClickListener {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            mFirebaseAnalytics.logEvent("GoToHomePage", bundle)
            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a fresh task
            // and drops the current back stack, and finish() also ends this screen.
            val intent = Intent(this, MainActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            finish()
        }

        binding.setAsWrapper.setOnClickListener {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            mFirebaseAnalytics.logEvent("SetAsWallPaper", bundle)
            // The indeterminate dialog stays up until either Glide callback below dismisses it.
            val dialog = ProgressDialog.show(this, "", getString(R.string.loading), true)
            // Glide's bitmap is used only as a signal that the path loads, and the wallpaper
            // itself is decoded again from the file.
            Glide
                .with(this)
                .asBitmap()
                .load(photoPath)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Handler() binds to the calling thread's looper, and Glide calls
                        // onResourceReady on the main thread, so the decode and setBitmap run
                        // there 500 ms later.
                        Handler().postDelayed({
                            val bitmap: Bitmap? = BitmapFactory.decodeFile(photoPath)
                            val myWallpaperManager = WallpaperManager.getInstance(context)
                            myWallpaperManager.setBitmap(bitmap)
                            dialog.dismiss()
                            Toast.makeText(context, getString(R.string.set_wallpaper_success), Toast.LENGTH_SHORT).show()
                        }, 500)
                    }

                    // On failure the wallpaper is left unchanged, and only the dialog is closed
                    // and a toast shown.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dialog.dismiss()
                        Toast.makeText(this@SavedSuccessActivity, getString(R.string.load_fail), Toast.LENGTH_SHORT).show()
                    }
                })
        }

        binding.saveProject.setOnClickListener {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            mFirebaseAnalytics.logEvent("SaveProject", bundle)
            openSaveProjectDialog()
        }
    }

    private fun openSaveProjectDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.save_project_dialog)
        // Without a window the method returns before any listener is attached, so no dialog
        // appears.
        val window: Window = dialog.window ?: return
        val windowAttribute = window.attributes
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        windowAttribute.gravity = Gravity.CENTER
        window.attributes = windowAttribute

        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        val confirm = dialog.findViewById<TextView>(R.id.confirm)
        val content = dialog.findViewById<EditText>(R.id.content)
        val warning = dialog.findViewById<TextView>(R.id.warning)

        content.apply {
            // The requestFocus call below fires this listener at once, so the keyboard opens
            // together with the dialog.
            this.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    dialog.window!!.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }
            }
            this.requestFocus()
            this.setOnClickListener {
                // Tapping the field clears the warning left by an earlier rejected name.
                warning.visibility = View.INVISIBLE
            }
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        confirm.setOnClickListener {
            val name = content.text.toString()
            // An empty name does nothing, so the dialog stays open without a warning.
            if (name != "") {
                // A name is rejected if it contains any of these characters or a space, so "my
                // trip" fails on the space and "trip#2" fails on '#'.
                if (name.contains("/") ||
                    name.contains("*") ||
                    name.contains("#") ||
                    name.contains("%") ||
                    name.contains("!") ||
                    name.contains("~") ||
                    name.contains("$") ||
                    name.contains("^") ||
                    name.contains("&") ||
                    name.contains(" ")) {
                    warning.visibility = View.VISIBLE
                    warning.text = getString(R.string.project_name_warning)
                } else if (projects.find{ it.projectName == name } != null) {
                    warning.visibility = View.VISIBLE
                    warning.text = getString(R.string.project_name_exists)
                } else {
                    // The dialog closes before saving starts, so a later duplicate is caught only
                    // through the projects list.
                    dialog.dismiss()
                    saveProject(name)
                }
            }
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun saveProject(projectName: String) {
        // The timestamp suffix keeps file names distinct, so "trip" saved at millis 12345 becomes
        // "trip_12345.txt". Because names from the dialog contain no spaces, the replace removes
        // nothing for them.
        val fileName = projectName.replace(" ", "") + "_${System.currentTimeMillis()}" + ".txt"
        // This is a precondition: the launching intent must carry a ListLayer under
        // "projectLayer", otherwise the !! or the cast throws.
        val listLayer: ListLayer = intent.extras!!.getSerializable("projectLayer") as ListLayer
        val uri = Uri.parse(intent.getStringExtra("sourceUri"))
        val progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true)

        // Everything in this block runs on the main thread 500 ms after the progress dialog
        // appears, including the bitmap read, the encoding and the file write.
        Handler().postDelayed({
            uri?.let {
                try {
                    // If the URI cannot be opened this throws FileNotFoundException, which is
                    // caught below before any file is written or row inserted.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, it)
                    val stringFromBitmap = MyUtil.getStringFromBitmap(bitmap)
                    // The image is stored as a string in fileName. The Project row points to that
                    // file through source.
                    MyUtil.writeToFile(this, stringFromBitmap, fileName)
                    // The insert runs on Default without being awaited, so the success toast can
                    // appear before the row exists.
                    CoroutineScope(Dispatchers.Default).launch {
                        val project = Project(
                            projectName = projectName,
                            image = photoPath,
                            hasWaterMask = intent.getBooleanExtra("waterMask", false),
                            source = fileName
                        )
                        database.projectDAO().insert(project)
                        // The name counts as used from now on, also for another save from this screen.
                        projects.add(project)
                    }
                    // Layers are tied to their project by projectName, and each layer is inserted
                    // in its own coroutine, so the insertion order is not fixed.
                    listLayer.layers.forEach { layer ->
                        layer.project = projectName
                        CoroutineScope(Dispatchers.Default).launch {
                            database.layerDAO().insert(layer)
                        }
                    }
                    Toast.makeText(this, getString(R.string.saved_project), Toast.LENGTH_SHORT).show()
                } catch (e: FileNotFoundException) {
                    Toast.makeText(this, getString(R.string.save_project_fail), Toast.LENGTH_SHORT).show()
                }
            }
            // Reached after both success and a caught FileNotFoundException, so the progress
            // dialog closes in either case.
            progressDialog.dismiss()
        }, 500)
    }
}
