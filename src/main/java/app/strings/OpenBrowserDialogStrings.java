/*
 * Gson target for the dialog-open-browser group: two button texts and a description.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//------------------------------------------------------
// Strings Models
//------------------------------------------------------

public class OpenBrowserDialogStrings {

    /**
     * continue is a Java keyword, hence the field name continueButton.
     */
    @SerializedName("continue")
    @Expose
    public String continueButton;

    @SerializedName("cancel")
    @Expose
    public String cancelButton;

    @SerializedName("description")
    @Expose
    public String description;

    public OpenBrowserDialogStrings() {

    }
}
