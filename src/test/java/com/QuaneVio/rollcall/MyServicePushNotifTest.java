package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.QuaneVio.DateTime.ChangeDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyServicePushNotifTest {

    @Test
    public void writesARowAtOnceUnderANotificationThatOpensTheDay() throws Exception {
        MyServicePushNotif service = Robolectric.buildService(MyServicePushNotif.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        String row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            try (SQLiteDatabase db = service.openOrCreateDatabase("Locations", 0, null);
                 Cursor c = db.rawQuery("SELECT date, directionX, directionY FROM DailyReport", null)) {
                if (c.moveToFirst()) row = c.getString(0) + " " + c.getString(1) + " " + c.getString(2);
            } catch (RuntimeException tableNotYetThere) {
            }
        }
        // No Google Play services here, so no fix: the row carries the defaults.
        assertEquals(ChangeDate.getCurrentDate() + " 29 50", row);
    }
}
