/*
 * Shows the asset images of one ImageType and reports taps to an IStickerAdapter listener. All
 * bitmaps are decoded up front in init, so the list's size and order are fixed for the adapter's
 * life and positions index straight into it. isGrid picks the item layout when holders are
 * created. In list mode each item's constraint ratio follows its bitmap's size, and line and
 * border images are tinted black. A tap passes the bitmap and the adapter's type back to the
 * listener.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.ImageType
import vn.fenretec.textonphoto.addtext.myInterface.IStickerAdapter
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class StickerAdapter(private val context: Context, private val adapter: IStickerAdapter, private val imageType: ImageType) : RecyclerView.Adapter<StickerAdapter.ViewHolderItem>() {
    private val stickers: MutableList<Bitmap> = ArrayList()
    /**
     * Read in onCreateViewHolder, so set it before the RecyclerView creates holders; holders that
     * already exist keep the layout they were inflated with.
     */
    var isGrid: Boolean = false

    init {
        when (imageType) {
            // Asset names for the type come from MyUtil; any asset that fails to decode is
            // skipped, so positions count only decoded bitmaps.
            ImageType.STICKER -> for (item in MyUtil.getAllNameImageByType(context, "Sticker")) {
                val bitmap = MyUtil.getBitmapFromAsset(this.context, item)
                if (bitmap == null) continue
                stickers.add(bitmap)
            }
            ImageType.LINE -> for (item in MyUtil.getAllNameImageByType(context, "line")) {
                val bitmap = MyUtil.getBitmapFromAsset(this.context, item)
                if (bitmap == null) continue
                stickers.add(bitmap)
            }
            else -> for (item in MyUtil.getAllNameImageByType(context, "border")) {
                val bitmap = MyUtil.getBitmapFromAsset(this.context, item)
                if (bitmap == null) continue
                stickers.add(bitmap)
            }
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sticker: ImageView = itemView.findViewById(R.id.sticker)
        var root: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        return ViewHolderItem(if (isGrid) {
            LayoutInflater.from(parent.context).inflate(R.layout.grid_sticker_item, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.sticker_item, parent, false)
        })
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        if (!isGrid) {
            // Keep the item's aspect ratio equal to the bitmap's
            val set = ConstraintSet()
            set.clone(holder.root)
            // For example, a 300×100 bitmap gives the ratio string "300:100", so the item keeps
            // the image's proportions at any width.
            set.setDimensionRatio(holder.sticker.id, stickers[position].width.toString() + ":" + stickers[position].height)
            set.applyTo(holder.root)
            if (imageType == ImageType.LINE) {
                val param = holder.sticker.layoutParams as ConstraintLayout.LayoutParams
                // Layout-param margins are in pixels, so this gap is a fixed 34 px on every screen
                // density.
                param.topMargin = 34
                param.bottomMargin = 34
                holder.sticker.layoutParams = param
            }
        }
        // Stickers keep their own colours, while lines and borders are drawn black whatever their
        // source colour.
        if (imageType == ImageType.LINE || imageType == ImageType.BORDER) {
            holder.sticker.setColorFilter(ContextCompat.getColor(context, R.color.black))
        }
        Glide.with(context)
                .load(stickers[position])
                .into(holder.sticker)
        // The listener receives the bitmap instance held in this adapter's list, together with the
        // adapter's type.
        holder.itemView.setOnClickListener { adapter.onStickClick(stickers[position], imageType) }
    }

    override fun getItemCount(): Int {
        return stickers.size
    }
}
