/*
 * Wraps the inflated activity_saati layout and hands out typed references to seventeen of its
 * views as final fields, so callers read fields instead of repeating lookups. Callers either use
 * one of the two inflate methods, which both end in bind, or call bind directly on a view tree
 * they already hold. bind resolves each required ID under the given root in a fixed order and
 * builds an instance only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first ID that was not found. An instance holds nothing beyond these references.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.QuaneVio.rollcall.TextViewPlus;
import com.pririro.book.R;

/**
 * The constructor is private, so instances come only from bind, and every field of a returned
 * object refers to a view that was actually found.
 */
public final class ActivitySaatiBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout and stores it here, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInsertTimeVacation;

  /**
   * Found by ID under the root like the other fields, so it is a descendant of the LinearLayout
   * root and never the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText e1;

  @NonNull
  public final EditText e2;

  @NonNull
  public final Button imageButtonDate;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ListView listSlidermenu;

  @NonNull
  public final ImageView opener;

  @NonNull
  public final TextView t0;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextViewPlus textViewPlus;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TimePicker timePicker2;

  @NonNull
  public final EditText txtDateTimeVacation;

  private ActivitySaatiBinding(@NonNull LinearLayout rootView, @NonNull Button btnInsertTimeVacation,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText e1, @NonNull EditText e2,
      @NonNull Button imageButtonDate, @NonNull ImageView imageView6,
      @NonNull ListView listSlidermenu, @NonNull ImageView opener, @NonNull TextView t0,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView t4,
      @NonNull TextViewPlus textViewPlus, @NonNull TimePicker timePicker,
      @NonNull TimePicker timePicker2, @NonNull EditText txtDateTimeVacation) {
    this.rootView = rootView;
    this.btnInsertTimeVacation = btnInsertTimeVacation;
    this.drawerLayout = drawerLayout;
    this.e1 = e1;
    this.e2 = e2;
    this.imageButtonDate = imageButtonDate;
    this.imageView6 = imageView6;
    this.listSlidermenu = listSlidermenu;
    this.opener = opener;
    this.t0 = t0;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.textViewPlus = textViewPlus;
    this.timePicker = timePicker;
    this.timePicker2 = timePicker2;
    this.txtDateTimeVacation = txtDateTimeVacation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivitySaatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching. Any attaching is done by the addView below, so root is the layout's own top view,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_saati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only R.id.e2 is absent, the lookups for btnInsertTimeVacation, drawer_layout and
   * e1 succeed. The fourth lookup breaks out with id still set to R.id.e2, later IDs are never
   * checked, and the exception message ends with that ID's resource name.
   */
  @NonNull
  public static ActivitySaatiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // after it. Only the return inside the block avoids the exception.
    missingId: {
      id = R.id.btnInsertTimeVacation;
      Button btnInsertTimeVacation = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertTimeVacation == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.e1;
      EditText e1 = ViewBindings.findChildViewById(rootView, id);
      if (e1 == null) {
        break missingId;
      }

      id = R.id.e2;
      EditText e2 = ViewBindings.findChildViewById(rootView, id);
      if (e2 == null) {
        break missingId;
      }

      id = R.id.imageButtonDate;
      Button imageButtonDate = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDate == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.list_slidermenu;
      ListView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
      if (listSlidermenu == null) {
        break missingId;
      }

      id = R.id.opener;
      ImageView opener = ViewBindings.findChildViewById(rootView, id);
      if (opener == null) {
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

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.textViewPlus;
      TextViewPlus textViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlus == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.timePicker2;
      TimePicker timePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (timePicker2 == null) {
        break missingId;
      }

      id = R.id.txtDateTimeVacation;
      EditText txtDateTimeVacation = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTimeVacation == null) {
        break missingId;
      }

      return new ActivitySaatiBinding((LinearLayout) rootView, btnInsertTimeVacation, drawerLayout,
          e1, e2, imageButtonDate, imageView6, listSlidermenu, opener, t0, t1, t2, t3, t4,
          textViewPlus, timePicker, timePicker2, txtDateTimeVacation);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
