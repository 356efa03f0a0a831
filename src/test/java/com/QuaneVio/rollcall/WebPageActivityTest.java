/*
 * Checks which address each web-page screen loads and where the ticket drawer leads. The first
 * test reads the address UpgradeActivity loads, keeps its folder, and expects the
 * ActivitiesActivity menu items to open screens loading pages from that same folder. The second
 * test clicks drawer rows on TicketActivity and checks the screen each one starts, plus the
 * software screen's background colour. Screens opened this way are built from the Intent the
 * previous screen recorded, so each check relies on that Intent being taken right after its click.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.QuaneVio.TestServer;
import com.pririro.book.R;

import companyserver.CompanyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    /**
     * Builds whatever screen the last click started, resolving its class by name from the recorded
     * Intent. It throws if nothing was started or the class cannot be found.
     */
    private static Activity started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Reads the URL last passed to the WebView's loadUrl, as recorded by Robolectric; it is null
     * if nothing was loaded.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void pagesLoadFromTheUpgradePagesHost() throws Exception {
        String upgrade = loaded(Robolectric.buildActivity(UpgradeActivity.class).setup().get(), R.id.WebviewUpgrade);
        assertEquals("https://updates.example/Fars/admin/mobileReps/mobUpgrade.aspx", upgrade);
        // Cuts the upgrade address after its last slash, so only the folder remains and each page
        // name below is appended to it; mobUpgrade.aspx becomes, for example, mobTicket.aspx in
        // the same folder.
        String site = upgrade.substring(0, upgrade.lastIndexOf('/') + 1);
        // The server only starts after the upgrade check, so that screen's address is read without
        // it.
        CompanyServer server = TestServer.start();
        // The finally block stops the server even when an assertion fails, so its port and threads
        // do not outlive this test.
        try {
            TestServer.loggedIn(RuntimeEnvironment.getApplication());
            Activity forms = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
            shadowOf(forms).clickMenuItem(R.id.TicketItem);
            assertEquals(site + "mobTicket.aspx", loaded(started(forms), R.id.webviewTicket));
            // The two arrays are parallel: the item at index i must open the page at index i.
            int[] items = {R.id.ReportsItem, R.id.EslahKarkardItem, R.id.NewKarkardItem};
            String[] pages = {"mobReports.aspx", "mobEslahKarkard.aspx", "mobNewKarkard.aspx"};
            for (int i = 0; i < items.length; i++) {
                shadowOf(forms).clickMenuItem(items[i]);
                assertEquals(site + pages[i], loaded(started(forms), R.id.webviewPage));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void drawerOpensReportsAndSoftwares() throws Exception {
        // No server is started in this test; only the logged-in state is set before the drawer is
        // used.
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        Activity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
        ListView drawer = ticket.findViewById(R.id.list_slidermenu);
        // Drawer positions are fixed: row 9 must open ReportsActivity and row 11
        // SoftwaresActivity.
        shadowOf(drawer).performItemClick(9);
        assertTrue(started(ticket) instanceof ReportsActivity);
        shadowOf(drawer).performItemClick(11);
        Activity softwares = started(ticket);
        assertTrue(softwares instanceof SoftwaresActivity);
        ViewGroup content = softwares.findViewById(android.R.id.content);
        LinearLayout root = (LinearLayout) content.getChildAt(0);
        // Compares colour ints, so the root's background must be a plain ColorDrawable; any other
        // drawable fails the cast.
        assertEquals(softwares.getColor(R.color.background), ((ColorDrawable) root.getBackground()).getColor());
    }
}
