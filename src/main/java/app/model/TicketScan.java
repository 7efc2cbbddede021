/*
 * Holds one scanned ticket as a Gson-mapped JSON object, with order ID, seat location, barcode,
 * scan date and a handicap flag as public fields behind getter and setter pairs. getSeatInfo joins
 * the three location parts into one display string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketScan {
    /**
     * Reads from order_id or oid and always writes order_id.
     */
    @Expose
    @SerializedName(value = "order_id", alternate = {"oid"})

    public String orderId;

    @Expose
    @SerializedName("section")
    public String section;

    @Expose
    @SerializedName("row")
    public String row;

    @Expose
    @SerializedName("seat")
    public String seat;

    @Expose
    @SerializedName("barcode")
    public String barcode;

    @Expose
    @SerializedName("date_scanned")
    public String dateScanned;

    /**
     * Boxed, so it stays null when the key is absent, and unboxing it to a primitive then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("handicap")
    public Boolean handicap;

    public String getBarcode() {
        return barcode;
    }

    public String getDateScanned() {
        return dateScanned;
    }

    public Boolean getHandicap() {
        return handicap;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRow() {
        return row;
    }

    public String getSeat() {
        return seat;
    }

    public String getSection() {
        return section;
    }

    /**
     * Joins with single spaces, so section A, row 3, seat 12 gives "A 3 12"; a null part prints as
     * the word null.
     */
    public String getSeatInfo() {
        return section + " " + row + " " + seat;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDateScanned(String dateScanned) {
        this.dateScanned = dateScanned;
    }

    public void setHandicap(Boolean handicap) {
        this.handicap = handicap;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
