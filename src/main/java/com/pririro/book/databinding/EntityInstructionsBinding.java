/*
 * Wraps the inflated entity_instructions layout, a LinearLayout holding an ImageView and a
 * TextView. The inflate methods end in bind, which requires img_thumb and tv_countrty under the
 * root and throws naming the first ID not found. llMaster is not looked up; it is taken from the
 * root itself.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

public final class EntityInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final LinearLayout llMaster;

  @NonNull
  public final TextView tvCountrty;

  private EntityInstructionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumb,
      @NonNull LinearLayout llMaster, @NonNull TextView tvCountrty) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.llMaster = llMaster;
    this.tvCountrty = tvCountrty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityInstructionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // llMaster is the root cast to LinearLayout, so llMaster and getRoot() return the same
      // object. There is no null check and no id update here, because this step has no
      // missing-view case.
      LinearLayout llMaster = (LinearLayout) rootView;

      // If tv_countrty is missing, id now holds its ID, so the message names it rather than
      // img_thumb.
      id = R.id.tv_countrty;
      TextView tvCountrty = ViewBindings.findChildViewById(rootView, id);
      if (tvCountrty == null) {
        break missingId;
      }

      return new EntityInstructionsBinding((LinearLayout) rootView, imgThumb, llMaster, tvCountrty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
