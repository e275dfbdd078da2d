/* Stand-in for the auto-background-remover module's result listener. */
package com.velvonex.autobackgroundremover;

import android.graphics.Bitmap;

public interface OnBackgroundChangeListener {
    void onSuccess(Bitmap bitmap);

    void onFailed(Exception exception);
}
