/*
 * Pairs a display label with a typeface that may be null.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.graphics.Typeface

class Font(val name: String, val typeface: Typeface?)
