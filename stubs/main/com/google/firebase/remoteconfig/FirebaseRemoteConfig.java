/* Stand-in for Firebase Remote Config: there is no server, so a fetch fails; values come from the defaults given to setDefaultsAsync. */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true);
    }

    /** Reads {@code <defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>} from the app's resources. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            XmlResourceParser parser = application().getResources().getXml(resourceId);
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    defaults.put(key, value);
                    key = null;
                    value = null;
                }
            }
            parser.close();
            return new Task<>(true);
        } catch (Exception e) {
            return new Task<>(false);
        }
    }

    /**
     * No fetch is made and the task always fails, whereas the real SDK fetches from the server and
     * can succeed.
     */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(false);
    }

    /**
     * Always a failed task, whereas the real SDK succeeds with false when nothing fetched is
     * waiting to be activated.
     */
    public Task<Boolean> activate() {
        return new Task<>(false);
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && value.trim().matches("(?i)1|true|t|yes|y|on");
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(defaults.get(key).trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** The real SDK gets the app from FirebaseApp; the stand-in asks the framework for the running Application. */
    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
