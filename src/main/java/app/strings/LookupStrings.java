/*
 * Gson target for the home group of DynamicStrings, holding one string per key: look-up-by,
 * order-number, name, phone-number, credit-card and seat.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LookupStrings {

    @SerializedName("look-up-by")
    @Expose
    public String lookUpBy;

    @SerializedName("order-number")
    @Expose
    public String orderNumber;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("phone-number")
    @Expose
    public String phoneNumber;

    @SerializedName("credit-card")
    @Expose
    public String creditCard;

    @SerializedName("seat")
    @Expose
    public String seat;

    public LookupStrings() {

    }
}
