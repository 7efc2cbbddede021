// Stand-in for the Crittercism crash-reporting service, which can't be had here: it only notes
// that reporting was started for the app id; no report leaves the device.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {

    public static void initialize(Context context, String appId) {
        Log.i("Crittercism", "crash reporting started for " + appId);
    }
}
