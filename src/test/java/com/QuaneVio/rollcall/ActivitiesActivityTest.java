/*
 * Robolectric tests drive ActivitiesActivity through its real views against a CompanyServer from
 * TestServer.start, which setUp starts and tearDown stops, with location, camera and storage
 * permissions granted and a last GPS fix at 35.7, 51.4. Each test builds the activity and waits
 * through fields until the LLDynamicFields container has children. It then fills or inspects those
 * children by position and clicks buttons, answering each dialog through button, which also idles
 * the main looper so posted work runs. Outcomes are read from the server's recorded forms and
 * pictures, from the prefdate_update preferences, and from the app's SQLite database through count
 * and column.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.*;

import com.QuaneVio.CommonFunctions.Pictures;
import com.QuaneVio.SQLite.TBForm;
import com.QuaneVio.TestServer;
import com.google.gson.*;
import com.pririro.book.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

import companyserver.CompanyServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {
    /**
     * Replaced by setUp for every test; some tests stop it partway to make sends and fetches fail,
     * and tearDown stops it again.
     */
    CompanyServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn(app);
        // Grants location, camera and storage reading up front, so the activity's location, camera
        // and picture-reading paths are allowed to run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // This fix supplies the coordinates the first test expects as targetX 35.7 and targetY
        // 51.4 in the sent form.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(35.7);
        l.setLongitude(51.4);
        setLastLocation(l);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainScreenOpensFormsWhoseAnswersAndPictureReachTheServer() throws Exception {
        // Reaching the activity through btnOperations on MainActivity, and building it from the
        // started intent, covers the real navigation path rather than a bare launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnOperations).performClick();
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout f = fields(a);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers a real 40 by 30 JPEG at the content URI, so that reading the picked picture
        // yields decodable bytes.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        // ImbtnPictures starts an activity for a result; result answers that request with the URI
        // as the intent's data.
        a.findViewById(R.id.ImbtnPictures).performClick();
        result(a, new Intent().setData(uri));
        fill(f);
        // The send click only asks for confirmation; the positive button of that dialog starts the
        // upload.
        a.findViewById(R.id.btnSendFormInfo).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // Waiting for a recorded picture lets the test read forms.get(0) afterwards without a
        // separate wait for the form.
        TestServer.waitFor(() -> !server.pictures.isEmpty());

        JsonObject form = server.forms.get(0);
        StringBuilder sent = new StringBuilder();
        // Joins the header values with spaces, so the first four words of the expected string are
        // user 12, activity 101 and the two coordinates.
        for (String k : new String[]{"userId", "actId", "targetX", "targetY"}) sent.append(form.get(k).getAsString()).append(' ');
        for (JsonElement e : form.getAsJsonArray("answers"))
            sent.append(e.getAsJsonObject().get("formID")).append('=').append(e.getAsJsonObject().get("answer").getAsString()).append(' ');
        // The date comes from the picker, so the test reads it back and checks only its yyyy/mm/dd
        // shape before splicing it into the expected string.
        String date = ((EditText) f.getChildAt(4)).getText().toString();
        assertTrue(date.matches("\\d{4}/\\d{2}/\\d{2}"));
        // dropdown: the option id at its position less the placeholder; checkboxes ",a,b,"; radio: the checked option's id
        assertEquals("12 101 35.7 51.4 1001=7 1002=ok 1003=1005 1007=,1008,1010, 1011=" + date + " 1012=1014 ", sent.toString());
        // The picture is filed under the form's uniqueID, which is what links the two uploads.
        assertEquals(1, server.pictures.get(form.get("uniqueID").getAsString()).size());
        // The send button's text becomes the success message once the server's answer is handled.
        TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.btnSendFormInfo)).getText().toString().equals("با موفقیت ثبت شد"));

        // another activity's form, sent without pictures, carries none of the first form's; its cached
        // radio question 11 and dropdown question 1 of eleven options keep their answers apart
        TBForm cache = new TBForm();
        // Caches activity 102's questions: radio question 11 with one option, 50, whose parent is
        // 11, then dropdown question 1 followed by its eleven options 60 to 70, whose parent is 1.
        cache.func_SqliteInsert(app, "11", "102", "r", "7", "false", 2, "null", "0");
        cache.func_SqliteInsert(app, "50", "102", "r0", "4", "false", 1, "11", "0");
        cache.func_SqliteInsert(app, "1", "102", "d", "3", "false", 3, "null", "0");
        for (int j = 0; j < 11; j++) cache.func_SqliteInsert(app, String.valueOf(60 + j), "102", "d" + j, "4", "false", j, "1", "0");
        ((Spinner) a.findViewById(R.id.spGetActivities)).setSelection(1);
        // Choosing spinner position 1 loads activity 102; the wait needs three fields with the
        // server's question 1101 first, followed by the two cached ones.
        TestServer.waitFor(() -> f.getChildCount() == 3 && f.getChildAt(0).getId() == 1101);
        ((EditText) f.getChildAt(0)).setText("55");
        ((GridLayout) ((LinearLayout) f.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        ((Spinner) ((LinearLayout) f.getChildAt(2)).getChildAt(1)).setSelection(11);
        // The dropdown was set to position 11; less the placeholder that is option index 10, so
        // the expected answer is 60 plus 10, which is 70.
        a.findViewById(R.id.btnSendFormInfo).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // Waiting for the disabled button and the closed progress dialog as well as the second
        // form means the send has fully finished before the assertions run.
        TestServer.waitFor(() -> server.forms.size() == 2 && !a.findViewById(R.id.btnSendFormInfo).isEnabled() && !a.progressDialog.isShowing());
        // Nothing is filed under the second uniqueID, so the picture list from the first send was
        // not carried over.
        assertNull(server.pictures.get(server.forms.get(1).get("uniqueID").getAsString()));
        assertEquals("[{\"formID\":1101,\"answer\":\"55\"},{\"formID\":11,\"answer\":\"50\"},{\"formID\":1,\"answer\":\"70\"}]",
                server.forms.get(1).get("answers").toString());
    }

    @Test
    public void activitiesAndFormsAreCachedReloadedAndChosenBySearch() throws Exception {
        // Activity 101, selected by default, builds six fields from the server's data.
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        assertEquals(6, fields(a).getChildCount());
        // The prefdate_update preferences hold the time of the last activity fetch under date and
        // a per-activity form fetch time under dateforms plus the activity ID.
        var dates = app.getSharedPreferences("prefdate_update", Context.MODE_PRIVATE);
        assertTrue(dates.contains("date") && dates.contains("dateforms101"));
        // Removing date makes the next activity start fetch the activity list again; the wait ends
        // when the time is written back.
        dates.edit().remove("date").commit();
        Robolectric.buildActivity(ActivitiesActivity.class).setup();
        TestServer.waitFor(() -> dates.contains("date"));
        // A refetch must update the existing row 101 rather than insert it twice, leaving three
        // rows in all.
        assertEquals(1, count("ComActivities where ID = '101'")); // updated, not added again
        assertEquals(3, count("ComActivities"));

        a.findViewById(R.id.ImbtnSearch).performClick();
        // The search dialog's view is a LinearLayout whose second child is the list of activities.
        ListView list = (ListView) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
        assertEquals(2, list.getAdapter().getCount()); // the inactive 103 is left out
        // Position 1 is activity 102; choosing it loads its single field 1101 and records
        // dateforms102.
        list.performItemClick(null, 1, 1);
        LinearLayout f = fields(a);
        TestServer.waitFor(() -> f.getChildCount() == 1 && f.getChildAt(0).getId() == 1101 && dates.contains("dateforms102"));

        // reload: stale rows and times go, and everything is fetched again
        app.openOrCreateDatabase("QuaneVio", 0, null).execSQL("INSERT INTO Form (ID, ActivitiesID) VALUES ('9', '101')");
        dates.edit().putLong("dateforms999", 1).commit();
        // btnCaution asks for confirmation; the positive button wipes the cache and fetches
        // everything again.
        a.findViewById(R.id.btnCaution).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // The wait ends once the activity rows and activity 101's form rows have been refilled.
        TestServer.waitFor(() -> count("ComActivities") == 3 && count("Form where ActivitiesID = '101'") == 14);
        assertFalse(dates.contains("dateforms999"));

        // With the server stopped, a new activity must build its spinner from the two active
        // cached activities and its six fields from the cached forms.
        server.stop();
        ActivitiesActivity offline = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        Spinner sp = offline.findViewById(R.id.spGetActivities);
        LinearLayout cached = offline.findViewById(R.id.LLDynamicFields);
        TestServer.waitFor(() -> sp.getCount() == 2 && cached.getChildCount() == 6);
    }

    @Test
    public void fieldsAreBuiltByTypeAndRequiredOnesBlockTheSend() throws Exception {
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        LinearLayout f = fields(a);
        // Field order in this form is number, text, dropdown, checkboxes, date and radio grid; the
        // first field accepts only numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) f.getChildAt(0)).getInputType());
        Spinner drop = (Spinner) ((LinearLayout) f.getChildAt(2)).getChildAt(1);
        // Four entries are the placeholder at position 0 plus three options.
        assertEquals(4, drop.getCount());
        assertEquals("--- لطفا انتخاب کنید ---", drop.getItemAtPosition(0));
        LinearLayout checks = (LinearLayout) f.getChildAt(3);
        // The checkbox block holds a title, three boxes and a closing line, so index 3 is the last
        // box and the count is five.
        assertTrue(checks.getChildAt(3) instanceof CheckBox && checks.getChildCount() == 5); // title, three boxes, line
        GridLayout grid = (GridLayout) ((LinearLayout) f.getChildAt(5)).getChildAt(1);
        assertEquals(2, grid.getColumnCount());

        View send = a.findViewById(R.id.btnSendFormInfo);
        // Each send flags the first required field the test has not yet filled, so the test fills
        // each flagged field before sending again.
        send.performClick();
        assertEquals("فیلد اجباری.", String.valueOf(((EditText) f.getChildAt(0)).getError()));
        ((EditText) f.getChildAt(0)).setText("3");
        send.performClick();
        // A dropdown's error is set on the TextView of its selected entry, here the placeholder.
        assertEquals("فیلد اجباری", String.valueOf(((TextView) drop.getSelectedView()).getError()));
        drop.setSelection(1);
        f.getChildAt(4).performClick(); // the date field opens the Persian picker
        // Accepting the picker writes a date into the field, clearing that requirement.
        button(AlertDialog.BUTTON_POSITIVE);
        send.performClick();
        // The radio question reports its error on its title, the first child of its block.
        assertEquals("فیلد اجباری", String.valueOf(((TextView) ((LinearLayout) f.getChildAt(5)).getChildAt(0)).getError()));
        // No confirmation dialog is showing while a required field is still empty.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The radio buttons sit in a GridLayout rather than a RadioGroup, so checking the second
        // clearing the first shows that the activity keeps only one checked.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertFalse(((RadioButton) grid.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) grid.getChildAt(1)).isChecked());
        send.performClick();
        // With every field valid the send asks for confirmation, and nothing reaches the server
        // until that is accepted.
        assertEquals("اطلاعات ارسال شود؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.forms.isEmpty());
    }

    @Test
    public void failedSendKeepsFormAndCameraPictureForSync() throws Exception {
        // Without a last known location the send still goes ahead and warns that the form went
        // without a position.
        setLastLocation(null);
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        LinearLayout f = fields(a);
        camera(a, 20, 20);
        // The file name is the first label in LLPics with its ", " separator removed; the file
        // lives in Electrical_images under the part of the external path before Android.
        String name = ((TextView) ((LinearLayout) a.findViewById(R.id.LLPics)).getChildAt(0)).getText().toString().replace(", ", "");
        assertTrue(new File(app.getExternalFilesDirs("Pictures")[0].toString().split("Android")[0] + "/Electrical_images/" + name).exists());
        fill(f);
        // Stopping the server before the send makes the upload fail, so the form and picture must
        // be kept locally.
        server.stop();
        a.findViewById(R.id.btnSendFormInfo).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // Any AlertDialog shown with the no-location message is accepted.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d)
                .getMessage()).equals("موقعیت مکانی شما شناسایی نشد. فرم تکمیل شده بدون ثبت موقعیت مکانی ارسال شد")));
        // The failed send leaves the form JSON in PostSendForm and the picture JSON in
        // ActivitiesPics.
        TestServer.waitFor(() -> count("ActivitiesPics") == 1);
        JsonObject form = JsonParser.parseString(column("SELECT json FROM PostSendForm")).getAsJsonObject();
        JsonObject pic = JsonParser.parseString(column("SELECT jsonPostPics FROM ActivitiesPics")).getAsJsonObject();
        // Six answers match the six filled fields, and the shared uniqueID ties the stored picture
        // to the stored form.
        assertEquals(6, form.getAsJsonArray("answers").size());
        assertEquals(form.get("uniqueID"), pic.get("uniqueID"));
        assertEquals(a.base64List.get(0), pic.get("base64Pic").getAsString());
    }

    @Test
    public void tooLargePictureClearRefreshAndMenu() throws Exception {
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        fields(a);
        LinearLayout pics = a.findViewById(R.id.LLPics);
        // A 2500 by 2000 camera picture is refused with the two-megabyte size toast and is not
        // added to the list.
        camera(a, 2500, 2000);
        assertTrue(ShadowToast.showedToast("لطفا حجم فایل را به 2 مگابایت کاهش دهید"));
        camera(a, 20, 20);
        // Only the small picture produced a label, so the refused one left nothing behind.
        assertEquals(1, pics.getChildCount());
        a.findViewById(R.id.ImbtnRemovePictures).performClick();
        // The neutral button leaves the pictures as they were.
        button(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, a.base64List.size());
        a.findViewById(R.id.ImbtnRemovePictures).performClick();
        // The negative button clears the labels and the base64 list but keeps the form.
        button(AlertDialog.BUTTON_NEGATIVE); // pictures only
        assertEquals(0, pics.getChildCount() + a.base64List.size());
        camera(a, 20, 20);
        a.findViewById(R.id.ImbtnRemovePictures).performClick();
        // The positive button clears everything and recreates the activity, so this instance ends
        // destroyed with an empty list.
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.base64List.isEmpty() && a.isDestroyed()); // recreated with an empty form

        // With automatic time turned off, refreshing disables sending and shows the alert asking
        // for automatic date and time.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        a.findViewById(R.id.btnActRefresh).performClick();
        assertFalse(a.findViewById(R.id.btnSendFormInfo).isEnabled());
        assertEquals("لطفا تاریخ و ساعت گوشی را به حالت خودکار تغییر دهید", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // a form built while automatic time is off cannot be sent either
        ActivitiesActivity offTime = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        fields(offTime);
        assertFalse(offTime.findViewById(R.id.btnSendFormInfo).isEnabled());

        // Records each menu item's target as its short class name plus its type extra, which
        // defaults to 0, so mission 3 and holiday 6 tell apart the two MamooriatActivity entries.
        StringBuilder opened = new StringBuilder();
        for (int item : new int[]{R.id.MainItem, R.id.SaatiItem, R.id.RoozaneItem, R.id.MissionItem, R.id.HolidayItem,
                R.id.SendInfoItem, R.id.TicketItem, R.id.ReportsItem, R.id.EslahKarkardItem, R.id.NewKarkardItem}) {
            shadowOf(a).clickMenuItem(item);
            Intent next = shadowOf(a).getNextStartedActivity();
            opened.append(next.getComponent().getShortClassName().replace("com.QuaneVio.rollcall.", "")).append(next.getIntExtra("type", 0)).append(' ');
        }
        assertEquals("MainActivity0 SaatiActivity0 RoozaneActivity0 MamooriatActivity3 MamooriatActivity6 MainSyncActivity0 TicketActivity0 "
                + "ReportsActivity0 EslahKarkardActivity0 NewKarkardActivity0 ", opened.toString());
    }

    @Test
    public void aPictureThatCannotBeSavedGivesNoPath() throws Exception {
        File folder = new File(app.getExternalFilesDirs("Pictures")[0].toString().split("Android")[0] + "/Electrical_images");
        // A plain file at the folder's path stops the picture from being written, and saveImage
        // then returns no fpath.
        assertTrue(folder.createNewFile()); // a file where the folder goes, so the picture's file cannot be opened
        assertNull(new Pictures().saveImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), app).get("fpath"));
    }

    /**
     * Passing null clears the last GPS fix.
     */
    private void setLastLocation(Location l) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Fills all six fields in form order: number 7, text ok, dropdown position 2, the first and
     * third boxes (index 0 is the title), today's date through the picker, and the second radio
     * button, giving 1003=1005, ",1008,1010," and 1012=1014 in the first test.
     */
    private static void fill(LinearLayout f) {
        ((EditText) f.getChildAt(0)).setText("7");
        ((EditText) f.getChildAt(1)).setText("ok");
        ((Spinner) ((LinearLayout) f.getChildAt(2)).getChildAt(1)).setSelection(2);
        LinearLayout checks = (LinearLayout) f.getChildAt(3);
        checks.getChildAt(1).performClick();
        checks.getChildAt(3).performClick();
        f.getChildAt(4).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        ((GridLayout) ((LinearLayout) f.getChildAt(5)).getChildAt(1)).getChildAt(1).performClick();
    }

    /**
     * Clicks a button of the most recent dialog, then idles the main looper so that work posted by
     * the click runs before the test goes on.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picture request the activity started, as the host returns it. */
    private static void result(Activity a, Intent data) {
        // Uses the intent of the last activity started for a result, so the answer goes to the
        // request the activity is waiting on.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /**
     * Sends the picture as the data extra of the camera result, at the size the test needs.
     */
    private static void camera(Activity a, int w, int h) {
        a.findViewById(R.id.ImbtnCamera).performClick();
        result(a, new Intent().putExtra("data", Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The argument follows FROM directly, so it may carry a where clause.
     */
    private int count(String from) {
        return Integer.parseInt(column("SELECT count(*) FROM " + from));
    }

    /**
     * Returns the first column of the first row, or null when there are no rows.
     */
    private String column(String sql) {
        try (Cursor c = app.openOrCreateDatabase("QuaneVio", Context.MODE_PRIVATE, null).rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (android.database.sqlite.SQLiteException noTable) {
            return "0";
        }
    }

    private static LinearLayout fields(ActivitiesActivity a) throws InterruptedException {
        LinearLayout f = a.findViewById(R.id.LLDynamicFields);
        TestServer.waitFor(() -> f.getChildCount() > 0);
        return f;
    }
}
