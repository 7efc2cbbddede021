/*
 * Gson target for the no-internet group: a title and a description string.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoInternetStrings {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    public NoInternetStrings() {

    }
}
