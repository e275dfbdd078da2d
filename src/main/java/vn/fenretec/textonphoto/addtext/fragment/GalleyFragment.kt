/*
 * Shows the background picker inside BackGroundActivity: a horizontal colour row, a three-column
 * grid of seven named background sections, and a horizontal row of saved projects fed by the
 * activity's view model. Picking a background or opening a project goes through the inner
 * CreateFile task. That task writes the bitmap as a PNG into the cache directory off the main
 * thread, then starts CreateTextToPhotoActivity with the file URI plus edit, pro and project-name
 * extras. A project's popup menu can also rename the project, or delete its stored file and
 * database row, patching the adapter by position. onCreateView sets parentActivity and the
 * binding, which the setup and callbacks then read.
 */
package vn.fenretec.textonphoto.addtext.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import vn.fenretec.textonphoto.addtext.App
import vn.fenretec.textonphoto.addtext.BackGroundActivity
import vn.fenretec.textonphoto.addtext.CreateTextToPhotoActivity
import vn.fenretec.textonphoto.addtext.GroupBackGroundActivity
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.adapter.BackGroundSection
import vn.fenretec.textonphoto.addtext.adapter.BackgroundColorAdapter
import vn.fenretec.textonphoto.addtext.adapter.ProjectAdapter
import vn.fenretec.textonphoto.addtext.custom.CustomGridLayoutManager
import vn.fenretec.textonphoto.addtext.databinding.FragmentGalleyBinding
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.myInterface.IBackgroundGroupAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IProjectAdapter
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

/**
 * Serves as the callback target for both the background sections and the project row, so taps in
 * either list come back to this fragment.
 */
class GalleyFragment : Fragment(), IBackgroundGroupAdapter, IProjectAdapter {
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    private var _binding: FragmentGalleyBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Assigned by a cast in onCreateView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    lateinit var parentActivity: BackGroundActivity
    /**
     * The same list instance is handed to ProjectAdapter. The observer edits it in place and
     * notifies per change, so list indexes and adapter positions must stay in step.
     */
    private val projects: MutableList<Project> = ArrayList()
    private lateinit var projectAdapter: ProjectAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parentActivity = requireActivity() as BackGroundActivity
        _binding = FragmentGalleyBinding.inflate(inflater, container, false)
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("GalleryFragment", Bundle())
        // initComponent needs the binding from the line above, and initEvent only wires the click
        // listener.
        initView()
        initComponent()
        initEvent()
        return binding.root
    }

    private fun initView() {
        binding.groupName.text = getString(R.string.color)
    }

    private fun initComponent() {
        val backgroundColorAdapter = BackgroundColorAdapter(requireActivity(), false)
        binding.rvBackground.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvBackground.adapter = backgroundColorAdapter
        // The grid has three columns, and scrolling is turned off on the custom manager.
        val layoutManager = CustomGridLayoutManager(requireActivity(), 3)
        layoutManager.setScrollEnabled(false)
        // section headers take the full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Reads sectionAdapter, which getData assigns later in initComponent. This only works
            // because spans are requested at layout time, after getData has run. A header takes
            // all 3 spans and fills its row, while items take 1 each, giving three per row.
            override fun getSpanSize(position: Int): Int {
                return when (sectionAdapter.getSectionItemViewType(position)) {
                    SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER -> 3
                    else -> 1
                }
            }
        }
        binding.rvBackground2.layoutManager = layoutManager
        getData()
        getAllProjects()
    }

    private fun getAllProjects() {
        // The adapter receives the fragment's own projects list, not a copy.
        projectAdapter = ProjectAdapter(requireActivity(), projects, this)
        binding.rvProject.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvProject.adapter = projectAdapter
        // Bound to the view, so a recreated view leaves no observer behind.
        parentActivity.viewModel.getAllProjects().observe(viewLifecycleOwner) { mProjects: List<Project> ->
            val oldList: List<Project> = ArrayList(projects)
            // Projects no longer in the database leave the row.
            for (item in oldList) {
                // Removal matches by contains, which uses Project.equals, while the insert loop
                // below matches by projectName only. The index is read before remove, so
                // notifyItemRemoved gets the position the item held.
                if (!mProjects.contains(item)) {
                    val index = projects.indexOf(item)
                    projects.remove(item)
                    projectAdapter.notifyItemRemoved(index)
                }
            }
            // Each new name is inserted at position 0. If the database returns [A, B] into an
            // empty list, A goes in first, then B in front of it, giving [B, A]. A second project
            // with an already present name is skipped.
            for (project in mProjects) {
                if (projects.none { p ->
                        p.projectName == project.projectName
                    }) {
                    projects.add(0, project)
                    projectAdapter.notifyItemInserted(0)
                }
            }
            // The whole project section hides when the list is empty, including after the last
            // removal.
            binding.projectLayout.visibility =
                if (projects.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun initEvent() {
        // Opens GroupBackGroundActivity for the colour group, passing the same localized title
        // shown in groupName.
        binding.seeAll.setOnClickListener {
            FirebaseAnalytics.getInstance(requireActivity()).logEvent("SeeAllColor", Bundle())
            val intent = Intent(requireActivity(), GroupBackGroundActivity::class.java)
            intent.putExtra("groupName", getString(R.string.color))
            startActivity(intent)
        }
    }

    private fun getData() {
        // One BackGroundSection is built per group in this fixed order, and the group's localized
        // title is used as the section tag.
        sectionAdapter = SectionedRecyclerViewAdapter()
        binding.rvBackground2.adapter = sectionAdapter
        val listGroupName = ArrayList<String>()
        listGroupName.add(getString(R.string.editor_choice))
        listGroupName.add(getString(R.string.love))
        listGroupName.add(getString(R.string.life_style))
        listGroupName.add(getString(R.string.festival))
        listGroupName.add(getString(R.string.natural))
        listGroupName.add(getString(R.string.macro))
        listGroupName.add(getString(R.string.light))
        for (item in listGroupName) {
            val backGroundSection = BackGroundSection(requireActivity(), item, this)
            sectionAdapter.addSection(item, backGroundSection)
            sectionAdapter.notifyItemInserted(sectionAdapter.sectionCount)
        }
    }

    /**
     * Required by IBackgroundGroupAdapter, and it does nothing here.
     */
    override fun seeAll() {}
    override fun clickBackGroundItem(bitmap: Bitmap, isPro: Boolean) {
        // A picked background opens the editor as a new image, not an edit. isPro is forwarded as
        // the editor's "pro" extra, and no project name is set.
        CreateFile(bitmap, false, isPro).execute()
    }

    override fun onClickProject(position: Int, project: Project, view: View) {
        showEditProjectMenu(position, view, project)
    }

    override fun onSelectProject(project: Project) {
        val source = project.source
        // The project's source file holds a string that is decoded into a bitmap. If the decode
        // yields null, only a toast is shown and no task starts.
        val data = MyUtil.readFromFile(requireActivity(), source)
        val bitmap = MyUtil.getBitmapFromString(data)
        if (bitmap == null) {
            Toast.makeText(requireActivity(), getString(R.string.fail_to_load_image), Toast.LENGTH_SHORT).show()
            return
        }
        // Opens the project in edit mode with pro off, and sends the project name as projectId.
        val createFile = CreateFile(bitmap, true, false)
        createFile.name = project.projectName
        createFile.execute()
    }

    private fun showEditProjectMenu(
        position: Int,
        view: View,
        project: Project
    ) {
        // The popup is anchored to the tapped view. Known ids return true to consume the click,
        // and any other id returns false.
        val popup = PopupMenu(requireActivity(), view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_edit_project, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit -> { // open project
                    val source = project.source
                    val data = MyUtil.readFromFile(requireActivity(), source)
                    val bitmap = MyUtil.getBitmapFromString(data)
                    if (bitmap == null) {
                        Toast.makeText(requireActivity(), getString(R.string.fail_to_load_image), Toast.LENGTH_SHORT).show()
                        // Returns true even after a failed load, so the click still counts as
                        // handled.
                        return@setOnMenuItemClickListener true
                    }
                    val createFile = CreateFile(bitmap, true, false)
                    createFile.name = project.projectName
                    createFile.execute()
                    true
                }
                R.id.rename -> {
                    openRenameProjectDialog(position, project)
                    true
                }
                R.id.remove -> {
                    openDeleteDialog(position, project)
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * Reuses the save-project layout, with its content field pre-filled with the current name.
     */
    private fun openRenameProjectDialog(position: Int, project: Project) {
        var dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.save_project_dialog)
        // If the dialog has no window, the method returns without showing anything.
        var window = dialog.window ?: return
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttribute = window.attributes
        windowAttribute.gravity = Gravity.CENTER
        window.setAttributes(windowAttribute)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val projectNameEt = window.findViewById<EditText>(R.id.content)
        projectNameEt.setText(project.projectName)
        // The listener is set before requestFocus below, so that focus change already triggers the
        // request to show the soft keyboard.
        projectNameEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        }
        projectNameEt.requestFocus()
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            // An empty field leaves the dialog open with nothing changed.
            if (projectNameEt.text.toString() != "") {
                // Called before project.projectName is reassigned, so the view model receives the
                // project still carrying its old name. The new name is then written to the object
                // and to the adapter entry at position, so the row redraws at once.
                parentActivity.viewModel.updateProject(
                    project,
                    projectNameEt.text.toString()
                )
                project.projectName = projectNameEt.text.toString()
                projectAdapter.projects[position].projectName = projectNameEt.text.toString()
                projectAdapter.notifyItemChanged(position)
                dialog.dismiss()
            }
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun openDeleteDialog(position: Int, project: Project) {
        var dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Reuses the generic confirm layout, with its title hidden and the delete prompt as
        // content.
        dialog.setContentView(R.layout.confirm_dialog)
        var window = dialog.window ?: return
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttribute = window.attributes
        windowAttribute.gravity = Gravity.CENTER
        window.setAttributes(windowAttribute)
        val confirm = window.findViewById<TextView>(R.id.confirm)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val content = window.findViewById<TextView>(R.id.content)
        val title = window.findViewById<TextView>(R.id.title)
        title.visibility = View.GONE
        content.text = getString(R.string.delete_project_confirm)
        confirm.setOnClickListener { // delete
            val file =
                File(requireActivity().filesDir, project.source)
            // The database row is removed only when the file under filesDir was deleted. If that
            // fails, both the row and the list entry stay and a toast reports it.
            if (file.delete()) {
                // The removal runs on Dispatchers.IO, while the list update below runs right away
                // on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    parentActivity.viewModel.removeProject(
                        project
                    )
                }
                projectAdapter.projects.removeAt(position)
                projectAdapter.notifyItemRemoved(position)
                // Rebinds every row from position onward, so rows that shifted down are bound
                // again with their new positions.
                projectAdapter.notifyItemRangeChanged(position, projectAdapter.itemCount)
            } else {
                Toast.makeText(requireActivity(), getString(R.string.remove_fail), Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        // A native ad is shown inside the dialog window, and a load is started first when none is
        // cached. Any exception is swallowed, so the dialog is shown either way.
        try {
            if (App.unifiedNativeAd_Applovin != null) {
                Common.showBigNativeAdPopup(
                    window,
                    requireActivity()
                )
            } else {
                Common.loadNativeApplovin(requireActivity())
                Common.showBigNativeAdPopup(
                    window,
                    requireActivity()
                )
            }
        } catch (ignored: Exception) {
        }
        dialog.show()
    }

    /**
     * Inner, so it can call requireActivity, getString and parentActivity. The progress dialog
     * opens on the main thread, the PNG is written in doInBackground, and onPostExecute starts the
     * editor. Each instance can run execute only once.
     */
    private inner class CreateFile(
        private val bitmap: Bitmap,
        private val isEdit: Boolean,
        private val isPro: Boolean
    ) :
        AsyncTask<Void?, URI?, URI?>() {
        /**
         * Set by the caller before execute. It stays null for background picks, so no projectId
         * extra is added.
         */
        var name: String? = null
        private lateinit var dialog: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog.show(requireActivity(), "", getString(R.string.loading), true)
        }

        override fun doInBackground(vararg voids: Void?): URI? {
            // The file name comes from the current time in milliseconds, so two tasks in the same
            // millisecond share one path.
            val f =
                File(requireActivity().cacheDir, System.currentTimeMillis().toString() + ".png")
            // Removes any file already at this path so createNewFile starts from an empty file.
            // A failed write returns null, which shows the failure message.
            try {
                f.delete()
                f.createNewFile()
                FileOutputStream(f).use { fos ->
                    val baos = ByteArrayOutputStream()
                    // The whole bitmap is compressed into memory and then written in a single
                    // call. PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    fos.write(baos.toByteArray())
                    fos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                return null
            }
            return f.toURI()
        }

        override fun onPostExecute(uri: URI?) {
            super.onPostExecute(uri)
            // On a failed write the progress dialog closes at once and a toast is posted using the
            // application context.
            if (uri == null) {
                dialog.dismiss()
                Handler().post {
                    Toast.makeText(
                        App.appContext,
                        getString(R.string.load_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            // On success the progress dialog closes 200 ms later, while the editor is started with
            // the URI string under "bitmap" plus the edit and pro flags.
            Handler().postDelayed({ dialog.dismiss() }, 200)
            val intent =
                Intent(parentActivity, CreateTextToPhotoActivity::class.java)
                    .putExtra("bitmap", uri.toString())
            intent.putExtra("edit", isEdit)
            intent.putExtra("pro", isPro)
            if (name != null) {
                intent.putExtra("projectId", name)
            }
            parentActivity.startActivity(intent)
        }

    }
}
