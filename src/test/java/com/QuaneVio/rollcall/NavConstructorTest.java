/*
 * Tests of the slide-out drawer menu, list_slidermenu, that the screens share; its static helpers
 * are package-visible and MapsActivity2Test reuses openerToggles. click() builds the row view,
 * clicks it, lets the drawer animation run through settle() and returns the next started intent.
 * openerToggles() clicks the opener and reports whether the drawer's open state flipped. The two
 * tests check where each row leads, the extras that rows pass, and that each screen marks only its
 * own row.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.QuaneVio.TestServer;
import com.lorbelix.InstructionsActivity;
import com.pririro.book.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavConstructorTest {

    @Before
    public void logIn() {
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_slidermenu);
        // A null convertView makes the adapter build a new row view, as the list would for a first
        // showing.
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks a drawer row; returns the screen it started, or null. */
    static Intent click(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_slidermenu);
        // The position is also passed as the row id.
        list.performItemClick(row(activity, position), position, position);
        settle(activity);
        // getNextStartedActivity takes the intent off the queue, so each click sees only what it
        // started itself, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the drawer's slide run: it moves as the window is drawn, which the host does not do by itself. */
    static void settle(Activity activity) {
        // A 1x1 bitmap is enough, because the drawing only serves to advance the drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty steps of 20 ms give 800 ms of looper time, with a draw after each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static boolean openerToggles(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        boolean wasOpen = drawer.isDrawerOpen(Gravity.END);
        activity.findViewById(R.id.opener).performClick();
        settle(activity);
        // Returns true only when the state after the click differs from the state before it, so
        // callers can assert opening and closing alike.
        return drawer.isDrawerOpen(Gravity.END) != wasOpen;
    }

    @Test
    public void aRowOfSaatisDrawerStartsItsScreenAndClosesTheDrawer() {
        SaatiActivity saati = Robolectric.buildActivity(SaatiActivity.class).setup().get();
        // Row 0 is a header whose title holds two lines joined by a newline.
        assertEquals("رضایی\nشرکت نمونه", ((TextView) row(saati, 0).findViewById(R.id.drawertitle)).getText().toString());
        // Thirteen rows, positions 0 through 12, which the screen table below indexes.
        assertEquals(13, ((ListView) saati.findViewById(R.id.list_slidermenu)).getCount());
        assertTrue(openerToggles(saati));
        // Row 4 starts MamooriatActivity with type 3 and also closes the drawer; row 5 starts the
        // same screen with type 6.
        Intent mission = click(saati, 4);
        assertFalse(((DrawerLayout) saati.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        assertEquals(MamooriatActivity.class.getName(), mission.getComponent().getClassName());
        assertEquals(3, mission.getIntExtra("type", 0));
        MamooriatActivity started = Robolectric.buildActivity(MamooriatActivity.class, mission).setup().get();
        // The started screen marks row 4 as its own row.
        assertEquals(4, ((ListView) started.findViewById(R.id.list_slidermenu)).getCheckedItemPosition());
        assertEquals(6, click(saati, 5).getIntExtra("type", 0));
        // Row 10 passes the lblidText extra along to InstructionsActivity.
        Intent instructions = click(saati, 10);
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals("شرکت نمونه", instructions.getStringExtra("lblidText"));
        // Index i is the screen that row i starts; null entries are rows checked above or starting
        // nothing.
        Class<?>[] screens = {null, MainActivity.class, SaatiActivity.class, RoozaneActivity.class, null, null,
                ActivitiesActivity.class, MainSyncActivity.class, TicketActivity.class, ReportsActivity.class, null,
                SoftwaresActivity.class, MapsActivity2.class};
        for (int i = 1; i < screens.length; i++) {
            // Index 2 is skipped because it is SaatiActivity itself, and clicking the current row
            // starts nothing.
            if (screens[i] != null && i != 2) {
                assertEquals(screens[i].getName(), click(saati, i).getComponent().getClassName());
            }
        }
    }

    @Test
    public void theCurrentRowIsMarkedAndStartsNothing() {
        // Both screens are built first so that a shared, last-built drawer would show up as wrong
        // marking.
        MapsActivity2 map = Robolectric.buildActivity(MapsActivity2.class).setup().get();
        RoozaneActivity roozane = Robolectric.buildActivity(RoozaneActivity.class).setup().get();
        ListView mapList = map.findViewById(R.id.list_slidermenu);
        ListView roozaneList = roozane.findViewById(R.id.list_slidermenu);
        // Row 3 is RoozaneActivity's own row: clicking it starts nothing and the row stays
        // checked.
        assertNull(click(roozane, 3));
        assertEquals(3, roozaneList.getCheckedItemPosition());
        // Each screen keeps its own current row, whichever drawer was built last.
        assertNull(click(map, 12));
        assertEquals(12, mapList.getCheckedItemPosition());
        // Row 3 on the map screen does start RoozaneActivity, yet the map still marks row 12.
        assertEquals(RoozaneActivity.class.getName(), click(map, 3).getComponent().getClassName());
        assertEquals(12, mapList.getCheckedItemPosition());
        // Row 0 is the header and starts nothing.
        assertNull(click(map, 0));
    }
}
