// Stand-in for Facebook's Stetho debug bridge (Chrome DevTools inspection), which no registry here serves.
// It keeps the initializer calls the app makes; no inspector is served.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {

    public interface InspectorModulesProvider {
    }

    public static final class Initializer {
        final InspectorModulesProvider inspector;

        Initializer(InspectorModulesProvider inspector) {
            this.inspector = inspector;
        }
    }

    public static final class InitializerBuilder {
        private InspectorModulesProvider inspector;

        InitializerBuilder(Context context) {
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            inspector = provider;
            return this;
        }

        public Initializer build() {
            return new Initializer(inspector);
        }
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider() {
        };
    }

    /**
     * Only logs whether an inspector provider was set; Stetho's real initialize starts its
     * DevTools server, which nothing here serves.
     */
    public static void initialize(Initializer initializer) {
        Log.i("Stetho", "initialized, WebKit inspector " + (initializer.inspector != null ? "enabled" : "disabled"));
    }
}
