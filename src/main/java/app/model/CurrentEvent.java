/*
 * Holds one event record that Gson maps to and from JSON, with each field tied to a snake_case
 * key. Getters exist only for the event code, show date and show ID; the other two fields are read
 * directly, and toString prints all five.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentEvent {

    @Expose
    @SerializedName("db_code")
    public String dbCode;
    @Expose
    @SerializedName("event_code")
    public String eventCode;
    @Expose
    @SerializedName("show_id")
    public Integer showId;
    @Expose
    @SerializedName("studio_id")
    public Integer studioId;
    @Expose
    @SerializedName("show_dt")
    public String showDt;

    /**
     * Gson calls a no-argument constructor when one exists, so keys missing from the JSON leave
     * both codes empty rather than null; showId, studioId and showDt still start null.
     */
    public CurrentEvent() {
        eventCode = "";
        dbCode = "";
    }

    public CurrentEvent(Integer showId, Integer studioId, String showDt, String dbCode, String eventCode) {
        this.showId = showId;
        this.studioId = studioId;
        this.showDt = showDt;
        this.dbCode = dbCode;
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getShowDt() {
        return showDt;
    }

    public Integer getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the Integer fields are not; a null field
        // prints as null, for example showId=null.
        return "CurrentEvent{" +
                "showId=" + showId +
                ", studioId=" + studioId +
                ", showDt='" + showDt + '\'' +
                ", dbCode='" + dbCode + '\'' +
                ", eventCode='" + eventCode + '\'' +
                '}';
    }
}
