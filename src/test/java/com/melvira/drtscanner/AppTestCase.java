package com.melvira.drtscanner;

import android.database.sqlite.SQLiteDatabase;

import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests. Robolectric gives every test a new Application, but DbManager keeps
 * its instance and open database in statics, so they are dropped after each test.
 */
public abstract class AppTestCase {

    protected DRTApp app() {
        return (DRTApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetDatabase() throws Exception {
        for (String name : new String[]{"database", "instance"}) {
            Field field = DbManager.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof SQLiteDatabase) {
                ((SQLiteDatabase) field.get(null)).close();
            }
            field.set(null, null);
        }
    }
}
