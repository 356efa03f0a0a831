/*
 * Binds the views of the activity_mamooriat layout, whose LinearLayout root has among its
 * descendants a DrawerLayout, a ListView, two text inputs, two time pickers, image views and
 * labels. inflate builds the tree and passes it to bind, which resolves sixteen ids in a fixed
 * order and hands them to the private constructor. The first absent id ends bind with an exception
 * naming it, so a returned binding holds a non-null reference in each field.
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
 * Field names follow the ids in camel case, so drawerLayout, listSlidermenu and tTime come from
 * drawer_layout, list_slidermenu and t_time; look up those ids, not the field names, when editing
 * the layout.
 */
public final class ActivityMamooriatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInsertMamooriat;

  /**
   * Found through findChildViewById from the LinearLayout root, which searches below the root, so
   * the drawer must sit inside the root rather than be the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Typed as Button, so the view under imageButtonDateMission in the layout must be a Button or a
   * subclass; an ImageButton there would fail the cast in bind.
   */
  @NonNull
  public final Button imageButtonDateMission;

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
  public final TextView tTime;

  /**
   * The layout must declare com.QuaneVio.rollcall.TextViewPlus, or a subclass, under
   * R.id.textViewPlus.
   */
  @NonNull
  public final TextViewPlus textViewPlus;

  @NonNull
  public final TimePicker timePickerFinishtime;

  @NonNull
  public final TimePicker timeStarttime;

  @NonNull
  public final EditText txtDateMamooriat;

  @NonNull
  public final EditText txtMozooMamooriat;

  private ActivityMamooriatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInsertMamooriat, @NonNull DrawerLayout drawerLayout,
      @NonNull Button imageButtonDateMission, @NonNull ImageView imageView6,
      @NonNull ListView listSlidermenu, @NonNull ImageView opener, @NonNull TextView t0,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView tTime,
      @NonNull TextViewPlus textViewPlus, @NonNull TimePicker timePickerFinishtime,
      @NonNull TimePicker timeStarttime, @NonNull EditText txtDateMamooriat,
      @NonNull EditText txtMozooMamooriat) {
    this.rootView = rootView;
    this.btnInsertMamooriat = btnInsertMamooriat;
    this.drawerLayout = drawerLayout;
    this.imageButtonDateMission = imageButtonDateMission;
    this.imageView6 = imageView6;
    this.listSlidermenu = listSlidermenu;
    this.opener = opener;
    this.t0 = t0;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tTime = tTime;
    this.textViewPlus = textViewPlus;
    this.timePickerFinishtime = timePickerFinishtime;
    this.timeStarttime = timeStarttime;
    this.txtDateMamooriat = txtDateMamooriat;
    this.txtMozooMamooriat = txtMozooMamooriat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMamooriatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMamooriatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because otherwise addView below is
    // called on it.
    View root = inflater.inflate(R.layout.activity_mamooriat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMamooriatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still in "id".
    int id;
    // Checks run from btnInsertMamooriat to txtMozooMamooriat; a layout missing several ids
    // reports only the earliest one in this sequence.
    missingId: {
      id = R.id.btnInsertMamooriat;
      Button btnInsertMamooriat = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertMamooriat == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonDateMission;
      Button imageButtonDateMission = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDateMission == null) {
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

      id = R.id.t_time;
      TextView tTime = ViewBindings.findChildViewById(rootView, id);
      if (tTime == null) {
        break missingId;
      }

      id = R.id.textViewPlus;
      // The cast to TextViewPlus happens in this assignment, so a plain TextView under this id
      // throws ClassCastException rather than reaching the null check.
      TextViewPlus textViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlus == null) {
        break missingId;
      }

      id = R.id.timePickerFinishtime;
      // The two TimePicker fields are bound separately; swapping their ids in the layout would not
      // fail here, since both lookups accept any TimePicker.
      TimePicker timePickerFinishtime = ViewBindings.findChildViewById(rootView, id);
      if (timePickerFinishtime == null) {
        break missingId;
      }

      id = R.id.timeStarttime;
      TimePicker timeStarttime = ViewBindings.findChildViewById(rootView, id);
      if (timeStarttime == null) {
        break missingId;
      }

      id = R.id.txtDateMamooriat;
      EditText txtDateMamooriat = ViewBindings.findChildViewById(rootView, id);
      if (txtDateMamooriat == null) {
        break missingId;
      }

      id = R.id.txtMozooMamooriat;
      EditText txtMozooMamooriat = ViewBindings.findChildViewById(rootView, id);
      if (txtMozooMamooriat == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameters; t0 to t3 and tTime share the
      // TextView type, so a swap among them compiles and binds the wrong labels. The LinearLayout
      // cast fails if bind was given a view of another root class.
      return new ActivityMamooriatBinding((LinearLayout) rootView, btnInsertMamooriat, drawerLayout,
          imageButtonDateMission, imageView6, listSlidermenu, opener, t0, t1, t2, t3, tTime,
          textViewPlus, timePickerFinishtime, timeStarttime, txtDateMamooriat, txtMozooMamooriat);
    }
    // Converts the failed id, still held in id, to its resource name, such as one ending in
    // id/t_time, so the message shows the layout's id rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
