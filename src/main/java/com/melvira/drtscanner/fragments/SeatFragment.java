/*
 * Lists the seats of one section and row, both read from saved preferences, and lets the user pick
 * one. Each onResume rebuilds the adapter and runs loadSeats, which reads distinct seats from the
 * local database in offline mode or asks the server; both routes end in showSeats. Tapping a seat
 * saves it and calls HomeActivity.showSearchOrderBySeat, while back calls
 * showSearchOrderBySeatAlt. Either action needs the host activity to be a HomeActivity, because
 * each one casts it to that type.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.network.ApiClient;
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

public class SeatFragment extends Fragment {

    /**
     * These filter the seat list. setupRecyclerView reloads them from PrefsHelper on each resume,
     * so a selection saved elsewhere is picked up the next time the fragment resumes.
     */
    private String section = "";
    private String row = "";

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

    private ProgressDialog progressDialog;

    private DRTApp app;
    private EndlessAdapter<String> adapter;
    /**
     * Backing list given to the adapter; showSeats replaces it with each list that is loaded.
     */
    private List<String> seats = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs first because loadSeats needs the app, section, row and adapter that
        // setupRecyclerView assigns.
        setupRecyclerView();
        loadSeats();

    }

    private void setupRecyclerView() {
        // The section value is read from seatNumberKey and the row from seatRowKey.
        section = PrefsHelper.getString(SeatConstants.seatNumberKey, getContext());
        row = PrefsHelper.getString(SeatConstants.seatRowKey, getContext());
        app = (DRTApp) getActivity().getApplication();
        seats.clear();
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new EndlessAdapter<String>(rvData, seats) {
            @Override
            public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof DataHolder) {
                    DataHolder itemHolder = (DataHolder) holder;
                    final String seat = getItem(position);
                    itemHolder.tvTitle.setText(seat);
                    itemHolder.llRoot.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            System.out.println("tString: " + seat);
                            // The seat is written before the screen switch, so the preference
                            // already holds it when showSearchOrderBySeat runs.
                            PrefsHelper.putString(SeatConstants.seatDataKey, seat, SeatFragment.this.getContext());
                            ((HomeActivity) SeatFragment.this.getActivity()).showSearchOrderBySeat();
                        }
                    });
                }
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because RecyclerView attaches the row itself.
                View view = inflater.inflate(R.layout.row_data, parent, false);
                return new DataHolder(view);
            }
        };
        rvData.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seat, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The back and clear icons both come here; only back acts, and clear only toggles the pressed
     * look.
     */
    @OnTouch({R.id.ivBack, R.id.ivClear})
    public boolean onTouch(View v, MotionEvent event) {

        // Consuming ACTION_DOWN makes ACTION_UP arrive here to clear the pressed state; other
        // actions are not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            switch (v.getId()) {
                case R.id.ivBack:
                    ((HomeActivity) getActivity()).showSearchOrderBySeatAlt();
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
     * Closes the dialog and shows the list only when Retrofit parsed a body; an error response
     * leaves the current list as it is.
     */
    private void onSeatsResponse(final Response<List<String>> response) {
        hideProgress();
        if (response != null && response.body() != null) {
            showSeats(response.body());
        }
    }

    /**
     * A failed call only closes the dialog; the list stays as it was.
     */
    private void onSeatsFailure() {
        hideProgress();
    }

    private void loadSeats() {
        showProgress();
        // Offline mode reads the seats from the local database instead of the server
        if (app.isOfflineMode()) {
            app.getDb().openDb();
            // Offline, the seats are the distinct seat values whose section and row equal the
            // saved ones exactly. Each single quote is doubled so that a value like 1'A stays
            // inside its SQL literal as 1''A.
            List<String> dbItems = DbManager.SeatTable.getDistinctValues(DbManager.SeatTable.seat, " WHERE " + DbManager.SeatTable.section + " == '" + section.replace("'", "''") + "' AND " + DbManager.SeatTable.row + " == '" + row.replace("'", "''") + "'");
            app.getDb().closeDb();
            showSeats(dbItems);
        } else {
            // With no network nothing is requested and the dialog is closed, which leaves the list
            // empty.
            if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                // Online, the server is asked for the "seats" range of this section and row,
                // scoped to the current event's code and the value cached in DevicePrefs.
                ApiClient.getApiService().querySeatRange(app.getCurrentEvent().getEventCode(), "seats", section, row, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity())).enqueue(new Callback<List<String>>() {
                    @Override
                    public void onResponse(final Call<List<String>> call, final Response<List<String>> response) {
                        onSeatsResponse(response);
                    }

                    @Override
                    public void onFailure(final Call<List<String>> call, final Throwable t) {
                        onSeatsFailure();
                    }
                });
            } else {
                hideProgress();
            }
        }
    }

    /**
     * Closes the dialog, swaps in the new list and redraws all rows; it handles both the database
     * result and the server result.
     */
    private void showSeats(List<String> list) {
        hideProgress();
        seats = list;
        adapter.setItems(seats);
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog is built once and not cancelable, and it is shown only if it is not already
     * showing.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.txt_searching));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so callers may call it more than
     * once, as onSeatsResponse followed by showSeats does.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Row holder for row_data; ButterKnife.bind in its constructor fills the fields through
     * SeatFragment$DataHolder_ViewBinding.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
