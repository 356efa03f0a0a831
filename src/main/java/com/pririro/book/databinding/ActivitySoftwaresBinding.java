/*
 * Wraps the inflated activity_softwares layout, whose only exposed view is its LinearLayout root.
 * Both inflate methods end in bind, which does no ID lookups and only checks the root and casts
 * it.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pririro.book.R;

public final class ActivitySoftwaresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySoftwaresBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoftwaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftwaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_softwares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftwaresBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check rejects a null root with
    // a named exception instead of producing a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySoftwaresBinding((LinearLayout) rootView);
  }
}
