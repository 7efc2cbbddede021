/*
 * Gson target for the dialog-go-online group, holding just the uploading text.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoOnlineDialogStrings {
    @SerializedName("uploading")
    @Expose
    public String uploading;

    public GoOnlineDialogStrings() {

    }
}
