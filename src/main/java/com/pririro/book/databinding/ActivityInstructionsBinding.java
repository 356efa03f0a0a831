/*
 * Gives typed access to the five required views of the activity_instructions layout, whose root is
 * a ConstraintLayout. inflate creates the tree from that layout and passes its root to bind. bind
 * looks up each child id in turn and calls the private constructor only when all are present;
 * otherwise it throws, naming the first missing id. Fields are final and non-null once a binding
 * exists.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

public final class ActivityInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout GLDownloadedPDFs;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextView lblidText;

  /**
   * Filled from the view with id my_recycler_view, so the field name and the layout id differ;
   * renaming either side needs the lookup in bind kept in step.
   */
  @NonNull
  public final RecyclerView myRecyclerView;

  /**
   * A second RecyclerView, separate from myRecyclerView, looked up by the id recyclerview.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private ActivityInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout GLDownloadedPDFs, @NonNull ImageView imgInfo,
      @NonNull TextView lblidText, @NonNull RecyclerView myRecyclerView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.GLDownloadedPDFs = GLDownloadedPDFs;
    this.imgInfo = imgInfo;
    this.lblidText = lblidText;
    this.myRecyclerView = myRecyclerView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root; the optional addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order and each overwrites id, so a break leaves id on the first view
    // not found; for example, id ends on lblidText when GLDownloadedPDFs and imgInfo exist but
    // lblidText does not.
    missingId: {
      id = R.id.GLDownloadedPDFs;
      GridLayout GLDownloadedPDFs = ViewBindings.findChildViewById(rootView, id);
      if (GLDownloadedPDFs == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.lblidText;
      TextView lblidText = ViewBindings.findChildViewById(rootView, id);
      if (lblidText == null) {
        break missingId;
      }

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes the bound view is the ConstraintLayout root; any other root type throws
      // ClassCastException here, after all five lookups have passed.
      return new ActivityInstructionsBinding((ConstraintLayout) rootView, GLDownloadedPDFs, imgInfo,
          lblidText, myRecyclerView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
