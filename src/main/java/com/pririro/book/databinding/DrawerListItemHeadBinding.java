/*
 * Wraps the inflated drawer_list_item_head layout, a RelativeLayout holding a TextViewPlus title
 * and an ImageView. Both inflate methods end in bind, which requires the drawertitle and imageView
 * IDs under the root. It throws a NullPointerException naming the first one not found.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.QuaneVio.rollcall.TextViewPlus;
import com.pririro.book.R;

public final class DrawerListItemHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus drawertitle;

  @NonNull
  public final ImageView imageView;

  private DrawerListItemHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus drawertitle, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.drawertitle = drawertitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in field order, drawertitle then imageView. Setting id before each means that when
   * drawertitle is missing, the message names R.id.drawertitle even if imageView is missing too.
   */
  @NonNull
  public static DrawerListItemHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.drawertitle;
      TextViewPlus drawertitle = ViewBindings.findChildViewById(rootView, id);
      if (drawertitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both views are found, so a root of another type
      // passes the lookups and then fails here with a ClassCastException.
      return new DrawerListItemHeadBinding((RelativeLayout) rootView, drawertitle, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
