/*
 * Wraps the inflated activity_ticket layout and exposes five of its views as final fields, among
 * them a DrawerLayout, a ListView and a WebView. Both inflate methods pass the new tree to bind.
 * bind looks up each required ID under the root in a fixed order and constructs the binding only
 * when all five are found; otherwise it reports the first missing one in a NullPointerException.
 */
package com.pririro.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririro.book.R;

public final class ActivityTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ListView listSlidermenu;

  @NonNull
  public final ImageView opener;

  @NonNull
  public final WebView webviewTicket;

  private ActivityTicketBinding(@NonNull LinearLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView imageView6, @NonNull ListView listSlidermenu, @NonNull ImageView opener,
      @NonNull WebView webviewTicket) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.imageView6 = imageView6;
    this.listSlidermenu = listSlidermenu;
    this.opener = opener;
    this.webviewTicket = webviewTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with webviewTicket absent, the first four lookups succeed and the fifth breaks out
   * with id equal to R.id.webviewTicket. The thrown message then ends with that ID's resource
   * name.
   */
  @NonNull
  public static ActivityTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that it still holds the failing ID after a break out of
      // the labeled block.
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

      id = R.id.webviewTicket;
      WebView webviewTicket = ViewBindings.findChildViewById(rootView, id);
      if (webviewTicket == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a missing view is
      // reported before a wrong root type would fail.
      return new ActivityTicketBinding((LinearLayout) rootView, drawerLayout, imageView6,
          listSlidermenu, opener, webviewTicket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
