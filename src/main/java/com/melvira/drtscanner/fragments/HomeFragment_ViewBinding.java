/*
 * Binds HomeFragment's views to its fields, routes their input to the fragment, and later reverses
 * all of this in unbind. The constructor saves the fragment and the root view, then looks up each
 * id in the root and casts it to the field's type. It attaches the fragment's onTouch handler to
 * twelve views and forwards ticket number edits to textChanged. unbind uses the saved fragment,
 * root and watcher to null every bound field, detach those twelve touch listeners and remove the
 * watcher.
 */
package com.melvira.drtscanner.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.vision.CameraSourcePreview;
import com.melvira.drtscanner.vision.GraphicOverlay;
import com.melvira.drtscanner.widgets.FTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can pass the same instance to removeTextChangedListener, which only removes the
   * watcher object that was registered.
   */
  private TextWatcher ticketNumberWatcher;
  /**
   * Fragment whose fields are filled in; held until unbind clears them.
   */
  private HomeFragment target;
  /**
   * Root view searched by the constructor and searched again by unbind to reach the views whose
   * listeners must be detached.
   */
  private View source;

  /**
   * Requires view to contain every id below with a compatible type. Lookups run in order, so a
   * throw partway leaves the earlier fields assigned and the later ones unassigned.
   */
  public HomeFragment_ViewBinding(final HomeFragment homeFragment, View view) {
    // target and source are saved before any lookup, which unbind relies on.
    target = homeFragment;
    source = view;
    homeFragment.rlScanner = Utils.findRequiredViewAsType(view, R.id.rlScanner, "field 'rlScanner'", RelativeLayout.class);
    homeFragment.rlScanner2 = Utils.findRequiredViewAsType(view, R.id.rlScanner2, "field 'rlScanner2'", RelativeLayout.class);
    // Each view that gets a listener is fetched as a plain View into a local, cast into its field,
    // and then given the listener through that local.
    View externalScannerIconView = Utils.findRequiredView(view, R.id.ivExternalScanner, "field 'ivExternalScanner' and method 'onTouch'");
    homeFragment.ivExternalScanner = Utils.castView(externalScannerIconView, R.id.ivExternalScanner, "field 'ivExternalScanner'", ImageView.class);
    externalScannerIconView.setOnTouchListener(new View.OnTouchListener() {
      // Every touch listener calls the same fragment onTouch, passing the touched view so the
      // fragment can tell which one it was. Returning true consumes the event.
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    // volumebutton is only stored; no listener is attached to it.
    homeFragment.volumebutton = Utils.findRequiredViewAsType(view, R.id.volumebutton, "field 'volumebutton'", RelativeLayout.class);
    View fullscreenView = Utils.findRequiredView(view, R.id.ivFullscreen, "field 'ivFullscreen' and method 'onTouch'");
    homeFragment.ivFullscreen = Utils.castView(fullscreenView, R.id.ivFullscreen, "field 'ivFullscreen'", ImageView.class);
    fullscreenView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    // ivFullscreen2 uses the same handler as ivFullscreen and is told apart only by the view
    // passed in.
    View fullscreenView2 = Utils.findRequiredView(view, R.id.ivFullscreen2, "field 'ivFullscreen2' and method 'onTouch'");
    homeFragment.ivFullscreen2 = Utils.castView(fullscreenView2, R.id.ivFullscreen2, "field 'ivFullscreen2'", ImageView.class);
    fullscreenView2.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View ticketNumberView = Utils.findRequiredView(view, R.id.etTicketNumber, "field 'etTicketNumber' and method 'textChanged'");
    // Cast through castView and not findRequiredViewAsType because the same reference also
    // receives the text watcher.
    homeFragment.etTicketNumber = Utils.castView(ticketNumberView, R.id.etTicketNumber, "field 'etTicketNumber'", EditText.class);
    ((TextView) ticketNumberView).addTextChangedListener(ticketNumberWatcher = new TextWatcher() {
      // Left empty because TextWatcher requires all three callbacks; only onTextChanged is
      // forwarded.
      public void afterTextChanged(Editable editable) {
      }

      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      // Receives the full current text on every change, including text set by code, not only the
      // edited range.
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        homeFragment.textChanged(charSequence);
      }
    });
    View externalScannerView = Utils.findRequiredView(view, R.id.flExternalScanner, "field 'flExternalScanner' and method 'onTouch'");
    homeFragment.flExternalScanner = Utils.castView(externalScannerView, R.id.flExternalScanner, "field 'flExternalScanner'", FrameLayout.class);
    externalScannerView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    // apptourstopscanning is only stored, with no listener, between the two external scanner
    // frames that do have one.
    homeFragment.apptourstopscanning = Utils.findRequiredViewAsType(view, R.id.apptourstopscanning, "field 'apptourstopscanning'", FrameLayout.class);
    View externalScannerView2 = Utils.findRequiredView(view, R.id.flExternalScanner2, "field 'flExternalScanner2' and method 'onTouch'");
    homeFragment.flExternalScanner2 = Utils.castView(externalScannerView2, R.id.flExternalScanner2, "field 'flExternalScanner2'", FrameLayout.class);
    externalScannerView2.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View orderNumberView = Utils.findRequiredView(view, R.id.trOrderNumber, "field 'trOrderNumber' and method 'onTouch'");
    homeFragment.trOrderNumber = Utils.castView(orderNumberView, R.id.trOrderNumber, "field 'trOrderNumber'", TableRow.class);
    orderNumberView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View nameView = Utils.findRequiredView(view, R.id.trName, "field 'trName' and method 'onTouch'");
    homeFragment.trName = Utils.castView(nameView, R.id.trName, "field 'trName'", TableRow.class);
    nameView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View phoneNumberView = Utils.findRequiredView(view, R.id.trPhoneNumber, "field 'trPhoneNumber' and method 'onTouch'");
    homeFragment.trPhoneNumber = Utils.castView(phoneNumberView, R.id.trPhoneNumber, "field 'trPhoneNumber'", TableRow.class);
    phoneNumberView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View creditCardView = Utils.findRequiredView(view, R.id.trCreditCard, "field 'trCreditCard' and method 'onTouch'");
    homeFragment.trCreditCard = Utils.castView(creditCardView, R.id.trCreditCard, "field 'trCreditCard'", TableRow.class);
    creditCardView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    View seatView = Utils.findRequiredView(view, R.id.trSeat, "field 'trSeat' and method 'onTouch'");
    homeFragment.trSeat = Utils.castView(seatView, R.id.trSeat, "field 'trSeat'", TableRow.class);
    seatView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    // flScanner and rlBottomPanel are stored only, with no listener.
    homeFragment.flScanner = Utils.findRequiredViewAsType(view, R.id.flScanner, "field 'flScanner'", FrameLayout.class);
    homeFragment.rlBottomPanel = Utils.findRequiredViewAsType(view, R.id.rlBottomPanel, "field 'rlBottomPanel'", RelativeLayout.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    View respTicketView = Utils.findRequiredView(view, R.id.vRespTicket, "field 'vRespTicket' and method 'onTouch'");
    homeFragment.vRespTicket = respTicketView;
    respTicketView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });
    homeFragment.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    homeFragment.tvBarcode = Utils.findRequiredViewAsType(view, R.id.tvBarcode, "field 'tvBarcode'", FTextView.class);
    homeFragment.vSep1 = Utils.findRequiredView(view, R.id.vSep1, "field 'vSep1'");
    homeFragment.tvBuyerName = Utils.findRequiredViewAsType(view, R.id.tvBuyerName, "field 'tvBuyerName'", FTextView.class);
    homeFragment.tvInfo1 = Utils.findRequiredViewAsType(view, R.id.tvInfo1, "field 'tvInfo1'", FTextView.class);
    homeFragment.tvInfo2 = Utils.findRequiredViewAsType(view, R.id.tvInfo2, "field 'tvInfo2'", FTextView.class);
    // The field linearLayoutMain is bound to the id rlMainlay and cast to LinearLayout, so the
    // layout element with that id must be a LinearLayout or a subclass, whatever the id name
    // suggests.
    homeFragment.linearLayoutMain = Utils.findRequiredViewAsType(view, R.id.rlMainlay, "field 'linearLayoutMain'", LinearLayout.class);
    homeFragment.stopScannerimg = Utils.findRequiredViewAsType(view, R.id.stopScannerimg, "field 'stopScannerimg'", ImageView.class);
    homeFragment.PuasetxtTv = Utils.findRequiredViewAsType(view, R.id.PuasetxtTv, "field 'PuasetxtTv'", FTextView.class);
    // vScannerLine and vScannerLine2 are plain Views, so no cast is done for them.
    homeFragment.vScannerLine = Utils.findRequiredView(view, R.id.vScannerLine, "field 'vScannerLine'");
    homeFragment.vScannerLine2 = Utils.findRequiredView(view, R.id.vScannerLine2, "field 'vScannerLine2'");
    // The field names mPreview and mGraphicOverlay differ from their ids, preview and
    // graphicOverlay. Error messages use the field names.
    homeFragment.mPreview = Utils.findRequiredViewAsType(view, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    homeFragment.mGraphicOverlay = Utils.findRequiredViewAsType(view, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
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


    // The four counters are plain TextView, unlike the FTextView fields above.
    homeFragment.tvTotalSeatScan = Utils.findRequiredViewAsType(view, R.id.tvTotalSeatScan, "field 'tvTotalSeatScan'", TextView.class);
    homeFragment.tvTotalTicket = Utils.findRequiredViewAsType(view, R.id.tvTotalTicket, "field 'tvTotalTicket'", TextView.class);
    homeFragment.tvTotalSeatScan2 = Utils.findRequiredViewAsType(view, R.id.tvTotalSeatScan2, "field 'tvTotalSeatScan2'", TextView.class);
    homeFragment.tvTotalTicket2 = Utils.findRequiredViewAsType(view, R.id.tvTotalTicket2, "field 'tvTotalTicket2'", TextView.class);
    homeFragment.relativeimagview = Utils.findRequiredViewAsType(view, R.id.relativeimagview, "field 'relativeimagview'", RelativeLayout.class);
    homeFragment.scannerlaout = Utils.findRequiredViewAsType(view, R.id.scannerlaout, "field 'scannerlaout'", RelativeLayout.class);


    // trScanOut is never stored in a field. It is found only so the touch handler can be attached,
    // which is why the description names just the method, and unbind finds it again by id.
    View scanOutView = Utils.findRequiredView(view, R.id.trScanOut, "method 'onTouch'");
    scanOutView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return homeFragment.onTouch(view, motionEvent);
      }
    });


  }

  /**
   * Clears the fragment's bound fields, the touch listeners and the ticket number watcher.
   */
  public void unbind() {
    // Copied to a local so the field is cleared first while the fragment's fields can still be
    // nulled through it.
    HomeFragment target = this.target;
    this.target = null;
    // Every field set in the constructor is nulled here, so a field added to the constructor needs
    // a matching line in this list.
    target.rlScanner = null;
    target.rlScanner2 = null;
    target.ivExternalScanner = null;
    target.volumebutton = null;
    target.ivFullscreen = null;
    target.ivFullscreen2 = null;
    target.etTicketNumber = null;
    target.flExternalScanner = null;
    target.apptourstopscanning = null;
    target.flExternalScanner2 = null;
    target.trOrderNumber = null;
    target.trName = null;
    target.trPhoneNumber = null;
    target.trCreditCard = null;
    target.trSeat = null;
    target.flScanner = null;
    target.rlBottomPanel = null;
    target.vRespTicket = null;
    target.ivIcon = null;
    target.tvBarcode = null;
    target.vSep1 = null;
    target.tvBuyerName = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.linearLayoutMain = null;
    target.stopScannerimg = null;
    target.PuasetxtTv = null;
    target.vScannerLine = null;
    target.vScannerLine2 = null;
    target.mPreview = null;
    target.mGraphicOverlay = null;
    target.txt_look_by_order = null;
    target.txt__order = null;
    target.txt_look_by_name = null;
    target.txt_look_by_phone = null;
    target.txt_phone = null;
    target.txt_look_by_card = null;
    target.txt_card = null;
    target.txt_look_by_seat = null;
    target.txt_seat = null;
    target.txt_name = null;
    target.tvTotalSeatScan = null;
    target.tvTotalTicket = null;
    target.tvTotalSeatScan2 = null;
    target.tvTotalTicket2 = null;
    target.relativeimagview = null;
    target.scannerlaout = null;
    // These twelve ids are the same views given a touch listener in the constructor, trScanOut
    // included. Any listener added to or removed from the constructor needs its id added to or
    // removed from this list.
    for (int id : new int[] {R.id.ivExternalScanner, R.id.ivFullscreen, R.id.ivFullscreen2, R.id.flExternalScanner, R.id.flExternalScanner2, R.id.trOrderNumber, R.id.trName, R.id.trPhoneNumber, R.id.trCreditCard, R.id.trSeat, R.id.vRespTicket, R.id.trScanOut}) {
      source.findViewById(id).setOnTouchListener(null);
    }
    ((TextView) source.findViewById(R.id.etTicketNumber)).removeTextChangedListener(ticketNumberWatcher);
    // The watcher is removed from the EditText before this reference is dropped, because removal
    // needs the exact instance registered in the constructor.
    ticketNumberWatcher = null;
    // Cleared last because each lookup above needs the root view.
    source = null;
  }
}
