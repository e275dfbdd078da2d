/*
 * Listener receiving the text of a quote to copy.
 */
package vn.fenretec.textonphoto.addtext.myInterface

interface IQuoteAdapter {
    fun copyQuote(quote: String)
}
