/*
 * Shows an on-screen keypad for typing one search value and sends it on when OK is pressed. The
 * "search_criteria" argument, read in onResume, picks the letter or digit keypad and the hint
 * text. Key touches edit inputValue, and updateViews copies it into the input field and recolours
 * the keys. Colours come from three stored preference values, with built-in hex fallbacks when any
 * of them is empty. OK opens either the order detail screen or a results screen through the parent
 * fragment, which must be a FragmentNavigator.
 */
package com.melvira.drtscanner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.PrefsHelper;

import app.navigation.FragmentNavigator;
import app.util.SeatConstants;

public class SearchOrderFragment extends Fragment {

    /**
     * Colour strings in "#RRGGBB" form, passed to Color.parseColor in updateViews; they are set in
     * onCreateView and again in onResume before updateViews first runs.
     */
    String keyTextColor, okTextColor, okBackgroundColor;
    @BindView(com.melvira.drtscanner.R.id.tvA)
    TextView tvA;
    @BindView(com.melvira.drtscanner.R.id.tvB)
    TextView tvB;
    @BindView(com.melvira.drtscanner.R.id.tvC)
    TextView tvC;
    @BindView(com.melvira.drtscanner.R.id.tvD)
    TextView tvD;
    @BindView(com.melvira.drtscanner.R.id.tvE)
    TextView tvE;
    @BindView(com.melvira.drtscanner.R.id.tvF)
    TextView tvF;
    @BindView(com.melvira.drtscanner.R.id.tvG)
    TextView tvG;
    @BindView(com.melvira.drtscanner.R.id.tvH)
    TextView tvH;
    @BindView(com.melvira.drtscanner.R.id.tvI)
    TextView tvI;
    @BindView(com.melvira.drtscanner.R.id.tvJ)
    TextView tvJ;
    @BindView(com.melvira.drtscanner.R.id.tvK)
    TextView tvK;
    @BindView(com.melvira.drtscanner.R.id.tvL)
    TextView tvL;
    @BindView(com.melvira.drtscanner.R.id.tvM)
    TextView tvM;
    @BindView(com.melvira.drtscanner.R.id.tvN)
    TextView tvN;
    @BindView(com.melvira.drtscanner.R.id.tvO)
    TextView tvO;
    @BindView(com.melvira.drtscanner.R.id.tvP)
    TextView tvP;
    @BindView(com.melvira.drtscanner.R.id.tvQ)
    TextView tvQ;
    @BindView(com.melvira.drtscanner.R.id.tvR)
    TextView tvR;
    @BindView(com.melvira.drtscanner.R.id.tvS)
    TextView tvS;
    @BindView(com.melvira.drtscanner.R.id.tvT)
    TextView tvT;
    @BindView(com.melvira.drtscanner.R.id.tvU)
    TextView tvU;
    @BindView(com.melvira.drtscanner.R.id.tvV)
    TextView tvV;
    @BindView(com.melvira.drtscanner.R.id.tvW)
    TextView tvW;
    @BindView(com.melvira.drtscanner.R.id.tvX)
    TextView tvX;
    @BindView(com.melvira.drtscanner.R.id.tvY)
    TextView tvY;
    @BindView(com.melvira.drtscanner.R.id.tvZ)
    TextView tvZ;
    @BindView(com.melvira.drtscanner.R.id.tvDash)
    TextView tvDash;
    @BindView(com.melvira.drtscanner.R.id.tvDot)
    TextView tvDot;
    @BindView(com.melvira.drtscanner.R.id.tv0)
    TextView tv0;
    @BindView(com.melvira.drtscanner.R.id.tv1)
    TextView tv1;
    @BindView(com.melvira.drtscanner.R.id.tv2)
    TextView tv2;
    @BindView(com.melvira.drtscanner.R.id.tv3)
    TextView tv3;
    @BindView(com.melvira.drtscanner.R.id.tv4)
    TextView tv4;
    @BindView(com.melvira.drtscanner.R.id.tv5)
    TextView tv5;
    @BindView(com.melvira.drtscanner.R.id.tv6)
    TextView tv6;
    @BindView(com.melvira.drtscanner.R.id.tv7)
    TextView tv7;
    @BindView(com.melvira.drtscanner.R.id.tv8)
    TextView tv8;
    @BindView(com.melvira.drtscanner.R.id.tv9)
    TextView tv9;
    @BindView(com.melvira.drtscanner.R.id.tvOkDigits)
    TextView tvOkDigits;
    @BindView(com.melvira.drtscanner.R.id.etInputValue)
    EditText etInputValue;
    @BindView(com.melvira.drtscanner.R.id.ivBack)
    ImageView ivBack;
    @BindView(com.melvira.drtscanner.R.id.flAlphabets)
    FrameLayout flAlphabets;
    @BindView(com.melvira.drtscanner.R.id.llKeyboard)
    LinearLayout llKeyboard;
    @BindView(com.melvira.drtscanner.R.id.tvOkAlphabets)
    TextView tvOkAlphabets;
    @BindView(com.melvira.drtscanner.R.id.flDigits)
    FrameLayout flDigits;
    @BindView(com.melvira.drtscanner.R.id.ivClear)
    ImageView ivClear;
    @BindView(com.melvira.drtscanner.R.id.tbHintcenter)
    TextView tbHintcenter;
    @BindView(com.melvira.drtscanner.R.id.tilInputValue)
    RelativeLayout tilInputValue;
    /**
     * Read from the fragment arguments on every onResume; it decides the keypad, the hints and
     * where OK navigates.
     */
    private String searchCriteria = "";
    /**
     * The typed text, and the value the input field is rebuilt from; key touches append to it and
     * the clear key shortens it.
     */
    private String inputValue = "";

    /**
     * Stores the criteria under "search_criteria", the key onResume reads back; onResume calls
     * getArguments() without a null check, so the fragment is expected to be created here.
     */
    public static Fragment newInstance(String searchCriteria) {
        Bundle args = new Bundle();
        args.putString("search_criteria", searchCriteria);
        Fragment fragment = new SearchOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateViews() {
        try {
            // This reassigns the colour fields from the stored values when all three are stored.
            // Otherwise the fallbacks set in onCreateView and onResume are applied.
            boolean colorsStored = !PrefsHelper.getString(SeatConstants.colorWhite, getContext()).isEmpty() && !PrefsHelper.getString(SeatConstants.colorAccent, getContext()).isEmpty() && !PrefsHelper.getString(SeatConstants.colorPrimary, getContext()).isEmpty();
            if (colorsStored) okTextColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());
            // The OK text colour is also used for the input field's text.
            tvOkAlphabets.setTextColor(Color.parseColor(okTextColor));
            tvOkDigits.setTextColor(Color.parseColor(okTextColor));
            etInputValue.setTextColor(Color.parseColor(okTextColor));

            if (colorsStored) okBackgroundColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getContext());

            // Both OK keys get the same background, although only one keypad is visible at a time.
            tvOkAlphabets.setBackgroundColor(Color.parseColor(okBackgroundColor));
            tvOkDigits.setBackgroundColor(Color.parseColor(okBackgroundColor));

            if (colorsStored) keyTextColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getContext());

            // Every letter, digit, dot and dash key shares keyTextColor, so one stored primary
            // colour themes the whole keypad.
            tvA.setTextColor(Color.parseColor(keyTextColor));
            tvB.setTextColor(Color.parseColor(keyTextColor));
            tvC.setTextColor(Color.parseColor(keyTextColor));
            tvD.setTextColor(Color.parseColor(keyTextColor));
            tvE.setTextColor(Color.parseColor(keyTextColor));
            tvF.setTextColor(Color.parseColor(keyTextColor));
            tvG.setTextColor(Color.parseColor(keyTextColor));
            tvH.setTextColor(Color.parseColor(keyTextColor));
            tvI.setTextColor(Color.parseColor(keyTextColor));
            tvJ.setTextColor(Color.parseColor(keyTextColor));
            tvK.setTextColor(Color.parseColor(keyTextColor));
            tvL.setTextColor(Color.parseColor(keyTextColor));
            tvM.setTextColor(Color.parseColor(keyTextColor));
            tvN.setTextColor(Color.parseColor(keyTextColor));
            tvO.setTextColor(Color.parseColor(keyTextColor));
            tvP.setTextColor(Color.parseColor(keyTextColor));
            tvQ.setTextColor(Color.parseColor(keyTextColor));
            tvR.setTextColor(Color.parseColor(keyTextColor));
            tvS.setTextColor(Color.parseColor(keyTextColor));
            tvT.setTextColor(Color.parseColor(keyTextColor));
            tvU.setTextColor(Color.parseColor(keyTextColor));
            tvV.setTextColor(Color.parseColor(keyTextColor));
            tvW.setTextColor(Color.parseColor(keyTextColor));
            tvX.setTextColor(Color.parseColor(keyTextColor));
            tvY.setTextColor(Color.parseColor(keyTextColor));
            tvZ.setTextColor(Color.parseColor(keyTextColor));
            tvDot.setTextColor(Color.parseColor(keyTextColor));

            tv1.setTextColor(Color.parseColor(keyTextColor));
            tv2.setTextColor(Color.parseColor(keyTextColor));
            tv3.setTextColor(Color.parseColor(keyTextColor));
            tv4.setTextColor(Color.parseColor(keyTextColor));
            tv5.setTextColor(Color.parseColor(keyTextColor));
            tv6.setTextColor(Color.parseColor(keyTextColor));
            tv7.setTextColor(Color.parseColor(keyTextColor));
            tv8.setTextColor(Color.parseColor(keyTextColor));
            tv9.setTextColor(Color.parseColor(keyTextColor));
            tvDash.setTextColor(Color.parseColor(keyTextColor));

            tv0.setTextColor(Color.parseColor(keyTextColor));

        } catch (Exception e) {
            // Color.parseColor throws on a malformed string, for example a stored value that
            // yields "#12"; the exception stops only the recolouring, and the text update below
            // still runs.
            e.printStackTrace();
        }

        // The field is rewritten from inputValue on each update, so it shows exactly what the key
        // touches have built.
        etInputValue.setText(inputValue);
        // The centred hint label shows only once something has been typed; with an empty value it
        // is hidden.
        if (!inputValue.isEmpty()) {
            tbHintcenter.setVisibility(View.VISIBLE);
        } else {
            tbHintcenter.setVisibility(View.GONE);
        }
        // Both OK keys stay disabled while the trimmed text is empty, so a value of "  " still
        // leaves them disabled.
        final boolean shouldButtonBeEnabled = etInputValue.getText().toString().trim().length() > 0;
        tvOkAlphabets.setEnabled(shouldButtonBeEnabled);
        tvOkDigits.setEnabled(shouldButtonBeEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.melvira.drtscanner.R.layout.fragment_search_order, container, false);
        ButterKnife.bind(this, view);
        // If any one of the three stored colours is empty, all three fall back to the built-in
        // values together, so stored and default colours are never mixed.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: 2");
            okTextColor = "#FFFFFF";
            okBackgroundColor = "#ffce62";
            keyTextColor = "#74b8ae";
        } else {
            Log.e("loggoing", "onCreate: 1");
            okTextColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            okBackgroundColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            keyTextColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The criteria is read here rather than in onCreate, so it is set before the keypad and
        // hints below depend on it.
        searchCriteria = getArguments().getString("search_criteria");
        // Repeats the colour choice from onCreateView, so the fields are up to date before
        // updateViews parses them on each resume.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: 2");
            okTextColor = "#FFFFFF";
            okBackgroundColor = "#ffce62";
            keyTextColor = "#74b8ae";
        } else {
            Log.e("loggoing", "onCreate: 1");
            okTextColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            okBackgroundColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            keyTextColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
        }
        // The case-insensitive match means "Name" or "NAME" shows the letter keypad. Phone, credit
        // card and any unmatched value show the digit keypad; only the hint differs, with "ORDER
        // NUMBER" for unmatched values.
        if (searchCriteria.equalsIgnoreCase("name")) {
            flAlphabets.setVisibility(View.VISIBLE);
            flDigits.setVisibility(View.GONE);
            etInputValue.setHint("NAME");
            tbHintcenter.setHint("NAME");
        } else if (searchCriteria.equalsIgnoreCase("phone")) {
            flAlphabets.setVisibility(View.GONE);
            flDigits.setVisibility(View.VISIBLE);
            etInputValue.setHint("Phone Number");
            tbHintcenter.setHint("Phone Number");
        } else if (searchCriteria.equalsIgnoreCase("Credit Card")) {
            flAlphabets.setVisibility(View.GONE);
            flDigits.setVisibility(View.VISIBLE);
            etInputValue.setHint("Credit Card");
            tbHintcenter.setHint("Credit Card");
        } else {
            flAlphabets.setVisibility(View.GONE);
            flDigits.setVisibility(View.VISIBLE);
            etInputValue.setHint("ORDER NUMBER");
            tbHintcenter.setHint("ORDER NUMBER");
        }
        // Applies the colours and the current inputValue to the newly chosen keypad.
        updateViews();
    }

    /**
     * Handles every touch event: ACTION_DOWN sets the pressed state and does the key's work,
     * ACTION_UP clears the pressed state, and any other action returns false.
     */
    @OnTouch
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);

            switch (v.getId()) {
                case com.melvira.drtscanner.R.id.tvOkAlphabets:
                case com.melvira.drtscanner.R.id.tvOkDigits:
                    System.out.println("input value: " + etInputValue.getText().toString());
                    // This check is case-sensitive, unlike the ones in onResume: only the exact
                    // string "Order Number" stores the value and opens the order detail screen.
                    // Any other criteria opens the results screen.
                    if (searchCriteria.equals("Order Number")){
                        // Stores the untrimmed field text under orderNumberKey; only the criteria
                        // is passed to the detail fragment. The results branch below passes the
                        // trimmed text instead.
                        PrefsHelper.putString(SeatConstants.orderNumberKey, etInputValue.getText().toString(), getContext());
                        ((FragmentNavigator) getParentFragment())
                                .showFragment(OrderDetailFragment.newInstanceWithQuery(searchCriteria), true);
                    }else {
                        ((FragmentNavigator) getParentFragment())
                                .showFragment(SearchResultsFragment.newInstance(searchCriteria,
                                        etInputValue.getText().toString().trim()), true);
                        // The cast of getParentFragment() to FragmentNavigator requires this
                        // fragment to be hosted inside such a parent.
                        Log.e("checkCritetal", "onTouch:>>>> "+searchCriteria);
                    }

                    // Returns before updateViews, so the field keeps its text while the next
                    // screen is shown.
                    return true;

                case com.melvira.drtscanner.R.id.ivClear:
                    // Removes the last character, so "AB12" becomes "AB1". The break then reaches
                    // updateViews; with an empty value the return skips it, since there is nothing
                    // to redraw.
                    if (inputValue.length() > 0) {
                        inputValue = inputValue.substring(0,
                                inputValue.length() - 1);
                        break;
                    }
                    return true;

                // The host activity is cast to HomeActivity, and restoreTimers is called before
                // navigateHome.
                case com.melvira.drtscanner.R.id.ivBack:
                    ((HomeActivity) getActivity()).restoreTimers();
                    ((HomeActivity) getActivity()).navigateHome();
                    return true;

                // Any other touched view is treated as a key TextView and its label is appended,
                // so "12" followed by the "3" key gives "123".
                default:
                    String keyText = ((TextView) v).getText().toString();
                    inputValue += keyText;


            }

            // Runs after a key append or a successful delete, so the field, hint visibility and OK
            // enablement follow inputValue.
            updateViews();

            // Consuming ACTION_DOWN lets the matching ACTION_UP reach the branch below, which
            // clears the pressed state.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;

        }


        return false;
    }

    /**
     * Adds nothing to the superclass; all setup happens in onCreateView and onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
