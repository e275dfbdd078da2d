/*
 * Supplies one dated section of saved photos to a sectioned RecyclerView adapter: a header showing
 * the date string, then one item per SavedPhoto, with both layouts set through SectionParameters.
 * The files list is shared with the caller. The externally set startSelect flag switches items
 * between viewing and selecting. When viewing, a tap opens SavedPhotoDetailActivity with the file
 * path. When selecting, a visible checkbox edits each photo's isChecked. A long press marks the
 * photo and notifies the ClickListener. A rebind with the "select" payload refreshes only the
 * checkboxes, without reloading the images.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.safedk.android.utils.Logger

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.io.File

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.SavedPhotoDetailActivity
import vn.fenretec.textonphoto.addtext.entity.SavedPhoto
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class SavedPhotoSection(private val context: Context, val files: MutableList<SavedPhoto>,
                        private val date: String, private val listener: ClickListener):
    Section(SectionParameters.builder()
        .itemResourceId(R.layout.background_item)
        .headerResourceId(R.layout.saved_photo_header)
        .build()) {

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var date = itemView.findViewById<TextView>(R.id.date)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var photo = itemView.findViewById<ImageView>(R.id.background)
        var check = itemView.findViewById<CheckBox>(R.id.check)
    }

    override fun getContentItemsTotal(): Int {
        return files.size
    }

    /**
     * The !! throws NullPointerException if the library passes no view; getItemViewHolder behaves
     * the same way.
     */
    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return HeaderViewHolder(view!!)
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return ItemViewHolder(view!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as HeaderViewHolder
        itemHolder.date.text = date
    }

    interface ClickListener{
        fun startSelect()
    }

    /**
     * Removes the first entry whose path matches: it deletes the file on disk, removes the list
     * entry, then passes the path to MyUtil.refreshGallery. Returning right after removeAt keeps
     * the loop from indexing past the shortened list. The result is the removed entry's former
     * index, or 0 when no path matches.
     */
    fun deleteFileByPath(path: String): Int{
        for (i in files.indices){
            if (files[i].path == path){
                File(path).delete()
                files.removeAt(i)
                MyUtil.refreshGallery(context, File(path))
                return i
            }
        }
        return 0
    }

    /**
     * Read only at bind and click time, so changing it affects visible rows only after they are
     * rebound.
     */
    var startSelect = false

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val itemHolder = holder as ItemViewHolder

        // Only the "select" payload is handled, updating the checkbox without reloading the photo.
        // Other payloads change nothing; an empty list is a full bind.
        if (payloads.isNotEmpty()){
            for (extra in payloads){
                when (extra) {
                    "select" -> {
                        itemHolder.check.visibility = if (!startSelect) View.GONE else View.VISIBLE
                        itemHolder.check.isChecked = files[position].isChecked
                    }
                }
            }
        } else {
            onBindItemViewHolder(holder, position)
        }

    }
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val path = files[position].path
        Glide.with(context).load(path).into(itemHolder.photo)
        itemHolder.check.visibility = if (!startSelect) View.GONE else View.VISIBLE
        itemHolder.check.isChecked = files[position].isChecked

        itemHolder.check.setOnClickListener {
            // Runs after the click has toggled the box, so the new checked state is copied into
            // the model that later binds read.
            files[position].isChecked = itemHolder.check.isChecked
        }

        // Marks this photo checked and calls startSelect(); returning true consumes the long
        // press, so no ordinary click follows it.
        itemHolder.itemView.setOnLongClickListener {
            files[position].isChecked = true
            listener.startSelect()
            true
        }

        itemHolder.itemView.setOnClickListener {
            // In selection mode the row tap does nothing, and only the checkbox changes state.
            if (startSelect) return@setOnClickListener

            val intent = Intent(context, SavedPhotoDetailActivity::class.java)
                .putExtra("detail", path)
            startActivityLogged(context, intent)
        }
    }

    companion object {
        const val EDIT = "edit"

        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

}
