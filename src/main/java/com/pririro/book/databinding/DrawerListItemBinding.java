/*
 * Wraps the inflated drawer_list_item layout, a RelativeLayout holding a TextViewPlus title and an
 * ImageView icon. The inflate methods end in bind, which looks up the two IDs under the root in
 * order. It builds the binding only when both are present; otherwise it throws with the name of
 * the first missing ID.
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

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus drawertitle;

  @NonNull
  public final ImageView icon;

  private DrawerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus drawertitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.drawertitle = drawertitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw below. Because id was set just before
    // the lookup, a found drawertitle with a missing icon gives a message naming R.id.icon.
    missingId: {
      id = R.id.drawertitle;
      TextViewPlus drawertitle = ViewBindings.findChildViewById(rootView, id);
      if (drawertitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DrawerListItemBinding((RelativeLayout) rootView, drawertitle, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
