/*
 * Holds order and seat lists built by the nested Deserializer rather than Gson's field mapping,
 * which applies only once it is registered as the type adapter for SeatListResponse on a
 * GsonBuilder. It re-reads the reply with org.json, then walks two arrays of positional rows,
 * turning each row into an OrderBuyer or a TicketScan.
 */
package app.response;

import app.model.OrderBuyer;
import app.model.TicketScan;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//------------------------------------------------------
// This response is parsed by its own deserializer,
// unlike the others
//------------------------------------------------------

public class SeatListResponse {

    /**
     * The annotations serve only plain Gson use; the Deserializer reads keys by literal name, so
     * renaming a key here doesn't change its parsing.
     */
    @SerializedName("valid")
    @Expose
    public Boolean valid;

    @SerializedName("db_code")
    @Expose
    public String dbCode;

    @SerializedName("orders")
    @Expose
    public List<OrderBuyer> orders;

    @SerializedName("seats")
    @Expose
    public List<TicketScan> seats;

    /**
     * These defaults survive a failed parse, leaving empty lists instead of null. valid has no
     * default; the deserializer sets it false when parsing fails.
     */
    public SeatListResponse() {
        this.dbCode = "";
        this.orders = new ArrayList<>();
        this.seats = new ArrayList<>();
    }

    // --------------------------------------------------------------------------
    // This is some house built deserlizing that needed to be done for updating.
    // Mainly a fixed file size arrays of arrays..
    // --------------------------------------------------------------------------
    public static class Deserializer implements JsonDeserializer<SeatListResponse> {

        /**
         * Fields are read in order, and any exception is caught and printed. The same response
         * object is still returned, marked not valid, with its defaults and whatever fields were
         * set before the failure.
         */
        @Override
        public SeatListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){

            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            SeatListResponse response = new SeatListResponse();


            try {

                // A non-object root throws here, so the response comes back not valid.
                String jsonRootString = json.getAsJsonObject().toString();
                System.out.println("jsonRootString:" + jsonRootString);

                JSONObject jsonRootObject = new JSONObject(jsonRootString);

                // Set before the other reads, so a true value stays only if every later step
                // succeeds.
                response.valid = jsonRootObject.getBoolean("valid");
                // A missing message, show_id, studio_id or show_dt key throws here, so the reply
                // is marked not valid and orders and seats keep their empty defaults.
                String message = jsonRootObject.getString("message");
                int showId = jsonRootObject.getInt("show_id");
                int studioId = jsonRootObject.getInt("studio_id");
                String showDt = jsonRootObject.getString("show_dt");
                // dbCode is set before the lists, so a failure while reading them leaves it filled
                // though valid ends false.
                response.dbCode = jsonRootObject.getString("db_code");

                // orders is read as text and parsed again into a Gson array of rows.
                String temp = jsonRootObject.getString("orders");
                JsonElement ordersArray = jsonParser.parse(temp);
                JsonArray ordersListArray = ordersArray.getAsJsonArray();
                int length = ordersListArray.size();

                List<OrderBuyer> ordersList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Each row is positional: index 0 order id, 1 buyer name, 2 card, 3 phone; for
                    // example ["17","A","1234","555"] gives orderId "17". A row with fewer than
                    // four items throws.
                    JsonArray oneOrderArray = ordersListArray.get(i).getAsJsonArray();

                    OrderBuyer oneOrder = new OrderBuyer();
                    oneOrder.orderId = gson.fromJson(oneOrderArray.get(0), String.class);
                    oneOrder.buyerName = gson.fromJson(oneOrderArray.get(1), String.class);
                    oneOrder.creditCard = gson.fromJson(oneOrderArray.get(2), String.class);
                    oneOrder.phone = gson.fromJson(oneOrderArray.get(3), String.class);
                    ordersList.add(oneOrder);
                }
               // Assigned only after the whole loop, so a bad row leaves the empty default list
               // rather than a partial one.
               response.orders = ordersList;

                // --------------------------------------------------------------------------
                // Seats also
                // --------------------------------------------------------------------------
                temp = jsonRootObject.getString("seats");
                ordersArray = jsonParser.parse(temp);
                ordersListArray = ordersArray.getAsJsonArray();
                length = ordersListArray.size();

                List<TicketScan> seatsList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Seat rows hold seven items: order id, section, row, seat, barcode, scan date
                    // and handicap flag, at indexes 0 to 6.
                    JsonArray oneSeatArray = ordersListArray.get(i).getAsJsonArray();

                    TicketScan oneTicket = new TicketScan();
                    // The order id is read as a number and turned to text, so 42 becomes "42".
                    oneTicket.orderId = String.valueOf(gson.fromJson(oneSeatArray.get(0), Integer.class));
                    oneTicket.section = gson.fromJson(oneSeatArray.get(1), String.class);
                    oneTicket.row = gson.fromJson(oneSeatArray.get(2), String.class);
                    oneTicket.seat = gson.fromJson(oneSeatArray.get(3), String.class);
                    oneTicket.barcode = gson.fromJson(oneSeatArray.get(4), String.class);
                    oneTicket.dateScanned = gson.fromJson(oneSeatArray.get(5), String.class);
                    oneTicket.handicap = gson.fromJson(oneSeatArray.get(6), Boolean.class);
                    seatsList.add(oneTicket);
                }
                // As with orders, the list is replaced only when every seat row parsed.
                response.seats = seatsList;

            } catch(Exception ex) {
                ex.printStackTrace();
                response.valid = false;
                System.out.println("ex " + ex.getMessage());

            }

            return response;
        }
    }
}
