/*
 * Binds the activity_login_purple layout, a ConstraintLayout tree, to sixteen typed fields
 * covering its buttons, text fields, labels, images, a LinearLayout and two constraint Barriers.
 * Callers either go through inflate, which builds the tree from the resource and forwards its
 * root, or call bind directly on an existing root. bind resolves every id under that root in a
 * fixed order and only then constructs the binding, so each public field is a live, non-null view
 * from that tree. A missing view aborts construction with an exception naming its id, and the cast
 * of the root assumes a ConstraintLayout.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

public final class ActivityLoginPurpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LLPass;

  /**
   * Barriers are ConstraintLayout helper views that draw nothing, yet they carry ids and are
   * required here just like visible views, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Button blogin;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageViewInstagram;

  @NonNull
  public final TextView lbl1;

  @NonNull
  public final TextView lbl2;

  @NonNull
  public final TextView lbl3;

  @NonNull
  public final TextView lblVersion;

  @NonNull
  public final EditText pass;

  @NonNull
  public final ImageView showHide;

  @NonNull
  public final EditText user;

  /**
   * Private, so callers receive instances only from bind, after all sixteen references have been
   * checked; the constructor only stores them.
   */
  private ActivityLoginPurpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LLPass, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull Button blogin, @NonNull Button btn1, @NonNull Button btnHelp,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageViewInstagram, @NonNull TextView lbl1, @NonNull TextView lbl2,
      @NonNull TextView lbl3, @NonNull TextView lblVersion, @NonNull EditText pass,
      @NonNull ImageView showHide, @NonNull EditText user) {
    this.rootView = rootView;
    this.LLPass = LLPass;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.blogin = blogin;
    this.btn1 = btn1;
    this.btnHelp = btnHelp;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageViewInstagram = imageViewInstagram;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lblVersion = lblVersion;
    this.pass = pass;
    this.showHide = showHide;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so layout attributes on the root are
   * ignored for lack of a container.
   */
  @NonNull
  public static ActivityLoginPurpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, because passing true to LayoutInflater would make it return
    // the parent, which bind could not use. Attaching is done by hand afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPurpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first stores its id, then breaks on null; the labelled block ends in a return,
    // so code after it runs only when a lookup fails. For example, if every view up to lblVersion
    // is found but pass is absent, id still holds R.id.pass at the break.
    missingId: {
      id = R.id.LLPass;
      LinearLayout LLPass = ViewBindings.findChildViewById(rootView, id);
      if (LLPass == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.blogin;
      Button blogin = ViewBindings.findChildViewById(rootView, id);
      if (blogin == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageViewInstagram;
      ImageView imageViewInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInstagram == null) {
        break missingId;
      }

      id = R.id.lbl1;
      TextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      TextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      TextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lblVersion;
      TextView lblVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblVersion == null) {
        break missingId;
      }

      id = R.id.pass;
      EditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.showHide;
      ImageView showHide = ViewBindings.findChildViewById(rootView, id);
      if (showHide == null) {
        break missingId;
      }

      id = R.id.user;
      EditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // All sixteen views were found; the argument order must match the constructor's parameter
      // order, since several arguments share a type and a swap would still compile.
      return new ActivityLoginPurpleBinding((ConstraintLayout) rootView, LLPass, barrier2, barrier3,
          blogin, btn1, btnHelp, imageView2, imageView3, imageViewInstagram, lbl1, lbl2, lbl3,
          lblVersion, pass, showHide, user);
    }
    // Converts the failing id to its full resource name for the message; callers handling this
    // failure must expect a NullPointerException rather than a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
