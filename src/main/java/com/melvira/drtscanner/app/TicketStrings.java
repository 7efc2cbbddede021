/*
 * Holds the preference keys for ticket messages and colors, and reads the dynamic strings object
 * stored as JSON under DYNAMIC_STRINGS_JSON.
 */
package com.melvira.drtscanner.app;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.response.DynamicStrings;

import java.io.Serializable;
import java.lang.reflect.Type;

public class TicketStrings implements Serializable {

    public static String invalidTicketText = "INVALID_TICKET_TEXT";
    public static String duplicateTicketText = "DUPLICATE_TICKET_TEXT";
    public static String invalidTicketColor = "INVALID_TICKET_COLOR";
    public static String duplicateTicketColor = "DUPLICATE_TICKET_COLOR";
    public static String invalidTicketBackground = "INVALID_TICKET_BACKROUND";
    public static String duplicateTicketBackground = "DUPLICATE_TICKET_BACKROUND";
    public static String dynamicStringsJsonKey = "DYNAMIC_STRINGS_JSON";


    public static DynamicStrings getDynamicStrings(Activity activity){
        Prefs prefs = new Prefs();
        prefs.open(activity);
        prefs.beginEdit();

        Type type = new TypeToken<DynamicStrings>() {}.getType();

        String staticStringsJson = prefs.getString(TicketStrings.dynamicStringsJsonKey, null);

        // When the key is missing the JSON string is null and Gson returns null, so callers get
        // null rather than an exception.
        return new Gson().fromJson(staticStringsJson, type);
    }

}
