/*
 * Gson target for the search-results group of DynamicStrings, holding five strings read from
 * counts, total-results, order, cc and phone-number.
 */
package app.strings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResultsStrings {
    @SerializedName("counts")
    @Expose
    public String counts;

    @SerializedName("total-results")
    @Expose
    public String totalResults;

    @SerializedName("order")
    @Expose
    public String order;

    @SerializedName("cc")
    @Expose
    public String cc;

    @SerializedName("phone-number")
    @Expose
    public String phoneNumber;

    public SearchResultsStrings() {

    }
}
