/*
 * Describes a share target by its icon, display name and package name.
 */
package vn.fenretec.textonphoto.addtext.entity

import androidx.annotation.DrawableRes

class AppToShare(@DrawableRes val icon: Int, val name: String, val packageName: String)
