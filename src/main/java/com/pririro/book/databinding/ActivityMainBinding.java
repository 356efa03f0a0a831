/*
 * Holds typed, final references to the views of the activity_main layout that it names, so callers
 * reach its buttons, labels, text field, spinner, switch, map and grids without their own lookups.
 * Callers either inflate the layout through one of the inflate methods or hand an already inflated
 * tree to bind. Both routes end in bind, which looks up each id under the root and passes the
 * results to the private constructor. The lookup succeeds as a whole or not at all: the first
 * absent id stops bind with an exception naming that id, so a returned binding never holds null.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

import org.neshan.mapsdk.MapView;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Instances exist only through bind, and all fields are final, so a binding stays tied to the one
 * view tree it was built from; inflating the layout again needs a new binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView because bind casts the layout's
   * root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView CVSecondOther;

  @NonNull
  public final GridLayout GLSecond;

  @NonNull
  public final Button btnHoliday;

  @NonNull
  public final ImageButton btnMainExit;

  @NonNull
  public final Button btnMainFinish;

  @NonNull
  public final Button btnMainMamooriat;

  @NonNull
  public final ImageButton btnMainRefresh;

  @NonNull
  public final Button btnMainReports;

  @NonNull
  public final Button btnMainRoozane;

  @NonNull
  public final Button btnMainSaati;

  @NonNull
  public final Button btnMainStart;

  @NonNull
  public final ImageButton btnMainTicket;

  @NonNull
  public final Button btnMainToServer;

  @NonNull
  public final ImageButton btnMainUpgrade;

  @NonNull
  public final Button btnOperations;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Guideline is a ConstraintLayout positioning helper, but it is bound like the other views, so
   * removing its id from the layout makes bind fail too.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView lat;

  @NonNull
  public final TextView lblMainDate;

  @NonNull
  public final TextView lblMainTime;

  @NonNull
  public final TextView lbllatitude;

  @NonNull
  public final TextView lbllongitude;

  @NonNull
  public final TextView lblswitchview;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView longi;

  @NonNull
  public final MapView map;

  @NonNull
  public final Spinner spinnerSwitchItems;

  @NonNull
  public final SwitchView switchview;

  @NonNull
  public final TextView t0;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView txtMainMessage;

  /**
   * Private so that a binding can only come from bind, which has already checked that each
   * argument is non-null. The parameter order must match the call in bind argument for argument,
   * since many neighbours share a type and a swap would still compile.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull CardView CVSecondOther,
      @NonNull GridLayout GLSecond, @NonNull Button btnHoliday, @NonNull ImageButton btnMainExit,
      @NonNull Button btnMainFinish, @NonNull Button btnMainMamooriat,
      @NonNull ImageButton btnMainRefresh, @NonNull Button btnMainReports,
      @NonNull Button btnMainRoozane, @NonNull Button btnMainSaati, @NonNull Button btnMainStart,
      @NonNull ImageButton btnMainTicket, @NonNull Button btnMainToServer,
      @NonNull ImageButton btnMainUpgrade, @NonNull Button btnOperations,
      @NonNull EditText edtCode, @NonNull GridLayout gridLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull TextView lat, @NonNull TextView lblMainDate,
      @NonNull TextView lblMainTime, @NonNull TextView lbllatitude, @NonNull TextView lbllongitude,
      @NonNull TextView lblswitchview, @NonNull LinearLayout linearLayout, @NonNull TextView longi,
      @NonNull MapView map, @NonNull Spinner spinnerSwitchItems, @NonNull SwitchView switchview,
      @NonNull TextView t0, @NonNull TextView t1, @NonNull TextView txtMainMessage) {
    this.rootView = rootView;
    this.CVSecondOther = CVSecondOther;
    this.GLSecond = GLSecond;
    this.btnHoliday = btnHoliday;
    this.btnMainExit = btnMainExit;
    this.btnMainFinish = btnMainFinish;
    this.btnMainMamooriat = btnMainMamooriat;
    this.btnMainRefresh = btnMainRefresh;
    this.btnMainReports = btnMainReports;
    this.btnMainRoozane = btnMainRoozane;
    this.btnMainSaati = btnMainSaati;
    this.btnMainStart = btnMainStart;
    this.btnMainTicket = btnMainTicket;
    this.btnMainToServer = btnMainToServer;
    this.btnMainUpgrade = btnMainUpgrade;
    this.btnOperations = btnOperations;
    this.edtCode = edtCode;
    this.gridLayout = gridLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.lat = lat;
    this.lblMainDate = lblMainDate;
    this.lblMainTime = lblMainTime;
    this.lbllatitude = lbllatitude;
    this.lbllongitude = lbllongitude;
    this.lblswitchview = lblswitchview;
    this.linearLayout = linearLayout;
    this.longi = longi;
    this.map = map;
    this.spinnerSwitchItems = spinnerSwitchItems;
    this.switchview = switchview;
    this.t0 = t0;
    this.t1 = t1;
    this.txtMainMessage = txtMainMessage;
  }

  /**
   * Returns the view that bind received, which is the inflated layout root when inflate was used;
   * this is the view to pass to setContentView or add to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout attributes get
   * no container to build layout params for.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that fit that container, but always
    // passes false for attaching; with true, LayoutInflater would return the parent rather than
    // the layout root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so any id missing from activity_main surfaces here
    // as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView and which contains each id looked up below;
   * views under other ids are ignored.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups run in a fixed order, so if several ids are absent only the first in this order is
    // reported, starting with CVSecondOther, and restoring it may reveal the next.
    missingId: {
      id = R.id.CVSecondOther;
      // findChildViewById is generic in its return type, so this assignment casts the found view;
      // a view of another class under this id throws ClassCastException here rather than yielding
      // null.
      CardView CVSecondOther = ViewBindings.findChildViewById(rootView, id);
      if (CVSecondOther == null) {
        break missingId;
      }

      id = R.id.GLSecond;
      GridLayout GLSecond = ViewBindings.findChildViewById(rootView, id);
      if (GLSecond == null) {
        break missingId;
      }

      id = R.id.btnHoliday;
      Button btnHoliday = ViewBindings.findChildViewById(rootView, id);
      if (btnHoliday == null) {
        break missingId;
      }

      id = R.id.btnMainExit;
      ImageButton btnMainExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMainExit == null) {
        break missingId;
      }

      id = R.id.btnMainFinish;
      Button btnMainFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnMainFinish == null) {
        break missingId;
      }

      id = R.id.btnMainMamooriat;
      Button btnMainMamooriat = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMamooriat == null) {
        break missingId;
      }

      id = R.id.btnMainRefresh;
      ImageButton btnMainRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnMainRefresh == null) {
        break missingId;
      }

      id = R.id.btnMainReports;
      Button btnMainReports = ViewBindings.findChildViewById(rootView, id);
      if (btnMainReports == null) {
        break missingId;
      }

      id = R.id.btnMainRoozane;
      Button btnMainRoozane = ViewBindings.findChildViewById(rootView, id);
      if (btnMainRoozane == null) {
        break missingId;
      }

      id = R.id.btnMainSaati;
      Button btnMainSaati = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSaati == null) {
        break missingId;
      }

      id = R.id.btnMainStart;
      Button btnMainStart = ViewBindings.findChildViewById(rootView, id);
      if (btnMainStart == null) {
        break missingId;
      }

      id = R.id.btnMainTicket;
      ImageButton btnMainTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnMainTicket == null) {
        break missingId;
      }

      id = R.id.btnMainToServer;
      Button btnMainToServer = ViewBindings.findChildViewById(rootView, id);
      if (btnMainToServer == null) {
        break missingId;
      }

      id = R.id.btnMainUpgrade;
      ImageButton btnMainUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnMainUpgrade == null) {
        break missingId;
      }

      id = R.id.btnOperations;
      Button btnOperations = ViewBindings.findChildViewById(rootView, id);
      if (btnOperations == null) {
        break missingId;
      }

      id = R.id.edtCode;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.lat;
      TextView lat = ViewBindings.findChildViewById(rootView, id);
      if (lat == null) {
        break missingId;
      }

      id = R.id.lblMainDate;
      TextView lblMainDate = ViewBindings.findChildViewById(rootView, id);
      if (lblMainDate == null) {
        break missingId;
      }

      id = R.id.lblMainTime;
      TextView lblMainTime = ViewBindings.findChildViewById(rootView, id);
      if (lblMainTime == null) {
        break missingId;
      }

      id = R.id.lbllatitude;
      TextView lbllatitude = ViewBindings.findChildViewById(rootView, id);
      if (lbllatitude == null) {
        break missingId;
      }

      id = R.id.lbllongitude;
      TextView lbllongitude = ViewBindings.findChildViewById(rootView, id);
      if (lbllongitude == null) {
        break missingId;
      }

      id = R.id.lblswitchview;
      TextView lblswitchview = ViewBindings.findChildViewById(rootView, id);
      if (lblswitchview == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.longi;
      TextView longi = ViewBindings.findChildViewById(rootView, id);
      if (longi == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.spinnerSwitchItems;
      Spinner spinnerSwitchItems = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSwitchItems == null) {
        break missingId;
      }

      id = R.id.switchview;
      SwitchView switchview = ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.txtMainMessage;
      TextView txtMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMainMessage == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // the tree's root is not a ScrollView, such as when bind is given a child view instead of
      // the layout root.
      return new ActivityMainBinding((ScrollView) rootView, CVSecondOther, GLSecond, btnHoliday,
          btnMainExit, btnMainFinish, btnMainMamooriat, btnMainRefresh, btnMainReports,
          btnMainRoozane, btnMainSaati, btnMainStart, btnMainTicket, btnMainToServer,
          btnMainUpgrade, btnOperations, edtCode, gridLayout, guideline, guideline2, lat, lblMainDate,
          lblMainTime, lbllatitude, lbllongitude, lblswitchview, linearLayout, longi, map,
          spinnerSwitchItems, switchview, t0, t1, txtMainMessage);
    }
    // Turns the numeric id into its full resource name of the form package:id/name, ending in
    // id/map when the map lookup failed, so the message names the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers can treat every field as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
