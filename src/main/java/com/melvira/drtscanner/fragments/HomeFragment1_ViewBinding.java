/*
 * Binds the views of HomeFragment1's layout into the fragment's fields and wires their input
 * events. The constructor looks up each id in the given root view and casts it to the field's
 * declared type. Nine views get touch listeners that all forward to the fragment's single onTouch
 * handler. The ticket number field gets a text watcher that forwards each edit to textChanged. The
 * fragment and root view are not stored on this object; only the text watcher is kept.
 */
package com.melvira.drtscanner.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.vision.CameraSourcePreview;
import com.melvira.drtscanner.vision.GraphicOverlay;
import com.melvira.drtscanner.widgets.FTextView;

public class HomeFragment1_ViewBinding implements Unbinder {
    /**
     * Holds the watcher that the constructor registers on etTicketNumber.
     */
    private TextWatcher ticketNumberWatcher;


    /**
     * Requires view to contain every id below with a compatible type. Binding runs top to bottom,
     * so if one lookup or cast throws, the fields before it are already assigned and the ones
     * after it are not.
     */
    public HomeFragment1_ViewBinding(final HomeFragment1 homeFragment, View view) {
        homeFragment.rlScanner = Utils.findRequiredViewAsType(view, R.id.rlScanner, "field 'rlScanner'", RelativeLayout.class);
        // boundView is reused for each view that needs both a field and a listener. Each listener
        // is attached before the variable moves on, and no listener captures it, so reuse does not
        // mix up bindings.
        View boundView = Utils.findRequiredView(view, R.id.ivExternalScanner, "field 'ivExternalScanner' and method 'onTouch'");
        homeFragment.ivExternalScanner = Utils.castView(boundView, R.id.ivExternalScanner, "field 'ivExternalScanner'", ImageView.class);
        // Every touch listener here calls the same fragment onTouch and passes the touched view as
        // v, so the fragment must tell the sources apart itself. Its return value decides whether
        // the event is consumed.
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.ivFullscreen, "field 'ivFullscreen' and method 'onTouch'");
        homeFragment.ivFullscreen = Utils.castView(boundView, R.id.ivFullscreen, "field 'ivFullscreen'", ImageView.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        // Bound with findRequiredView plus castView rather than findRequiredViewAsType, because
        // the same reference also receives the text watcher.
        boundView = Utils.findRequiredView(view, R.id.etTicketNumber, "field 'etTicketNumber' and method 'textChanged'");
        homeFragment.etTicketNumber = Utils.castView(boundView, R.id.etTicketNumber, "field 'etTicketNumber'", EditText.class);

        ((TextView) boundView).addTextChangedListener(this.ticketNumberWatcher = new TextWatcher() {

            // Left empty because TextWatcher requires all three callbacks; only onTextChanged is
            // forwarded.
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Passes the whole current text, not just the changed range. It fires on every change,
            // including setText calls made by code, so textChanged also runs for text that was set
            // programmatically.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                homeFragment.textChanged(charSequence);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.flExternalScanner, "field 'flExternalScanner' and method 'onTouch'");
        homeFragment.flExternalScanner = Utils.castView(boundView, R.id.flExternalScanner, "field 'flExternalScanner'", FrameLayout.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.trOrderNumber, "field 'trOrderNumber' and method 'onTouch'");
        homeFragment.trOrderNumber = Utils.castView(boundView, R.id.trOrderNumber, "field 'trOrderNumber'", TableRow.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.trName, "field 'trName' and method 'onTouch'");
        homeFragment.trName = Utils.castView(boundView, R.id.trName, "field 'trName'", TableRow.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.trPhoneNumber, "field 'trPhoneNumber' and method 'onTouch'");
        homeFragment.trPhoneNumber = Utils.castView(boundView, R.id.trPhoneNumber, "field 'trPhoneNumber'", TableRow.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.trCreditCard, "field 'trCreditCard' and method 'onTouch'");
        homeFragment.trCreditCard = Utils.castView(boundView, R.id.trCreditCard, "field 'trCreditCard'", TableRow.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.trSeat, "field 'trSeat' and method 'onTouch'");
        homeFragment.trSeat = Utils.castView(boundView, R.id.trSeat, "field 'trSeat'", TableRow.class);
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        // The views from here on are only stored and get no listener, but each one still throws if
        // its id is missing.
        homeFragment.tlFilter = Utils.findRequiredViewAsType(view, R.id.tlFilter, "field 'tlFilter'", TableLayout.class);
        homeFragment.flScanner = Utils.findRequiredViewAsType(view, R.id.flScanner, "field 'flScanner'", FrameLayout.class);
        homeFragment.rlBottomPanel = Utils.findRequiredViewAsType(view, R.id.rlBottomPanel, "field 'rlBottomPanel'", RelativeLayout.class);
        boundView = Utils.findRequiredView(view, R.id.vRespTicket, "field 'vRespTicket' and method 'onTouch'");
        // Stored as a plain View with no cast, so any view type with this id is accepted.
        homeFragment.vRespTicket = boundView;
        boundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return homeFragment.onTouch(v, event);
            }
        });
        homeFragment.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        homeFragment.tvBarcode = Utils.findRequiredViewAsType(view, R.id.tvBarcode, "field 'tvBarcode'", FTextView.class);
        // vSep1 is likewise a plain View, as is vScannerLine further down.
        homeFragment.vSep1 = Utils.findRequiredView(view, R.id.vSep1, "field 'vSep1'");
        homeFragment.tvBuyerName = Utils.findRequiredViewAsType(view, R.id.tvBuyerName, "field 'tvBuyerName'", FTextView.class);
        homeFragment.tvInfo1 = Utils.findRequiredViewAsType(view, R.id.tvInfo1, "field 'tvInfo1'", FTextView.class);
        homeFragment.tvInfo2 = Utils.findRequiredViewAsType(view, R.id.tvInfo2, "field 'tvInfo2'", FTextView.class);


        // Each txt_ field must be an FTextView or a subclass in the layout, or castView throws.
        homeFragment.txt_look_by_order = Utils.findRequiredViewAsType(view, R.id.txt_look_by_order, "field 'txt_look_by_order'", FTextView.class);
        homeFragment.txt__order = Utils.findRequiredViewAsType(view, R.id.txt__order, "field 'txt__order'", FTextView.class);
        homeFragment.txt_look_by_name = Utils.findRequiredViewAsType(view, R.id.txt_look_by_name, "field 'txt_look_by_name'", FTextView.class);

        homeFragment.txt_look_by_phone = Utils.findRequiredViewAsType(view, R.id.txt_look_by_phone, "field 'txt_look_by_phone'", FTextView.class);
        homeFragment.txt_phone = Utils.findRequiredViewAsType(view, R.id.txt_phone, "field 'txt_phone'", FTextView.class);
        homeFragment.txt_look_by_card = Utils.findRequiredViewAsType(view, R.id.txt_look_by_card, "field 'txt_look_by_card'", FTextView.class);
        homeFragment.txt_card = Utils.findRequiredViewAsType(view, R.id.txt_card, "field 'txt_card'", FTextView.class);
        homeFragment.txt_look_by_seat = Utils.findRequiredViewAsType(view, R.id.txt_look_by_seat, "field 'txt_look_by_seat'", FTextView.class);
        homeFragment.txt_seat = Utils.findRequiredViewAsType(view, R.id.txt_seat, "field 'txt_seat'", FTextView.class);
        homeFragment.txt_name = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txt_name'", FTextView.class);


        // These two counters are plain TextView, unlike the FTextView fields above.
        homeFragment.tvTotalSeatScan = Utils.findRequiredViewAsType(view, R.id.tvTotalSeatScan, "field 'tvTotalSeatScan'", TextView.class);
        homeFragment.tvTotalTicket = Utils.findRequiredViewAsType(view, R.id.tvTotalTicket, "field 'tvTotalTicket'", TextView.class);
        homeFragment.vScannerLine = Utils.findRequiredView(view, R.id.vScannerLine, "field 'vScannerLine'");

        // The field names mPreview and mGraphicOverlay differ from their ids, preview and
        // graphicOverlay. The description strings use the field names, so an error for a missing
        // view names the field.
        homeFragment.mPreview = Utils.findRequiredViewAsType(view, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
        homeFragment.mGraphicOverlay = Utils.findRequiredViewAsType(view, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);


    }

    public void unbind() {
    }
}
