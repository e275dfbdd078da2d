/*
 * Shows a row of photo filters, each as a thumbnail decoded from the app's assets and a label made
 * from the PhotoFilter enum name, with underscores turned into spaces. setupFilters fixes the list
 * at construction, and selected holds the index of the chosen row. A tap logs a "SelectFilter"
 * analytics event and stores the index. It then rebinds every row with a "selected" payload so
 * only that row shows its highlight, and passes the PhotoFilter to IFilterAdapter. canClick then
 * blocks further taps for 300 ms.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ja.burhanrashid52.photoeditor.PhotoFilter

import java.io.IOException
import java.io.InputStream

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.Filter
import vn.fenretec.textonphoto.addtext.myInterface.IFilterAdapter

class FilterAdapter(private var context: Context, private var adapter: IFilterAdapter) : RecyclerView.Adapter<FilterAdapter.ViewHolderItem>() {

    /**
     * -1 means no row is highlighted until the first tap; nothing in this class resets it.
     */
    var selected = -1

    /**
     * A tap clears it and a delayed post sets it back, so at most one selection goes through in
     * each 300 ms window.
     */
    private var canClick = true
    /**
     * Must stay declared above the init block, which fills it through setupFilters.
     */
    val list = mutableListOf<Filter>()
    init {
        setupFilters()
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var filter: ImageView = itemView.findViewById(R.id.imgFilterView)
        var text: TextView = itemView.findViewById(R.id.txtFilterName)
        var selected: FrameLayout = itemView.findViewById(R.id.selected)

        var pro: ImageView = itemView.findViewById(R.id.pro)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_view, parent, false)
        return ViewHolderItem(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
    }

    /**
     * RecyclerView calls this three-argument overload, so the empty two-argument override above is
     * never reached and all binding lives here.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload == "selected") {
                    holder.selected.visibility = if (selected != position) View.GONE else View.VISIBLE
                }
            }
        }
        // The rest of the bind runs whether or not a payload arrived, so a "selected" refresh also
        // resets the label, the thumbnail and the click listener.
        holder.selected.visibility = if (selected != position) View.GONE else View.VISIBLE
        val filter = list[position]
        holder.pro.visibility = if (filter.isPro) View.VISIBLE else View.GONE
        holder.text.isSelected = true
        holder.text.text = filter.filter.name.replace("_", " ")
        // filter.name is used as the asset path, such as "filters/sepia.png"; a null from
        // getBitmapFromAsset leaves the ImageView with no image.
        holder.filter.setImageBitmap(getBitmapFromAsset(context, filter.name))
        holder.itemView.setOnClickListener {
            // Ignore taps until the previous filter selection has had time to apply
            if (canClick) {
                canClick = false
                val params = Bundle()
                params.putString("filterName", filter.name)
                FirebaseAnalytics.getInstance(context).logEvent("SelectFilter", params)
                selected = position
                // Every row is rebound, not just the old and new ones, because this class does not
                // keep the previous index; each row re-checks itself against selected.
                notifyItemRangeChanged(0, list.size, "selected")
                adapter.onFilterSelected(filter.filter)
                // Handler() uses the looper of the thread handling the click, the main thread, so
                // canClick is only changed there.
                Handler().postDelayed({
                    canClick = true
                }, 300)
            } else {
                Toast.makeText(context, context.getString(R.string.fast_click_warning), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the path relative to the assets folder and decodes it; on an IOException it prints the
     * trace and returns null.
     */
    private fun getBitmapFromAsset(context: Context, strName: String): Bitmap? {
        val assetManager = context.assets
        val istr: InputStream
        var bitmap: Bitmap? = null
        try {
            istr = assetManager.open(strName)
            bitmap = BitmapFactory.decodeStream(istr)
            istr.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Insertion order is both display order and the index stored in selected. Each entry pairs an
     * asset path with a PhotoFilter and a boolean flag: the first five pass false and the other
     * nineteen pass true.
     */
    private fun setupFilters() {
        list.add(Filter("filters/original.jpg", PhotoFilter.NONE, false))
        list.add(Filter("filters/auto_fix.png", PhotoFilter.AUTO_FIX, false))
        list.add(Filter("filters/brightness.png", PhotoFilter.BRIGHTNESS, false))
        list.add(Filter("filters/contrast.png", PhotoFilter.CONTRAST, false))
        list.add(Filter("filters/documentary.png", PhotoFilter.DOCUMENTARY, false))
        list.add(Filter("filters/dual_tone.png", PhotoFilter.DUE_TONE, true))
        list.add(Filter("filters/fill_light.png", PhotoFilter.FILL_LIGHT, true))
        list.add(Filter("filters/fish_eye.png", PhotoFilter.FISH_EYE, true))
        list.add(Filter("filters/grain.png", PhotoFilter.GRAIN, true))
        list.add(Filter("filters/gray_scale.png", PhotoFilter.GRAY_SCALE, true))
        list.add(Filter("filters/lomish.png", PhotoFilter.LOMISH, true))
        list.add(Filter("filters/negative.png", PhotoFilter.NEGATIVE, true))
        list.add(Filter("filters/posterize.png", PhotoFilter.POSTERIZE, true))
        list.add(Filter("filters/saturate.png", PhotoFilter.SATURATE, true))
        list.add(Filter("filters/sepia.png", PhotoFilter.SEPIA, true))
        list.add(Filter("filters/sharpen.png", PhotoFilter.SHARPEN, true))
        list.add(Filter("filters/temprature.png", PhotoFilter.TEMPERATURE, true))
        list.add(Filter("filters/tint.png", PhotoFilter.TINT, true))
        list.add(Filter("filters/vignette.png", PhotoFilter.VIGNETTE, true))
        list.add(Filter("filters/cross_process.png", PhotoFilter.CROSS_PROCESS, true))
        list.add(Filter("filters/b_n_w.png", PhotoFilter.BLACK_WHITE, true))
        list.add(Filter("filters/flip_horizental.png", PhotoFilter.FLIP_HORIZONTAL, true))
        list.add(Filter("filters/flip_vertical.png", PhotoFilter.FLIP_VERTICAL, true))
        list.add(Filter("filters/rotate.png", PhotoFilter.ROTATE, true))
    }
}
