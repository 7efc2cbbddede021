package com.melvira.drtscanner.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept as strings in the same SharedPreferences file as Prefs, so Prefs.clear() wipes
 * them too.
 */
public class PrefsHelper {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("DRTApp", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).commit();
    }
}
