/*
 * Fieldless Gson target for the seat group of DynamicStrings.
 */
package app.strings;

public class SeatStrings {
    public SeatStrings() {

    }
}
