/*
 * Shows a photo picker. It lists device images from MediaStore in a three-column sectioned grid,
 * with one tab per image album, and passes the tapped path on to the next screen. onCreate runs
 * initComponent first, which sets up the grid and the tabs. initEvent then attaches the listeners,
 * and initView fills the sections. The tab listener and the "lib" section share the paths list and
 * the sectionAdapter. Because of that, onTabSelected may only run after initView has created the
 * adapter. The "action" extra picks whether suggestion assets are shown and which activity opens
 * next.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.ads.control.admob.Admob
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import vn.fenretec.textonphoto.addtext.adapter.AlbumBackGroundSection
import vn.fenretec.textonphoto.addtext.custom.CustomGridLayoutManager
import vn.fenretec.textonphoto.addtext.databinding.ActivityAlbumBinding
import vn.fenretec.textonphoto.addtext.entity.Album
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

class GalleryActivity  : AppCompatActivity(), ITextToolAdapter {
    /**
     * This same list object is handed to the "lib" section. Tab changes refill it in place, so it
     * is never reassigned.
     */
    private val paths: MutableList<String> = ArrayList()
    private var binding: ActivityAlbumBinding? = null
    private lateinit var expand: Animation
    private lateinit var collapse: Animation
    /**
     * Created only in initView. The span lookup and the tab listener read it later, so neither may
     * run before initView.
     */
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding!!.root)
        Common.hideBottomBar(this)
        Admob.getInstance().loadBannerCollapsible(this, getString(R.string.admob_ba))
        if (App.interstitialAdApplovin == null) {
            Common.loadAdsinterstitialApplovin(this)
        }
        Common.showAdsInterstitiaAd2(this)
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("AlbumActivity", bundle)
        // Tabs are added in initComponent before initEvent registers the listener. So the
        // automatic selection of the first added tab does not reach onTabSelected while
        // sectionAdapter is still uninitialised.
        initComponent()
        initEvent()
        initView()
    }


    private fun initView() {
        // Without media permission no adapter is created and the grid stays empty.
        if (!PermissionManager.hasStorageMediaPermission(this)) return
        sectionAdapter = SectionedRecyclerViewAdapter()
        binding!!.rvPhoto.adapter = sectionAdapter
        // The suggestion section is skipped only when the extra equals "editor". A missing extra
        // (null) counts as not editor and shows it.
        if (intent.getStringExtra("action")!="editor") {
            val itemsSuggest = ArrayList<String>()
            for (fileName in MyUtil.getAllNameImageByType(this, "suggest")) {
                // Each name is prepended, so the suggestions come out in reverse order. The asset
                // URI prefix lets the section load them from the APK assets.
                fileName?.let { itemsSuggest.add(0, "file:///android_asset/$fileName") }
                val sectionSuggest: Section = AlbumBackGroundSection(this, getString(R.string.try_suggest), itemsSuggest, this)
                sectionAdapter.addSection("try", sectionSuggest)
                sectionAdapter.notifyItemInserted(sectionAdapter.sectionCount)
            }
        }
        // The label string doubles as the "all images" key, so getAllShownImagesPath returns every
        // matching image rather than one album.
        for (path in getAllShownImagesPath(getString(R.string.all_image))) {
            paths.add(path)
            Log.d("bacdz", path)
        }
        // The trailing boolean is true only in editor mode. The section receives the shared paths
        // list, not a copy made here.
        val sectionAlbum: Section = AlbumBackGroundSection(this, getString(R.string.photos), paths, this,intent.getStringExtra("action")=="editor")
        sectionAdapter.addSection("lib", sectionAlbum)
        sectionAdapter.notifyItemInserted(sectionAdapter.sectionCount)
        binding!!.title.text = getString(R.string.gallery)
    }

    private fun initComponent() {
        expand = AnimationUtils.loadAnimation(this, R.anim.expand)
        collapse = AnimationUtils.loadAnimation(this, R.anim.collapse)
        // Both read and write permission are required. Without them there is no layout manager and
        // no tabs.
        if (!PermissionManager.hasReadExternal(this) || !PermissionManager.hasWriteExternal(this))
            return
        val layoutManager = CustomGridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isHeader =
                    sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER
                // Headers take all 3 spans, so each header fills a full row. Items take 1 span,
                // giving three photos per row.
                return if (isHeader) 3 else 1
            }
        }
        binding!!.rvPhoto.layoutManager = layoutManager
        setUpTabLayout()
    }

    private fun setUpTabLayout() {
        val albums = mutableListOf<Album>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
        try {
            val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val columnAlbumName = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val name = cursor.getString(columnAlbumName)
                val data = cursor.getString(columnIndex!!)
                // Each album keeps only its first-seen row's path, and rows without a bucket name
                // are ignored. The list check makes this quadratic in the number of albums.
                if (name != null && !albums.any { it.name == name }) {
                    albums.add(Album(name, data))
                }
            }
            // After the loop the cursor sits past the end, so moveToPrevious lands on the last
            // row. The "all images" tab goes first and uses that row's path.
            if (cursor.moveToPrevious()) albums.add(
                0, Album(getString(R.string.all_image), cursor.getString(columnIndex!!))
            )
            cursor.close()
        } catch (exception: NullPointerException) {
            Toast.makeText(this, getString(R.string.fail_to_album), Toast.LENGTH_SHORT).show()
        }
        for (album in albums) binding!!.tab.addTab(binding!!.tab.newTab().setText(album.name))
    }

    private fun initEvent() {
        binding!!.back.setOnClickListener { finish() }
        binding!!.tab.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val adapter = sectionAdapter.getAdapterForSection("lib")
                // The removal is announced before clearing while paths.size still has the old
                // count. Each new path is then announced one by one at its index.
                adapter.notifyItemRangeRemoved(0, paths.size)
                paths.clear()
                // The tab text is used directly as the album name, matching the bucket names
                // collected in setUpTabLayout.
                for (path in getAllShownImagesPath(tab!!.text.toString())) {
                    paths.add(path)
                    adapter.notifyItemInserted(paths.size - 1)
                }
                // The tab's label is the second child of its tab view
                val vg = binding!!.tab.getChildAt(0) as ViewGroup
                val vgTab = vg.getChildAt(tab.position) as LinearLayout
                val tabViewChild = vgTab.getChildAt(1) as TextView
                tabViewChild.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // This reverses the bold set in onTabSelected, using the same child-index path to
                // the label.
                val vg = binding!!.tab.getChildAt(0) as ViewGroup
                val vgTab = vg.getChildAt(tab!!.position) as LinearLayout
                val tabViewChild = vgTab.getChildAt(1) as TextView
                tabViewChild.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun getAllShownImagesPath(albumName: String): List<String> {
        val listOfAllImages= mutableListOf<String>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        // Rows come newest first by DATE_TAKEN. If the query returns null, the empty list is
        // returned.
        val cursor =
            contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC") ?: return listOfAllImages
        val columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val columnIndexAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        when (albumName) {
            getString(R.string.all_image) -> while (cursor.moveToNext()) {
                val path = cursor.getString(columnIndexData)
                // The suffix check is case-sensitive, so for example "IMG.JPG" is not listed.
                // "photo.jpeg" matches only through the "jpeg" test.
                if (path != null && (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpeg"))) {
                    listOfAllImages.add(path)
                }
            }
            else -> while (cursor.moveToNext()) {
                // Only rows whose bucket name equals the tab text exactly are kept. Unlike the
                // all-images branch, path is not null-checked here.
                if (cursor.getString(columnIndexAlbumName) == albumName) {
                    val path = cursor.getString(columnIndexData)
                    if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpeg")) {
                        listOfAllImages.add(path)
                    }
                }
            }
        }
        cursor.close()
        return listOfAllImages
    }

    /**
     * Here type carries the tapped image path or asset URI, which is forwarded unchanged as the
     * "photo" extra.
     */
    override fun onTextToolClick(type: String) {
        // Editor mode opens cropping. Any other or missing action opens background removal.
        if (intent.getStringExtra("action")=="editor"){
            startActivity(
                Intent(this, CropPhotoActivity::class.java).putExtra("photo", type))
        }else{
            startActivity(Intent(this, RemoveBackGroundActivity::class.java).putExtra("photo", type))
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
