/*
 * Shows the seat look-up screen from three PrefsHelper values: the section under seatNumberKey,
 * the row under seatRowKey and the seat under seatDataKey. Every click, including back, goes to
 * onClick. It clears the values that depend on the one being changed and asks HomeActivity for the
 * next screen. Prefs are read only in onCreateView, so a choice made on a list screen appears here
 * when this view is built again.
 */
package com.melvira.drtscanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.strings.OrderDetailStrings;
import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.PrefsHelper;

/**
 * The seat look-up: shows the section, row and seat chosen so far, each opening its list once the
 * one before is chosen, then the order that holds the seat.
 */
public class SearchOrderBySeatFragment extends Fragment implements View.OnClickListener {

    /**
     * Takes no arguments; all state comes from prefs.
     */
    public static SearchOrderBySeatFragment newInstance() {
        return new SearchOrderBySeatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_by_seat, container, false);
        // A key that is absent reads as "", giving labels such as "Section: " with nothing after
        // the colon.
        String section = PrefsHelper.getString(SeatConstants.seatNumberKey, getContext());
        String row = PrefsHelper.getString(SeatConstants.seatRowKey, getContext());
        String seat = PrefsHelper.getString(SeatConstants.seatDataKey, getContext());
        // The label text comes from the static config on HomeActivity, which must be loaded before
        // this view is created.
        OrderDetailStrings labels = HomeActivity.appConfig.orderDetail;
        // Only the section item is always enabled. With section "A" and row "", for example, the
        // row item is enabled, while the seat and find-order items are disabled.
        bindItem(view, R.id.tvSection, labels.section + ": " + section, true);
        bindItem(view, R.id.tvRow, labels.row + ": " + row, !section.isEmpty());
        bindItem(view, R.id.tvSeat, labels.seat + ": " + seat, !row.isEmpty());
        // Passing null keeps the layout's own text; the item is enabled once a seat is chosen.
        bindItem(view, R.id.tvFindOrder, null, !seat.isEmpty());
        // Back shares this listener. Its id matches no case, so onClick's default branch handles
        // it.
        view.findViewById(R.id.ivBack).setOnClickListener(this);
        return view;
    }

    /**
     * A disabled TextView delivers no clicks, so the enabled flag alone gates each step.
     */
    private void bindItem(View view, int id, String text, boolean enabled) {
        TextView item = (TextView) view.findViewById(id);
        if (text != null) {
            item.setText(text);
        }
        item.setEnabled(enabled);
        item.setOnClickListener(this);
    }

    /**
     * Choosing a section again clears the row and seat below it, and choosing a row clears the
     * seat.
     */
    @Override
    public void onClick(View v) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        switch (v.getId()) {
            case R.id.tvSection:
                PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                homeActivity.showSectionList();
                break;
            case R.id.tvRow:
                PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                homeActivity.showRowList();
                break;
            // Choosing a seat or finding the order changes nothing in prefs before navigating.
            case R.id.tvSeat:
                homeActivity.showSeatList();
                break;
            case R.id.tvFindOrder:
                homeActivity.showOrderDetail();
                break;
            // Reached by ivBack, whose id has no case of its own.
            default:
                homeActivity.navigateHome();
                break;
        }
    }
}
