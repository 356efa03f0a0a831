/*
 * Tests of the daily leave screen, RoozaneActivity, using ScreenTest's helpers. withDates() enters
 * a start and finish date, clicks insert and resets IsertDailyVacation.deger to "" so that
 * confirmAndJudge can wait for the next answer. The tests cover a leave sent from MainActivity
 * with all its fields, the refusal of a start after the finish, a failed call kept in prefRoozane
 * for the sync, and input with no dates or no type.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.SentData.IsertDailyVacation;
import com.QuaneVio.TestServer;
import com.pririro.book.R;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoozaneActivityTest extends ScreenTest {

    private RoozaneActivity withDates(RoozaneActivity roozane, String start, String finish) {
        roozane.txtStartDate.setText(start);
        roozane.txtfinishDate.setText(finish);
        roozane.btnInsertDailyVacation.performClick();
        // Cleared after the click and before the dialog is confirmed, so a non-empty deger can
        // only come from this confirmation's call.
        IsertDailyVacation.deger = "";
        return roozane;
    }

    @Test
    public void dailyLeaveReachesTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.btnMainRoozane.performClick();
        RoozaneActivity roozane = start(main, RoozaneActivity.class);
        roozane.btnDate1.performClick();
        pickDate(1403, 5, 9);
        roozane.btnDate2.performClick();
        pickDate(1403, 5, 12);
        // radio1 makes the sent type the leave_sick string resource.
        roozane.findViewById(R.id.radio1).performClick();
        roozane.btnInsertDailyVacation.performClick();
        IsertDailyVacation.deger = "";
        assertEquals("مرخصی روزانه ثبت شود؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirmAndJudge(() -> !IsertDailyVacation.deger.isEmpty());

        assertEquals(Map.of("IDNazer", "12", "startdate", "1403/05/09", "finishdate", "1403/05/12",
                        "date", ChangeDate.getCurrentDate(), "type", context.getString(R.string.leave_sick)),
                server.soap.get("InsertDailyVacation").get(0));
        // On success, roozaneStatic is "OK", the button is disabled and nothing is kept under
        // DateRoozane.
        assertEquals("OK", MainSyncActivity.roozaneStatic);
        assertFalse(roozane.btnInsertDailyVacation.isEnabled());
        assertNull(RoozaneActivity.prefRoozane.getString("DateRoozane", null));
    }

    @Test
    public void startAfterFinishIsRefusedAndEqualDatesPass() throws Exception {
        // Opened from drawer row 3 of SaatiActivity.
        RoozaneActivity roozane = fromDrawer(Robolectric.buildActivity(SaatiActivity.class).setup().get(), 3, RoozaneActivity.class);
        withDates(roozane, "1403/05/10", "1403/05/09");
        assertEquals("تاریخ شروع نمی تواند از تاریخ پایان بزرگتر باشد.", ShadowToast.getTextOfLatestToast());
        // A refused range raises only the toast, with no confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        withDates(roozane, "1403/05/10", "1403/05/10");
        confirmAndJudge(() -> !IsertDailyVacation.deger.isEmpty());
        List<Map<String, String>> sent = server.soap.get("InsertDailyVacation");
        // Exactly one call: the refused first attempt sent nothing, and equal start and finish
        // dates are allowed.
        assertEquals(1, sent.size());
        assertEquals("1403/05/10", sent.get(0).get("finishdate"));
    }

    @Test
    public void aFailedCallIsKeptForTheSync() throws Exception {
        withDates(Robolectric.buildActivity(RoozaneActivity.class).setup().get(), "1403/05/09", "1403/05/11");
        server.stop(); // a refusal is not kept: only "false", a failed call, is
        // The failing socket is closed when the block ends, after the answer has been judged.
        try (ServerSocket slow = TestServer.slowAndFailing()) { // it fails after the screen's first check
            confirmAndJudge(() -> !IsertDailyVacation.deger.isEmpty());
        }

        assertEquals(12, RoozaneActivity.prefRoozane.getInt("IDNazer", -1));
        assertEquals("1403/05/09", new JSONArray(RoozaneActivity.prefRoozane.getString("StartDateRoozane", null)).get(0));
        // No radio was clicked in this test, and the kept type is the leave_entitled text.
        assertEquals(context.getString(R.string.leave_entitled), new JSONArray(RoozaneActivity.prefRoozane.getString("TypeRoozane", null)).get(0));
    }

    @Test
    public void withoutDatesOrTypeNothingIsToldSaved() {
        RoozaneActivity roozane = Robolectric.buildActivity(RoozaneActivity.class).setup().get();
        roozane.btnInsertDailyVacation.performClick();
        // With no dates, a toast asks for both and no dialog is raised.
        assertEquals("لطفا تاریخ شروع و پایان را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        // With the type cleared, confirming must neither show the success toast nor disable the
        // button.
        roozane.radiogroupDaily.clearCheck();
        withDates(roozane, "1403/05/09", "1403/05/09");
        clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowToast.showedToast("مرخصی روزانه با موفقیت ثبت شد"));
        assertTrue(roozane.btnInsertDailyVacation.isEnabled());
    }
}
