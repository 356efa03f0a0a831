/*
 * Checks the location logging service, MyServicePushNotif, which pressing start on MainActivity
 * launches. The service runs in the foreground under a notification that opens MainActivity, and
 * it writes DailyReport rows in the "Locations" database about once a minute. The test uses real
 * sleeps, more than two minutes in all, because the loop runs on wall-clock time. rows() reads the
 * table back, and pressing finish stops the service. After that, no further row may appear.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.TestServer;
import com.pririro.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServicePushNotifTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startLogsTheHostsLocationUnderANotificationAndFinishEndsTheLog() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainStart).performClick();
        ServiceController<MyServicePushNotif> service =
                Robolectric.buildService(MyServicePushNotif.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification's content intent must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The first row is written before the fix asked for arrives on the main thread.
        TestServer.waitFor(() -> rows().size() == 1);
        long written = System.currentTimeMillis();
        // The expected string holds the coordinates written before any fix arrives and an empty
        // time column, which leaves the trailing space after the last value.
        assertEquals(ChangeDate.getCurrentDate() + " 29 50 ", rows().get(0));
        // Idling the main looper delivers the location fix that the service asked for.
        shadowOf(Looper.getMainLooper()).idle();

        // Start pressed again while the day runs: the running loop goes on, and no second one starts.
        main.findViewById(R.id.btnMainStart).performClick();
        // A second start id is delivered to the running service; one second later the row count
        // must still be one.
        service.startCommand(0, 2);
        Thread.sleep(1000);
        assertEquals(1, rows().size());

        // A minute on, the loop's next row carries the fix.
        Thread.sleep(Math.max(0, written + 61500 - System.currentTimeMillis()));
        assertEquals(2, rows().size());
        written = System.currentTimeMillis();
        // The row is passed as the failure message so a mismatch shows what was actually written;
        // the time must match the hh:mm:ss form.
        assertTrue(rows().get(1), rows().get(1).matches(ChangeDate.getCurrentDate() + " 35.7 51.4 \\d\\d:\\d\\d:\\d\\d"));

        main.findViewById(R.id.btnMainFinish).performClick();
        assertEquals(MyServicePushNotif.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // The loop wakes a minute after its row; once finished, it writes no more.
        Thread.sleep(Math.max(0, written + 61500 - System.currentTimeMillis()));
        assertEquals(2, rows().size());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Both the cursor and the SQLiteException handler matter: before the service has made the
        // table the query throws, and the empty list lets waitFor keep polling.
        try (Cursor c = app.openOrCreateDatabase("Locations", 0, null).rawQuery("SELECT date, directionX, directionY, time FROM DailyReport", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        } catch (android.database.sqlite.SQLiteException tableNotYetThere) {
        }
        return rows;
    }
}
