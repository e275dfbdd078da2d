/*
 * Shows a fixed row of eight image-adjustment tools and tracks which one is selected. Each row
 * binds its localized name, its icon (loaded with Glide) and a selection marker. The marker is
 * visible only when the row's name equals current. A tap logs an analytics event and stores that
 * name as current. It then rebinds every row with a "selected" payload, so the old marker hides
 * and the new one appears, and finally hands the name to the IAdjustAdapter callback.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.AdjustItem
import vn.fenretec.textonphoto.addtext.myInterface.IAdjustAdapter

class AdjustToolAdapter(
    private var context: Context,
    private var adapter: IAdjustAdapter
) :
    RecyclerView.Adapter<AdjustToolAdapter.ViewHolderItem>() {
    private val adjusts: MutableList<AdjustItem> = mutableListOf()
    /**
     * Name of the selected tool; it starts empty, so no marker shows until the first tap.
     */
    private var current: String = ""

    init {
        // The localized label is both the display text and the identity used for selection and
        // passed to onAdjustClick, so the callback receives a translated string rather than a
        // fixed key.
        adjusts.add(AdjustItem(context.getString(R.string.brightness), R.drawable.ic_baseline_light_mode_24))
        adjusts.add(AdjustItem(context.getString(R.string.contrast), R.drawable.ic_baseline_contrast_24))
        adjusts.add(AdjustItem(context.getString(R.string.saturation), R.drawable.saturation))
        adjusts.add(AdjustItem(context.getString(R.string.exposure), R.drawable.exposure))
        adjusts.add(AdjustItem(context.getString(R.string.tint), R.drawable.ic_baseline_water_drop_24))
        adjusts.add(AdjustItem(context.getString(R.string.temperature), R.drawable.thermometer))
        adjusts.add(AdjustItem(context.getString(R.string.definition), R.drawable.ic_baseline_center_focus_weak_24))
        adjusts.add(AdjustItem(context.getString(R.string.vignette), R.drawable.ic_baseline_vignette_24))
    }

    override fun onBindViewHolder(
        holder: ViewHolderItem,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = adjusts[position]

        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it == "selected") {

                    holder.selected.visibility = if (current != item.name) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }


        holder.selected.visibility = if (current != item.name) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Non-breaking spaces stop a two-word label from wrapping at its space.
        holder.text.text = item.name.replace(" ", "\u00A0")
        Glide.with(context).load(item.icon).into(holder.icon)
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).logEvent("SelectAdjust", Bundle().apply {
                putString("adjustName", item.name)
            })
            // Set before the notify call so that the rebinds it triggers compare against the new
            // selection.
            current = item.name
            // Rebinding the whole range is what clears the marker on the previously chosen row,
            // whose position is not stored anywhere.
            notifyItemRangeChanged(0, adjusts.size, "selected")

            adapter.onAdjustClick(item.name)

        }

    }

    override fun getItemCount(): Int {
        return adjusts.size
    }

    /**
     * This method is abstract in RecyclerView.Adapter, so it must be overridden; binding is done
     * by the payload overload above, which RecyclerView calls.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {

    }

    class ViewHolderItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var text: TextView = itemView.findViewById(R.id.text)
        var selected: View = itemView.findViewById(R.id.selected)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.text_tool_item, parent, false)
        return ViewHolderItem(view)
    }
}
