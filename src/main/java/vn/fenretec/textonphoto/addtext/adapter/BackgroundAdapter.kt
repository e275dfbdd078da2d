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
 * Every background of one group (the "see all" grid). Same lists and pro indexes as
 * BackGroundSection; the tapped image goes to the listener as a decoded bitmap.
 */
class BackgroundAdapter(
    private val context: Context,
    private var adapter: IBackgroundGroupAdapter,
    backgroundType: BackgroundType,
    private val isShowAll: Boolean
) : RecyclerView.Adapter<BackgroundAdapter.ViewHolderItem>() {
    private val backgrounds: MutableList<String> = ArrayList()
    private val pros: MutableList<Int> = ArrayList()

    init {
        when (backgroundType) {
            BackgroundType.EDITOR_CHOICE -> {
                pros.addAll(listOf(1, 4, 5, 9, 12, 14))
                backgrounds.addAll(App.editor)
            }
            BackgroundType.FESTIVAL -> {
                pros.addAll(listOf(0, 2, 5, 8, 12))
                backgrounds.addAll(App.festival)
            }
            BackgroundType.NATURE -> {
                pros.addAll(listOf(2, 3, 7, 10, 13, 15))
                backgrounds.addAll(App.natural)
            }
            BackgroundType.LIFE_STYLE -> {
                pros.addAll(listOf(0, 4, 6, 8, 11, 14))
                backgrounds.addAll(App.lifeStyle)
            }
            BackgroundType.MACRO -> {
                pros.addAll(listOf(3, 4, 7, 11, 12, 15))
                backgrounds.addAll(App.macro)
            }
            BackgroundType.LOVE -> {
                pros.addAll(listOf(0, 1, 5, 9, 11, 13))
                backgrounds.addAll(App.love)
            }
            else -> {
                pros.addAll(listOf(1, 2, 6, 8, 11, 13))
                backgrounds.addAll(App.light)
            }
        }
        if (backgrounds.isEmpty()) {
            FirebaseAnalytics.getInstance(context).logEvent("loadBackgroundFail $backgroundType", Bundle())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.background_item, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        // Names are relative to the assets folder, which Glide reads through this file URI prefix.
        Glide.with(context).load("file:///android_asset/" + backgrounds[position]).into(holder.background)
        holder.pro.visibility = if (pros.contains(position)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectPhotoFromBackGround", Bundle())
            adapter.clickBackGroundItem(
                MyUtil.getBitmapFromAsset(App.appContext, backgrounds[position])!!,
                pros.contains(position)
            )
        }
    }

    // Preview mode shows at most six backgrounds
    override fun getItemCount(): Int {
        return if (isShowAll) backgrounds.size else minOf(6, backgrounds.size)
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: ImageView = itemView.findViewById(R.id.background)
        var pro: ImageView = itemView.findViewById(R.id.pro)
    }
}
