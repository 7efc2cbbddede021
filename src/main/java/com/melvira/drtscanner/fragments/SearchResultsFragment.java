/*
 * Shows the orders that match one search, given as a criterion and a query, in a list whose rows
 * open that order's detail screen. newInstance stores both values as arguments, and each onResume
 * rebuilds the adapter from them and runs performSearch. performSearch either queries the local
 * database in offline mode or calls the server. Both routes end in applyResult, which fills the
 * header text and the list, while showProgress and hideProgress wrap the work in one shared
 * blocking dialog. The back icon removes the fragment through its parent's fragment manager.
 */
package com.melvira.drtscanner.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.navigation.FragmentNavigator;
import app.model.OrderBuyer;
import app.network.ApiClient;
import app.response.SearchResponse;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.EndlessAdapter;
import com.melvira.drtscanner.app.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultsFragment extends Fragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etInputValue)
    EditText etInputValue;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.llBottomPanel)
    LinearLayout llBottomPanel;
    @BindView(R.id.tilInputValue)
    RelativeLayout tilInputValue;
    @BindView(R.id.etInputValueOrder)
    TextView etInputValueOrder;
    /**
     * Created by the first showProgress call and reused for every later search, so one fragment
     * instance holds at most one dialog.
     */
    private ProgressDialog progressDialog;

    private DRTApp app;
    /**
     * Both are filled from the arguments in setupRecyclerView, which replaces these empty defaults
     * before any search runs.
     */
    private String searchCriteria = "";
    private String searchQuery = "";
    /**
     * Header text that updateInputText puts into etInputValue; applyResult sets it to a result
     * count or to the failure message.
     */
    private String inputText;
    private EndlessAdapter<OrderBuyer> adapter;
    /**
     * Backing list handed to the adapter; a valid result replaces this reference with the
     * response's own list.
     */
    private List<OrderBuyer> orders = new ArrayList<>();


    /**
     * Create the fragment through this method: setupRecyclerView reads both keys back through
     * getArguments() and would fail on an instance built without arguments.
     */
    public static Fragment newInstance(String searchCriteria, String searchQuery) {
        Bundle args = new Bundle();
        args.putString("search_criteria", searchCriteria);
        args.putString("search_query", searchQuery);
        Fragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup must run before the search because performSearch needs the app, the searchCriteria
        // and the adapter assigned there. Running it on every resume means that coming back to
        // this fragment rebuilds the adapter and repeats the search.
        setupRecyclerView();
        updateInputText();
        performSearch();
    }

    private void setupRecyclerView() {
        // The application object supplies the offline flag, the local database and the current
        // event that performSearch uses.
        app = (DRTApp) getActivity().getApplication();

        searchCriteria = getArguments().getString("search_criteria");
        searchQuery = getArguments().getString("search_query");

        inputText = searchCriteria + ": " + searchQuery;
        inputText = "";
        // Emptying the list before the new adapter is built keeps rows from an earlier resume off
        // screen while the search runs.
        orders.clear();

        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new EndlessAdapter<OrderBuyer>(rvData, orders) {
            @Override
            public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only DataHolder rows are filled; any other holder type the adapter passes in is
                // left untouched.
                if (holder instanceof DataHolder) {
                    DataHolder itemHolder = (DataHolder) holder;
                    OrderBuyer orderBuyer = getItem(position);
                    itemHolder.tvBuyerName.setText(orderBuyer.getBuyerName());
                    // Each label gets its caption from HomeActivity.appConfig as a prefix, e.g. a
                    // caption "Order" and id 1042 give "Order 1042".
                    itemHolder.tvOrder.setText(HomeActivity.appConfig.searchResults.order + " " + orderBuyer.getOrderId());
                    itemHolder.tvCc.setText(HomeActivity.appConfig.searchResults.cc + " " + orderBuyer.getCreditCard());
                    itemHolder.tvPhoneNumber.setText(HomeActivity.appConfig.searchResults.phoneNumber + " " + orderBuyer.getPhone());
                    // A new listener is set on every bind, so it captures the order currently
                    // shown in the recycled row.
                    itemHolder.llRoot.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            // Both preferences are written before navigating: "Order Number" as
                            // the seat name and the tapped order id under orderNumberKey. The
                            // parent fragment must implement FragmentNavigator, because it is cast
                            // to that type to show OrderDetailFragment for the order.
                            PrefsHelper.putString(SeatConstants.seatName, "Order Number", SearchResultsFragment.this.getContext());
                            PrefsHelper.putString(SeatConstants.orderNumberKey, orderBuyer.getOrderId(), SearchResultsFragment.this.getContext());
                            ((FragmentNavigator) SearchResultsFragment.this.getParentFragment()).showFragment(OrderDetailFragment.newInstanceWithCriteria("Order Number", orderBuyer.getOrderId()), true);
                        }
                    });
                }
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because RecyclerView adds the row itself; the parent is
                // still passed so that the row's layout params resolve.
                View view = inflater.inflate(R.layout.row_order, parent, false);
                return new DataHolder(view);
            }
        };
        rvData.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        // Binding here assigns every @BindView field and attaches the touch listeners before
        // onResume uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The back icon and the clear icon both land here; only back has an action, while clear just
     * shows the pressed state.
     */
    @OnTouch({R.id.ivBack, R.id.ivClear})
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true for ACTION_DOWN consumes the gesture, so the matching ACTION_UP reaches
        // this method and clears the pressed state; all other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            switch (v.getId()) {
                case R.id.ivBack:
                    // Back removes only this fragment, through the parent's fragment manager; this
                    // transaction adds no back stack entry.
                    final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commit();
                    break;
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        return false;
    }

    /**
     * Chooses a branch by searchCriteria: "Name" matches in any letter case, while "Phone Number",
     * "phone" and "Credit Card" must match exactly. Every branch has the same shape. Offline, it
     * queries DbManager.OrderTable synchronously and wraps the rows in a SearchResponse. Online,
     * it enqueues a Retrofit call whose callbacks run onSearchResponse or hideProgressOnFailure.
     */
    private void performSearch() {
        // The dialog is shown first; each path below then dismisses it, either through
        // applyResult, through the callbacks, or through hideProgress when no network is
        // available.
        showProgress();
        Call<SearchResponse> responseCall = null;
        if (searchCriteria.equalsIgnoreCase("Name")) {
            // Offline mode searches the local database instead of the server
            if (app.isOfflineMode()) {
                // The database is opened only around this one query and closed right after it.
                app.getDb().openDb();
                // Name is a substring match. Doubling each single quote keeps it inside the SQL
                // string literal, e.g. the query O'Neil becomes LIKE '%O''Neil%'.
                List<OrderBuyer> dbItems = DbManager.OrderTable.queryOrders(DbManager.OrderTable.buyerName + " LIKE '%" + searchQuery.replace("'", "''") + "%'");
                app.getDb().closeDb();
                SearchResponse response = new SearchResponse();
                // An empty result becomes an invalid response that carries the message, so
                // applyResult shows that message and the typed query instead of a list.
                if (dbItems.size() > 0) {
                    response.valid = true;
                    response.numOrders = dbItems.size();
                    response.orders = dbItems;
                } else {
                    response.valid = false;
                    response.message = "No orders are found.";
                }
                applyResult(response);
            } else {
                // With no network nothing is requested; the dialog is closed and the list stays
                // empty.
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    // The request is scoped to the current event's code and show id (the id is
                    // sent as text), and it also sends the value cached in DevicePrefs.
                    responseCall = ApiClient.getApiService().findOrdersByName(app.getCurrentEvent().getEventCode(), String.valueOf(app.getCurrentEvent().getShowId()), searchQuery, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
                    responseCall.enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(final Call<SearchResponse> call, final Response<SearchResponse> response) {
                            onSearchResponse(response);
                        }

                        @Override
                        public void onFailure(final Call<SearchResponse> call, final Throwable t) {
                            hideProgressOnFailure();
                        }
                    });
                } else {
                    hideProgress();
                }
            }
        } else if (searchCriteria.equals("Phone Number") || searchCriteria.equals("phone")) {
            if (app.isOfflineMode()) {
                app.getDb().openDb();
                // Phone numbers also match as substrings, so a partial number finds the orders
                // whose phone contains it.
                List<OrderBuyer> dbItems = DbManager.OrderTable.queryOrders(DbManager.OrderTable.phone + " LIKE '%" + searchQuery.replace("'", "''") + "%'");
                app.getDb().closeDb();
                SearchResponse response = new SearchResponse();
                if (dbItems.size() > 0) {
                    response.valid = true;
                    response.numOrders = dbItems.size();
                    response.orders = dbItems;
                } else {
                    response.valid = false;
                    response.message = "No orders are found.";
                }
                applyResult(response);
            } else {
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    responseCall = ApiClient.getApiService().findOrdersByPhone(app.getCurrentEvent().getEventCode(), String.valueOf(app.getCurrentEvent().getShowId()), searchQuery, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
                    responseCall.enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(final Call<SearchResponse> call, final Response<SearchResponse> response) {
                            onSearchResponse(response);
                        }

                        @Override
                        public void onFailure(final Call<SearchResponse> call, final Throwable t) {
                            hideProgressOnFailure();
                        }
                    });
                } else {
                    hideProgress();
                }
            }
        } else if (searchCriteria.equals("Credit Card")) {
            if (app.isOfflineMode()) {
                app.getDb().openDb();
                // Card values must match exactly with ==, unlike the LIKE substring match used for
                // name and phone.
                List<OrderBuyer> dbItems = DbManager.OrderTable.queryOrders(DbManager.OrderTable.cc + " == '" + searchQuery.replace("'", "''") + "'");
                app.getDb().closeDb();
                SearchResponse response = new SearchResponse();
                if (dbItems.size() > 0) {
                    response.valid = true;
                    response.numOrders = dbItems.size();
                    response.orders = dbItems;
                } else {
                    response.valid = false;
                    response.message = "No orders are found.";
                }
                applyResult(response);
            } else {
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    responseCall = ApiClient.getApiService().findOrdersByCard(app.getCurrentEvent().getEventCode(), String.valueOf(app.getCurrentEvent().getShowId()), searchQuery, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
                    responseCall.enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(final Call<SearchResponse> call, final Response<SearchResponse> response) {
                            onSearchResponse(response);
                        }

                        @Override
                        public void onFailure(final Call<SearchResponse> call, final Throwable t) {
                            hideProgressOnFailure();
                        }
                    });
                } else {
                    hideProgress();
                }
            }
        }
    }

    /**
     * Dismisses the dialog, then applies the body only when Retrofit parsed one. A response
     * without a body, such as an HTTP error, leaves the list and the header unchanged.
     */
    private void onSearchResponse(final Response<SearchResponse> response) {
        hideProgress();
        if (response != null && response.body() != null) {
            SearchResponse searchResponse = response.body();
            System.out.println(searchResponse.toString());
            applyResult(searchResponse);
        }
    }

    /**
     * Network or parsing failures only close the dialog; no message is shown.
     */
    private void hideProgressOnFailure() {
        hideProgress();
    }

    /**
     * A valid result fills the header and the list. An invalid one shows the server's or the
     * offline message and reveals the query below it.
     */
    private void applyResult(SearchResponse response) {
        hideProgress();
        if (response.valid) {
            if (searchCriteria.equalsIgnoreCase("Name")) {
                // For name searches the header comes from the counts template: [[X]] becomes the
                // number of orders returned and [[NUM]] the reported total, e.g. 3 and 10 turn
                // "[[X]] of [[NUM]]" into "3 of 10".
                inputText = HomeActivity.appConfig.searchResults.counts.replace("[[X]]", "" + response.orders.size()).replace("[[NUM]]", "" + response.numOrders);
            } else {
                // Other criteria show the totalResults caption followed by numOrders.
                inputText = HomeActivity.appConfig.searchResults.totalResults + " " + response.numOrders;
            }
            updateInputText();
            // The response's list replaces the field and is handed to the adapter, and then
            // notifyDataSetChanged redraws every row.
            orders = response.orders;
            adapter.setItems(orders);
            adapter.notifyDataSetChanged();
        } else {
            inputText = response.message;
            updateInputText();
            showOrderQuery();
        }
    }

    private void showProgress() {
        // Built once and not cancelable, so the dialog stays up until hideProgress dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.txt_searching));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // The isShowing check lets showProgress be called while the dialog is already up without
        // calling show a second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Can be called any number of times: it does nothing before the dialog exists or after it is
     * dismissed. This matters because several paths call it twice, e.g. onSearchResponse and then
     * applyResult.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shown only for an invalid result, so the user sees which query found nothing.
     */
    private void showOrderQuery() {
        etInputValueOrder.setVisibility(View.VISIBLE);
        etInputValueOrder.setText(searchQuery);
    }

    private void updateInputText() {
        etInputValue.setText(inputText);
    }

    /**
     * Row holder for row_order; SearchResultsFragment$DataHolder_ViewBinding assigns its fields
     * when the constructor calls ButterKnife.bind.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBuyerName)
        TextView tvBuyerName;
        @BindView(R.id.tvOrder)
        TextView tvOrder;
        @BindView(R.id.tvCc)
        TextView tvCc;
        @BindView(R.id.tvPhoneNumber)
        TextView tvPhoneNumber;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
