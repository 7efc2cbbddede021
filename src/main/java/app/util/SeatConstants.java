/*
 * Holds static strings that any code can read and reassign: preference keys for seat data,
 * section, row and seat names, theme colors and asset addresses.
 */
package app.util;

public class SeatConstants {

    public static String seatNumberKey = "SeatNumber";
    public static String seatRowKey = "SeatRow";
    public static String seatDataKey = "Seatdata";
    public static String sectionName = "";
    public static String rowName = "";
    public static String seatName = "";
    public static String orderNumberKey = "";
    /**
     * Colors are six hex digits with no leading #.
     */
    public static String colorPrimary = "74b8ae";
    public static String colorWhite = "FFFFFF";
    public static String colorAccent = "ffce62";
    public static String venueName = "";
    public static String logoUrl = "https://assets.service.example/5b9a6bdc28a8eb32b5967395db7eff6ac89af519.jpg";
    public static String svgUrl = "https://assets.service.example/adfe74085e497c70672df7d9a7d642d7b08b72a7.svg";
}
