/*
 * Supplies one section of a sectioned RecyclerView: a header with a group label and a grid cell
 * for each entry in the given list of image paths or URIs. Glide loads each string as given. A tap
 * logs an analytics event and passes that same string to ITextToolAdapter.onTextToolClick.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter

class AlbumBackGroundSection constructor(
    private val context: Context,
    private val type: String,
    private val files: List<String>,
    private var adapter: ITextToolAdapter,
    private val isHideHeader: Boolean = false
) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.background_item)
            .headerResourceId(R.layout.album_background_header)
            .build()
    ) {
    /**
     * Section positions that show the pro badge; any position absent from this list keeps the
     * badge hidden.
     */
    private val pros: MutableList<Int> = mutableListOf()

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var type: TextView = itemView.findViewById(R.id.group_name)

    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.background)
        var pro: ImageView = itemView.findViewById(R.id.pro)
    }

    override fun getContentItemsTotal(): Int {
        return files.size
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        // The library inflates the layout named in SectionParameters and passes it here; the
        // non-null assertion throws if it is null.
        return HeaderViewHolder(view!!)
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return ItemViewHolder(view!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder as HeaderViewHolder
        holder.type.text = type
        // Only the label is hidden; the header view itself is still created and bound by the
        // section.
        holder.type.visibility = if (isHideHeader) {
            View.GONE
        } else View.VISIBLE
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder as ItemViewHolder
        val file = files[position]
        // Position is relative to this section, so it indexes files directly.
        Glide.with(context).load(file).into(holder.photo)

        holder.pro.visibility = if (!pros.contains(position)) {
            View.GONE
        } else View.VISIBLE

        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectPhotoAlbum", Bundle())
            adapter.onTextToolClick(file)
        }

    }

}
