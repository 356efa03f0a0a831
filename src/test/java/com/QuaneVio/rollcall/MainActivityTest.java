/*
 * Robolectric tests of MainActivity check its date and location labels and the start and finish of
 * the work day. They check the day's record in the prefStartttime preferences and that the
 * notification service is started and stopped to match. They also cover the 29 and 50 coordinates
 * shown when no location is available, SaatiActivity reading the finished day while the static
 * MainActivity.prefStartttime is still null, and the screen each main button opens.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.QuaneVio.DateTime.ChangeDate;
import com.pririro.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startAndFinishKeepTheDayAndStartAndStopTheLog() {
        // Grants location and sets a last GPS fix of 35.7, 51.4, so the latitude label and the
        // saved start and finish points read 35.7.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ChangeDate.getCurrentDate(), text(a, R.id.lblMainDate));
        assertEquals("35.7", text(a, R.id.lbllatitude));

        // Starting the day saves today's date, the start latitude, starttimeIsPressed yes and the
        // offline start flag, shows the start time and starts MyServicePushNotif.
        a.findViewById(R.id.btnMainStart).performClick();
        SharedPreferences day = app.getSharedPreferences("prefStartttime", 0);
        assertEquals(ChangeDate.getCurrentDate(), day.getString("date", null));
        assertEquals("35.7", day.getString("Xstart", null));
        assertEquals("yes", day.getString("starttimeIsPressed", null));
        assertEquals("yes", day.getString("isOfflineStart", null));
        assertTrue(text(a, R.id.txtMainMessage).contains(day.getString("Starttime", null)));
        assertEquals(MyServicePushNotif.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Finishing saves the finish latitude, sets starttimeIsPressed back to no, marks the
        // offline finish, shows the finish time and stops the same service.
        a.findViewById(R.id.btnMainFinish).performClick();
        assertEquals("35.7", day.getString("Xfinish", null));
        assertEquals("no", day.getString("starttimeIsPressed", null));
        assertEquals("yes", day.getString("isOfflineFinish", null));
        assertTrue(text(a, R.id.txtMainMessage).contains(day.getString("Finishtime", null)));
        assertEquals(MyServicePushNotif.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void finishBeforeStartRecordsNothingAndNoLocationGives29And50() {
        // No location permission or fix is given here, so the labels fall back to 29 and 50.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("29", text(a, R.id.lbllatitude));
        assertEquals("50", text(a, R.id.lbllongitude));
        // Finishing before starting only shows the start-first message; no preference is written
        // and no service is stopped.
        a.findViewById(R.id.btnMainFinish).performClick();
        assertEquals("ابتدا شروع کار را ثبت کنید", text(a, R.id.txtMainMessage));
        assertTrue(app.getSharedPreferences("prefStartttime", 0).getAll().isEmpty());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void hourlyLeaveReadsTheFinishedDayBeforeMainActivityRan() {
        // Clearing the static makes SaatiActivity run as if MainActivity had not run yet, so the
        // finished day must come from the prefStartttime preferences written here.
        MainActivity.prefStartttime = null;
        app.getSharedPreferences("prefStartttime", 0).edit().putString("starttimeIsPressed", "no").commit();
        SaatiActivity saati = Robolectric.buildActivity(SaatiActivity.class).setup().get();
        saati.findViewById(R.id.btnInsertTimeVacation).performClick();
        // The hourly leave asks for confirmation instead of refusing, showing that the finished
        // day was read.
        assertEquals("مرخصی ساعتی ثبت شود؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs each button with the screen it must open; btnMainMamooriat and btnHoliday both
        // open MamooriatActivity and differ by the type extra, 3 and 6.
        Object[][] screens = {{R.id.btnMainSaati, SaatiActivity.class}, {R.id.btnMainRoozane, RoozaneActivity.class},
                {R.id.btnMainMamooriat, MamooriatActivity.class}, {R.id.btnHoliday, MamooriatActivity.class},
                {R.id.btnMainReports, ReportsActivity.class}, {R.id.btnMainToServer, MainSyncActivity.class},
                {R.id.btnMainTicket, TicketActivity.class}, {R.id.btnMainUpgrade, UpgradeActivity.class},
                {R.id.btnOperations, ActivitiesActivity.class}};
        for (Object[] s : screens) {
            a.findViewById((Integer) s[0]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
            if (s[0].equals(R.id.btnMainMamooriat)) assertEquals(3, next.getIntExtra("type", 0));
            if (s[0].equals(R.id.btnHoliday)) assertEquals(6, next.getIntExtra("type", 0));
        }
    }
}
