/*
 * Wraps the app's private "DRTApp" SharedPreferences with typed getters and chainable setters.
 * open must run before any getter, and beginEdit before any put, clear or commit, because
 * preferences and editor both start as null. Objects are stored as Gson JSON strings and read back
 * using a supplied Type.
 */
package com.melvira.drtscanner.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Prefs implements Serializable {

    public static final Boolean defaultBoolean = false;
    public static final Long defaultLong = 0L;

    public static boolean debug = false;

    // True while the home scanner screen is paused.
    public static boolean sIsPaused = false;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int mode = Context.MODE_PRIVATE;

    public Prefs() {
    }

    public Prefs clear() {
        editor.clear();
        return this;
    }

    public void commit() {
        // commit writes synchronously and blocks the calling thread until the change is stored.
        editor.commit();
    }

    public void beginEdit() {
        // Each call starts a new editor, so puts made on an earlier editor and not yet committed
        // are not written by a later commit.
        this.editor = preferences.edit();
    }

    public boolean getBoolean(String key, boolean defaultvalue) {
        return preferences.getBoolean(key, defaultvalue);
    }

    public long getLong(String key, long defaultvalue) {
        return preferences.getLong(key, defaultvalue);
    }

    public Object getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        if (json == null)
            return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Any parse failure, such as JSON in a different shape, is reported as
            // IllegalArgumentException naming the key.
            throw new IllegalArgumentException("Object stored with key " + key + " is instance of other class");
        }
    }

    public void open(Context context) {
        preferences = context.getSharedPreferences("DRTApp", mode);
    }

    public String getString(String key, String defaultvalue) {
        return preferences.getString(key, defaultvalue);
    }

    public Prefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public Prefs putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public Prefs putObject(String key, Object value) {
        if (value == null)
            throw new IllegalArgumentException("Object is null");
        if (key == null || key.equals(""))
            throw new IllegalArgumentException("Key is empty or null");

        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(key, json);
        return this;
    }

    public Prefs putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }
}
