/*
 * Keeps the app's SQLite store of orders and seats behind one helper shared by the whole process.
 * getInstance creates the singleton the first time it is asked for, and openDb and closeDb keep a
 * reference count. The static connection is opened for the first holder and closed only when the
 * count returns to zero. The static helpers in OrderTable and SeatTable use that static connection
 * directly, so callers must call openDb before them and closeDb after. A schema version change
 * drops both tables and creates them again, which discards their rows.
 */
package com.melvira.drtscanner.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.OrderBuyer;
import app.model.TicketScan;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DbManager extends SQLiteOpenHelper implements Serializable {

    private final static String DATABASE_NAME = "drtscanner.db";
    /**
     * Raising this number makes onUpgrade drop and recreate both tables the next time the database
     * is opened.
     */
    private final static int DATABASE_VERSION = 2;

    private static final String TAG = DbManager.class.getSimpleName();

    private static DbManager instance;

    /**
     * Static so that the nested table classes can reach it; it is set to null when closeDb closes
     * the connection at a count of zero.
     */
    private static SQLiteDatabase database;

    /**
     * Number of openDb calls not yet matched by closeDb; it is changed only inside those two
     * synchronized methods.
     */
    private int openCount = 0;

    public DbManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "DbManager constructor");
    }

    /**
     * synchronized so that two threads cannot each create an instance; only the first caller's
     * Context is used to build the helper.
     */
    public static synchronized DbManager getInstance(Context context) {

        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * Empties both tables and then runs VACUUM to shrink the file; any exception is printed and
     * not rethrown, so the caller gets no signal that it failed.
     */
    public void clearDb() {
        Log.d(TAG, "clearDb");
        try {
            database.execSQL("DELETE FROM tbl_order");
            database.execSQL("DELETE FROM tbl_seat");
            database.execSQL("VACUUM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void closeDb() {
        Log.d(TAG, "closeDb" + " " + openCount);
        // The count drops before the check: after two opens and one close it is 1 and the
        // connection stays open, and the second close brings it to 0 and closes it.
        openCount--;
        if (database != null) {
            Log.d(TAG, "is db open" + " " + database.isOpen() + " " + openCount);
        }
        if (database != null && database.isOpen() && openCount == 0) {
            Log.d(TAG, "closeDb" + " inside " + openCount);
            database.close();
            // Setting the field to null makes the next openDb fetch a connection again through
            // getWritableDatabase.
            database = null;
        }
    }

    public void createDb(SQLiteDatabase db) {
        Log.d(TAG, "createDb");
        db.execSQL(OrderTable.createSql);
        db.execSQL(SeatTable.createSql);
    }

    public void dropDb(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tbl_order");
        db.execSQL("DROP TABLE IF EXISTS tbl_seat");
    }

    public synchronized void openDb() {
        Log.d(TAG, "openDb" + " " + openCount);
        openCount++;
        // A connection is fetched when there is none, when it was closed elsewhere, or when this
        // is the first holder; otherwise the existing one is shared.
        if (database == null || !database.isOpen() || openCount == 1) {
            Log.d(TAG, "openDb" + " inside " + openCount);
            database = this.getWritableDatabase();
        }
    }

    /**
     * Rows are not carried over: both tables are dropped and then created empty.
     */
    public void upgradeDb(SQLiteDatabase db) {
        Log.d(TAG, "upgradeDb");
        dropDb(db);
        createDb(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        createDb(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        upgradeDb(db);
    }


    public static class OrderTable {
        public static String orderId = "order_id";
        public static String buyerName = "buyer_name";
        public static String phone = "phone";
        public static String cc = "cc";

        /**
         * order_id is the primary key, so inserting an order whose id already exists replaces that
         * row.
         */
        public static final String createSql =
                "CREATE TABLE IF NOT EXISTS tbl_order ( " +
                orderId + " TEXT PRIMARY KEY , " +
                buyerName + " TEXT , " +
                phone + " TEXT , " +
                cc + " TEXT " +
                " ) ";

        /**
         * Appended after the caller's WHERE condition, it sorts buyers by name without regard to
         * letter case.
         */
        public static final String orderByBuyerName = " ORDER BY " + buyerName + " COLLATE NOCASE ASC";

        /**
         * CONFLICT_REPLACE removes any row with the same order_id before inserting, and the
         * returned row id is -1 if the insert fails.
         */
        public static long insertOrder(OrderBuyer order) {
            ContentValues values = new ContentValues();
            long rowId;
            values.put(orderId, order.getOrderId());
            values.put(buyerName, order.getBuyerName());
            values.put(phone, order.getPhone());
            values.put(cc, order.getCreditCard());

            rowId = database.insertWithOnConflict("tbl_order", null, values,SQLiteDatabase.CONFLICT_REPLACE);
            Log.d(TAG, "insert order" + rowId + " ");
            return rowId;
        }

        /**
         * q is placed straight after WHERE, so it must be a complete condition such as order_id =
         * 'A1'; when no row matches, the list comes back empty.
         */
        public static List<OrderBuyer> queryOrders(String q) {
            List<OrderBuyer> orders = new ArrayList<>();

            Cursor cursor = database.rawQuery("SELECT * FROM tbl_order WHERE " + q + orderByBuyerName, null);

            if (cursor.moveToFirst()) {
                do {
                    OrderBuyer order = new OrderBuyer();
                    order.setOrderId(cursor.getString(cursor.getColumnIndex(orderId)));
                    order.setBuyerName(cursor.getString(cursor.getColumnIndex(buyerName)));
                    order.setPhone(cursor.getString(cursor.getColumnIndex(phone)));
                    order.setCreditCard(cursor.getString(cursor.getColumnIndex(cc)));
                    orders.add(order);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return orders;
        }
    }


    public static class SeatTable {
        public static String orderId = "order_id";
        public static String section = "section";
        public static String row = "row";
        public static String seat = "seat";
        public static String barcode = "barcode";
        public static String dateScanned = "date_scanned";
        public static String handicap = "handicap";
        public static String lastModified = "last_modified";

        /**
         * barcode is UNIQUE, so it is the column that insertSeat's replace acts on, while section,
         * row and seat have no constraint; handicap is stored as 0 or 1.
         */
        public static final String createSql =
                "CREATE TABLE IF NOT EXISTS tbl_seat ( " +
                orderId + " TEXT , " +
                section + " TEXT , " +
                row + " TEXT , " +
                seat + " TEXT , " +
                barcode + " TEXT UNIQUE, " +
                dateScanned + " TEXT , " +
                handicap + " INTEGER , " +
                lastModified + " NUMERIC " +
                " ) ";

        /**
         * A seat with a barcode that is already stored replaces the earlier row, including its
         * date_scanned and last_modified values.
         */
        public static long insertSeat(TicketScan seat, long lastModified) {
            ContentValues values = new ContentValues();
            values.put(orderId, seat.getOrderId());
            values.put(section, seat.getSection());
            values.put(row, seat.getRow());
            values.put(SeatTable.seat, seat.getSeat());
            values.put(barcode, seat.getBarcode());
            values.put(dateScanned, seat.getDateScanned());
            values.put(handicap, seat.getHandicap() ? 1 : 0);
            values.put(SeatTable.lastModified, lastModified);

            long rowid = database.insertWithOnConflict("tbl_seat", null, values,SQLiteDatabase.CONFLICT_REPLACE);
            Log.d(TAG, "insertOrUpdate seat" + rowid + " ");
            return rowid;
        }

        /**
         * Finds rows by section, row and seat rather than by barcode, and returns the number of
         * rows changed, not a row id; 0 means no seat was at that position.
         */
        public static long updateSeat(TicketScan seat, long lastModified) {
            ContentValues values = new ContentValues();
            values.put(orderId, seat.getOrderId());
            values.put(section, seat.getSection());
            values.put(row, seat.getRow());
            values.put(SeatTable.seat, seat.getSeat());
            values.put(barcode, seat.getBarcode());
            values.put(dateScanned, seat.getDateScanned());
            values.put(handicap, seat.getHandicap() ? 1 : 0);
            values.put(SeatTable.lastModified, lastModified);

            long rowid = database.update("tbl_seat", values, DbManager.SeatTable.section + " = ? AND " +
                            DbManager.SeatTable.row + " = ? AND " +
                            DbManager.SeatTable.seat + " = ?",
                    new String[]{seat.getSection(), seat.getRow(), seat.getSeat()});

            Log.d(TAG, "Update seat" + rowid + " ");
            return rowid;
        }

        // Returns the distinct values of a column in the seat table, followed by the given clause
        public static List<String> getDistinctValues(String column, String whereClauseAfterFrom, String... selectionArgs) {
            List<String> values = new ArrayList<>();
            // column goes into the SQL and is also used to read the cursor, so it must be a plain
            // column name. whereClauseAfterFrom is appended as it is, so it should start with a
            // space, as in " WHERE section = ?", with selectionArgs filling the placeholders.
            Cursor cursor = database.rawQuery(String.format("SELECT DISTINCT %1$s FROM tbl_seat",column) + whereClauseAfterFrom, selectionArgs);

            if (cursor.moveToFirst()) {
                do {
                    String value = new String();
                    value = cursor.getString(cursor.getColumnIndex(column));
                    values.add(value);
                } while (cursor.moveToNext());
            }

            cursor.close();
            return values;
        }

        // Returns "barcode|last_modified" pairs, comma separated, for seats whose last_modified differs from the given value
        public static String getBarcodesModifiedSince(String sinceLastModified) {
            String result = "";
            // group_concat joins each matching barcode|last_modified pair with commas, and ifnull
            // turns no match into an empty string, so the query yields one row; two seats give
            // "B1|5,B2|7". sinceLastModified is inserted without quotes and compared with the
            // NUMERIC column.
            Cursor cursor = database.rawQuery(String.format("SELECT ifnull(group_concat(concat), '') FROM (" +
                    " SELECT barcode || '|' || last_modified as concat FROM tbl_seat where last_modified!=%1$s)", sinceLastModified), null);
            if (cursor.moveToFirst()) {
                do {
                    result = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return result;
        }

        public static List<TicketScan> querySeats(String q) {
            List<TicketScan> seats = new ArrayList<>();

            Cursor cursor = database.rawQuery("SELECT * FROM tbl_seat WHERE " + q, null);

            if (cursor.moveToFirst()) {
                do {
                    TicketScan seat = new TicketScan();
                    seat.setOrderId(cursor.getString(cursor.getColumnIndex(orderId)));
                    seat.setSection(cursor.getString(cursor.getColumnIndex(section)));
                    seat.setRow(cursor.getString(cursor.getColumnIndex(row)));
                    seat.setSeat(cursor.getString(cursor.getColumnIndex(SeatTable.seat)));
                    seat.setBarcode(cursor.getString(cursor.getColumnIndex(barcode)));
                    String date = cursor.getString(cursor.getColumnIndex(dateScanned));
                    // date_scanned holds a number stored as text, or an empty string; a number is
                    // reformatted as a clock time such as 3:05 PM, and an empty value passes
                    // through unchanged.
                    if(date.trim().length() > 0) {
                        date = AppUtils.DateFormatter.formatDate("h:mm a", Long.parseLong(date), false);
                    }
                    seat.setDateScanned(date);
                    // insertSeat and updateSeat store handicap as 1 or 0, so only 1 reads back as
                    // true.
                    seat.setHandicap(cursor.getInt(cursor.getColumnIndex(handicap)) == 1);
                    seats.add(seat);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return seats;
        }
    }
}
