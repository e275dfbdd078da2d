/*
 * Lists the selectable fonts. Each row shows its label drawn in its own typeface, and an icon
 * marks the chosen font. init sets the font list and the initial choice. Selection is tracked by
 * label in current, not by index. A tap updates current, rebinds all rows with a "selected"
 * payload so the icon follows the choice, and hands the Font to IFontAdapter.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.myInterface.IFontAdapter

class FontAdapter(private var context: Context, private var adapter: IFontAdapter) : RecyclerView.Adapter<FontAdapter.ViewHolderItem>() {

    /**
     * It has no initializer, so Kotlin requires the init block to assign it; init sets it to the
     * first font's label, "Normal".
     */
    private var current: String
    /**
     * Declared above init so the block can fill it; the order of adds there is the display order.
     */
    val fonts = mutableListOf<Font>()

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.selected)
        var text: TextView = itemView.findViewById(R.id.font_name)
    }

    init {
        fonts.add(Font("Normal", Typeface.DEFAULT))
        // ResourcesCompat.getFont loads each font synchronously during construction and may return
        // null, so Font.typeface is nullable.
        fonts.add(Font("Abeezee", ResourcesCompat.getFont(context, R.font.abeezee)))
        fonts.add(Font("Aladin", ResourcesCompat.getFont(context, R.font.aladin)))
        fonts.add(Font("Allura", ResourcesCompat.getFont(context, R.font.allura)))
        fonts.add(Font("Almendra", ResourcesCompat.getFont(context, R.font.almendra_display)))
        fonts.add(Font("Asset", ResourcesCompat.getFont(context, R.font.asset)))
        fonts.add(Font("Astloch Bold", ResourcesCompat.getFont(context, R.font.astloch_bold)))
        fonts.add(Font("B612", ResourcesCompat.getFont(context, R.font.b612)))
        fonts.add(Font("Bad Script", ResourcesCompat.getFont(context, R.font.bad_script)))
        fonts.add(Font("Bangers", ResourcesCompat.getFont(context, R.font.bangers)))
        fonts.add(Font("Bungee Shade", ResourcesCompat.getFont(context, R.font.bungee_shade)))
        fonts.add(Font("Butterfly Kids", ResourcesCompat.getFont(context, R.font.butterfly_kids)))
        fonts.add(Font("Caesar Dressing", ResourcesCompat.getFont(context, R.font.caesar_dressing)))
        fonts.add(Font("Cody Star", ResourcesCompat.getFont(context, R.font.codystar)))
        fonts.add(Font("Condiment", ResourcesCompat.getFont(context, R.font.condiment)))
        fonts.add(Font("Joti One", ResourcesCompat.getFont(context, R.font.joti_one)))
        fonts.add(Font("Lateef", ResourcesCompat.getFont(context, R.font.lateef)))
        fonts.add(Font("Lobster", ResourcesCompat.getFont(context, R.font.lobster)))
        fonts.add(Font("Miss Fajarclose", ResourcesCompat.getFont(context, R.font.miss_fajardose)))
        fonts.add(Font("Museomo derno", ResourcesCompat.getFont(context, R.font.museomoderno)))
        fonts.add(Font("Piazzolla", ResourcesCompat.getFont(context, R.font.piazzolla)))
        fonts.add(Font("Sail", ResourcesCompat.getFont(context, R.font.sail)))
        fonts.add(Font("Roboto Bold", ResourcesCompat.getFont(context, R.font.roboto_bold)))
        fonts.add(Font("Play Fair", ResourcesCompat.getFont(context, R.font.playfair_display)))
        fonts.add(Font("Sen Bold", ResourcesCompat.getFont(context, R.font.sen_bold)))
        fonts.add(Font("Sevillana", ResourcesCompat.getFont(context, R.font.sevillana)))
        fonts.add(Font("Swanky", ResourcesCompat.getFont(context, R.font.swanky_and_moo_moo)))
        fonts.add(Font("Telex", ResourcesCompat.getFont(context, R.font.telex)))
        fonts.add(Font("Viga", ResourcesCompat.getFont(context, R.font.viga)))
        fonts.add(Font("Yester Year", ResourcesCompat.getFont(context, R.font.yesteryear)))
        fonts.add(Font("Zilla Slab", ResourcesCompat.getFont(context, R.font.zilla_slab_highlight)))
        current = fonts[0].name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        return ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.font_item, parent, false))
    }

    /**
     * RecyclerView calls this three-argument overload, so the empty two-argument override below is
     * never reached and all binding happens here.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int, payloads: MutableList<Any>) {
        val font = fonts[position]
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload == "selected") {
                    // The comparison is by label, so two fonts with the same name would both show
                    // the icon; all labels added in init are distinct.
                    holder.icon.visibility = if (current == font.name) View.VISIBLE else View.GONE
                }
            }
        }
        holder.icon.visibility = if (current == font.name) View.VISIBLE else View.GONE
        holder.text.text = font.name
        // A null typeface from getFont is passed on as is, and the TextView then falls back to its
        // default typeface.
        holder.text.typeface = font.typeface
        holder.itemView.setOnClickListener {
            current = font.name
            // The previous choice is known only by name, not by position, so every row is rebound
            // to re-check its icon against current.
            notifyItemRangeChanged(0, fonts.size, "selected")
            adapter.onFontClicked(font)
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
    }
}
