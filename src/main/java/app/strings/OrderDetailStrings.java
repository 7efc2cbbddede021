/*
 * Gson target for the order-detail group: section, row and seat labels plus one more text.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailStrings {

    @SerializedName("section")
    @Expose
    public String section;

    @SerializedName("row")
    @Expose
    public String row;

    @SerializedName("seat")
    @Expose
    public String seat;

    /**
     * The key contains a space and must match the JSON exactly.
     */
    @SerializedName("previously scanned")
    @Expose
    public String previouslyScanned;

    public OrderDetailStrings() {

    }
}
