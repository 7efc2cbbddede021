/*
 * Shows one order's buyer header and its list of tickets, and lets the user scan tickets in or out
 * from that list. On every resume, setupSeatList builds a new adapter and calls loadSavedSearch,
 * which reads the last search from PrefsHelper. A seat search first goes through lookupOrderByKeys
 * to find the order id, and then loadOrderDetail loads the buyer and tickets. Each step either
 * queries the local DbManager tables in offline mode or calls the API through Retrofit, and both
 * paths end in the same handlers that update the header and rows. scanTicket sets or clears a
 * ticket's scan time and moves the scanned counters kept in Prefs, and the shared progressDialog
 * is opened by showProgress and closed by hideProgress on the result paths.
 */
package com.melvira.drtscanner.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.network.ApiClient;
import app.response.OrderIdResponse;
import app.response.OrderResponse;
import app.response.ScanResponse;
import app.model.OrderBuyer;
import app.model.TicketScan;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.EndlessAdapter;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.widgets.FTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailFragment extends Fragment {
    public static final String TAG = OrderDetailFragment.class.getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * hideOrder starts as "1", which makes updateHeader hide the order-number line whenever the
     * full header is shown; the arguments' "hide_order" replaces it.
     */
    private String orderNumber = "", section = "", row = "", seat = "", hideOrder = "1", buyerName = "";
    /**
     * Both stay empty until a valid order detail arrives; updateHeader uses whether either one is
     * non-empty to choose between the full header and the message-only header.
     */
    private String orderNumberLabel = "", ccNumber = "";
    /**
     * Backing list for seatAdapter. handleOrderDetail moves this reference to the response's list
     * and hands it to setItems, so the position used in handleScanResult indexes into the list
     * last given to the adapter.
     */
    private List<TicketScan> seats = new ArrayList<>();
    /**
     * Static, so one adapter is shared by every instance of this fragment, and it is replaced each
     * time setupSeatList runs.
     */
    public static EndlessAdapter<TicketScan> seatAdapter;
    /**
     * Opened in setupSeatList; scanTicket keeps the TOTAL_SCANNED_SEATS and TOTAL_SCANNED_BYDEVICE
     * counters in it.
     */
    Prefs prefs;
    /**
     * Supplies the offline and scan-out flags, the local database and the current event. It is set
     * in setupSeatList before any load starts, and every load and scan method relies on that.
     */
    private DRTApp app;
    /**
     * Order number last sent with the getOrder request, read back from orderNumberKey just before
     * the call.
     */
    String savedOrderNumber;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.tvBuyerName)
    FTextView tvBuyerName;

    @BindView(R.id.tvOrder)
    FTextView tvOrder;

    @BindView(R.id.tvCc)
    FTextView tvCc;

    @BindView(R.id.llBottomPanel)
    LinearLayout llBottomPanel;

    /**
     * hide_order "1" makes updateHeader hide the order-number line in the full header.
     * search_query is stored, but this class reads back only hide_order.
     */
    public static OrderDetailFragment newInstanceWithQuery(String searchQuery) {
        Bundle args = new Bundle();
        args.putString("search_query", searchQuery);
        args.putString("hide_order", "1");
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No hide_order is put here, so setupSeatList sets hideOrder to "" and the order line stays
     * visible in the full header.
     */
    public static OrderDetailFragment newInstanceWithCriteria(String criteria, String query) {
        Bundle args = new Bundle();
        args.putString("search_criteria", criteria);
        args.putString("search_query", query);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // Binds the @BindView fields. setupSeatList, which runs from onResume, needs rvData and
        // the header views to be bound by then.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter and data are rebuilt on every resume, so coming back to this screen reloads
        // the saved search.
        setupSeatList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnTouch
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            if (v.getId() == R.id.ivBack) {
                // With no saved seat value, back removes this fragment through the parent fragment
                // manager; with one, HomeActivity's showSearchOrderBySeatAlt is shown instead.
                if (PrefsHelper.getString(SeatConstants.seatDataKey, getContext()).equalsIgnoreCase("")) {
                    FragmentTransaction beginTransaction = getParentFragmentManager().beginTransaction();
                    beginTransaction.remove(this);
                    beginTransaction.commit();
                } else {
                    ((HomeActivity) getActivity()).showSearchOrderBySeatAlt();
                }
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        // Other actions, such as moves and cancels, are not consumed.
        return false;
    }

    /**
     * Holds one row_seat row; its constructor binds the six view fields by id.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
        @BindView(R.id.tvBarcode)
        FTextView tvBarcode;
        @BindView(R.id.tvSect)
        FTextView tvSect;
        @BindView(R.id.tvRow)
        FTextView tvRow;
        @BindView(R.id.tvSeat)
        FTextView tvSeat;
        @BindView(R.id.ivScanNow)
        ImageView ivScanNow;

        public DataHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A non-empty value under seatNumberKey means the last search was by seat, so the order id
     * must be resolved first. Otherwise the order number saved under orderNumberKey is loaded
     * directly.
     */
    private void loadSavedSearch() {
        PrefsHelper.getString(SeatConstants.seatName, getContext());
        orderNumber = PrefsHelper.getString(SeatConstants.orderNumberKey, getContext());
        // section, row and seat together are the keys that lookupOrderByKeys matches; section
        // alone decides which path loadSavedSearch takes.
        section = PrefsHelper.getString(SeatConstants.seatNumberKey, getContext());
        row = PrefsHelper.getString(SeatConstants.seatRowKey, getContext());
        seat = PrefsHelper.getString(SeatConstants.seatDataKey, getContext());

        if (!section.equalsIgnoreCase("")) {
            lookupOrderByKeys();
        } else loadOrderDetail();
    }

    /**
     * Common end point of the offline and online detail loads. It runs only while the fragment is
     * added, and it hides the progress dialog before updating the header and list.
     */
    private void handleOrderDetail(OrderResponse response) {
        // A reply that comes after the screen was closed has no screen to show on.
        if (!isAdded()) {
            return;
        }
        hideProgress();
        System.out.println(response.toString());
        // On an invalid reply only buyerName changes, to the message. orderNumberLabel and
        // ccNumber keep their values, so the header shows the message alone unless an earlier
        // valid load filled them.
        if (!response.valid) {
            buyerName = response.message;
            updateHeader();
        } else {
            buyerName = response.buyerName;
            // The label takes the order number this fragment looked up, not a field of the
            // response.
            orderNumberLabel = orderNumber;
            ccNumber = response.cc;
            updateHeader();
            // The old list is cleared before the reference moves to response.seats, and the
            // adapter is then given the new list and redrawn in full.
            seats.clear();
            seats = response.seats;
            seatAdapter.setItems(seats);
            seatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position is the adapter position captured when the row was bound. A valid scan in sets the
     * local dateScanned to "now", which bindItemViewHolder shows as a checked row; a valid scan
     * out sets "", which makes the row look unscanned again. Only that row is redrawn.
     */
    private void handleScanResult(ScanResponse response, int position) {
        // A reply that comes after the screen was closed has no screen to show on.
        if (!isAdded()) {
            return;
        }
        if (response.valid) {
            if (app.isScanOutMode()) {
                // The ticket's scan time is cleared after a scan out, so the unscanned branch of
                // bindItemViewHolder draws this row.
                seats.get(position).setDateScanned("");
            } else {
                seats.get(position).setDateScanned("now");
            }
            seatAdapter.notifyItemChanged(position);
        } else {
            String errorTitle = getString(R.string.txt_error);
            String errorMessage = "This ticket is not valid<br/>" + response.barcode;
            // No dialog can be added while the app is in the background.
            if (!isStateSaved()) {
            CustomAlertDialog.newInstance(errorTitle, errorMessage)
                    .show(getChildFragmentManager(), CustomAlertDialog.TAG);
            }
        }
    }

    /**
     * A null orderId means no ticket matched. Its message then goes both into the header and into
     * an error dialog, which is left out while the app is in the background.
     */
    private void handleOrderLookup(OrderIdResponse response) {
        // A reply that comes after the screen was closed has no screen to show on.
        if (!isAdded()) {
            return;
        }
        hideProgress();
        String orderId = response.orderId;
        // On a match, the found id replaces orderNumber, so the detail load and the header label
        // both use the id that was found.
        if (orderId != null) {
            orderNumber = orderId;
            // This must be stored before loadOrderDetail runs, because the online request reads
            // the order number back from this same orderNumberKey pref.
            PrefsHelper.putString(SeatConstants.orderNumberKey, orderId, getContext());
            loadOrderDetail();
        } else {
            // This second call has no effect after the first, because hideProgress checks
            // isShowing.
            hideProgress();
            buyerName = response.message;
            updateHeader();
            String errorTitle = getString(R.string.txt_error);
            String errorMessage = response.message;
            if (!isStateSaved()) {
            CustomAlertDialog.newInstance(errorTitle, errorMessage)
                    .show(getChildFragmentManager(), CustomAlertDialog.TAG);
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so paths that call it
     * twice for one reply have no extra effect.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on every onResume. It reads hide_order, empties seats, opens Prefs, builds a fresh
     * adapter on rvData and then starts loadSavedSearch. The adapter must be in place before the
     * load, because handleOrderDetail writes into seatAdapter.
     */
    private void setupSeatList() {

        app = (DRTApp) getActivity().getApplication();
        if (getArguments() != null) {
            // Arguments without hide_order give "", which keeps the order line visible; with no
            // arguments at all, hideOrder keeps its initial "1".
            hideOrder = getArguments().getString("hide_order", "");
        }

        seats.clear();

        prefs = new Prefs();
        prefs.open(getContext());

        // Tells RecyclerView that item changes do not change its own size, so item updates do not
        // trigger a layout of its parent.
        rvData.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);

        seatAdapter = new EndlessAdapter<TicketScan>(rvData, seats) {

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_seat, parent, false);
                return new DataHolder(view);
            }

            @Override
            public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
                if (viewHolder instanceof DataHolder) {
                    DataHolder dataHolder = (DataHolder) viewHolder;
                    final TicketScan ticket = getItem(position);
                    dataHolder.tvSect.setText(ticket.getSection());
                    dataHolder.tvRow.setText(ticket.getRow());
                    dataHolder.tvSeat.setText(ticket.getSeat());

                    // "now" is the value handleScanResult writes after a scan in, so such a row
                    // still shows the masked barcode rather than a time.
                    if (ticket.getDateScanned().equals("now")) {
                        dataHolder.tvBarcode.setText(AppUtils.maskString(ticket.getBarcode()));
                        dataHolder.ivScanNow.setVisibility(View.VISIBLE);
                        dataHolder.ivScanNow.setImageResource(R.drawable.green_check_icon);
                        // Clickability is reset to false on every bind because recycled holders
                        // can carry the clickable state of a row they showed before.
                        dataHolder.ivScanNow.setClickable(false);
                        if (app.isScanOutMode()) {
                            dataHolder.ivScanNow.setClickable(true);
                            dataHolder.ivScanNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    System.out.println("barcode: " + ticket.getBarcode());
                                    // The position captured at bind time is passed through to
                                    // handleScanResult, so the same row is updated when the reply
                                    // arrives.
                                    scanTicket(position, ticket.getBarcode());
                                }
                            });
                        }
                    } else if (ticket.getDateScanned().trim().length() > 0) {
                        // fill the scan time into the configured template
                        String scannedText = HomeActivity.appConfig.orderDetail.previouslyScanned.replace("[[time]]", ticket.getDateScanned());
                        // For a template such as "Scanned at [[time]]" and a dateScanned of
                        // "19:05", the row shows "Scanned at 19:05".
                        dataHolder.tvBarcode.setText(scannedText);
                        dataHolder.ivScanNow.setVisibility(View.VISIBLE);
                        dataHolder.ivScanNow.setImageResource(R.drawable.green_check_icon);
                        dataHolder.ivScanNow.setClickable(false);
                        if (app.isScanOutMode()) {
                            dataHolder.ivScanNow.setClickable(true);
                            dataHolder.ivScanNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    System.out.println("barcode: " + ticket.getBarcode());
                                    scanTicket(position, ticket.getBarcode());
                                }
                            });
                        }
                    } else {
                        // ticket found, but not scanned
                        dataHolder.tvBarcode.setText(AppUtils.maskString(ticket.getBarcode()));
                        dataHolder.ivScanNow.setVisibility(View.VISIBLE);
                        // An unscanned row shows the scan_now icon; it becomes clickable below
                        // only in scan-in mode.
                        dataHolder.ivScanNow.setImageResource(R.drawable.scan_now);
                        dataHolder.ivScanNow.setClickable(false);
                        if (!app.isScanOutMode()) {
                            dataHolder.ivScanNow.setClickable(true);
                            dataHolder.ivScanNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    System.out.println("barcode: " + ticket.getBarcode());
                                    scanTicket(position, ticket.getBarcode());
                                }
                            });
                        }
                    }
                }
            }
        };
        // The adapter is attached before loadSavedSearch so that results from the synchronous
        // offline path have a list to go into.
        rvData.setAdapter(seatAdapter);
        loadSavedSearch();
    }

    private void updateHeader() {
        // The full header is used once a valid detail has filled orderNumberLabel or ccNumber: the
        // buyer name in upper case, plus order and cc lines prefixed with labels from appConfig.
        // Otherwise buyerName holds a message, and the order line shows the "orderno" pref.
        if (!orderNumberLabel.isEmpty() || !ccNumber.isEmpty()) {
            tvBuyerName.setText(buyerName.toUpperCase());
            tvOrder.setText(HomeActivity.appConfig.searchResults.order + " " + orderNumberLabel);
            tvCc.setText(HomeActivity.appConfig.searchResults.cc + " " + ccNumber);
            tvOrder.setVisibility(View.VISIBLE);
            tvCc.setVisibility(View.VISIBLE);
            if (hideOrder.equalsIgnoreCase("1")) {
                // INVISIBLE keeps the order line's space in the layout, unlike the GONE used for
                // the cc line in the other branch.
                tvOrder.setVisibility(View.INVISIBLE);
            }
        } else {
            tvBuyerName.setText(buyerName);
            tvOrder.setText(PrefsHelper.getString("orderno", getContext()));
            tvCc.setVisibility(View.GONE);
        }
    }

    private void onOrderDetailFailure() {
        // A failed detail request only closes the progress dialog; the header and list keep what
        // they showed before.
        hideProgress();
    }

    private void handleOrderDetailResponse(Response<OrderResponse> response) {
        hideProgress();

        // A null response or empty body ends here with only the progress dialog hidden, so
        // handleOrderDetail is reached only with a non-null body.
        if (response == null || response.body() == null) {
            return;
        }

        OrderResponse responseObject = response.body();
        Log.e("getapiresponse reponse", "handleResponseOrderDetail: " + String.valueOf(response.body()));

        handleOrderDetail(responseObject);
    }

    private void loadOrderDetail() {
        showProgress();

        // Offline, the order and its seats are read by orderId from the local database. Both
        // results must be non-empty for a valid reply, and the first order supplies the buyer name
        // and card.
        if (app.isOfflineMode()) {
            app.getDb().openDb();
            // Single quotes are doubled because the value goes inside a quoted SQL literal; for
            // example, O'1 becomes 'O''1'.
            String orderValue = String.valueOf(orderNumber).replace("'", "''");
            List<OrderBuyer> orders = DbManager.OrderTable.queryOrders(DbManager.OrderTable.orderId + " == '" + orderValue + "'");
            List<TicketScan> tickets = DbManager.SeatTable.querySeats(DbManager.SeatTable.orderId + " == '" + orderValue + "'");
            // The database is closed before the handler runs, so handleOrderDetail works only on
            // the lists already read.
            app.getDb().closeDb();
            OrderResponse responseObject = new OrderResponse();
            if (orders.size() > 0 && tickets.size() > 0) {
                responseObject.valid = true;
                responseObject.buyerName = orders.get(0).getBuyerName();
                responseObject.cc = orders.get(0).getCreditCard();
                responseObject.seats = tickets;
            } else {
                responseObject.valid = false;
                responseObject.message = "No orders are found.";
            }

            handleOrderDetail(responseObject);

        } else {

            // Without a network the request is not sent and only the progress dialog is closed.
            if (!AppUtils.isNetworkAvailable(getActivity(), true)) {
                hideProgress();
                return;
            }

            // This sends the order number stored under orderNumberKey, the same value that
            // handleOrderLookup writes.
            savedOrderNumber = PrefsHelper.getString(SeatConstants.orderNumberKey, getContext());

            // The request carries the current event's code and show id, the saved order number and
            // a cached device value; the reply arrives asynchronously in the callback below.
            ApiClient.getApiService().getOrder(app.getCurrentEvent().getEventCode(), String.valueOf(app.getCurrentEvent().getShowId()), savedOrderNumber, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()))
                    .enqueue(new Callback<OrderResponse>() {
                        @Override
                        public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                            // handleOrderDetailResponse hides the progress dialog itself,
                            // including when the body is empty.
                            handleOrderDetailResponse(response);
                            Log.e("chechmyapi", "onResponse: " + response);
                        }

                        @Override
                        public void onFailure(Call<OrderResponse> call, Throwable t) {
                            onOrderDetailFailure();
                        }
                    });
        }
    }

    private void lookupOrderByKeys() {
        // Offline, a ticket must match all three keys: section, row and seat. Online, the same
        // three values go to findOrderIdBySeat. Either way, handleOrderLookup receives the result.
        showProgress();

        if (app.isOfflineMode()) {
            app.getDb().openDb();
            List<TicketScan> tickets = DbManager.SeatTable.querySeats(DbManager.SeatTable.section + " == '" + String.valueOf(section).replace("'", "''")
                    + "' AND " + DbManager.SeatTable.row + " == '" + String.valueOf(row).replace("'", "''")
                    + "' AND " + DbManager.SeatTable.seat + " == '" + String.valueOf(seat).replace("'", "''") + "'");
            app.getDb().closeDb();
            OrderIdResponse responseObject = new OrderIdResponse();
            // When several tickets match, the first one returned decides the order id; with none,
            // orderId stays null, which handleOrderLookup treats as not found.
            if (tickets.size() > 0) {
                responseObject.orderId = tickets.get(0).getOrderId();
            } else {
                responseObject.message = "No orders are found.";
            }

            handleOrderLookup(responseObject);

        } else {
            if (!AppUtils.isNetworkAvailable(getActivity(), true)) {
                hideProgress();
                return;
            }

            ApiClient.getApiService().findOrderIdBySeat(app.getCurrentEvent().getEventCode(), String.valueOf(app.getCurrentEvent().getShowId()), section, row, seat, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()))
                    .enqueue(new Callback<OrderIdResponse>() {
                        @Override
                        public void onResponse(Call<OrderIdResponse> call, Response<OrderIdResponse> response) {
                            // The dialog is hidden first; if an order id is found, loadOrderDetail
                            // shows it again for the second request.
                            hideProgress();
                            if (response == null || response.body() == null) {
                                return;
                            }
                            OrderIdResponse responseObject = response.body();

                            handleOrderLookup(responseObject);
                        }

                        @Override
                        public void onFailure(Call<OrderIdResponse> call, Throwable t) {
                            hideProgress();
                        }
                    });
        }
    }

    private void scanTicket(final int position, String barcode) {
        // Offline, the ticket is found by barcode and then its order, and both must exist or the
        // reply is "Invalid ticket". A scan out is valid only for a ticket that has a scan time,
        // and it clears that time. A scan in is valid only for a ticket without one, and it sets
        // the time. Online, the server decides validity. A valid result moves both counters by
        // one: down for a scan out and up for a scan in.
        showProgress();

        if (app.isOfflineMode()) {
            app.getDb().openDb();
            List<TicketScan> tickets = DbManager.SeatTable.querySeats(DbManager.SeatTable.barcode + " == '" + String.valueOf(barcode).replace("'", "''") + "'");
            TicketScan foundTicket = null;
            OrderBuyer foundOrder = null;
            if (tickets.size() > 0) {
                foundTicket = tickets.get(0);
                List<OrderBuyer> orders = DbManager.OrderTable.queryOrders(DbManager.OrderTable.orderId + " == '" + String.valueOf(foundTicket.getOrderId()).replace("'", "''") + "'");
                if (orders.size() > 0) {
                    foundOrder = orders.get(0);
                }
            }
            ScanResponse responseObject = new ScanResponse();

            if (foundOrder != null && foundTicket != null) {
                responseObject.buyerName = foundOrder.getBuyerName();
                responseObject.cc = foundOrder.getCreditCard();
                responseObject.orderId = foundOrder.getOrderId();
                foundTicket.getSection();
                foundTicket.getRow();
                foundTicket.getSeat();
                responseObject.barcode = foundTicket.getBarcode();
                responseObject.dateScanned = String.valueOf(foundTicket.getDateScanned());

                if (app.isScanOutMode()) {
                    // check if ticket is scanned
                    if (responseObject.dateScanned.trim().length() > 0) {
                        // valid
                        responseObject.valid = true;
                        prefs.beginEdit();
                        // Each counter string is parsed, changed by one and stored back; for
                        // example, "5" becomes "4". Both changes are grouped between beginEdit and
                        // commit.
                        prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) - 1));
                        prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) - 1));
                        prefs.commit();
                    } else {
                        // not valid
                        responseObject.valid = false;
                    }
                    if (responseObject.valid) {
                        // clear the scan time of the ticket
                        foundTicket.dateScanned = "";
                        Log.d(TAG, "Update seat");
                        DbManager.SeatTable.updateSeat(foundTicket, System.currentTimeMillis());
                        Log.d(TAG, "Update seat");
                    }
                } else {
                    // check if ticket is scanned
                    if (responseObject.dateScanned.trim().length() > 0) {
                        // not valid
                        responseObject.valid = false;
                    } else {
                        // valid
                        responseObject.valid = true;
                        // SET CURRENT SCANNED SEATS
                        prefs.beginEdit();
                        // A missing counter is read as "0", so the first valid scan in stores "1".
                        prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) + 1));
                        prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) + 1));
                        prefs.commit();
                    }
                }

                if (responseObject.valid && !app.isScanOutMode()) {
                    // A scan in stores the current time in milliseconds as the ticket's scan time.
                    // After a reload, bindItemViewHolder shows that value through the
                    // previouslyScanned template instead of "now".
                    foundTicket.dateScanned = String.valueOf(System.currentTimeMillis());
                    DbManager.SeatTable.updateSeat(foundTicket, System.currentTimeMillis());
                    Log.v("okhttp", "DoneDOne");
                }
            } else {
                responseObject.valid = false;
                responseObject.message = "Invalid ticket";
                Log.v("okhttp", "Invalid ticket");
            }
            // The database stays open across every query and update above and is closed here,
            // before the result is handled.
            app.getDb().closeDb();
            hideProgress();

            handleScanResult(responseObject, position);

        } else {
            if (!AppUtils.isNetworkAvailable(getActivity(), true)) {
                hideProgress();
                return;
            }

            Call<ScanResponse> scanCall;
            Callback<ScanResponse> scanCallback;
            // Scan out and scan in call different endpoints. Their callbacks differ only in the
            // sign of the counter change, and both pass the reply to handleScanResult.
            if (app.isScanOutMode()) {
                scanCall = ApiClient.getApiService().submitTicketOut(String.valueOf(app.getCurrentEvent().getShowId()), barcode, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
                scanCallback = new Callback<ScanResponse>() {
                    @Override
                    public void onResponse(Call<ScanResponse> call, Response<ScanResponse> response) {
                        hideProgress();
                        if (response == null || response.body() == null) {
                            return;
                        }
                        ScanResponse responseObject = response.body();

                        // Only a valid reply moves the counters; an invalid one still goes to
                        // handleScanResult, which shows the error dialog.
                        if (responseObject.valid) {
                            // SET CURRENT SCANNED SEATS
                            prefs.beginEdit();
                            prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) - 1));
                            prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) - 1));
                            prefs.commit();
                        }
                        handleScanResult(responseObject, position);
                    }

                    @Override
                    public void onFailure(Call<ScanResponse> call, Throwable t) {
                        hideProgress();
                    }
                };
            } else {
                scanCall = ApiClient.getApiService().submitTicket(String.valueOf(app.getCurrentEvent().getShowId()), barcode, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
                scanCallback = new Callback<ScanResponse>() {
                    @Override
                    public void onResponse(Call<ScanResponse> call, Response<ScanResponse> response) {
                        hideProgress();
                        if (response == null || response.body() == null) {
                            return;
                        }
                        ScanResponse responseObject = response.body();

                        if (responseObject.valid) {
                            // SET CURRENT SCANNED SEATS
                            prefs.beginEdit();
                            prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) + 1));
                            prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) + 1));
                            prefs.commit();
                        }
                        handleScanResult(responseObject, position);
                    }

                    @Override
                    public void onFailure(Call<ScanResponse> call, Throwable t) {
                        hideProgress();
                    }
                };
            }
            // The call runs asynchronously, and its callback closes the progress dialog on both
            // success and failure.
            scanCall.enqueue(scanCallback);
        }
    }

    private void showProgress() {
        // The dialog is created once, on first use, and reused afterwards. It cannot be cancelled,
        // so it stays up until a result path hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.txt_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // The isShowing check keeps chained requests, such as a lookup followed by a detail load,
        // from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
