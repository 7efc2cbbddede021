/*
 * Gson target for an order search reply with validity, message, order count and matching orders.
 */
package app.response;

import app.model.OrderBuyer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse {
    @SerializedName("valid")
    @Expose
    public Boolean valid;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("num_orders")
    @Expose
    public Integer numOrders;

    @SerializedName("orders")
    @Expose
    public List<OrderBuyer> orders;

    /**
     * An empty default list means a reply without orders still yields a list.
     */
    public SearchResponse() {
        this.orders = new ArrayList<>();
    }
}
