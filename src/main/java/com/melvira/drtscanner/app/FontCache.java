/*
 * Caches Typeface objects loaded from assets by path, so each font file is read only once per
 * process; a failed load returns null and is not cached, so the next call tries again.
 */
package com.melvira.drtscanner.app;

import android.content.Context;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.HashMap;

public class FontCache implements Serializable {

    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                return null;
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }

}
