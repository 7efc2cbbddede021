/*
 * Application class that sets up shared services once per process. onCreate runs init, which opens
 * the "DRTApp" shared preferences, creates the database singleton and opens and closes it once,
 * then starts Stetho inspection. Other code reaches the single Prefs and DbManager through the
 * getters. Each call to getEditablePrefs starts a fresh editor, so later puts need a commit on
 * that same Prefs.
 */
package com.melvira.drtscanner.app;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;
import com.google.gson.reflect.TypeToken;
import app.model.CurrentEvent;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DRTApp extends MultiDexApplication implements Serializable {

	private static final String TAG = DRTApp.class.getSimpleName();

    private DbManager db;
    private Prefs prefs;


    private void init() {
        Log.d(TAG, "init");

        com.crittercism.app.Crittercism.initialize(this.getApplicationContext(), "YOUR_CRITTERCISM_APP_ID"); //ENABLING CRITTERCISM

        prefs = new Prefs();
        prefs.open(this.getApplicationContext());

        db = DbManager.getInstance(this.getApplicationContext());
        // Opening and then closing right away lets the helper create or upgrade the schema at
        // start-up, and the open count goes from 1 back to 0, so the connection is released.
        db.openDb();
        db.closeDb();

        initStetho();
    }

    private void initStetho() {
        Stetho.InitializerBuilder initializerBuilder = Stetho.newInitializerBuilder(this);
        initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
        Stetho.initialize(initializerBuilder.build());
    }

	public CurrentEvent getCurrentEvent() {
		Log.d(TAG, "getCurrentEvent");
		Type currentType = new TypeToken<CurrentEvent>() {
		}.getType();
        // Returns null when nothing is stored under current_event; stored JSON that cannot be read
        // as CurrentEvent makes getObject throw IllegalArgumentException.
        return (CurrentEvent)getReadablePrefs().getObject("current_event", currentType);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run here, before classes from secondary dex files are loaded.
		MultiDex.install(base);
	}

    public DbManager getDb() {
        Log.d(TAG, "getDb");
        return db;
    }

    public Prefs getEditablePrefs() {
        Log.d(TAG, "getEditablePrefs");
        prefs.beginEdit();
        return prefs;
    }

    public Prefs getReadablePrefs() {
        Log.d(TAG, "getReadablePrefs");
        return prefs;
    }

    public Boolean isOfflineMode() {
        Log.d(TAG, "isOfflineMode");
        // Both mode flags read as false when their key has never been written.
        return getReadablePrefs().getBoolean("offline_mode", Prefs.defaultBoolean);
    }

    public Boolean isScanOutMode() {
        Log.d(TAG, "isScanOutMOde");
        return getReadablePrefs().getBoolean("scanout_mode", Prefs.defaultBoolean);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }
}
