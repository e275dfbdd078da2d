/* Stand-in for the OneSignal SDK: no push service; a notification "opened" through openNotification reaches the registered handler. */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /** What the SDK does when the user opens a notification carrying {@code additionalData} (null allowed). */
    public static void openNotification(JSONObject additionalData) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        }
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }
}
