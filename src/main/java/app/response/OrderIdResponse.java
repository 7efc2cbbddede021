/*
 * Gson target for a reply carrying a message and an order id read from the oid key.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderIdResponse {
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("oid")
    @Expose
    public String orderId;

    public OrderIdResponse() {

    }
}
