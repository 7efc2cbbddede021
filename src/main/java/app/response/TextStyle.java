/*
 * Gson target whose three strings start empty, so a missing text, color or bgcolor key leaves ""
 * rather than null.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//------------------------------------------------------
// Text to display together with its foreground and
// background colors.
//------------------------------------------------------

public class TextStyle {
    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("color")
    @Expose
    public String color;

    /**
     * Read from the bgcolor key, all lower case.
     */
    @SerializedName("bgcolor")
    @Expose
    public String bgColor;

    public TextStyle() {
        text = "";
        color = "";
        bgColor = "";
    }

    @Override
    public String toString() {
        // Only color is wrapped in quotes in this text.
        return  "text=" + text +
                ", color='" + color + '\'' +
                ", bgcolor=" + bgColor +
                '+';
    }
}
