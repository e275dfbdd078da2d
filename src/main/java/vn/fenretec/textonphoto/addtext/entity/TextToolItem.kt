/*
 * Pairs a text label with a drawable resource for a text tool.
 */
package vn.fenretec.textonphoto.addtext.entity

import androidx.annotation.DrawableRes

class TextToolItem(val text: String, @DrawableRes val icon: Int)
