/*
 * Wraps the inflated breadcrumb_item layout, whose root is itself a TextView. bind does no ID
 * lookup and exposes that same TextView both as the root and as breadcrumbTextview.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pririro.book.R;

public final class BreadcrumbItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView breadcrumbTextview;

  private BreadcrumbItemBinding(@NonNull TextView rootView, @NonNull TextView breadcrumbTextview) {
    this.rootView = rootView;
    this.breadcrumbTextview = breadcrumbTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.breadcrumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null view is rejected here with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The single text view is the root, so no child lookup is needed and both fields hold the same
    // object. A root that is not a TextView fails here with a ClassCastException.
    TextView breadcrumbTextview = (TextView) rootView;

    return new BreadcrumbItemBinding((TextView) rootView, breadcrumbTextview);
  }
}
