/*
 * Wraps the activity_activities layout so callers get typed references to its ten required child
 * views instead of looking each one up by id. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind searches that tree for each id in a fixed order and,
 * once all are found, passes them with the root to the private constructor. A binding can
 * therefore only come from inflate or bind, and every field it exposes is non-null and fixed for
 * its lifetime, while any absent view makes bind throw instead of returning a partial binding.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

public final class ActivityActivitiesBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to LinearLayout; getRoot returns it so callers can
   * place the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ImbtnCamera;

  @NonNull
  public final ImageButton ImbtnPictures;

  @NonNull
  public final ImageButton ImbtnRemovePictures;

  @NonNull
  public final ImageButton ImbtnSearch;

  @NonNull
  public final LinearLayout LLDynamicFields;

  @NonNull
  public final LinearLayout LLPics;

  @NonNull
  public final ImageButton btnActRefresh;

  @NonNull
  public final ImageButton btnCaution;

  @NonNull
  public final Button btnSendFormInfo;

  @NonNull
  public final Spinner spGetActivities;

  /**
   * Private, so an instance exists only after bind has found every view; it only stores the
   * references it is given.
   */
  private ActivityActivitiesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ImbtnCamera,
      @NonNull ImageButton ImbtnPictures, @NonNull ImageButton ImbtnRemovePictures,
      @NonNull ImageButton ImbtnSearch, @NonNull LinearLayout LLDynamicFields,
      @NonNull LinearLayout LLPics, @NonNull ImageButton btnActRefresh,
      @NonNull ImageButton btnCaution, @NonNull Button btnSendFormInfo,
      @NonNull Spinner spGetActivities) {
    this.rootView = rootView;
    this.ImbtnCamera = ImbtnCamera;
    this.ImbtnPictures = ImbtnPictures;
    this.ImbtnRemovePictures = ImbtnRemovePictures;
    this.ImbtnSearch = ImbtnSearch;
    this.LLDynamicFields = LLDynamicFields;
    this.LLPics = LLPics;
    this.btnActRefresh = btnActRefresh;
    this.btnCaution = btnCaution;
    this.btnSendFormInfo = btnSendFormInfo;
    this.spGetActivities = spGetActivities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the root are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because passing true to LayoutInflater would make it return
    // the parent, while bind needs the layout's own root. Attaching is done by hand afterwards, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; for
    // example, if ImbtnCamera is found but ImbtnPictures is not, the break happens with id set to
    // R.id.ImbtnPictures and that name reaches the message.
    missingId: {
      id = R.id.ImbtnCamera;
      ImageButton ImbtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (ImbtnCamera == null) {
        break missingId;
      }

      id = R.id.ImbtnPictures;
      ImageButton ImbtnPictures = ViewBindings.findChildViewById(rootView, id);
      if (ImbtnPictures == null) {
        break missingId;
      }

      id = R.id.ImbtnRemovePictures;
      ImageButton ImbtnRemovePictures = ViewBindings.findChildViewById(rootView, id);
      if (ImbtnRemovePictures == null) {
        break missingId;
      }

      id = R.id.ImbtnSearch;
      ImageButton ImbtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (ImbtnSearch == null) {
        break missingId;
      }

      id = R.id.LLDynamicFields;
      LinearLayout LLDynamicFields = ViewBindings.findChildViewById(rootView, id);
      if (LLDynamicFields == null) {
        break missingId;
      }

      id = R.id.LLPics;
      LinearLayout LLPics = ViewBindings.findChildViewById(rootView, id);
      if (LLPics == null) {
        break missingId;
      }

      id = R.id.btnActRefresh;
      ImageButton btnActRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnActRefresh == null) {
        break missingId;
      }

      id = R.id.btnCaution;
      ImageButton btnCaution = ViewBindings.findChildViewById(rootView, id);
      if (btnCaution == null) {
        break missingId;
      }

      id = R.id.btnSendFormInfo;
      Button btnSendFormInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFormInfo == null) {
        break missingId;
      }

      id = R.id.spGetActivities;
      Spinner spGetActivities = ViewBindings.findChildViewById(rootView, id);
      if (spGetActivities == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityActivitiesBinding((LinearLayout) rootView, ImbtnCamera, ImbtnPictures,
          ImbtnRemovePictures, ImbtnSearch, LLDynamicFields, LLPics, btnActRefresh, btnCaution,
          btnSendFormInfo, spGetActivities);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
