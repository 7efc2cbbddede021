/*
 * Gson target for the menu group of DynamicStrings, one string per hyphenated key such as
 * go-offline and stop-scanning; absent keys leave null.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuStrings {

    @SerializedName("go-offline")
    @Expose
    public String goOffline;

    @SerializedName("go-online")
    @Expose
    public String goOnline;

    @SerializedName("about")
    @Expose
    public String about;

    @SerializedName("stop-scanning")
    @Expose
    public String stopScanning;

    @SerializedName("website")
    @Expose
    public String website;

    public MenuStrings() {

    }
}
