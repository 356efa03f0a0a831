package com.QuaneVio.rollcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.QuaneVio.TestServer;
import com.pririro.book.R;

import companyserver.CompanyServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stand-in and ali's login around each test of the request screens, and their shared steps. */
abstract class ScreenTest {
    CompanyServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn(context);
        LoginActivity.id = "12"; // as LoginActivity leaves it after ali's login
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void starttimeIsPressed(String starttimeIsPressed) {
        context.getSharedPreferences("prefStartttime", Context.MODE_PRIVATE).edit().putString("starttimeIsPressed", starttimeIsPressed).commit();
    }

    /** Sets the Persian date picker shown to the day and confirms it. */
    static void pickDate(int year, int month, int day) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(picker).getView();
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) ((NumberPicker) pickers.getChildAt(i)).setValue(values[i]);
        clickAndIdle(picker, AlertDialog.BUTTON_POSITIVE);
    }

    static void clickAndIdle(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static <T extends Activity> T fromDrawer(Activity activity, int position, Class<T> screen) {
        ListView list = activity.findViewById(R.id.list_slidermenu);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return start(activity, screen);
    }

    /**
     * Says yes to the confirmation and passes the screen's first delayed check at once, then its
     * next ones once the call is done.
     */
    static void confirmAndJudge(BooleanSupplier callDone) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        TestServer.waitFor(callDone);
        TestServer.settle();
    }
}
