/*
 * Shows the rows of one section as a tappable list. onCreateView inflates the shared seat-list
 * layout and wires the back icon. onResume builds a fresh adapter and loads rows for the section
 * stored under seatNumberKey. loadRows queries the local database in offline mode and the server
 * otherwise, and both paths end in showRows. A tap writes the row under seatRowKey, which
 * SearchOrderBySeatFragment reads when its view is built.
 */
package com.melvira.drtscanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Lists the distinct rows of the section saved in prefs, from the local database offline or from
 * the server otherwise. Tapping a row stores it and returns to the seat search.
 */
public class RowFragment extends Fragment {

    /**
     * Set in onResume, so loadRows and showRows may run only after a resume.
     */
    private DRTApp app;
    private EndlessAdapter<String> adapter;
    private RecyclerView rvData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_seat layout with its rvData list and ivBack icon.
        View view = inflater.inflate(R.layout.fragment_seat, container, false);
        rvData = (RecyclerView) view.findViewById(R.id.rvData);
        // Goes back the same way as a row tap, but stores nothing. The cast means this fragment
        // must be hosted by HomeActivity.
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).showSearchOrderBySeatAlt();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        app = (DRTApp) getActivity().getApplication();
        // Every resume replaces the layout manager and adapter, so the previous list is dropped
        // and loaded again.
        rvData.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; items arrive only through showRows.
        adapter = new EndlessAdapter<String>(rvData, new ArrayList<String>()) {
            @Override
            public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                // This cast holds only because createItemViewHolder below returns
                // SeatFragment.DataHolder, so the two must change together.
                SeatFragment.DataHolder itemHolder = (SeatFragment.DataHolder) holder;
                final String row = getItem(position);
                itemHolder.tvTitle.setText(row);
                itemHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is stored before navigating, so the seat search sees it when it
                        // builds its view.
                        PrefsHelper.putString(SeatConstants.seatRowKey, row, getContext());
                        ((HomeActivity) getActivity()).showSearchOrderBySeatAlt();
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new SeatFragment.DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data, parent, false));
            }
        };
        rvData.setAdapter(adapter);
        // An unset section is passed on as the empty string that PrefsHelper returns.
        loadRows(PrefsHelper.getString(SeatConstants.seatNumberKey, getContext()));
    }

    private void loadRows(String section) {
        // The database is opened just for this query and closed right after it. The section is
        // bound to the ? placeholder, and distinct row values come back.
        if (app.isOfflineMode()) {
            app.getDb().openDb();
            List<String> rows = DbManager.SeatTable.getDistinctValues(DbManager.SeatTable.row, " WHERE " + DbManager.SeatTable.section + " == ?", section);
            app.getDb().closeDb();
            showRows(rows);
        } else if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            // The callback runs once the request finishes. On Android, Retrofit delivers it on the
            // main thread, so showRows can touch the adapter.
            ApiClient.getApiService().queryDatabaseBySection(app.getCurrentEvent().getEventCode(), "rows", section, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity())).enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                    // A null body, as on an error response, leaves the current list unchanged.
                    if (response.body() != null) {
                        showRows(response.body());
                    }
                }

                // Failures leave the list as it was.
                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Replaces every item and redraws the whole list.
     */
    private void showRows(List<String> rows) {
        adapter.setItems(rows);
        adapter.notifyDataSetChanged();
    }
}
