/*
 * Pairs a display name with a drawable resource for an adjust option.
 */
package vn.fenretec.textonphoto.addtext.entity

import androidx.annotation.DrawableRes

class AdjustItem(val name: String, @DrawableRes val icon: Int)
