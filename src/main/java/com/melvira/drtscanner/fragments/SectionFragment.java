/*
 * Shows a tappable list of seat section names and lets the user pick one for the seat search. Each
 * onResume rebuilds the adapter and then loads the names. In offline mode they come from the local
 * database; otherwise they come from an asynchronous API query. A non-cancelable progress dialog
 * covers the load. Every exit path hides it: the offline path through showSections, the no-network
 * path directly, and the online path through the Retrofit callbacks. Picking a row stores the
 * section under the seat-number preference key and asks the host HomeActivity to show the
 * search-by-seat screen. Touching the back image only switches screens.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.EndlessAdapter;
import com.melvira.drtscanner.app.PrefsHelper;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionFragment extends Fragment {

    /**
     * Assigned in setupRecyclerView, so loadSections must not run before it.
     */
    private DRTApp mApp;
    private EndlessAdapter<String> mAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Handed to the adapter when the adapter is built, emptied on each rebuild, and later replaced
     * by whatever list showSections receives.
     */
    private List<String> mSections = new ArrayList<>();

    private SectionListener mListener;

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
    @BindView(R.id.section_container)
    RelativeLayout section_container;

    private void loadSections() {
        // Shown before the branch, so every path below must end by hiding it.
        showProgress();
        // In offline mode the sections come from the local database
        if (mApp.isOfflineMode()) {
            // The database is opened only around this one query and is closed before the list is
            // updated.
            mApp.getDb().openDb();
            List<String> sections = DbManager.SeatTable.getDistinctValues(DbManager.SeatTable.section, "");
            mApp.getDb().closeDb();
            showSections(sections);
            return;
        }

        // Without a network the load stops here. The dialog is hidden and the list stays empty
        // from the rebuild in setupRecyclerView.
        if (!AppUtils.isNetworkAvailable(getActivity(), true)) {
            hideProgress();
            return;
        }

        String eventId = mApp.getCurrentEvent().getEventCode();
        // The query names the current event by its code, asks for "sections", and passes a cached
        // device preference value along with it.
        Call<List<String>> call = ApiClient.getApiService().queryDatabase(eventId, "sections", DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));

        // enqueue returns at once; the list is filled later, when the callback runs.
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                // Any HTTP status counts as a response here; only a missing body is filtered out.
                onSectionsLoaded(response);
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                // On failure the dialog is closed and the list is left as it was, empty after the
                // rebuild.
                onSectionsFailed();
            }
        });
    }

    private void onSectionsFailed() {
        hideProgress();
    }

    private void onSectionsLoaded(Response<List<String>> response) {
        hideProgress();
        // Retrofit leaves body() null for non-success statuses. A 404, for example, only closes
        // the dialog and keeps the current rows.
        if (response != null && response.body() != null)
            showSections(response.body());
    }

    private void showSections(List<String> sections) {
        // Repeated here because the offline path calls this method directly, without going through
        // onSectionsLoaded.
        hideProgress();

        // mSections now refers to the given list object itself. The clear() in the next
        // setupRecyclerView therefore empties that same object.
        mSections = sections;
        mAdapter.setItems(mSections);
        mAdapter.notifyDataSetChanged();
    }

    private void showProgress() {
        // The dialog is built once and reused for every later load.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.txt_searching));
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so it stays up until hideProgress dismisses it.
            mProgressDialog.setCancelable(false);
        }
        // Guards against calling show twice when the dialog is already up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reads the listener from the arguments under "listener" and installs a new adapter. This runs
     * on every onResume, so the list is rebuilt each time.
     */
    private void setupRecyclerView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListener = (SectionListener) bundle.getSerializable("listener");
        }
        mApp = (DRTApp) getActivity().getApplication();

        // Emptied before the new adapter is built, so stale rows from the previous resume are not
        // shown.
        mSections.clear();
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));

        mAdapter = new EndlessAdapter<String>(rvData, mSections) {
            @Override
            public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // Only DataHolder rows are filled; any other holder type the adapter produces is
                // left untouched.
                if (viewHolder instanceof DataHolder) {
                    DataHolder holder = (DataHolder) viewHolder;
                    // Held as final so the click listener below captures this row's own section.
                    final String section = getItem(position);
                    holder.tvTitle.setText(section);
                    // A new listener is set on every bind, so a recycled row always acts on the
                    // section it currently shows.
                    holder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("tString: " + section);
                            // The host activity is cast to HomeActivity, so this fragment must be
                            // hosted there or the click throws.
                            PrefsHelper.putString(SeatConstants.seatNumberKey, section, SectionFragment.this.getContext());
                            ((HomeActivity) SectionFragment.this.getActivity()).showSearchOrderBySeatAlt();
                        }
                    });
                }
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The row is not attached to the parent here, because the RecyclerView attaches it
                // itself.
                final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data, parent, false);
                return new DataHolder(v);
            }
        };
        rvData.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section, container, false);
        // The views must be bound here, because onResume uses rvData right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This order is required: setupRecyclerView sets mApp and the adapter, and loadSections
        // uses both.
        setupRecyclerView();
        loadSections();
    }

    @OnTouch({R.id.ivClear, R.id.ivBack})
    public boolean onTouch(View v, MotionEvent event) {
        // The action fires on press-down. Returning true keeps the rest of the gesture coming
        // here, so ACTION_UP can clear the pressed state. ivClear has no case, so it only toggles
        // its pressed look.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            switch (v.getId()) {
                case R.id.ivBack:
                    ((HomeActivity) getActivity()).showSearchOrderBySeatAlt();
                    break;
                default:
                    break;
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        // Touch actions other than down and up are not consumed.
        return false;
    }

    /**
     * Extends Serializable so an instance can travel in the arguments Bundle and be read back with
     * getSerializable.
     */
    public interface SectionListener extends Serializable {

    }

    public static class DataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        /**
         * The binding class for DataHolder fills tvTitle and llRoot from the inflated row.
         */
        public DataHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
