/*
 * Gson target for the dialog-logout group: confirm and cancel texts, a prompt, and a title and
 * description for the offline case.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutDialogStrings {
    @SerializedName("confirm")
    @Expose
    public String confirm;

    @SerializedName("are-you-sure")
    @Expose
    public String areYouSure;

    /**
     * continue is a Java keyword, so the key is mapped to continueButton.
     */
    @SerializedName("continue")
    @Expose
    public String continueButton;

    @SerializedName("cancel")
    @Expose
    public String cancelButton;

    @SerializedName("when-offline-title")
    @Expose
    public String whenOfflineTitle;

    @SerializedName("when-offline-description")
    @Expose
    public String whenOfflineDescription;

    public LogoutDialogStrings() {

    }
}
