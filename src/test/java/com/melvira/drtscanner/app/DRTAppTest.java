/*
 * Checks that DRTApp starts in online mode with an empty tbl_seat table in drtscanner.db. Also
 * checks that an order and a seat written through DbManager can be read back with SQL WHERE
 * fragments.
 */
package com.melvira.drtscanner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.melvira.drtscanner.AppTestCase;

import app.model.OrderBuyer;
import app.model.TicketScan;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DRTAppTest extends AppTestCase {

    @Test
    public void startOpensPrefsAndCreatesTheDatabase() {
        DRTApp app = app();
        assertFalse(app.isOfflineMode());
        // Opens the database file read-only with its own handle, so the check does not rely on the
        // app's connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("drtscanner.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, db.rawQuery("SELECT * FROM tbl_seat", null).getCount());
        db.close();
    }

    @Test
    public void storesAndReadsBackOrdersAndSeats() {
        DRTApp app = app();
        OrderBuyer order = new OrderBuyer();
        order.setOrderId("1001");
        order.setBuyerName("Ada Lovelace");
        order.setPhone("5551234");
        order.setCreditCard("4242");
        TicketScan seat = new TicketScan();
        seat.setOrderId("1001");
        seat.setSection("A");
        seat.setRow("3");
        seat.setSeat("12");
        seat.setBarcode("123456789012345678");
        seat.setDateScanned("");
        seat.setHandicap(false);

        // The static DbManager tables are used only between openDb and closeDb.
        app.getDb().openDb();
        DbManager.OrderTable.insertOrder(order);
        DbManager.SeatTable.insertSeat(seat, 5L);
        // SQLite's LIKE ignores ASCII case, so '%ada%' matches "Ada Lovelace".
        List<OrderBuyer> orders = DbManager.OrderTable.queryOrders("buyer_name LIKE '%ada%'");
        List<TicketScan> seats = DbManager.SeatTable.querySeats("order_id = '1001'");
        app.getDb().closeDb();

        assertEquals("4242", orders.get(0).getCreditCard());
        assertEquals("123456789012345678", seats.get(0).getBarcode());
        assertEquals("12", seats.get(0).getSeat());
        // A seat stored with an empty scan date must read back as empty, not as null.
        assertTrue(seats.get(0).getDateScanned().isEmpty());
    }
}
