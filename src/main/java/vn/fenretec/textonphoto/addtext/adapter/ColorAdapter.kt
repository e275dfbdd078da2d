/*
 * Shows a list of preset colors for text, shadow or line styling and marks the one last tapped
 * with a border. Each tap reports the color to the IColorAdapter callback chosen by colorType and
 * stores it in current. It then asks for every item to be rebound with the "selected" payload, so
 * the border moves to the new choice. All binding work happens in the payload-taking
 * onBindViewHolder; the two-argument overload is empty.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.ColorType
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter

/**
 * colorType is fixed per instance, so one adapter reports only one kind of color.
 */
class ColorAdapter(
    private val context: Context,
    private val adapter: IColorAdapter,
    private val colorType: ColorType
) :
    RecyclerView.Adapter<ColorAdapter.ViewHolderItem>() {

    /**
     * The order of the adds sets each color's adapter position. Nothing outside the init block
     * changes this private list, so positions stay stable.
     */
    private val colors: ArrayList<Int> = ArrayList()

    init {
        colors.add(ContextCompat.getColor(context, R.color.white))
        colors.add(ContextCompat.getColor(context, R.color.black))
        colors.add(ContextCompat.getColor(context, R.color.red))
        colors.add(ContextCompat.getColor(context, R.color.orange))
        colors.add(ContextCompat.getColor(context, R.color.yellow))
        colors.add(ContextCompat.getColor(context, R.color.purple_pink))
        colors.add(ContextCompat.getColor(context, R.color.green_sky))
        colors.add(ContextCompat.getColor(context, R.color.green_999))


        colors.add(ContextCompat.getColor(context, R.color.light_black))
        colors.add(ContextCompat.getColor(context, R.color.dark_gray))
        colors.add(ContextCompat.getColor(context, R.color.gray))
        colors.add(ContextCompat.getColor(context, R.color.light_orange))
        colors.add(ContextCompat.getColor(context, R.color.lighter_orange))
        colors.add(ContextCompat.getColor(context, R.color.lightest_pink))
        colors.add(ContextCompat.getColor(context, R.color.light_red_pink))
        colors.add(ContextCompat.getColor(context, R.color.dark_red))
        colors.add(ContextCompat.getColor(context, R.color.milk))
        colors.add(ContextCompat.getColor(context, R.color.pink_face))
        colors.add(ContextCompat.getColor(context, R.color.light_purple))
        colors.add(ContextCompat.getColor(context, R.color.dark_purple))
        colors.add(ContextCompat.getColor(context, R.color.sky))
        colors.add(ContextCompat.getColor(context, R.color.blight_sky))
        colors.add(ContextCompat.getColor(context, R.color.darkness_blue))
        colors.add(ContextCompat.getColor(context, R.color.color_background_1))
        colors.add(ContextCompat.getColor(context, R.color.light_blue))
        colors.add(ContextCompat.getColor(context, R.color.blue))
        colors.add(ContextCompat.getColor(context, R.color.light_sky))
        colors.add(ContextCompat.getColor(context, R.color.bold_blue))
        colors.add(ContextCompat.getColor(context, R.color.red_orange))
        colors.add(ContextCompat.getColor(context, R.color.light_pink))
        colors.add(ContextCompat.getColor(context, R.color.pink))
        colors.add(ContextCompat.getColor(context, R.color.dark_pink))

    }

    /**
     * Declared after init so colors is already filled. It starts on the first entry, so that
     * swatch carries the border before any tap. If set from outside, the change shows only after
     * the items are rebound.
     */
    var current = colors[0]

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var border = itemView.findViewById<View>(R.id.selected)
        var color = itemView.findViewById<View>(R.id.color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_item, parent, false)
        return ViewHolderItem(view)
    }
    /**
     * RecyclerView calls this overload for every bind, passing an empty payload list for a full
     * bind. The payload branch sets the border's visibility, then execution continues into the
     * full bind, which sets it again using the same comparison.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int, payloads: MutableList<Any>) {
        val color = colors[position]
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload == "selected") {
                    holder.border.visibility = if (current != color) View.GONE else View.VISIBLE
                }
            }
        }
        // Dark colors get a white selection border so it stays visible
        if (color == ContextCompat.getColor(context, R.color.black) ||
            color == ContextCompat.getColor(context, R.color.light_black)
        ) {
            holder.border.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.border.backgroundTintList = ColorStateList.valueOf(color)
        }
        // Matching is by color value, not position, so entries with equal values would be bordered
        // together.
        holder.border.visibility = if (current == color) View.VISIBLE else View.GONE
        holder.color.backgroundTintList = ColorStateList.valueOf(color)

        holder.itemView.setOnClickListener {
            // Any colorType other than TEXT and SHADOW reports to onLineClickColor.
            when(colorType) {
                ColorType.TEXT -> {
                    adapter.onTextClickColor(color)
                }
                ColorType.SHADOW -> {
                    adapter.onShadowClickColor(color)
                }
                else -> {
                    adapter.onLineClickColor(color)
                }
            }
            // With the rebind below, this moves the border. For example, tapping position 2 from
            // the start sets current to that entry's color, and the rebind hides the border at
            // position 0 and shows it at 2.
            current = color
            // Rebinds every position because the adapter keeps no record of which position held
            // the previous selection.
            notifyItemRangeChanged(0, colors.size, "selected")
        }
    }


    /**
     * RecyclerView calls the payload overload above, which does not delegate here, so this body is
     * not reached through normal binding.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {

    }

    override fun getItemCount(): Int {
        return colors.size
    }
}
