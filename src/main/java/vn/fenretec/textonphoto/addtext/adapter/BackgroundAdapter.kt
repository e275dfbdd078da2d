/*
 * Shows the background images of one group from the app's assets in a grid, each with a pro badge
 * where it applies, and hands a tapped image to the listener as a decoded bitmap. Both lists are
 * filled once, at construction. Each bind loads a preview with Glide, sets the badge and attaches
 * a click handler that logs an analytics event and then calls the listener.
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
 * Every background of one group (the "see all" grid), with the lists and pro indexes of
 * BackGroundSection; the tapped image goes to the listener as a decoded bitmap.
 */
class BackgroundAdapter(
    private val context: Context,
    private var adapter: IBackgroundGroupAdapter,
    backgroundType: BackgroundType,
    private val isShowAll: Boolean
) : RecyclerView.Adapter<BackgroundAdapter.ViewHolderItem>() {
    private val backgrounds: MutableList<String> = ArrayList()
    /**
     * Holds list positions, not asset names: the bind compares each entry with the bound position.
     */
    private val pros: MutableList<Int> = ArrayList()

    init {
        BackGroundSection.loadGroup(context, backgroundType, pros, backgrounds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.background_item, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        // The asset path becomes a file URI under android_asset, which Glide loads as the preview.
        Glide.with(context).load("file:///android_asset/" + backgrounds[position]).into(holder.background)
        holder.pro.visibility = if (pros.contains(position)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectPhotoFromBackGround", Bundle())
            // The bitmap is decoded from the asset when tapped, separately from the Glide preview,
            // and sent with the same pro flag that shows the badge.
            adapter.clickBackGroundItem(
                MyUtil.getBitmapFromAsset(App.appContext, backgrounds[position])!!,
                pros.contains(position)
            )
        }
    }

    // Preview mode shows at most six backgrounds
    override fun getItemCount(): Int {
        // With 10 backgrounds, the preview shows 6; with 4, it shows all 4.
        return if (isShowAll) backgrounds.size else minOf(6, backgrounds.size)
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: ImageView = itemView.findViewById(R.id.background)
        var pro: ImageView = itemView.findViewById(R.id.pro)
    }
}
