/*
 * Gson target for an order lookup reply: validity, message, buyer details and the order's seats.
 */
package app.response;

import app.model.TicketScan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderResponse {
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

    @SerializedName("seats")
    @Expose
    public List<TicketScan> seats;

    /**
     * Starts seats as an empty list so a reply without a seats key still gives an iterable list.
     */
    public OrderResponse() {
        this.seats = new ArrayList<>();
    }
}
