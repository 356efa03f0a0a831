/*
 * Robolectric tests of LoginActivity build it with start, type credentials and click login through
 * login, then check the started activity, the last toast and what was saved to preferences. The
 * server behind each login varies: a CompanyServer from TestServer, a bare HttpServer that always
 * returns one fixed body, a CompanyServer running on an edited copy of the stub data, or a server
 * that has already been stopped. The two tests that run their own server point the app at it
 * through the security.server system property. stopServer stops any CompanyServer left in the
 * field.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaneVio.TestServer;
import com.pririro.book.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import companyserver.CompanyServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Stays null in tests that use no CompanyServer, which is why stopServer checks it.
     */
    private CompanyServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets ANDROID_ID, so a test can log in as one device and then as another.
     */
    private static void deviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Logs in through the screen; returns the last toast once the answer is handled. */
    private static String login(LoginActivity activity, String user, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.user)).setText(user);
        ((EditText) activity.findViewById(R.id.pass)).setText(password);
        // Counts toasts before the click, because the wait ends on a started activity or on at
        // least two toasts beyond this count.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.blogin).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts + 1);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startsWithLoginButtonAndVersion() {
        LoginActivity activity = start();
        assertTrue(activity.findViewById(R.id.blogin) instanceof Button);
        // The version label shows 3.0.1.
        assertEquals("3.0.1", ((TextView) activity.findViewById(R.id.lblVersion)).getText().toString());
    }

    @Test
    public void aUserOfTheDataLogsInToTheMap() throws Exception {
        server = TestServer.start();
        deviceId("device-a");
        LoginActivity activity = start();
        // Logging in as ali with a fixed device ID succeeds and moves on to MapsActivity2.
        login(activity, "ali", "1234");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity2.class.getName(), next.getComponent().getClassName());
        SharedPreferences pref = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // mypref receives the user's ID, company ID, company name and family name from the
        // server's answer.
        assertEquals("12", pref.getString("IDNazer", null));
        assertEquals("2", pref.getString("CompID", null));
        assertEquals("شرکت نمونه", pref.getString("Company", null));
        assertEquals("رضایی", pref.getString("Family", null));
        SharedPreferences names = activity.getSharedPreferences("prefusernames", Context.MODE_PRIVATE);
        assertEquals("ali", names.getString("username", null));
        // Only the user name is kept between launches; the password is never stored.
        assertFalse(names.contains("password"));

        MapsActivity2 map = Robolectric.buildActivity(MapsActivity2.class, next).setup().get();
        // The first drawer row of the map screen shows the family name and the company name on two
        // lines.
        TextView head = (TextView) NavConstructorTest.row(map, 0).findViewById(R.id.drawertitle);
        assertEquals("رضایی\nشرکت نمونه", head.getText().toString());

        // The saved user name fills its field on the next start; the password is typed again.
        LoginActivity again = start();
        assertEquals("ali", ((EditText) again.findViewById(R.id.user)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.pass)).getText().toString());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        server = TestServer.start();
        LoginActivity activity = start();
        // A refused login shows the server's message as a toast and starts nothing.
        assertEquals("نام کاربری یا رمز عبور اشتباه است", login(activity, "ali", "wrong"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // IDNazer was never written, so the default "false" comes back.
        assertEquals("false", activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("IDNazer", "false"));
    }

    @Test
    public void anAnswerWithoutStatusShowsItsMessage() throws Exception {
        // Port 0 takes any free port; every path returns the same JSON with a message but no
        // status.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] body = "{\"message\":\"سرویس در دسترس نیست\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // Points the app at this bare server, so its message must be shown and no screen started.
        System.setProperty("security.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        LoginActivity activity = start();
        assertEquals("سرویس در دسترس نیست", login(activity, "ali", "1234"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        http.stop(0);
    }

    @Test
    public void anOlderAppVersionIsAskedToUpdate() throws Exception {
        Path data = Files.createTempFile("company-data", ".json");
        // Copies the stub data with currentVersion raised from 3.0.1 to 3.1.0, so the app's 3.0.1
        // is older than the server's version.
        Files.writeString(data, Files.readString(Paths.get("stubs/company-data.json"), StandardCharsets.UTF_8)
                .replace("\"currentVersion\": \"3.0.1\"", "\"currentVersion\": \"3.1.0\""), StandardCharsets.UTF_8);
        // Port 0 lets the server pick a free port, read back through port() for the system
        // property.
        server = CompanyServer.start(0, data.toString());
        System.setProperty("security.server", "http://127.0.0.1:" + server.port() + "/");
        LoginActivity activity = start();
        assertEquals("لطفا اپلیکیشن خود را به نسخه  3.0.1 بروزرسانی کنید.", login(activity, "ali", "1234"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Files.delete(data);
    }

    @Test
    public void theSameUserFromAnotherDeviceIsRefused() throws Exception {
        server = TestServer.start();
        deviceId("device-a");
        LoginActivity activity = start();
        login(activity, "ali", "1234");
        assertEquals(MapsActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a successful login from device-a, the same user from device-b is refused with the
        // two-devices message.
        deviceId("device-b");
        assertEquals("شما اجازه ندارید از دو دستگاه مختلف با یک کاربری استفاده کنید.", login(activity, "ali", "1234"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStoppedServerAsksToCheckTheConnection() throws Exception {
        // Starting and at once stopping the server leaves no server listening, so the login fails
        // to connect and asks the user to check the connection.
        TestServer.start().stop();
        LoginActivity activity = start();
        assertEquals("لطفا اتصال اینترنت خود را بررسی کنید", login(activity, "ali", "1234"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showHideSwapsThePasswordsTransformationAndIcon() {
        LoginActivity activity = start();
        EditText pass = activity.findViewById(R.id.pass);
        ImageView showHide = activity.findViewById(R.id.showHide);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click swaps between the password and plain transformations and switches the icon to
        // match.
        showHide.performClick();
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.hide, shadowOf(showHide.getDrawable()).getCreatedFromResId());
        showHide.performClick();
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.show, shadowOf(showHide.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helpAndInstagramOpenTheInstagramAppFirstElseAnyViewer() {
        LoginActivity activity = start();
        // The Instagram link is first aimed at the Instagram app through its package name.
        activity.findViewById(R.id.imageViewInstagram).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://instagram.com/_u/sample_account"), intent.getData());
        assertEquals("com.instagram.android", intent.getPackage());

        // Without the Instagram app, any viewer of the link.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // The help link goes to any viewer, with no package set.
        activity.findViewById(R.id.btnHelp).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://docs.example/fars/APPLICATIONS/Help.pdf"), intent.getData());
        assertNull(intent.getPackage());
    }

    @Test
    public void withoutGooglePlayTheDialogShowsUntilDontShowAgain() {
        LoginActivity activity = start();
        // Starting the screen without Google Play shows the install dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("نصب گوگل پلی", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and saves show as false in mypref.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("show", true));
        // A new start shows no new dialog, so the latest dialog is still the first one.
        start();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
