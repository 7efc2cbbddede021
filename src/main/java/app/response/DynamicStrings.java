/*
 * Holds the app's text and branding loaded from JSON by Gson, one field per top-level key, each
 * annotation giving the exact key, hyphens included. Nested groups map onto the app.strings
 * classes, so a key such as dialog-logout fills a LogoutDialogStrings. None of the fields has a
 * default, so any key missing from the JSON leaves its field null.
 */
package app.response;

import app.strings.GoOfflineDialogStrings;
import app.strings.GoOnlineDialogStrings;
import app.strings.LoginStrings;
import app.strings.LogoutDialogStrings;
import app.strings.LookupStrings;
import app.strings.MenuStrings;
import app.strings.NoInternetStrings;
import app.strings.OpenBrowserDialogStrings;
import app.strings.OrderDetailStrings;
import app.strings.SearchResultsStrings;
import app.strings.SeatStrings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicStrings {

    @SerializedName("service-name")
    @Expose
    public String serviceName;

    @SerializedName("service-href")
    @Expose
    public String serviceHref;

    @SerializedName("copyright")
    @Expose
    public String copyright;

    @SerializedName("login")
    @Expose
    public LoginStrings login;

    /**
     * The home key is mapped to LookupStrings, not to a type named after it.
     */
    @SerializedName("home")
    @Expose
    public LookupStrings home;

    @SerializedName("menu")
    @Expose
    public MenuStrings menu;

    @SerializedName("dialog-logout")
    @Expose
    public LogoutDialogStrings dialogLogout;

    @SerializedName("dialog-go-offline")
    @Expose
    public GoOfflineDialogStrings dialogGoOffline;

    @SerializedName("dialog-go-online")
    @Expose
    public GoOnlineDialogStrings dialogGoOnline;

    @SerializedName("dialog-open-browser")
    @Expose
    public OpenBrowserDialogStrings dialogOpenBrowser;

    @SerializedName("seat")
    @Expose
    public SeatStrings seat;

    @SerializedName("search-results")
    @Expose
    public SearchResultsStrings searchResults;

    @SerializedName("order-detail")
    @Expose
    public OrderDetailStrings orderDetail;

    @SerializedName("no-internet")
    @Expose
    public NoInternetStrings noInternet;

    @Override
    public String toString() {
        // Nested groups are printed through their own toString; the app.strings classes don't
        // override it, so they appear as class name and hash.
        return "DynamicStrings{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceHref='" + serviceHref + '\'' +
                ", copyright='" + copyright + '\'' +
                ", login=" + login +
                ", home=" + home +
                ", menu=" + menu +
                ", dialogLogout=" + dialogLogout +
                ", dialogGoOffline=" + dialogGoOffline +
                ", dialogGoOnline=" + dialogGoOnline +
                ", dialogOpenBrowser=" + dialogOpenBrowser +
                ", seat=" + seat +
                ", searchResults=" + searchResults +
                ", orderDetail=" + orderDetail +
                ", noInternet=" + noInternet +
                '}';
    }
}
