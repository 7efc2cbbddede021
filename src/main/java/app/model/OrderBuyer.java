/*
 * Holds a buyer's order ID, name, phone and card string as a Gson-mapped JSON object, with a
 * getter and setter pair over each public field.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderBuyer {

    /**
     * Deserialization accepts either order_id or oid for this field, and serialization always
     * writes order_id; if both keys appear, the one read last wins.
     */
    @Expose
    @SerializedName(value = "order_id", alternate = {"oid"})
    public String orderId;

    @Expose
    @SerializedName("buyer_name")
    public String buyerName;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("cc")
    public String creditCard;

    public String getBuyerName() {
        return buyerName;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
