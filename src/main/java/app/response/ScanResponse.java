/*
 * Gson target for a ticket scan reply; the constructor presets every annotated field, so absent
 * keys leave empty strings, false and an empty TextStyle.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvira.drtscanner.R;

public class ScanResponse {

    @SerializedName("valid")
    @Expose
    public Boolean valid;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("buyer_name")
    @Expose
    public String buyerName;

    @SerializedName("cc")
    @Expose
    public String cc;

    /**
     * Reads order_id, and also accepts oid when the reply uses that key instead.
     */
    @SerializedName(value = "order_id", alternate = "oid")
    @Expose
    public String orderId;

    @SerializedName("barcode")
    @Expose
    public String barcode;

    @SerializedName("date_scanned")
    @Expose
    public String dateScanned;

    @SerializedName("display_message")
    @Expose
    public TextStyle displayMessage;

    public String seatInfo;

    public ScanResponse() {
        this.valid = false;
        this.message = "";
        this.buyerName = "";
        this.cc = "";
        this.orderId = "";
        this.barcode = "";
        this.dateScanned = "";
        this.displayMessage = new TextStyle();

    }

    // --------------------------------------------------------------------------
    // Using the dateScanned and the valid flag, return the
    // resource for the appropriate color
    // --------------------------------------------------------------------------
    public int getDisplayColor() {

        int colorId = R.color.orange_dark;

        // Invalid with a non-blank date gives the darkest orange; invalid with dateScanned "  "
        // trims to length 0 and gets red; valid gets cyan.
        if (valid == false && dateScanned.trim().length() > 0) {
            colorId = R.color.orange_darkest;
        } else if ( valid == false) {
            colorId = R.color.red_darkest;
        } else if ( valid == true) {
            colorId = R.color.cyan_darkest;
        }

        return colorId;
    }
}
