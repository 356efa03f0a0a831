/*
 * Resolves the launcher activity from the package manager, builds it with setup and prints its
 * visible text, then the text of any alert dialog still showing. When login.user is set, it types
 * that value and login.password into R.id.user and R.id.pass and clicks R.id.blogin.
 * TestServer.waitFor then pumps the main looper until a new activity starts or more than one toast
 * has shown, and the test prints that activity or the latest toast.
 */
package com.QuaneVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pririro.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher activity, and prints what
 * the screen shows. With -Duser and -Dpassword it also logs in and prints the next screen. Run it
 * with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(activity);
        // Only the most recent alert dialog is checked, and it is printed only while it is
        // showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        String user = System.getProperty("login.user");
        if (user != null) {
            ((EditText) activity.findViewById(R.id.user)).setText(user);
            ((EditText) activity.findViewById(R.id.pass)).setText(System.getProperty("login.password", ""));
            activity.findViewById(R.id.blogin).performClick();
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda store the started intent. waitFor fails after
            // 200 rounds of about 50 ms each, roughly ten seconds.
            TestServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                    || ShadowToast.shownToastCount() > 1);
            if (next[0] != null) {
                // The next activity is built from the captured intent, so it receives that
                // intent's extras.
                print(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                        .asSubclass(Activity.class), next[0]).setup().get());
            } else {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; EditText and Button views print too, since they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
