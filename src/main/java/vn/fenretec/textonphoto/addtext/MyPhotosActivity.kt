/*
 * Lists the PNG images in Constant.SAVED_FOLDER in a three-column grid, with one header for each
 * last-modified day, and lets the user select, share or delete several at once. Each onResume
 * calls getData, which builds a fresh SectionedRecyclerViewAdapter and passes every PNG to
 * addNewFile. addNewFile either creates that day's SavedPhotoSection at its sorted place or
 * appends to the section already there. When a section calls startSelect, every section enters
 * selection mode and the bottom bar rises. Cancel, share and the delete dialog then walk all
 * sections through the shared adapter, and both share and delete finish by triggering cancel to
 * leave selection mode.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.ads.control.admob.Admob
import com.google.firebase.analytics.FirebaseAnalytics

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

import vn.fenretec.textonphoto.addtext.adapter.SavedPhotoSection
import vn.fenretec.textonphoto.addtext.databinding.ActivitySavedBinding
import vn.fenretec.textonphoto.addtext.entity.SavedPhoto
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.Common.hideBottomBar
import vn.fenretec.textonphoto.addtext.utils.Common.showAdsInterstitiaAd2
import vn.fenretec.textonphoto.addtext.utils.Common.showBigNativeAdPopup
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

class MyPhotosActivity : AppCompatActivity(), SavedPhotoSection.ClickListener {
    private var _binding: ActivitySavedBinding? = null
    /**
     * Throws if read before onCreate sets _binding; nothing here clears it, so the views stay
     * reachable for the rest of the activity's life.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only by getData after the permission check, and replaced on every resume, so the
     * click handlers and startSelect work on the sections currently shown.
     */
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySavedBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        hideBottomBar(this)
        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent("SavedActivity", bundle)
        Admob.getInstance().loadBannerCollapsible(this, getString(R.string.admob_ba))
        showAdsInterstitiaAd2(this)
        // initComponent must run before initEvent and before the first onResume, because the
        // cancel and startSelect paths play slideDown and slideUp, which are loaded there.
        initComponent()
        initEvent()
    }
    private fun initComponent() {
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        binding.empty.visibility = View.GONE
        // The link text is joined into the sentence and then passed to makeLinks, paired with a
        // listener. That listener and the newProject button both open BackGroundActivity with the
        // same extra and finish this screen.
        binding.emptyTitle.text = getString(R.string.empty_project) + getString(R.string.click_here) + " " + getString(R.string.get_started)
        MyUtil.makeLinks(binding.emptyTitle, getString(R.string.click_here) to View.OnClickListener {
            val intent = Intent(this@MyPhotosActivity, BackGroundActivity::class.java)
            intent.putExtra("SHOWADS", "INTER")
            startActivity(intent)
            finish()
        })
        binding.newProject.setOnClickListener {
            val intent = Intent(this@MyPhotosActivity, BackGroundActivity::class.java)
            intent.putExtra("SHOWADS", "INTER")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Rebuilding on every resume picks up images saved or removed while another screen was in
     * front, and discards the previous sections with their checked state.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        // Without storage or media permission the empty view is shown and no adapter is created.
        if (!PermissionManager.hasStorageMediaPermission(this)) {
            binding.empty.visibility = View.VISIBLE
            return
        }

        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // A header fills all 3 columns and a photo takes 1, so each day starts on a fresh row.
            // A day with 4 photos uses a header row, one full row of 3 and a row holding 1.
            override fun getSpanSize(position: Int): Int {
                return if (sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) 3 else 1
            }
        })
        binding.rvSavedPhoto.layoutManager = gridLayoutManager
        sectionAdapter = SectionedRecyclerViewAdapter()
        binding.rvSavedPhoto.adapter = sectionAdapter
        // Shown again below only if there is still nothing to list.
        binding.empty.visibility = View.GONE
        val mFolder = File(Constant.SAVED_FOLDER)
        // A missing folder is created and then listed. A folder just created holds no files, so
        // that branch ends in the empty view, while a failed mkdirs only shows a toast.
        if (!mFolder.exists()) {
            if (mFolder.mkdirs()) {
                val listFiles = mFolder.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (file in listFiles) {
                        if (file.name.endsWith(".png")) {
                            addNewFile(file)
                        }
                    }
                } else {
                    binding.empty.visibility = View.VISIBLE
                }
            } else {
                Toast.makeText(this, getString(R.string.permission_warning), Toast.LENGTH_SHORT).show()
            }
        } else {
            // listFiles returns null when the path is not a readable directory, and that is
            // handled like an empty folder. Only names ending in .png are added, in whatever order
            // listFiles gives.
            val listFiles: Array<File>? = mFolder.listFiles()
            if (listFiles != null && listFiles.isNotEmpty()) {
                for (file in listFiles) {
                    if (file.name.endsWith(".png")) {
                        addNewFile(file)
                    }
                }
            } else {
                binding.empty.visibility = View.VISIBLE
            }
        }
    }

    private fun addNewFile(file: File) {
        // The key is the file's last-modified day as a yyyy-MM-dd string in the default time zone.
        // Because the digits are fixed-width, string order matches date order, which the sorted
        // insert below depends on.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = dateFormat.format(Date(file.lastModified()))
        if (null == sectionAdapter.getSection(date)) {
            val arrayList: ArrayList<SavedPhoto> = ArrayList()
            arrayList.add(SavedPhoto(file.path, false))
            val photoSection = SavedPhotoSection(this, arrayList, date, this@MyPhotosActivity)
            val dates: ArrayList<String> = ArrayList()
            // Keys are read in the map's iteration order; the binary search below assumes that
            // order is newest first.
            for (key in sectionAdapter.copyOfSectionsMap.keys) {
                dates.add(key)
            }

            // sections are kept ordered by date, newest first
            var position = Collections.binarySearch(dates, date) { date1, date2 -> date2.compareTo(date1) }
            // The date is not yet a key, so binarySearch returns minus the insertion point minus
            // one, and reversing that gives the index that keeps the newest first. For example,
            // with keys for days 9 and 5 and a new day 7, the search returns -2 and the section
            // goes to index 1.
            if (position < 0) {
                position = -position - 1
            }
            // addSection keys the section by its date, so getSection(date) finds it for later
            // files of the same day.
            sectionAdapter.addSection(position, date, photoSection)
            // The new header and its photo, where the section now starts.
            sectionAdapter.notifyItemRangeInserted(
                sectionAdapter.getAdapterForSection(photoSection).sectionPosition,
                photoSection.sectionItemsTotal
            )
        } else {
            // Later files of the same day are appended. notifyItemInserted on the section's
            // adapter takes an index inside the section, here the new last one.
            val photoSection = sectionAdapter.getSection(date) as SavedPhotoSection
            val files = photoSection.files
            files.add(SavedPhoto(file.path, false))
            sectionAdapter.getAdapterForSection(photoSection)
                .notifyItemInserted(photoSection.files.size - 1)
        }
    }

    private fun initEvent() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.cancel.setOnClickListener {
            // Leaves selection mode in every section and unchecks every photo. The same "select"
            // payload that startSelect uses goes with each change notice.
            for (section in sectionAdapter.copyOfSectionsMap.values) {
                val photoSection = section as SavedPhotoSection
                photoSection.startSelect = false
                val sectionAdapter = sectionAdapter.getAdapterForSection(section)
                for (file in photoSection.files) {
                    file.isChecked = false
                }
                sectionAdapter.notifyAllItemsChanged("select")
            }
            binding.bottomControl.startAnimation(slideDown)
            binding.bottomControl.visibility = View.GONE
        }
        binding.delete.setOnClickListener {
            openConfirmDialog()
        }
        binding.share.setOnClickListener {
            // Collects a content URI from the FileProvider authority for each checked photo across
            // all days and sends them as one multi-image share. With nothing checked, the stream
            // list is empty.
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_with))
            intent.type = "image/png"
            val files = ArrayList<Uri>()
            for (section in sectionAdapter.copyOfSectionsMap.values) {
                val arrayList = ArrayList<SavedPhoto>()
                arrayList.addAll((section as SavedPhotoSection).files)
                for (savedPhoto in arrayList) {
                    if (savedPhoto.isChecked) {
                        files.add(
                            FileProvider.getUriForFile(
                                this,
                                "vn.fenretec.textonphoto.addtext.provider",
                                File(savedPhoto.path)
                            )
                        )
                    }
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            startActivity(intent)
            // Runs the cancel handler once the share has started, clearing every check and sliding
            // the bar down.
            binding.cancel.callOnClick()
        }
    }

    /**
     * Called by a section through SavedPhotoSection.ClickListener. Every section switches to
     * selection mode, not just the caller, so photos from any day can be checked.
     */
    override fun startSelect() {
        val sectionIterator: Iterator<*> = sectionAdapter.copyOfSectionsMap.values.iterator()
        while (sectionIterator.hasNext()) {
            val section = sectionIterator.next()
            val photoSection = section as SavedPhotoSection
            photoSection.startSelect = true
            val sectionAdapter = sectionAdapter.getAdapterForSection(section)
            sectionAdapter.notifyAllItemsChanged("select")
        }
        // The bottom bar appears 200 ms later, after the sections have been told to rebind.
        Handler().postDelayed({
            binding.bottomControl.visibility = View.VISIBLE
            binding.bottomControl.startAnimation(slideUp)
        }, 200)
    }

    private fun openConfirmDialog() {
        val confirmDialog = Dialog(this)
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirmDialog.setContentView(R.layout.confirm_dialog)
        val window: Window? = confirmDialog.window
        // Without a window the method returns before any listener is set, so the dialog is never
        // shown.
        if (window == null) {
            return
        }
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes: WindowManager.LayoutParams = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes

        val content = window.findViewById<TextView>(R.id.content)
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val title = window.findViewById<TextView>(R.id.title)
        title.visibility = View.GONE

        content.text = getString(R.string.multi_delete_confirm)
        confirm.text = getString(R.string.delete)
        confirm.setOnClickListener {
            confirmDialog.dismiss()
            // Each section is handled in turn: its checked files are deleted from disk, then the
            // section is dropped if it has emptied.
            val listIterator: Iterator<*> = sectionAdapter.copyOfSectionsMap.values.iterator()
            while (listIterator.hasNext()) {
                val section = listIterator.next()
                val photoSection = section as SavedPhotoSection
                val sectionAdapter = sectionAdapter.getAdapterForSection(section)
                // Iterating a copy lets deleteFileByPath remove entries from photoSection.files
                // without disturbing this loop.
                val files = ArrayList<SavedPhoto>()
                files.addAll(photoSection.files)

                for (savedPhoto in files) {
                    if (savedPhoto.isChecked) {
                        // A photo leaves the list only when File.delete succeeds. deleteFileByPath
                        // returns the position passed on as removed, and notifyAllItemsChanged
                        // then rebinds the remaining items of that day.
                        if (File(savedPhoto.path).delete()) {
                            sectionAdapter.notifyItemRemoved(photoSection.deleteFileByPath(savedPhoto.path))
                            sectionAdapter.notifyAllItemsChanged()
                        }
                    }
                }
                if (photoSection.files.size == 0) {
                    // Take the header's position before removeSection, because afterwards the
                    // adapter no longer knows the section.
                    this.sectionAdapter.notifyItemRemoved(sectionAdapter.sectionPosition)
                    this.sectionAdapter.removeSection(section)
                }
            }
            // With the last day gone the empty view shows, as getData() shows it for no photos.
            if (sectionAdapter.sectionCount == 0) binding.empty.visibility = View.VISIBLE

            // Triggers the cancel handler, so leftover checks, including photos whose deletion
            // failed, are cleared and the bar slides down.
            binding.cancel.callOnClick()
        }
        cancel.setOnClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setCancelable(true)
        // Any exception from the ad calls is ignored so the dialog still opens. When no native ad
        // is held in App, one is requested before the popup call.
        try {
            if (App.unifiedNativeAd_Applovin != null) {
                showBigNativeAdPopup(window, this)
            } else {
                Common.loadNativeApplovin(this)
                showBigNativeAdPopup(window, this)
            }
        } catch (e: Exception) {
        }
        confirmDialog.show()
    }
}
