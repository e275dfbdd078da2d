/*
 * Builds a preview section for one built-in background group. The section has a header with the
 * group label and a See all link, then the group's first six asset images, with a pro badge on
 * premium positions. The constructor maps the label to a BackgroundType by matching it against
 * localized strings, and loadGroup fills the asset paths and premium indexes from App's lists.
 * Tapping an image decodes it from assets and hands the bitmap and its premium flag to
 * IBackgroundGroupAdapter. See all opens GroupBackGroundActivity with the label as groupName.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import vn.fenretec.textonphoto.addtext.App
import vn.fenretec.textonphoto.addtext.GroupBackGroundActivity
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.BackgroundType
import vn.fenretec.textonphoto.addtext.myInterface.IBackgroundGroupAdapter
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class BackGroundSection constructor(
    private val context: Context,
    private val type: String,
    private var adapter: IBackgroundGroupAdapter
) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.background_item)
            .headerResourceId(R.layout.background_header)
            .build()
    ) {
    /**
     * Asset-relative paths of the group's images, filled once by loadGroup in init.
     */
    private val files: MutableList<String> = mutableListOf()
    /**
     * Indexes into files that are premium; they are compared against section positions when
     * binding.
     */
    private val pros: MutableList<Int> = mutableListOf()

    init {
        // The label is matched against translated strings, so it must come from the same string
        // resources; any label that matches none of them falls back to LIGHT.
        val backgroundType = when (type) {
            context.getString(R.string.editor_choice) -> {
                BackgroundType.EDITOR_CHOICE
            }
            context.getString(R.string.festival) -> {
                BackgroundType.FESTIVAL
            }
            context.getString(R.string.natural) -> {
                BackgroundType.NATURE
            }
            context.getString(R.string.life_style) -> {
                BackgroundType.LIFE_STYLE
            }
            context.getString(R.string.macro) -> {
                BackgroundType.MACRO
            }
            context.getString(R.string.love) -> {
                BackgroundType.LOVE
            }
            else -> {
                BackgroundType.LIGHT
            }
        }
        loadGroup(context, backgroundType, pros, files)
    }


    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var type: TextView = itemView.findViewById(R.id.group_name)
        var seeAll: TextView = itemView.findViewById(R.id.see_all)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.background)
        var pro: ImageView = itemView.findViewById(R.id.pro)
    }

    override fun getContentItemsTotal(): Int {
        // Only a fixed preview of the group is shown here
        return if (files.isNotEmpty()) {
            // Binding reads files[0] to files[5] directly, so a non-empty group must hold at least
            // six images, or binding throws IndexOutOfBoundsException.
            6
        } else 0
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return HeaderViewHolder(view!!)
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return ItemViewHolder(view!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder as HeaderViewHolder
        holder.type.text = type

        holder.seeAll.setOnClickListener {
            // The event name embeds the localized label, so the same group logs under a different
            // name in each language.
            FirebaseAnalytics.getInstance(context).logEvent("SeeAll$type", Bundle())
            val intent = Intent(context, GroupBackGroundActivity::class.java)
            // The activity receives the display label, not the BackgroundType.
            intent.putExtra("groupName", type)
            context.startActivity(intent)
        }


    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder as ItemViewHolder
        // The prefix makes Glide read from the APK's assets folder; files holds the path relative
        // to it.
        val file = "file:///android_asset/" + files[position]
        Glide.with(context).load(file).into(holder.photo)
        // Example: for EDITOR_CHOICE, pros holds 1, 4, 5, 9, 12 and 14, so within the six-item
        // preview only positions 1, 4 and 5 show the badge.
        holder.pro.visibility = if (!pros.contains(position)) {
            View.GONE
        } else View.VISIBLE
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectPhotoFromBackGround", Bundle())
            // Decoding happens synchronously in the click handler, using the relative path without
            // the asset prefix; the assertion throws if MyUtil returns null.
            val bmp = MyUtil.getBitmapFromAsset(App.appContext, files[position])!!
            // The contains check tells the receiver whether the chosen background is premium.
            adapter.clickBackGroundItem(bmp, pros.contains(position))
        }

    }

    companion object {

        const val PRO = "pro"

        /** Fills [files] with the group's backgrounds and [pros] with its premium indexes. */
        fun loadGroup(context: Context, backgroundType: BackgroundType, pros: MutableList<Int>, files: MutableList<String>) {
            // Appends without clearing, so the lists passed in should be empty; each branch adds
            // its group's premium indexes and then the matching App list.
            when (backgroundType) {
                BackgroundType.EDITOR_CHOICE -> {
                    pros.add(1)
                    pros.add(4)
                    pros.add(5)
                    pros.add(9)
                    pros.add(12)
                    pros.add(14)
                    files.addAll(App.editor)
                }
                BackgroundType.FESTIVAL -> {
                    pros.add(0)
                    pros.add(2)
                    pros.add(5)
                    pros.add(8)
                    pros.add(12)

                    files.addAll(App.festival)
                }
                BackgroundType.NATURE -> {
                    pros.add(2)
                    pros.add(3)
                    pros.add(7)
                    pros.add(10)
                    pros.add(13)
                    pros.add(15)

                    files.addAll(App.natural)
                }

                BackgroundType.LIFE_STYLE -> {
                    pros.add(0)
                    pros.add(4)
                    pros.add(6)
                    pros.add(8)
                    pros.add(11)
                    pros.add(14)
                    files.addAll(App.lifeStyle)
                }
                BackgroundType.MACRO -> {
                    pros.add(3)
                    pros.add(4)
                    pros.add(7)
                    pros.add(11)
                    pros.add(12)
                    pros.add(15)

                    files.addAll(App.macro)
                }
                BackgroundType.LOVE -> {
                    pros.add(0)
                    pros.add(1)
                    pros.add(5)
                    pros.add(9)
                    pros.add(11)
                    pros.add(13)
                    files.addAll(App.love)
                }
                else -> {
                    // Reached for LIGHT and for any other BackgroundType not listed above.
                    pros.add(1)
                    pros.add(2)
                    pros.add(6)
                    pros.add(8)
                    pros.add(11)
                    pros.add(13)
                    files.addAll(App.light)

                }
            }
            // An empty App list is only reported through this event, whose name includes the enum
            // value; getContentItemsTotal then reports zero items.
            if (files.isEmpty()) {
                FirebaseAnalytics.getInstance(context).logEvent("loadBackgroundFail $backgroundType", Bundle())
            }
        }
    }


}
