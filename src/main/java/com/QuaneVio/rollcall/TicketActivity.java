/*
 * Builds the ticket screen: the drawer is built and marked on row 8, then a WebView with
 * JavaScript enabled loads mobTicket.aspx from WebPageActivity.REPORTS_SITE.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.pririro.book.databinding.ActivityTicketBinding;

/** The ticket page of the reports site, with the navigation drawer. */
public class TicketActivity extends Activity {
    /**
     * Row 8 of NavConstructor.TITLES, the ticket row.
     */
    private static final int DEFAULT_POSITION = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTicketBinding binding = ActivityTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.opener.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) binding.drawerLayout.closeDrawer(Gravity.END);
            else binding.drawerLayout.openDrawer(Gravity.END);
        });
        NavConstructor.Build(this, binding.listSlidermenu, binding.drawerLayout, DEFAULT_POSITION);
        // Must follow Build, which stored this screen's list for displayView.
        NavConstructor.displayView(DEFAULT_POSITION);
        binding.webviewTicket.getSettings().setJavaScriptEnabled(true);
        binding.webviewTicket.loadUrl(WebPageActivity.REPORTS_SITE + "mobTicket.aspx");
    }
}
