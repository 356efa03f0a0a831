/*
 * Wraps the inflated main_menu layout and exposes thirteen of its views as final fields, including
 * two buttons, a DrawerLayout, a ListView, several TextViews and a TextViewPlus. The one-argument
 * inflate passes no parent and no attaching. The three-argument form inflates, optionally adds the
 * root to parent, then calls bind. bind resolves each required ID under the root in declaration
 * order and constructs the binding only when all thirteen are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.QuaneVio.rollcall.TextViewPlus;
import com.pririro.book.R;

/**
 * The constructor is private, so objects exist only through bind, and no field of a returned
 * binding is null.
 */
public final class MainMenuBinding implements ViewBinding {
  /**
   * The same LinearLayout that was passed to bind and is returned by getRoot; the other thirteen
   * views are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKhoruj;

  @NonNull
  public final Button btnVorud;

  @NonNull
  public final DrawerLayout drawerLayout;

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
  public final TextView tKhoruj;

  @NonNull
  public final TextView tTime;

  @NonNull
  public final TextView tVorud;

  @NonNull
  public final TextViewPlus textViewPlus;

  private MainMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnKhoruj,
      @NonNull Button btnVorud, @NonNull DrawerLayout drawerLayout, @NonNull ImageView imageView6,
      @NonNull ListView listSlidermenu, @NonNull ImageView opener, @NonNull TextView t0,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView tKhoruj,
      @NonNull TextView tTime, @NonNull TextView tVorud, @NonNull TextViewPlus textViewPlus) {
    this.rootView = rootView;
    this.btnKhoruj = btnKhoruj;
    this.btnVorud = btnVorud;
    this.drawerLayout = drawerLayout;
    this.imageView6 = imageView6;
    this.listSlidermenu = listSlidermenu;
    this.opener = opener;
    this.t0 = t0;
    this.t1 = t1;
    this.t2 = t2;
    this.tKhoruj = tKhoruj;
    this.tTime = tTime;
    this.tVorud = tVorud;
    this.textViewPlus = textViewPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent,
    // which is what bind must receive. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    // parent must be non-null on this path, since a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btn_khoruj and btn_vorud are found but drawer_layout is not, the third lookup
   * breaks out with id equal to R.id.drawer_layout. The thrown message ends with that ID's
   * resource name, and later IDs are never checked.
   */
  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view whose search just failed,
      // which the code after the block needs for its message.
      id = R.id.btn_khoruj;
      Button btnKhoruj = ViewBindings.findChildViewById(rootView, id);
      if (btnKhoruj == null) {
        break missingId;
      }

      id = R.id.btn_vorud;
      Button btnVorud = ViewBindings.findChildViewById(rootView, id);
      if (btnVorud == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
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

      id = R.id.t_khoruj;
      TextView tKhoruj = ViewBindings.findChildViewById(rootView, id);
      if (tKhoruj == null) {
        break missingId;
      }

      id = R.id.t_time;
      TextView tTime = ViewBindings.findChildViewById(rootView, id);
      if (tTime == null) {
        break missingId;
      }

      id = R.id.t_vorud;
      TextView tVorud = ViewBindings.findChildViewById(rootView, id);
      if (tVorud == null) {
        break missingId;
      }

      id = R.id.textViewPlus;
      TextViewPlus textViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlus == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups, so a missing view is reported before
      // a root of the wrong type would fail here.
      return new MainMenuBinding((LinearLayout) rootView, btnKhoruj, btnVorud, drawerLayout,
          imageView6, listSlidermenu, opener, t0, t1, t2, tKhoruj, tTime, tVorud, textViewPlus);
    }
    // getResourceName gives the ID's package:type/name form, or throws Resources.NotFoundException
    // if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
