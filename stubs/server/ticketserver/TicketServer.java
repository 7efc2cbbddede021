// Stand-in for the app's ticket server, which can't be had here. It serves the endpoints of
// app.network.ApiService (under /1.2/) from its own data file, computing every reply from that
// data and the request. Scans and uploads change the data in memory only.
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads one JSON document holding a show, its orders, sold seats, unsold seats and display
 * strings, and answers only on 127.0.0.1. Port 0 lets the system choose a free port, which port()
 * then reports. handle strips trailing slashes and merges query and form-body parameters, with the
 * body winning on a repeated key. Under the instance lock it passes the path after the prefix to
 * route, which picks an endpoint or returns null for a 404. Scan-in and upload stamp date_scanned
 * and scanned_by on seat objects, and scan-out removes them. The counts, order views and download
 * all read those same fields.
 */
public class TicketServer {

    public static final String PREFIX = "/1.2/";
    public static final String DEFAULT_DATA = "/ticketserver/show.json";

    private final HttpServer server;
    private final JsonObject show;
    private final JsonArray orders;
    private final JsonArray seats;
    // Seats of the venue that no ticket was sold for: only the section, row and seat lists hold them.
    private final JsonArray venue = new JsonArray();
    private final JsonObject strings;

    private TicketServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.show = data.getAsJsonObject("show");
        this.orders = data.getAsJsonArray("orders");
        this.seats = data.getAsJsonArray("seats");
        venue.addAll(seats);
        venue.addAll(data.getAsJsonArray("unsold"));
        this.strings = data.getAsJsonObject("strings");
    }

    public static TicketServer start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * dataFile null loads /ticketserver/show.json from the classpath.
     */
    public static TicketServer start(int port, String dataFile) throws IOException {
        InputStream in = dataFile == null ? TicketServer.class.getResourceAsStream(DEFAULT_DATA)
                : Files.newInputStream(Paths.get(dataFile));
        if (in == null) {
            throw new IOException("Data " + DEFAULT_DATA + " is not on the classpath");
        }
        JsonObject data;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final TicketServer ts = new TicketServer(http, data);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ts.handle(exchange);
            }
        });
        http.start();
        return ts;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        TicketServer ts = start(port, args.length > 1 ? args[1] : null);
        System.out.println(ts.baseUrl());
    }

    // ------------------------------------------------------------------------
    // Request plumbing
    // ------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            JsonElement reply = null;
            if (path.startsWith(PREFIX)) {
                synchronized (this) {
                    reply = route(path.substring(PREFIX.length()), params);
                }
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonElement route(String path, Map<String, String> p) {
        switch (path) {
            case "show": return showCheck(p.get("c"), p.get("devicename"));
            case "strings": return strings;
            case "ticket": return scanIn(p.get("sid"), p.get("bc"), p.get("devicename"));
            case "ticket-out": return scanOut(p.get("sid"), p.get("bc"));
            case "orders/by-name.asp": return search("name", p.get("c"), p.get("q"));
            case "orders/by-phone.asp": return search("phone", p.get("c"), p.get("q"));
            case "orders/by-cc.asp": return search("cc", p.get("c"), p.get("q"));
            case "order": return order(p.get("c"), p.get("oid"));
            case "seat": return seatOwner(p.get("c"), p.get("section"), p.get("row"), p.get("seat"));
            case "db/q": return query(p.get("c"), p.get("ds"), p.get("s"), p.get("r"));
            case "db/dl": return download(p.get("c"));
            case "db/ul": return upload(p.get("data"), p.get("c"), p.get("devicename"));
            default: return null;
        }
    }

    // ------------------------------------------------------------------------
    // Data helpers
    // ------------------------------------------------------------------------

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private boolean isShowCode(String c) {
        return c != null && c.trim().equalsIgnoreCase(str(show, "code"));
    }

    private boolean isShowId(String sid) {
        return sid != null && sid.trim().equals(str(show, "show_id"));
    }

    private static boolean isScanned(JsonObject seat) {
        return seat.has("date_scanned") && !str(seat, "date_scanned").isEmpty();
    }

    private static String clock(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        return format.format(new Date(millis)).toLowerCase(Locale.US);
    }

    private JsonObject findSeat(String barcode) {
        for (JsonElement e : seats) {
            if (barcode != null && str(e.getAsJsonObject(), "barcode").equals(barcode.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findOrder(String orderId) {
        for (JsonElement e : orders) {
            if (orderId != null && str(e.getAsJsonObject(), "order_id").equals(orderId.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(boolean valid, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", valid);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject badCode(String c) {
        return message(false, "The show code " + (c == null ? "" : c) + " is not valid.");
    }

    private static JsonObject display(String text, String bgcolor) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("color", "ffffff");
        o.addProperty("bgcolor", bgcolor);
        return o;
    }

    private JsonObject showFields(JsonObject o) {
        for (String key : new String[]{"show_id", "studio_id", "show_dt", "db_code"}) {
            o.add(key, show.get(key));
        }
        return o;
    }

    // ------------------------------------------------------------------------
    // Endpoints
    // ------------------------------------------------------------------------

    private JsonObject showCheck(String c, String device) {
        if (!isShowCode(c)) {
            return badCode(c);
        }
        int total = 0;
        int scanned = 0;
        int byDevice = 0;
        for (JsonElement e : seats) {
            JsonObject seat = e.getAsJsonObject();
            total++;
            if (isScanned(seat)) {
                scanned++;
                if (device != null && device.equals(str(seat, "scanned_by"))) {
                    byDevice++;
                }
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("total_seats", total);
        stats.addProperty("seats_scannable", total);
        stats.addProperty("seats_scanned_total", scanned);
        stats.addProperty("seats_scanned_by_device", byDevice);
        JsonObject o = showFields(message(true, ""));
        o.add("stats", stats);
        o.add("skin", show.get("skin"));
        return o;
    }

    private JsonObject invalidTicket(String bc) {
        JsonObject o = message(false, "Invalid ticket");
        o.addProperty("barcode", bc == null ? "" : bc);
        o.add("display_message", display("INVALID TICKET", "b71c1c"));
        return o;
    }

    private JsonObject ticketReply(boolean valid, String message, JsonObject seat) {
        JsonObject o = message(valid, message);
        JsonObject order = findOrder(str(seat, "order_id"));
        o.addProperty("buyer_name", order == null ? "" : str(order, "buyer_name"));
        o.addProperty("cc", order == null ? "" : str(order, "cc"));
        o.addProperty("order_id", str(seat, "order_id"));
        o.addProperty("barcode", str(seat, "barcode"));
        return o;
    }

    private JsonObject scanIn(String sid, String bc, String device) {
        JsonObject seat = isShowId(sid) ? findSeat(bc) : null;
        if (seat == null) {
            return invalidTicket(bc);
        }
        if (isScanned(seat)) {
            JsonObject o = ticketReply(false, "Already scanned", seat);
            o.addProperty("date_scanned", clock(seat.get("date_scanned").getAsLong()));
            o.add("display_message", display("ALREADY SCANNED", "bf360c"));
            return o;
        }
        seat.addProperty("date_scanned", System.currentTimeMillis());
        seat.addProperty("scanned_by", device == null ? "" : device);
        JsonObject o = ticketReply(true, "Ticket accepted", seat);
        o.add("display_message", display("WELCOME", "006064"));
        return o;
    }

    private JsonObject scanOut(String sid, String bc) {
        JsonObject seat = isShowId(sid) ? findSeat(bc) : null;
        if (seat == null) {
            return invalidTicket(bc);
        }
        if (!isScanned(seat)) {
            JsonObject o = ticketReply(false, "Ticket was not scanned in", seat);
            o.add("display_message", display("NOT SCANNED IN", "b71c1c"));
            return o;
        }
        long scannedIn = seat.remove("date_scanned").getAsLong();
        seat.remove("scanned_by");
        JsonObject o = ticketReply(true, "Ticket scanned out", seat);
        o.addProperty("date_scanned", clock(scannedIn));
        o.add("display_message", display("SCANNED OUT", "006064"));
        return o;
    }

    private JsonObject search(String by, String c, String q) {
        String query = q == null ? "" : q.trim();
        JsonArray found = new JsonArray();
        if (isShowCode(c) && !query.isEmpty()) {
            for (JsonElement e : orders) {
                JsonObject order = e.getAsJsonObject();
                boolean match;
                if (by.equals("name")) {
                    match = str(order, "buyer_name").toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US));
                } else if (by.equals("phone")) {
                    match = str(order, "phone").contains(query);
                } else {
                    match = str(order, "cc").equals(query);
                }
                if (match) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"order_id", "buyer_name", "phone", "cc"}) {
                        row.addProperty(key, str(order, key));
                    }
                    found.add(row);
                }
            }
        }
        JsonObject o = found.size() > 0 ? message(true, "")
                : message(false, isShowCode(c) ? "No orders match \"" + query + "\"." : badCode(c).get("message").getAsString());
        o.addProperty("num_orders", found.size());
        o.add("orders", found);
        return o;
    }

    private JsonObject order(String c, String oid) {
        if (!isShowCode(c)) {
            return badCode(c);
        }
        JsonObject order = findOrder(oid);
        if (order == null) {
            return message(false, "Order " + (oid == null ? "" : oid) + " was not found.");
        }
        JsonObject o = message(true, "");
        o.addProperty("buyer_name", str(order, "buyer_name"));
        o.addProperty("cc", str(order, "cc"));
        JsonArray list = new JsonArray();
        for (JsonElement e : seats) {
            JsonObject seat = e.getAsJsonObject();
            if (str(seat, "order_id").equals(str(order, "order_id"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"order_id", "section", "row", "seat", "barcode"}) {
                    row.addProperty(key, str(seat, key));
                }
                row.addProperty("date_scanned", isScanned(seat) ? clock(seat.get("date_scanned").getAsLong()) : "");
                row.addProperty("handicap", seat.has("handicap") && seat.get("handicap").getAsBoolean());
                list.add(row);
            }
        }
        o.add("seats", list);
        return o;
    }

    private static boolean same(String a, String b) {
        return b != null && a.equalsIgnoreCase(b.trim());
    }

    private JsonObject seatOwner(String c, String section, String row, String number) {
        JsonObject o = new JsonObject();
        if (isShowCode(c)) {
            for (JsonElement e : seats) {
                JsonObject seat = e.getAsJsonObject();
                if (same(str(seat, "section"), section) && same(str(seat, "row"), row) && same(str(seat, "seat"), number)) {
                    o.addProperty("oid", str(seat, "order_id"));
                    o.addProperty("message", "");
                    return o;
                }
            }
        }
        o.addProperty("message", "No order holds section " + section + " row " + row + " seat " + number + ".");
        return o;
    }

    private JsonArray query(String c, String ds, String s, String r) {
        Set<String> values = new LinkedHashSet<>();
        if (isShowCode(c) && ds != null) {
            for (JsonElement e : venue) {
                JsonObject seat = e.getAsJsonObject();
                if (ds.equals("sections")) {
                    values.add(str(seat, "section"));
                } else if (ds.equals("rows") && same(str(seat, "section"), s)) {
                    values.add(str(seat, "row"));
                } else if (ds.equals("seats") && same(str(seat, "section"), s) && same(str(seat, "row"), r)) {
                    values.add(str(seat, "seat"));
                }
            }
        }
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private JsonObject download(String c) {
        if (!isShowCode(c)) {
            return badCode(c);
        }
        JsonObject o = showFields(message(true, ""));
        JsonArray orderRows = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            JsonArray row = new JsonArray();
            for (String key : new String[]{"order_id", "buyer_name", "cc", "phone"}) {
                row.add(str(order, key));
            }
            orderRows.add(row);
        }
        JsonArray seatRows = new JsonArray();
        for (JsonElement e : seats) {
            JsonObject seat = e.getAsJsonObject();
            JsonArray row = new JsonArray();
            row.add(Integer.parseInt(str(seat, "order_id")));
            for (String key : new String[]{"section", "row", "seat", "barcode"}) {
                row.add(str(seat, key));
            }
            row.add(isScanned(seat) ? String.valueOf(seat.get("date_scanned").getAsLong()) : "");
            row.add(seat.has("handicap") && seat.get("handicap").getAsBoolean());
            seatRows.add(row);
        }
        o.add("orders", orderRows);
        o.add("seats", seatRows);
        return o;
    }

    private JsonObject upload(String data, String c, String device) {
        if (!isShowCode(c)) {
            return badCode(c);
        }
        int updated = 0;
        for (String item : (data == null ? "" : data).split(",")) {
            item = item.trim();
            int bar = item.indexOf('|');
            JsonObject seat = findSeat(bar < 0 ? item : item.substring(0, bar));
            if (seat == null) {
                continue;
            }
            long when;
            try {
                when = bar < 0 ? System.currentTimeMillis() : Long.parseLong(item.substring(bar + 1).trim());
            } catch (NumberFormatException ex) {
                continue;
            }
            seat.addProperty("date_scanned", when);
            seat.addProperty("scanned_by", device == null ? "" : device);
            updated++;
        }
        return message(true, updated + " tickets updated");
    }
}
