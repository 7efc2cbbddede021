/*
 * Reads and writes string values by caller-chosen keys in the private SharedPreferences file
 * DRT_DEVICE_NAME. Both methods open that same file on each call, so a value written is seen by
 * the next read.
 */
package app.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class DevicePrefs {

    // Instances created and discarded; no lasting effect.
    static {
        new HashSet<>();
        new Notification.InboxStyle();
    }

    public static String cachedValue = "";

    public static String readPref(String key, Context context) {
        String strVal = "";
        try {
            SharedPreferences settings = context.getSharedPreferences("DRT_DEVICE_NAME", Context.MODE_PRIVATE);
            // A missing key or a failed lookup both give "", so callers cannot tell an unset key
            // from one stored as "".
            strVal = settings.getString(key, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strVal;
    }

    public static String writePref(String key, String value, Context context) {
        SharedPreferences settings = context.getSharedPreferences("DRT_DEVICE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread; the method returns the key,
        // not whether the commit succeeded.
        editor.commit();
        return key;
    }
}
