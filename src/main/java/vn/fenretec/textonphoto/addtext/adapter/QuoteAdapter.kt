/*
 * Lists the preset quotes of one category in a RecyclerView and hands a quote to IQuoteAdapter
 * when its copy button is tapped. The category is fixed at construction: init copies the matching
 * string-array resource into a private list once. Binding and the item count read only that list,
 * so the rows never change afterwards.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.QuoteType
import vn.fenretec.textonphoto.addtext.myInterface.IQuoteAdapter

class QuoteAdapter(private val context: Context, private val type: QuoteType,
    private var adapter: IQuoteAdapter):
    RecyclerView.Adapter<QuoteAdapter.ViewHolderItem>(){

    /**
     * Filled only in init; nothing else in this class adds to or removes from it.
     */
    private val quotes = mutableListOf<String>()

    init {
        // Each listed QuoteType maps to its own string array; any other value falls to the else
        // branch and gets the thanks quotes.
        when(type){
            QuoteType.LOVE -> quotes.addAll(context.resources.getStringArray(R.array.love_quotes))
            QuoteType.GOOD_MORNING -> quotes.addAll(context.resources.getStringArray(R.array.good_morning_quotes))
            QuoteType.GOOD_NIGHT -> quotes.addAll(context.resources.getStringArray(R.array.good_night_quotes))
            QuoteType.BIRTHDAY -> quotes.addAll(context.resources.getStringArray(R.array.birthday_quotes))
            QuoteType.FRIENDSHIP -> quotes.addAll(context.resources.getStringArray(R.array.friendship_quotes))
            QuoteType.MOTIVATIONAL_TEXT -> quotes.addAll(context.resources.getStringArray(R.array.motivation_quotes))
            else -> quotes.addAll(context.resources.getStringArray(R.array.thanks_quotes))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.quote_item, parent, false)
        return ViewHolderItem(item)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val quote = quotes[position]
        holder.quote.text = quote

        // The quote text captured at bind time is handed over, not the position, so the callback
        // receives exactly the string shown in this row.
        holder.copy.setOnClickListener {
            adapter.copyQuote(quote)
        }
    }

    override fun getItemCount(): Int {
        return quotes.size
    }

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView){
        var copy = itemView.findViewById<TextView>(R.id.copy)
        var quote = itemView.findViewById<TextView>(R.id.quote)
    }
}
