/*
 * Tests of the hourly leave screen, SaatiActivity, using ScreenTest's helpers. fillForm() sets
 * 09:05 to 11:30, clicks insert and resets IsertTimeVacation.deger to "" so that the
 * confirmation's answer can be waited on. The tests cover a leave sent after the day is finished,
 * the refusal while the day runs, a failed call kept in prefSaati for the sync, and an id that
 * cannot be read.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.SentData.IsertTimeVacation;
import com.QuaneVio.TestServer;

import java.net.ServerSocket;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaatiActivityTest extends ScreenTest {

    private SaatiActivity fillForm(SaatiActivity saati) {
        saati.starttimePicker.setHour(9);
        saati.starttimePicker.setMinute(5);
        saati.finishtimePicker.setHour(11);
        saati.finishtimePicker.setMinute(30);
        saati.btnInsertTimeVacation.performClick();
        // Cleared after the click and before confirmation, so a non-empty deger comes only from
        // the call that the confirmation makes.
        IsertTimeVacation.deger = "";
        return saati;
    }

    @Test
    public void afterFinishingTheDayHourlyLeaveReachesTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The day is started and finished first; only then does the screen accept hourly leave.
        main.binding.btnMainStart.performClick();
        main.binding.btnMainFinish.performClick();
        main.binding.btnMainSaati.performClick();
        SaatiActivity saati = start(main, SaatiActivity.class);
        // Before a date is picked, the date field shows today's date.
        assertEquals(ChangeDate.getCurrentDate(), saati.t_time.getText().toString());
        saati.btnDate.performClick();
        pickDate(1403, 5, 9);
        assertEquals("1403/05/09", saati.t_time.getText().toString());

        fillForm(saati);
        assertEquals("مرخصی ساعتی ثبت شود؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirmAndJudge(() -> !IsertTimeVacation.deger.isEmpty());
        // Worked values: pickers at 9 and 5 are sent padded as "09:05", while the kept form below
        // stores "9:5".
        assertEquals(Map.of("IDNazer", "12", "date", "1403/05/09", "starttime", "09:05", "finishtime", "11:30"),
                server.soap.get("InsertTimeVacation").get(0));
        assertFalse(saati.btnInsertTimeVacation.isEnabled());
        assertNull(SaatiActivity.prefSaati.getString("DateSaati", null));
    }

    @Test
    public void whileTheDayRunsHourlyLeaveIsRefused() {
        starttimeIsPressed("yes");
        MainActivity.prefStartttime = null; // MainActivity has not run
        // Opened from drawer row 2 of RoozaneActivity while starttimeIsPressed is "yes".
        SaatiActivity saati = fromDrawer(Robolectric.buildActivity(RoozaneActivity.class).setup().get(), 2, SaatiActivity.class);

        saati.btnInsertTimeVacation.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("لطفا پس از اتمام کار اقدام به ثبت مرخصی ساعتی بفرمایید", shadowOf(dialog).getMessage());
        // The negative button closes the screen, and nothing reaches the server.
        clickAndIdle(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(saati.isFinishing());
        assertNull(server.soap.get("InsertTimeVacation"));
    }

    @Test
    public void aFailedCallIsKeptForTheSync() throws Exception {
        starttimeIsPressed("no");
        fillForm(Robolectric.buildActivity(SaatiActivity.class).setup().get());
        server.stop(); // a refusal is not kept: only "false", a failed call, is
        try (ServerSocket slow = TestServer.slowAndFailing()) { // it fails after the screen's first check
            confirmAndJudge(() -> !IsertTimeVacation.deger.isEmpty());
        }

        SharedPreferences kept = SaatiActivity.prefSaati;
        assertEquals(12, kept.getInt("IDNazer", -1));
        // No date was picked here, so the kept date is today's.
        assertEquals(ChangeDate.getCurrentDate(), new JSONArray(kept.getString("DateSaati", null)).get(0));
        assertEquals("9:5", new JSONArray(kept.getString("StarttimeSaati", null)).get(0));
    }

    @Test
    public void anIdThatCannotBeReadIsNotToldSaved() {
        starttimeIsPressed("no");
        // A LoginActivity.id of "x" cannot be read as a number here; confirming then shows no
        // toast and leaves the button enabled.
        LoginActivity.id = "x";
        SaatiActivity saati = fillForm(Robolectric.buildActivity(SaatiActivity.class).setup().get());
        clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(saati.btnInsertTimeVacation.isEnabled());
    }
}
