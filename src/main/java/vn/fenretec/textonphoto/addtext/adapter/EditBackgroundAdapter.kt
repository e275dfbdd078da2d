/*
 * Lists the background images of one BackgroundType as asset thumbnails and reports the tapped one
 * to an IBackgroundGroupAdapter. The constructor resolves the asset names once, keyed by type, and
 * logs an analytics event when it finds none. A full bind loads each thumbnail with Glide and sets
 * its click handler. A click records the position in selected and decodes the full asset into a
 * bitmap for the callback. It then sends a "select" payload to every item so the selection markers
 * are refreshed.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import vn.fenretec.textonphoto.addtext.App
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.BackgroundType
import vn.fenretec.textonphoto.addtext.myInterface.IBackgroundGroupAdapter
import vn.fenretec.textonphoto.addtext.utils.MyUtil

/**
 * isShowAll chooses between the full list and a preview. backgroundType is only read during
 * construction.
 */
class EditBackgroundAdapter
    (
    private val context: Context,
    private var adapter: IBackgroundGroupAdapter,
    backgroundType: BackgroundType,
    private val isShowAll: Boolean
) : RecyclerView.Adapter<EditBackgroundAdapter.ViewHolderItem>() {
    // Holds image names relative to the assets folder, in the order MyUtil returns them. An index
    // in this list is the adapter position.
    private val backgrounds: MutableList<String> = ArrayList()
    private val pros: MutableList<Int> = ArrayList()
    // Holds the position of the last tapped item. The starting value -1 matches no position, so no
    // marker shows until the first tap.
    private var selected = -1

    init {
        // Each listed type maps to its own asset key, and any other type falls back to the wonder
        // key. Null names are filtered out, so backgrounds holds only non-null strings.
        when (backgroundType) {
            BackgroundType.WOOD -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "wood_background"
                ).filterNotNull()
            )

            BackgroundType.STUDIO -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "studio_background"
                ).filterNotNull()
            )

            BackgroundType.WALLS -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "wall_background"
                ).filterNotNull()
            )

            BackgroundType.HOLIDAY -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "holiday_background"
                ).filterNotNull()
            )

            BackgroundType.MARBLE -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "marble_background"
                ).filterNotNull()
            )

            BackgroundType.LETTERS -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "letters_background"
                ).filterNotNull()
            )

            BackgroundType.SKY -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "sky_background"
                ).filterNotNull()
            )

            BackgroundType.BOKEH -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "bokeh_background"
                ).filterNotNull()
            )

            else -> backgrounds.addAll(
                MyUtil.getAllNameImageByType(
                    context,
                    "wonder_background"
                ).filterNotNull()
            )
        }

        // An empty list still gives a working adapter with zero items. The event name includes the
        // type's string form.
        if (backgrounds.isEmpty()) {
            FirebaseAnalytics.getInstance(context)
                .logEvent("loadBackgroundFail $backgroundType", Bundle())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_background_item, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolderItem,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation runs the full two-argument bind, so the payload loop below
        // re-applies the marker that bind has just set.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            for (payload: Any in payloads) {
                if (payload == "select") {
                    holder.select.visibility = if (position == selected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        // Glide reads the asset through the android_asset file URI.
        val path = "file:///android_asset/" + backgrounds[position]

        Glide.with(context).load(path).into(holder.background)
        holder.pro.visibility = if (pros.contains(position)) View.VISIBLE else View.GONE
        holder.select.visibility = if (position == selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectPhotoFromBackGround", Bundle())
            // position is the value captured at bind time. It stays valid because backgrounds is
            // only filled in init and never changes afterwards.
            selected = position
            // The full-size bitmap is decoded inside the click handler, on the main thread. The !!
            // throws if MyUtil returns null for the name.
            adapter.clickBackGroundItem(
                MyUtil.getBitmapFromAsset(App.appContext, backgrounds[position])!!,
                pros.contains(position)
            )
            // The previously selected position is not kept, so every item is notified with the
            // "select" payload. That way both the old marker and the new marker are updated.
            notifyItemRangeChanged(0, itemCount, "select")

        }
    }

    // Example: 10 names give 10 items with isShowAll and 6 without it. 4 names give 4 either way,
    // and an empty list gives 0.
    override fun getItemCount(): Int {
        // Preview mode shows at most six backgrounds
        return if (isShowAll) backgrounds.size else (if (backgrounds.isNotEmpty()) minOf(6, backgrounds.size) else 0)
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: ImageView = itemView.findViewById(R.id.background)
        var pro: ImageView = itemView.findViewById(R.id.pro)
        var select: View = itemView.findViewById(R.id.select)
    }
}
