/*
 * Gson target for the login reply: validity, message, show and studio ids, show date, database
 * code, and two nested objects for seat counts and colors. Stats and Skin are non-static inner
 * classes, so building one outside Gson needs an enclosing LoginResponse instance.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("valid")
    @Expose
    public Boolean valid;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("show_id")
    @Expose
    public Integer showId;

    @SerializedName("studio_id")
    @Expose
    public Integer studioId;

    @SerializedName("show_dt")
    @Expose
    public String showDt;

    @SerializedName("stats")
    @Expose
    public Stats stats;

    @SerializedName("skin")
    @Expose
    public Skin skin;

    /**
     * Starts as an empty string, so a reply without db_code leaves "" rather than null; the other
     * fields start null.
     */
    @SerializedName("db_code")
    @Expose
    public String dbCode = "";


    public String getShowDt() {
        return showDt;
    }

    @Override
    public String toString() {
        // Skin is left out of this text.
        return "RespLogin{" +
                "valid=" + valid +
                ", message='" + message + '\'' +
                ", showId=" + showId +
                ", studioId=" + studioId +
                ", showDt='" + showDt + '\'' +
                ", dbCode='" + dbCode + '\'' +
                ", Stats='" + stats + '\'' +
                '}';
    }


    /**
     * Seat counts, all nullable Integers that stay null when their key is absent.
     */
    public class Stats {

        @SerializedName("total_seats")
        @Expose
        public Integer totalSeats;
        @SerializedName("seats_scannable")
        @Expose
        public Integer seatsScannable;
        @SerializedName("seats_scanned_by_device")
        @Expose
        public Integer seatsScannedByDevice;
        @SerializedName("seats_scanned_total")
        @Expose
        public Integer seatsScannedTotal;

        @Override
        public String toString() {
            return "totalSeats=" + totalSeats +
                    ", seatsScannable='" + seatsScannable + '\'' +
                    ", seatsScannedByDevice=" + seatsScannedByDevice +
                    ", seatsScannedTotal=" + seatsScannedTotal;
        }
    }

    public class Skin {

        /**
         * Each field takes its value from the key in its annotation, not from its name: colorWhite
         * holds color_1_text and textColor holds color_2_text.
         */
        @SerializedName("color_1_bg")
        @Expose
        public String colorPrimary;
        @SerializedName("color_1_text")
        @Expose
        public String colorWhite;
        @SerializedName("color_2_bg")
        @Expose
        public String colorAccent;
        @SerializedName("color_2_text")
        @Expose
        public String textColor;
        @SerializedName("background_href")
        @Expose
        public String svgUrl;
        @SerializedName("logo_href")
        @Expose
        public String logoUrl;


    }

}
