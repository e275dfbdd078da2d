/*
 * Reports whether the app holds its storage permissions, choosing the permission by SDK level.
 * hasStorageMediaPermission is the combined check. From API 33 on, the read and write checks both
 * hand over to it, so all three answer the same READ_MEDIA_IMAGES grant.
 */
package vn.fenretec.textonphoto.addtext.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

/**
 * From API 33 READ_MEDIA_IMAGES is the storage permission; below it READ/WRITE_EXTERNAL_STORAGE.
 */
object PermissionManager {

    fun hasStorageMediaPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            hasReadExternal(context) && hasWriteExternal(context)
        }
    }

    fun hasReadExternal(context: Context): Boolean {
        // On API 33 and up, hasStorageMediaPermission takes its READ_MEDIA_IMAGES branch, which
        // does not call back here, so the two methods never loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return hasStorageMediaPermission(context)
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasWriteExternal(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return hasStorageMediaPermission(context)
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun isGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
