/*
 * Displays the row of text-editing tools and marks the one last tapped. The eight tools are added
 * once in init. current holds the selected tool's text and starts empty, so nothing is marked
 * until the first tap. A tap logs an analytics event, stores the tool's text, rebinds every row
 * with a "selected" payload so only the row matching current shows its indicator, and then hands
 * the text to the ITextToolAdapter listener.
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
import vn.fenretec.textonphoto.addtext.entity.TextToolItem
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter
import vn.fenretec.textonphoto.addtext.myInterface.TextToolType

class TextToolAdapter(private var context: Context, private var adapter: ITextToolAdapter) : RecyclerView.Adapter<TextToolAdapter.ViewHolderItem>() {
    private val tools: MutableList<TextToolItem> = ArrayList()
    /**
     * Compared against each item's text, so two tools with equal text would both show as selected.
     */
    private var current: String = ""

    init {
        tools.add(TextToolItem(TextToolType.SIZE, R.drawable.ic_baseline_format_size_24))
        tools.add(TextToolItem(TextToolType.FONT, R.drawable.ic_baseline_text_format_24))
        tools.add(TextToolItem(TextToolType.COLOR, R.drawable.ic_baseline_color_lens_24))
        tools.add(TextToolItem(TextToolType.STYLE, R.drawable.bold))
        tools.add(TextToolItem(TextToolType.ALIGN, R.drawable.ic_baseline_format_align_center_24))
        tools.add(TextToolItem(TextToolType.ALPHA, R.drawable.ic_baseline_join_left_24))
        tools.add(TextToolItem(TextToolType.SHADOW, R.drawable.ic_baseline_filter_none_24))
        tools.add(TextToolItem(TextToolType.DISTANCE, R.drawable.ic_baseline_format_line_spacing_24))
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var text: TextView = itemView.findViewById(R.id.text)
        var selected: View = itemView.findViewById(R.id.selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        return ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.text_tool_item, parent, false))
    }

    /**
     * RecyclerView binds through this three-argument overload, so all binding happens here and the
     * two-argument version stays empty.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int, payloads: MutableList<Any>) {
        val item = tools[position]
        if (payloads.isNotEmpty())
            for (payload in payloads) {
                if (payload == "selected") {
                    holder.selected.visibility = if (current != item.text) View.GONE else View.VISIBLE
                }
            }
        // Runs for payload binds and full binds alike, so the indicator is always recomputed from
        // current.
        holder.selected.visibility = if (current != item.text) View.GONE else View.VISIBLE
        // Non-breaking spaces keep multi-word tool names on one line
        holder.text.text = item.text.replace(" ", "\u00A0")
        Glide.with(context).load(item.icon).into(holder.icon)
        holder.itemView.setOnClickListener {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("textToolName", item.text)
            firebaseAnalytics.logEvent("SelectTextTool", bundle)
            current = item.text
            // For example, tapping the COLOR row at position 2 sets current to its text and
            // rebinds positions 0 to 7; each row compares itself to current, so the old row hides
            // its mark and row 2 shows it.
            this.notifyItemRangeChanged(0, tools.size, "selected")
            adapter.onTextToolClick(item.text)
        }
    }

    override fun getItemCount(): Int {
        return tools.size
    }

    /**
     * Left empty because the payload overload above handles every bind.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
    }
}
