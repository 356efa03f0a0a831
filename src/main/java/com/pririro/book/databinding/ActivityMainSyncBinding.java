/*
 * Binds six views of the activity_main_sync layout, a ConstraintLayout root holding a button, an
 * image button and four text views, into final fields. inflate builds the layout and hands it to
 * bind; bind looks up each id in order and either builds the binding or throws an exception naming
 * the first absent id.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

/**
 * Here the root is a ConstraintLayout, so bind must receive a tree whose root is that class.
 */
public final class ActivityMainSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bntMainSync;

  @NonNull
  public final ImageButton btnMainSyncRefresh;

  @NonNull
  public final TextView lblConnection;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ActivityMainSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bntMainSync, @NonNull ImageButton btnMainSyncRefresh,
      @NonNull TextView lblConnection, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.bntMainSync = bntMainSync;
    this.btnMainSyncRefresh = btnMainSyncRefresh;
    this.lblConnection = lblConnection;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done through addView, so the returned root
    // is this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSyncBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      // Lookup order fixes which id the exception names when more than one is absent; bntMainSync
      // is checked first.
      id = R.id.bntMainSync;
      Button bntMainSync = ViewBindings.findChildViewById(rootView, id);
      if (bntMainSync == null) {
        break missingId;
      }

      id = R.id.btnMainSyncRefresh;
      ImageButton btnMainSyncRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSyncRefresh == null) {
        break missingId;
      }

      id = R.id.lblConnection;
      TextView lblConnection = ViewBindings.findChildViewById(rootView, id);
      if (lblConnection == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view other than a
      // ConstraintLayout, even when all six lookups succeeded.
      return new ActivityMainSyncBinding((ConstraintLayout) rootView, bntMainSync,
          btnMainSyncRefresh, lblConnection, textView2, textView3, textView4);
    }
    // Reports the failed id by its resource name, such as one ending in id/textView4, rather than
    // as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
