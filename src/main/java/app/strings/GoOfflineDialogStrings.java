/*
 * Gson target for the dialog-go-offline group of DynamicStrings: a description plus texts for bad
 * input, preparing, downloading and failure, each null when absent.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//------------------------------------------------------
// This is the model that maps the hierarchy of actual
// strings.
//------------------------------------------------------

public class GoOfflineDialogStrings {
    @SerializedName("description")
    @Expose
    public String description;

    /**
     * Read from bad-input; the hyphen rules out a matching field name.
     */
    @SerializedName("bad-input")
    @Expose
    public String badInput;

    @SerializedName("preparing")
    @Expose
    public String preparing;

    @SerializedName("downloading")
    @Expose
    public String downloading;

    @SerializedName("failed")
    @Expose
    public String failed;

    public GoOfflineDialogStrings() {

    }
}
