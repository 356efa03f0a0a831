/*
 * Robolectric tests of the sync screen, MainSyncActivity, run against a local server that records
 * each SOAP call by operation name in server.soap. Before each test, setUp starts the server, logs
 * in, clears the static preference handles and seeds one kept hourly leave and one kept daily
 * leave. Each test then seeds more kept data (SQLite queues, DailyReport rows, the day's start and
 * finish), presses sync through sync() and waits on the recorded calls. The assertions then check
 * what the sync removed and what it left. The tests share the three preference files, the
 * "Locations" and "QuaneVio" databases and the server field.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.Models.PostMission;
import com.QuaneVio.Models.PostPics;
import com.QuaneVio.Models.PostSendForm;
import com.QuaneVio.SQLite.TBActivitiesPics;
import com.QuaneVio.SQLite.TBMission;
import com.QuaneVio.SQLite.TBPostSendForm;
import com.QuaneVio.SentData.ChangefinishTimes;
import com.QuaneVio.SentData.IsertDailyVacation;
import com.QuaneVio.SentData.IsertTimeVacation;
import com.QuaneVio.SentData.SentDailyReport;
import com.QuaneVio.TestServer;
import com.google.gson.Gson;
import com.pririro.book.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import companyserver.CompanyServer;

@RunWith(RobolectricTestRunner.class)
public class MainSyncActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, so every seeded row and every expected value uses the same date
     * string.
     */
    private final String today = ChangeDate.getCurrentDate();
    /**
     * Mode 0 opens each file privately; these handles seed data before a sync and are read back
     * after it to see what was cleared.
     */
    private final SharedPreferences day = app.getSharedPreferences("prefStartttime", 0);
    private final SharedPreferences saati = app.getSharedPreferences("prefSaati", 0);
    private final SharedPreferences roozane = app.getSharedPreferences("prefRoozane", 0);
    /**
     * A fresh server is started in setUp and stopped in tearDown; one test stops it early so its
     * calls fail.
     */
    private CompanyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn(app);
        // As in a new run of the app, no screen has set these yet.
        MainActivity.prefStartttime = null;
        SaatiActivity.prefSaati = null;
        RoozaneActivity.prefRoozane = null;
        // Leave kept by SaatiActivity and RoozaneActivity when the server answered "false".
        saati.edit().putInt("IDNazer", 12).putString("DateSaati", "[\"" + today + "\"]")
                .putString("StarttimeSaati", "[\"9:5\"]").putString("FinishtimeSaati", "[\"11:0\"]").commit();
        // One daily leave of type "1" that starts and ends today, kept in the same one-element
        // JSON array form as the hourly entry above.
        roozane.edit().putInt("IDNazer", 12).putString("DateRoozane", "[\"" + today + "\"]").putString("TypeRoozane", "[\"1\"]")
                .putString("StartDateRoozane", "[\"" + today + "\"]").putString("FinishDateRoozane", "[\"" + today + "\"]").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume before the click; the activity is returned so tests
     * can read its views or whether it is finishing.
     */
    private MainSyncActivity sync() {
        MainSyncActivity a = Robolectric.buildActivity(MainSyncActivity.class).setup().get();
        a.findViewById(R.id.bntMainSync).performClick();
        return a;
    }

    private int received(String op) {
        // getOrDefault returns an empty list for an operation never called, so conditions can
        // compare counts before the first call arrives without throwing.
        return server.soap.getOrDefault(op, new ArrayList<>()).size();
    }

    /**
     * Marks today as started at 08:00:00 and finished at 16:00:00 with starttimeIsPressed "no";
     * the argument sets both offline flags to the same value.
     */
    private void finishedDay(String offline) {
        day.edit().putString("date", today).putString("Starttime", "08:00:00").putString("Finishtime", "16:00:00")
                .putString("starttimeIsPressed", "no").putString("isOfflineStart", offline).putString("isOfflineFinish", offline).commit();
    }

    @Test
    public void syncAfterADayStartedAndFinishedSendsAllThatWasKept() throws Exception {
        // A form, a picture linked to it through the shared "u-1" key, and a mission, each queued
        // with "1" as the last argument.
        new TBPostSendForm().func_SqliteInsert(app, new Gson().toJson(new PostSendForm(0L, 1.0, 101L, 12, "35.7", "51.4", "u-1", new ArrayList<>())), "1");
        new TBActivitiesPics().func_SqliteInsert(app, new Gson().toJson(new PostPics("u-1", "aGVsbG8=")), "1");
        new TBMission().func_SqliteInsert(app, new Gson().toJson(new PostMission(today, "9:0", "11:30", today, "بازدید", 3)), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pressing start and then finish writes today's day into the day preferences, which is
        // what lets the full send run.
        main.findViewById(R.id.btnMainStart).performClick();
        main.findViewById(R.id.btnMainFinish).performClick();

        MainSyncActivity a = sync();
        assertEquals("اتصال به اینترنت برقرار است", ((android.widget.TextView) a.findViewById(R.id.lblConnection)).getText().toString());
        // The wait passes only when every kept item has arrived in exactly the listed numbers,
        // with SentDailyReport counted twice.
        TestServer.waitFor(() -> server.forms.size() == 1 && server.pictures.containsKey("u-1") && received("InsertMission") == 1
                && received("InsertTimeVacation") == 1 && received("InsertDailyVacation") == 1
                && received("SentDailyReport") == 2 && received("CorrectFinishtime") == 1);
        TestServer.settle();

        // The finish time sent for correction must equal the Finishtime that pressing finish
        // stored.
        assertEquals(day.getString("Finishtime", null), server.soap.get("CorrectFinishtime").get(0).get("finishtime"));
        // After a full success both SQLite queues are empty, both leave preference files are wiped
        // and the offline flags are back to "no".
        assertTrue(new TBPostSendForm().func_Sqlite_select(app).isEmpty());
        assertTrue(new TBActivitiesPics().func_Sqlite_select(app).isEmpty());
        assertTrue(saati.getAll().isEmpty());
        assertTrue(roozane.getAll().isEmpty());
        assertEquals("no", day.getString("isOfflineStart", null));
        assertEquals("no", day.getString("isOfflineFinish", null));
    }

    /**
     * Rows are given as date, directionX and time; directionY is always '51.4'. The open database
     * is returned so the test can see which rows the sync deleted.
     */
    private SQLiteDatabase dailyReport(String[][] rows) {
        SQLiteDatabase db = app.openOrCreateDatabase("Locations", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS DailyReport ( date VARCHAR, directionX VARCHAR, directionY VARCHAR, time VARCHAR)");
        for (String[] r : rows) {
            db.execSQL("INSERT INTO DailyReport VALUES (?,?,'51.4',?)", new Object[]{r[0], r[1], r[2]});
        }
        return db;
    }

    private long kept(String queue) {
        // Counts the rows of the named queue table still marked isSent = '0', meaning not yet
        // delivered.
        return DatabaseUtils.queryNumEntries(app.openOrCreateDatabase("QuaneVio", 0, null), queue, "isSent = '0'");
    }

    private static List<String> times(SQLiteDatabase db) {
        List<String> times = new ArrayList<>();
        // Ordering by time and then date gives a fixed order, so the result can be compared with a
        // literal list.
        try (Cursor c = db.rawQuery("SELECT time FROM DailyReport ORDER BY time, date", null)) {
            while (c.moveToNext()) times.add(c.getString(0));
        }
        return times;
    }

    @Test
    public void sendsDailyReportRowsStrictlyInsideTheDayExceptX29AndDeletesOnlyTheSentOnes() throws Exception {
        finishedDay("no");
        // The seeded leave is cleared so that only DailyReport calls go out in this test.
        saati.edit().clear().commit();
        roozane.edit().clear().commit();
        // Worked case for a day from 08:00:00 to 16:00:00: the rows at exactly 08:00:00 and
        // 16:00:00 are on the boundary, the 12:00:00 row has directionX "29", and the 12:00:01 row
        // carries another date, so only 08:00:01 and 15:59:59 qualify.
        SQLiteDatabase db = dailyReport(new String[][]{{today, "35.7", "08:00:00"}, {today, "35.7", "08:00:01"}, {today, "29", "12:00:00"},
                {today, "35.7", "15:59:59"}, {today, "35.7", "16:00:00"}, {"1403/01/01", "35.7", "12:00:01"}});
        sync();
        TestServer.waitFor(() -> received("SentDailyReport") == 2);
        TestServer.settle();
        // Sorted because the order in which the two reports are sent is not part of the rule.
        assertEquals(List.of("08:00:01", "15:59:59"),
                server.soap.get("SentDailyReport").stream().map(r -> r.get("time")).sorted().toList());
        // Only the two sent rows are gone; the four skipped rows stay, listed by time.
        assertEquals(List.of("08:00:00", "12:00:00", "12:00:01", "16:00:00"), times(db));
    }

    @Test
    public void whatWasKeptStaysWhenSendingFailsAfterTheChecksWereDue() throws Exception {
        // With "yes", both offline flags are set, and the assertions below expect them to survive
        // the failed send.
        finishedDay("yes");
        new TBPostSendForm().func_SqliteInsert(app, new Gson().toJson(new PostSendForm(0L, 1.0, 101L, 12, "35.7", "51.4", "u-2", new ArrayList<>())), "1");
        new TBMission().func_SqliteInsert(app, new Gson().toJson(new PostMission(today, "9:0", "11:30", today, "بازدید", 3)), "1");
        SQLiteDatabase db = dailyReport(new String[][]{{today, "35.7", "12:00:00"}});
        server.stop();
        // what an earlier sync left
        IsertTimeVacation.deger = IsertDailyVacation.deger = SentDailyReport.deger = ChangefinishTimes.deger = "OK";
        // try-with-resources closes the failing socket before the assertions run.
        try (ServerSocket slow = TestServer.slowAndFailing()) {
            sync();
            // Advances the main looper by three seconds so the sync's delayed steps on the main
            // thread can run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            TestServer.waitFor(() -> IsertTimeVacation.deger.equals("false") && IsertDailyVacation.deger.equals("false")
                    && SentDailyReport.deger.equals("false") && ChangefinishTimes.deger.equals("false")
                    && kept("PostSendForm") == 1 && kept("Mission") == 1); // the form and the mission are kept again
            TestServer.settle();
        }
        // Because sending failed, both leave files, both offline flags and the DailyReport row are
        // left as they were.
        assertEquals("[\"" + today + "\"]", saati.getString("DateSaati", null));
        assertEquals("[\"1\"]", roozane.getString("TypeRoozane", null));
        assertEquals("yes", day.getString("isOfflineStart", null));
        assertEquals("yes", day.getString("isOfflineFinish", null));
        assertEquals(List.of("12:00:00"), times(db));
    }

    @Test
    public void beforeTheDayIsFinishedOnlyMissionsGoAndTheDialogAsksToSendAfterWork() throws Exception {
        // "yes" means the day is still running, so the sync must not send the day's data yet.
        day.edit().putString("starttimeIsPressed", "yes").commit();
        new TBMission().func_SqliteInsert(app, new Gson().toJson(new PostMission(today, "9:0", "11:30", today, "بازدید", 6)), "1");
        MainSyncActivity a = sync();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("لطفا پس از اتمام کار اطلاعات را ارسال بفرمایید",
                shadowOf(dialog).getMessage().toString());
        TestServer.waitFor(() -> received("InsertMission") == 1);
        // The hourly leave is seeded but not sent: the operation has no entry at all, not even an
        // empty list.
        assertNull(server.soap.get("InsertTimeVacation"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the negative button's handler run, which finishes the sync screen.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }
}
