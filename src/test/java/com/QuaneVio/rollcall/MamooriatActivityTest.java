/*
 * Tests of the mission screen, MamooriatActivity, using ScreenTest's helpers for starting screens,
 * picking dates and confirming dialogs. insert() fills the subject and an 08:00 to 10:15 time
 * range, confirms the dialog and expects the insert button to be disabled afterwards. One test
 * takes a mission from MainActivity through the sync and checks every field sent. The other opens
 * the screen from drawer row 5 and checks that the stored mission has type 6.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;

import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.Models.PostMission;
import com.QuaneVio.SQLite.TBMission;
import com.QuaneVio.TestServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MamooriatActivityTest extends ScreenTest {

    /**
     * The picker values become the start and finish strings that are sent, so changing them
     * changes the expected map below.
     */
    private void insert(MamooriatActivity screen, String subject) {
        screen.binding.txtMozooMamooriat.setText(subject);
        screen.binding.timeStarttime.setHour(8);
        screen.binding.timeStarttime.setMinute(0);
        screen.binding.timePickerFinishtime.setHour(10);
        screen.binding.timePickerFinishtime.setMinute(15);
        screen.binding.btnInsertMamooriat.performClick();
        clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // A disabled button after confirming is how the test sees that the insert went through.
        assertFalse(screen.binding.btnInsertMamooriat.isEnabled());
    }

    @Test
    public void missionIsKeptThenSentByTheSync() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.btnMainMamooriat.performClick();
        MamooriatActivity mission = start(main, MamooriatActivity.class);
        assertEquals("ثبت ماموریت", mission.binding.textViewPlus.getText().toString());
        mission.binding.imageButtonDateMission.performClick();
        pickDate(1403, 5, 9);
        insert(mission, "بازدید");

        // The mission is only stored locally until the sync screen's button sends it.
        main.binding.btnMainToServer.performClick();
        start(main, MainSyncActivity.class).btnMainSync.performClick();
        TestServer.waitFor(() -> server.soap.containsKey("InsertMission"));
        // Worked values: a start of 8 and 0 is sent unpadded as "8:0", while 10 and 15 reads
        // "10:15"; IDNazer and typeOfReq are sent as strings, and entering from MainActivity gives
        // type 3.
        assertEquals(Map.of("IDNazer", "12", "date", ChangeDate.getCurrentDate(), "starttime", "8:0", "finishtime", "10:15",
                        "dateMamooriat", "1403/05/09", "MozooMamooriat", "بازدید", "typeOfReq", "3"),
                server.soap.get("InsertMission").get(0));
    }

    @Test
    public void theDrawersHolidayRowKeepsType6() {
        // Drawer row 5 opens the screen titled for holidays; the stored request type for that row
        // is 6.
        MamooriatActivity holiday = fromDrawer(Robolectric.buildActivity(MamooriatActivity.class).setup().get(), 5, MamooriatActivity.class);
        assertEquals("ثبت تعطیلی", holiday.binding.textViewPlus.getText().toString());
        insert(holiday, "کار جمعه");

        // Reading back from SQLite shows that the insert kept exactly one mission.
        List<PostMission> kept = new TBMission().func_Sqlite_select(holiday);
        assertEquals(1, kept.size());
        assertEquals(6, kept.get(0).getTypeOfReq());
    }
}
