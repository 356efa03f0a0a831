/*
 * Uploads data that was queued on the device while offline, when the user presses the sync button
 * and connectivity checks pass. Forms and then pictures go through Retrofit calls, while missions,
 * hourly and daily leave, start and finish reports and per-row daily reports each run as a worker
 * thread that makes one blocking call. Queued leave lives in shared preferences as parallel JSON
 * arrays, and the start and finish reports are governed by "yes"/"no" flags in prefStartttime.
 * Handler callbacks on the main thread poll the worker threads until they end, then clear the
 * queues or flags whose answers were not "false". Forms and missions are sent on every press,
 * while leave and reports are sent only when "starttimeIsPressed" is "no".
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.CommonFunctions.JsonAPi;
import com.QuaneVio.Models.JsonPlaceHolderAPiMain;
import com.QuaneVio.Models.PostMission;
import com.QuaneVio.Models.PostPics;
import com.QuaneVio.Models.PostSendForm;
import com.QuaneVio.SQLite.TBActivitiesPics;
import com.QuaneVio.SQLite.TBMission;
import com.QuaneVio.SQLite.TBPostSendForm;
import com.QuaneVio.SentData.ChangefinishTimes;
import com.QuaneVio.SentData.IsertDailyVacation;
import com.QuaneVio.SentData.IsertMission;
import com.QuaneVio.SentData.IsertTimeVacation;
import com.QuaneVio.SentData.SentDailyReport;
import com.google.gson.Gson;
import com.pririro.book.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainSyncActivity extends Activity {
    Button btnMainSync;
    ImageButton btnMainSyncRefresh;
    /**
     * Only read in the click handler, where a value other than "OK" or empty is shown in a toast;
     * no code in this class assigns them.
     */
    public static String saatiStatic = "", roozaneStatic = "", dailyStatic = "";
    TextView lblConnection;
    String connectionText;
    /**
     * Starts as true and is overwritten by internet() in onCreate; a click on the sync button does
     * nothing while it is false.
     */
    boolean connected = true;
    /**
     * IDNazer comes from the login preferences; SQlitecounter is incremented once for every
     * DailyReport row handed to Func_Daily_SQlite whose X is not "29", and is never reset within
     * an instance.
     */
    int IDNazer, SQlitecounter = 0 ;
    /**
     * The date, starttime and finishtime fields are copied from prefStartttime in onCreate and
     * bound as parameters of Func_Sqlite's query; they are not reread later in the same instance.
     */
    String date;
    General general = new General();
    String starttime;
    String finishtime;
    /**
     * Kept as a field so that both the normal path and the catch path of Func_Sqlite can close the
     * same cursor.
     */
    Cursor cursor;
    ProgressDialog progressDialog;
    TBPostSendForm tbPostSendForm;
    TBActivitiesPics tbActivitiesPics;
    /**
     * Set by SyncSaati and SyncRoozane to the number of queued leave entries. They stay 0 until
     * those run, and a recreate() starts a new instance with both back at 0.
     */
    int countSaati,countRoozane;
    // The leave requests of this sync, judged by their own answers once they have all ended.
    ArrayList<SaatiCaller> saatiCallers = new ArrayList<>();
    ArrayList<RoozaneCaller> roozaneCallers = new ArrayList<>();

    String res = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sync);
        lblConnection = findViewById(R.id.lblConnection);
        // TIME must be assigned before internet() runs, because isOnline formats timestamps with
        // it; calling internet() first would throw a NullPointerException on the null formatter.
        TIME = new SimpleDateFormat("HH:mm:ss");
        // These instances are what SyncSaati() and SyncRoozane() read and what the delayed clear
        // empties.
        SaatiActivity.prefSaati = getSharedPreferences("prefSaati", Context.MODE_PRIVATE);
        RoozaneActivity.prefRoozane = getSharedPreferences("prefRoozane", Context.MODE_PRIVATE);
        // Runs up to two ping processes and waits for each before the buttons are wired, then sets
        // connected and the status label.
        internet();
        progressDialog = new ProgressDialog(this);
        tbPostSendForm = new TBPostSendForm();
        tbActivitiesPics = new TBActivitiesPics();
        LoginActivity.pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored ID is parsed as an int, and the "false" default makes parseInt throw when the
        // key is absent, so opening this screen requires a login that stored a numeric IDNazer.
        IDNazer = Integer.parseInt(LoginActivity.pref.getString("IDNazer", "false"));

        MainActivity.prefStartttime = getSharedPreferences("prefStartttime", Context.MODE_PRIVATE);
        starttime = MainActivity.prefStartttime.getString("Starttime", "00:00:00");
        finishtime = MainActivity.prefStartttime.getString("Finishtime", "00:00:00");
        date = MainActivity.prefStartttime.getString("date", "date");

        btnMainSync = findViewById(R.id.bntMainSync);
        btnMainSyncRefresh = findViewById(R.id.btnMainSyncRefresh);
        // Refresh recreates the activity, which reruns the connectivity probe and rereads every
        // preference into fresh fields with empty caller lists.
        btnMainSyncRefresh.setOnClickListener((View v) ->
        {
          recreate();
        });
        btnMainSync.setOnClickListener((View v) ->
        {
            if (connected) {
                // Disabling the button stops a second sync from starting while callbacks of the
                // first are pending. No code here re-enables it, so only a new instance created by
                // recreate() gets an active button.
                btnMainSync.setEnabled(false);
                btnMainSync.setBackgroundColor(Color.LTGRAY);
                // Both calls return at once, because the forms go through an asynchronous Retrofit
                // call and the missions through threads, and neither depends on the
                // starttimeIsPressed flag.
                sendForms();
                SyncMamooriat();
                // An absent key yields its own name, which is not "no", so a user who has not
                // recorded a finish gets the dialog and no leave or reports are sent.
                if (MainActivity.prefStartttime.getString("starttimeIsPressed", "starttimeIsPressed").equals("no")) {
                    try {
                        // SyncSaati() and SyncRoozane() set countSaati and countRoozane, which the
                        // checks below and the delayed clear depend on. They must run before those
                        // checks.
                        SyncSaati();
                        SyncRoozane();
                        // Func_Sqlite() sends the DailyReport rows inside the day; a row is deleted
                        // only once its report was sent.
                        Func_Sqlite();
                    } catch (Exception ex) {
                        Toast.makeText(MainSyncActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                    }

                    // An absent flag defaults to "yes", so the start report is sent unless a
                    // previous sync stored "no" after a successful answer.
                    if (MainActivity.prefStartttime.getString("isOfflineStart", "yes").equals("yes")) {
                        Func_Daily();
                    }
                    if (MainActivity.prefStartttime.getString("isOfflineFinish", "yes").equals("yes")) {
                        Func_Daily_End();
                    } else {
                        // Example: both flags "no", countSaati 0 and countRoozane 0 means nothing
                        // is queued to wait for, so the success toast is shown and the method
                        // returns without scheduling the delayed clear and recreate. If countSaati
                        // is 2, the code falls through to the handler below.
                        if (MainActivity.prefStartttime.getString("isOfflineStart", "yes").equals("no") &&
                                MainActivity.prefStartttime.getString("isOfflineFinish", "yes").equals("no") &&
                                countSaati == 0 && countRoozane == 0) {
                            Toast.makeText(MainSyncActivity.this, "اطلاعات با موفقیت ارسال شد", Toast.LENGTH_LONG).show();
                            // A status string that is empty or "OK" is not shown; any other value
                            // is shown after the label of its leave check.
                            if (!saatiStatic.equals("OK")&& !saatiStatic.equals("")) {
                                Toast.makeText(MainSyncActivity.this, "چک مرخصی ساعتی : " + saatiStatic, Toast.LENGTH_LONG).show();
                            }
                            if (!roozaneStatic.equals("OK")&& !roozaneStatic.equals("")) {
                                Toast.makeText(MainSyncActivity.this, "چک مرخصی روزانه : " + roozaneStatic, Toast.LENGTH_LONG).show();
                            }
                            if (!dailyStatic.equals("OK")&& !dailyStatic.equals("")) {
                                Toast.makeText(MainSyncActivity.this, "چک تردد و مرخصی(ساعتی/روزانه) همزمان : " + dailyStatic, Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                    }
                    // A Handler created in a click listener is bound to the main looper, so its
                    // Runnable can show toasts and edit preferences directly.
                    Handler handler = new Handler();
                    // The leave requests run on background threads. Their outcome is judged after
                    // 3 seconds, or every second after that until each request has ended, from
                    // each request's own answer.
                    handler.postDelayed(new Runnable() { public void run() {
                        if (running(saatiCallers) || running(roozaneCallers)) {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                        // With an empty caller list the loop does not run and the flag stays true.
                        // The clear is then skipped anyway, because the matching count is 0.
                        // Example: answers "OK", "false", "OK" leave saatiSent false, and the
                        // hourly queue is kept.
                        boolean saatiSent = true, roozaneSent = true;
                        for (SaatiCaller c : saatiCallers) saatiSent &= !c.result.equals("false");
                        for (RoozaneCaller c : roozaneCallers) roozaneSent &= !c.result.equals("false");
                        // Queued hourly leave is cleared only when there was something to send and
                        // no answer is "false". Otherwise it stays queued for the next sync.
                        if (countSaati != 0 && saatiSent) {
                            SharedPreferences.Editor editorSaati = SaatiActivity.prefSaati.edit();
                            editorSaati.clear();
                            editorSaati.apply();
                            Toast.makeText(MainSyncActivity.this, "ارسال شد", Toast.LENGTH_LONG).show();
                        }
                        if (countRoozane != 0 && roozaneSent) {
                            SharedPreferences.Editor editorRoozane = RoozaneActivity.prefRoozane.edit();
                            editorRoozane.clear();
                            editorRoozane.apply();
                            Toast.makeText(MainSyncActivity.this, "ارسال شد", Toast.LENGTH_LONG).show();
                        }
                        // Recreating reloads this screen with the updated preferences, so the
                        // label and button reflect the new state.
                        recreate();
                    }}, 3 * 1000);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainSyncActivity.this);
                    // Setting Dialog Message
                    alertDialog.setMessage("لطفا پس از اتمام کار اطلاعات را ارسال بفرمایید");
                    // Setting Negative Button
                    alertDialog.setNegativeButton("بازگشت", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();
                }
            }

        });


    }

    private void internet() {
        connected = isOnline(Uri.parse(JsonAPi.getServerUrl()).getHost());
        if (connected) {
            lblConnection.setTextColor(Color.parseColor("#3386FF"));
            connectionText = "اتصال به اینترنت برقرار است";
        } else {
            connected = isOnline("8.8.8.8");
            if (connected) {
                lblConnection.setTextColor(Color.parseColor("#3386FF"));
                connectionText = "اتصال به اینترنت برقرار است";
            } else {
                connected = general.checkPhoneConnectivity(MainSyncActivity.this);
                if (connected) {
                    lblConnection.setTextColor(Color.parseColor("#ff8000"));
                    connectionText = "وای فای یا دیتای گوشی شما روشن است";
                    connected = true;
                } else {

                    lblConnection.setTextColor(Color.parseColor("#FF4F33"));
                    connectionText = "اتصال به اینترنت برقرار نیست";
                }
            }
        }
        lblConnection.setText(connectionText);
    }

    /**
     * Assigned in onCreate before internet() runs; isOnline only uses it to timestamp console
     * output.
     */
    SimpleDateFormat TIME;

    // Pings the host once; if the ping cannot be run, the connection is assumed to be available
    public boolean isOnline(String strLocation) {

        Runtime runtime = Runtime.getRuntime();

        String time = TIME.format(new Date());
        System.out.println("time is: from begining" + time);
        try {

            // The -w 1 deadline makes ping give up after about one second, and an exit value of 0
            // means at least one reply came back.
            Process ipProcess = runtime.exec("/system/bin/ping -w 1 " + strLocation);
            time = TIME.format(new Date());
            System.out.println("time is: before waitfor " + time);

            String time2;

            // waitFor blocks the calling thread, which is the main thread when called from
            // onCreate, until the ping process exits.
            int exitValue = ipProcess.waitFor();
            time2 = TIME.format(new Date());
            System.out.println("time is: after waitfor " + time2);
            return (exitValue == 0);
        } catch (IOException e) {
            // When the call came from internet(), this label text is replaced at the end of that
            // method by connectionText, because true is returned here.
            lblConnection.setText(e + " خطایی رخ داده. در صورتی که از اتصال به اینترنت اطمینان دارید اطلاعات را ارسال کنید، در غیر اینصورت تصویر این صفحه را برای پشتیبان ارسال کنید ");
            time = TIME.format(new Date());
            System.out.println("time is: in catch 1" + time);
            return true;
        } catch (InterruptedException e) {
            lblConnection.setText(e + " خطایی رخ داده. در صورتی که از اتصال به اینترنت اطمینان دارید اطلاعات را ارسال کنید، در غیر اینصورت تصویر این صفحه را برای پشتیبان ارسال کنید ");
            time = TIME.format(new Date());
            System.out.println("time is: in catch 2" + time);
            return true;
        }
    }

    /**
     * Sends every queued form as one list in a single request. Pictures are sent only after that
     * request returns an HTTP success, so the picture upload always follows the forms.
     */
    private void sendForms() {
        // No check is made for an empty table, so an empty list is still posted and, on success,
        // still leads to sendPics.
        ArrayList<PostSendForm> forms = tbPostSendForm.func_Sqlite_select(MainSyncActivity.this);
        JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();
        Call<PostSendForm> call = jsonPlaceHolderAPiMain.createPostSendForms(forms);
        call.enqueue(new Callback<PostSendForm>() {
            @Override
            public void onResponse(Call<PostSendForm> call, Response<PostSendForm> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "code: " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    sendPics();
                }
            }

            @Override
            public void onFailure(Call<PostSendForm> call, Throwable t) {
                // The forms were flagged as sent when read, so they go back into the queue for the
                // next sync, which also tells the user they were kept.
                for (PostSendForm form : forms)
                    tbPostSendForm.func_SqliteInsert(MainSyncActivity.this, new Gson().toJson(form), String.valueOf(System.currentTimeMillis()));
            }
        });
    }

    /**
     * Returns true while at least one thread in the list is alive; an empty list gives false, so
     * the poller in onCreate goes straight to judging the answers.
     */
    private static boolean running(ArrayList<? extends Thread> callers) {
        for (Thread c : callers) if (c.isAlive()) return true;
        return false;
    }

    /**
     * Exceptions from configuring or showing the dialog are swallowed so that the upload still
     * starts. The same instance is returned.
     */
    private ProgressDialog showProgressDialog(ProgressDialog progressDialog) {

        try {
            progressDialog.setMax(100);
            progressDialog.setMessage("لطفا منتظر بمانید");
            progressDialog.setTitle("ارسال تصاویر ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception ex) {

        }
        return progressDialog;
    }

    /**
     * Runs inside the form callback, which Retrofit on Android delivers on the main thread, so the
     * dialog can be shown here. Both picture callbacks dismiss it.
     */
    private void sendPics() {
        ArrayList<PostPics> lstPics = tbActivitiesPics.func_Sqlite_select(MainSyncActivity.this);
        JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();
        Call<PostPics> call = jsonPlaceHolderAPiMain.createPostPics(lstPics);
        // progressDialog is created in onCreate, so this branch only matters if the field was
        // cleared elsewhere.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        showProgressDialog(progressDialog);
        call.enqueue(new Callback<PostPics>() {

            @Override
            public void onResponse(Call<PostPics> call, Response<PostPics> response) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MainSyncActivity.this);
                }
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "code: " + response.code(), Toast.LENGTH_LONG).show();
                    Toast.makeText(MainSyncActivity.this, "تصویر ارسال نشد، لطفا از طریق وبسایت اقدام به آپلود عکس بفرمایید", Toast.LENGTH_LONG).show();

                } else {
                    PostPics postRequest = response.body();
                    if (postRequest == null) {
                        // A successful response is required to have a body carrying a message; a
                        // null body throws AssertionError inside this callback.
                        throw new AssertionError();
                    }
                    String message = postRequest.getMessage();

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PostPics> call, Throwable t) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MainSyncActivity.this);
                }
                progressDialog.dismiss();
                Toast.makeText(MainSyncActivity.this, t + " تصویر ارسال نشد، لطفا از طریق وبسایت اقدام به آپلود عکس بفرمایید ", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Each queued day leave is one position i across four JSON arrays in prefRoozane. A
     * RoozaneCaller is started for every position, from the last to the first, and collected in
     * roozaneCallers for the delayed check in onCreate. Example: TypeRoozane ["1","2"] gives
     * countRoozane 2 and starts callers for index 1 and then 0.
     */
    public void SyncRoozane() {
        JSONArray JAFinishDateRoozane, JAStartDateRoozane, JATypeRoozane, JADateRoozane;
        ArrayList<String> ALFinishDateRoozane, ALStartDateRoozane, ALTypeRoozane, ALDateRoozane;
        JAFinishDateRoozane = new JSONArray();
        JAStartDateRoozane = new JSONArray();
        JATypeRoozane = new JSONArray();
        JADateRoozane = new JSONArray();
        ALDateRoozane = new ArrayList<String>();
        ALFinishDateRoozane = new ArrayList<String>();
        ALStartDateRoozane = new ArrayList<String>();
        ALTypeRoozane = new ArrayList<String>();

        String[] DateRoozane, FinishDateRoozane, StartDateRoozane, TypeRoozane;

        // The arrays are sized from the previous countRoozane. They are reallocated below once the
        // real count is known.
        DateRoozane = new String[countRoozane];
        FinishDateRoozane = new String[countRoozane];
        StartDateRoozane = new String[countRoozane];
        TypeRoozane = new String[countRoozane];
        try {

            // This local IDNazer hides the field and comes from prefRoozane, with -1 when the key
            // is absent.
            int IDNazer = RoozaneActivity.prefRoozane.getInt("IDNazer", -1);
            // None of the defaults is a JSON array, so a missing key makes the parse below throw
            // JSONException. That is caught and printed, and the array stays empty with length 0.
            String strDateRoozane = RoozaneActivity.prefRoozane.getString("DateRoozane", "DateRoozane");
            String strFinishDateRoozane = RoozaneActivity.prefRoozane.getString("FinishDateRoozane", "FinishtimeSaati");
            String strStartDateRoozane = RoozaneActivity.prefRoozane.getString("StartDateRoozane", "DateSaati");
            String strTypeRoozane = RoozaneActivity.prefRoozane.getString("TypeRoozane", "TypeRoozane");

            try {
                JADateRoozane = new JSONArray(strDateRoozane);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JADateRoozane.length(); i++) {
                String str = JADateRoozane.optString(i);
                ALDateRoozane.add(str);
            }
            try {
                JAFinishDateRoozane = new JSONArray(strFinishDateRoozane);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JAFinishDateRoozane.length(); i++) {
                String str = JAFinishDateRoozane.optString(i);
                ALFinishDateRoozane.add(str);
            }
            try {
                JAStartDateRoozane = new JSONArray(strStartDateRoozane);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JAStartDateRoozane.length(); i++) {
                String str = JAStartDateRoozane.optString(i);
                ALStartDateRoozane.add(str);
            }
            try {
                JATypeRoozane = new JSONArray(strTypeRoozane);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JATypeRoozane.length(); i++) {
                String str = JATypeRoozane.optString(i);
                ALTypeRoozane.add(str);
            }
            // The count comes from TypeRoozane alone, so the other three lists must be at least as
            // long. A shorter list makes get() throw, the outer catch ends the method without a
            // message, and callers started before that remain in the list.
            countRoozane = ALTypeRoozane.size();
            int index = countRoozane;
            if (countRoozane != 0) {//there is data in prefRoozane
                DateRoozane = new String[countRoozane];
                FinishDateRoozane = new String[countRoozane];
                StartDateRoozane = new String[countRoozane];
                TypeRoozane = new String[countRoozane];
            }
            // With a count of 0 the index becomes -1 and the loop body never runs.
            index--;
            while (index != -1) {
                DateRoozane[index] = ALDateRoozane.get(index);
                FinishDateRoozane[index] = ALFinishDateRoozane.get(index);
                StartDateRoozane[index] = ALStartDateRoozane.get(index);
                TypeRoozane[index] = ALTypeRoozane.get(index);
                RoozaneCaller c = new RoozaneCaller();
                c.IDNazer = IDNazer;
                c.startdate = StartDateRoozane[index];
                c.finishdate = FinishDateRoozane[index];
                c.date = DateRoozane[index];
                c.type = TypeRoozane[index];
                // The requests run concurrently; the delayed check in onCreate waits for them.
                c.start();
                roozaneCallers.add(c);
                index--;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Holds the arguments for one day-leave request and performs that single blocking call off the
     * main thread. result stays "false" if the call throws, and volatile lets the main-thread
     * poller read the value the worker wrote.
     */
    public class RoozaneCaller extends Thread {
        public int IDNazer;
        public String date;
        public String finishdate;
        public String startdate;
        public String type;
        public IsertDailyVacation cp;
        public volatile String result = "false";

        @Override
        public void run() {
            try {
                cp = new IsertDailyVacation();
                result = cp.Call(IDNazer, startdate, finishdate, date, type);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Works like SyncRoozane over three arrays in prefSaati, but takes the count from DateSaati
     * and starts the callers only when that count is nonzero. Example: DateSaati with three
     * entries gives countSaati 3 and callers for index 2, 1 and 0, each with the start and finish
     * time at the same position.
     */
    public void SyncSaati() {
        JSONArray JAStarttimeSaati, JAFinishtimeSaati, JADateSaati;
        ArrayList<String> ALStarttimeSaati, ALFinishtimeSaati, ALDateSaati;
        JAStarttimeSaati = new JSONArray();
        JAFinishtimeSaati = new JSONArray();
        JADateSaati = new JSONArray();
        ALStarttimeSaati = new ArrayList<String>();
        ALFinishtimeSaati = new ArrayList<String>();
        ALDateSaati = new ArrayList<String>();

        String[] DateSaati, FinishtimeSaati, StarttimeSaati;

        try {

            // -1 is used when prefSaati holds no IDNazer; this value, not the login ID in the
            // field, is what the hourly requests send.
            int IDNazer = SaatiActivity.prefSaati.getInt("IDNazer", -1);
            String strStarttimeSaati = SaatiActivity.prefSaati.getString("StarttimeSaati", "StarttimeSaati");
            String strFinishtimeSaati = SaatiActivity.prefSaati.getString("FinishtimeSaati", "FinishtimeSaati");
            String strDateSaati = SaatiActivity.prefSaati.getString("DateSaati", "DateSaati");

            try {
                JAStarttimeSaati = new JSONArray(strStarttimeSaati);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JAStarttimeSaati.length(); i++) {
                String str = JAStarttimeSaati.optString(i);
                ALStarttimeSaati.add(str);
            }
            try {
                JAFinishtimeSaati = new JSONArray(strFinishtimeSaati);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JAFinishtimeSaati.length(); i++) {
                String str = JAFinishtimeSaati.optString(i);
                ALFinishtimeSaati.add(str);
            }
            try {
                JADateSaati = new JSONArray(strDateSaati);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < JADateSaati.length(); i++) {
                String str = JADateSaati.optString(i);
                ALDateSaati.add(str);
            }
            countSaati = ALDateSaati.size();
            // A count of 0 starts no thread, so saatiCallers stays empty and the delayed clear
            // skips the hourly queue.
            if (countSaati != 0) {
                DateSaati = new String[countSaati];
                FinishtimeSaati = new String[countSaati];
                StarttimeSaati = new String[countSaati];
                int index = countSaati - 1;
                while (index != -1) {
                    DateSaati[index] = ALDateSaati.get(index);
                    StarttimeSaati[index] = ALStarttimeSaati.get(index);
                    FinishtimeSaati[index] = ALFinishtimeSaati.get(index);
                    try {
                        SaatiCaller c = new SaatiCaller();
                        c.IDNazer = IDNazer;
                        c.date = DateSaati[index];
                        c.starttime = StarttimeSaati[index];
                        c.finishtime = FinishtimeSaati[index];
                        // As in SyncRoozane, every hourly request runs in parallel.
                        c.start();
                        saatiCallers.add(c);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    index--;

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * One hourly-leave request run on its own thread; result stays "false" unless the call
     * returns, and it is volatile for the same polling reason as in RoozaneCaller.
     */
    public class SaatiCaller extends Thread {
        public int IDNazer;
        public String date;
        public String finishtime;
        public String starttime;
        public IsertTimeVacation cp;
        public volatile String result = "false";

        @Override
        public void run() {
            try {

                cp = new IsertTimeVacation();
                // Every SaatiCaller writes the same res field, so after several requests res holds
                // whichever finished last; result is this request's own answer.
                result = cp.Call(IDNazer, date, starttime, finishtime);
                res = result;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts one MissionCaller per queued mission, using the login ID from the field. The threads
     * are not kept in any list, so neither the delayed check in onCreate nor anything else waits
     * for them.
     */
    public void SyncMamooriat() {

        TBMission tbMission = new TBMission();
        ArrayList<PostMission> missions = tbMission.func_Sqlite_select(MainSyncActivity.this);
        for (int i = 0; i < missions.size(); i++) {

            try {
                MissionCaller c = new MissionCaller();
                c.IDNazer = IDNazer;
                c.date = missions.get(i).getDate();
                c.starttime = missions.get(i).getStarttime();
                c.finishtime = missions.get(i).getFinishtime();
                c.dateMamooriat = missions.get(i).getDateMamooriat();
                c.MozooMamooriat = missions.get(i).getMozooMamooriat();
                c.typeOfReq = missions.get(i).getTypeOfReq();
                c.start();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Carries one mission's fields; run() makes the blocking IsertMission call and puts the
     * mission back into TBMission if the answer is "false".
     */
    public class MissionCaller extends Thread {
        public int IDNazer;
        public String date;
        public String finishtime;
        public String starttime;
        public String dateMamooriat,  MozooMamooriat;
        public int typeOfReq;
        public IsertMission cp;

        @Override
        public void run() {
            try {
                cp = new IsertMission();
                // A mission is flagged as sent when read, so a failed call puts it back into the
                // queue for the next sync.
                if (cp.Call(IDNazer, date, starttime, finishtime, dateMamooriat,MozooMamooriat,typeOfReq).equals("false"))
                    runOnUiThread(() -> new TBMission().func_SqliteInsert(MainSyncActivity.this, new Gson().toJson(new PostMission(date, starttime, finishtime, dateMamooriat, MozooMamooriat, typeOfReq)), String.valueOf(System.currentTimeMillis())));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends the start-of-day report from prefStartttime, with Starttime as both starttime and time
     * and Xstart and Ystart as the position. code and switchItem keep the int default 0. Failures
     * are swallowed, leaving isOfflineStart as "yes" for the next sync.
     */
    public void Func_Daily() {
        try {
            String strdate = MainActivity.prefStartttime.getString("date", "date");
            String time = MainActivity.prefStartttime.getString("Starttime", "00:00:00");
            String finishtime = MainActivity.prefStartttime.getString("Finishtime", "00:00:00");
            DailyCaller c = new DailyCaller();
            c.date = strdate;
            c.IDNazer = IDNazer;
            c.starttime = time;
            c.finishtime = finishtime;
            // "29" and "50" are the values sent when no start position was stored.
            c.directionX = MainActivity.prefStartttime.getString("Xstart", "29");
            c.directionY = MainActivity.prefStartttime.getString("Ystart", "50");
            c.time = time;
            c.start();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Comes back every second until the report has ended. isOfflineStart is set
                    // to "no" only when its own answer is a success, so a failed start report is
                    // retried on the next sync.
                    if (c.isAlive()) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    // On a failed answer the toast shows SentDailyReport's static deger2, which
                    // this class only reads.
                    if (c.result.equals("false")) {
                        Toast.makeText(MainSyncActivity.this, SentDailyReport.deger2, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainSyncActivity.this, "اطلاعات ارسال شد", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = MainActivity.prefStartttime.edit();
                        editor.putString("isOfflineStart", "no");
                        editor.apply();
                    }
                }
            }, 3 * 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * Used for the start report, the finish report and each DailyReport row. Every field must be
     * set before start(), because run() reads them on the worker thread.
     */
    public class DailyCaller extends Thread {
        public int IDNazer;
        String date, starttime, finishtime, directionX, directionY, time;
        int code, switchItem;
        public SentDailyReport cp;
        public volatile String result = "false";

        @Override
        public void run() {
            try {
                cp = new SentDailyReport();
                result = cp.Call(IDNazer, date, starttime, finishtime, directionX, directionY, time, code, switchItem);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sends the finish report, using Finishtime as time and Xfinish and Yfinish as the position,
     * and starts a correcttime thread with the same date and times.
     */
    public void Func_Daily_End() {
        try {
            String strdate = MainActivity.prefStartttime.getString("date", "date");
            String finishTime = MainActivity.prefStartttime.getString("Finishtime", "00:00:00");
            String time = MainActivity.prefStartttime.getString("Starttime", "00:00:00");
            DailyCaller c = new DailyCaller();
            c.date = strdate;
            c.IDNazer = IDNazer;
            c.starttime = time;
            c.finishtime = finishTime;
            c.directionX = MainActivity.prefStartttime.getString("Xfinish", "29");
            c.directionY = MainActivity.prefStartttime.getString("Yfinish", "50");
            c.code = 0;
            c.switchItem = 0;
            c.time = finishTime;
            c.start();


            // The finish-time correction runs in parallel with the finish report. isOfflineFinish
            // is cleared only when both have ended with a success.
            correcttime ct = new correcttime();
            ct.date = strdate;
            ct.IDNazer = IDNazer;
            ct.starttime = time;
            ct.finishtime = finishTime;
            ct.start();
            Toast.makeText(MainSyncActivity.this, "لطفا منتظر بمانید.", Toast.LENGTH_LONG).show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (c.isAlive() || ct.isAlive()) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    if (c.result.equals("false") || ct.result.equals("false")) {
                        // A failed correction takes precedence in the message. Example: report
                        // "OK" with correction "false" shows ChangefinishTimes.deger2, while
                        // report "false" with correction "OK" shows SentDailyReport.deger2.
                        Toast.makeText(MainSyncActivity.this, ct.result.equals("false") ? ChangefinishTimes.deger2 : SentDailyReport.deger2, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainSyncActivity.this, "اطلاعات ارسال شد", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = MainActivity.prefStartttime.edit();
                        editor.putString("isOfflineFinish", "no");
                        editor.apply();
                    }
                }
            }, 3 * 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * One finish-time correction call on its own thread. code and switchItem are never set by
     * Func_Daily_End, so they are sent as 0.
     */
    public class correcttime extends Thread {
        public int IDNazer;
        public String date, starttime, finishtime;
        public int code, switchItem;
        public ChangefinishTimes cp;
        public String time;
        public volatile String result = "false";

        @Override
        public void run() {
            try {

                cp = new ChangefinishTimes();
                result = cp.Call(IDNazer, date, starttime, finishtime, code, switchItem);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Selects the DailyReport rows of the stored date whose time lies strictly between starttime
     * and finishtime, then hands each row to Func_Daily_SQlite. Rows whose time equals either
     * bound are not selected. Example: bounds "08:00:00" and "16:00:00" keep a row at "12:30:00"
     * and skip one at "08:00:00".
     */
    public void Func_Sqlite() {
        try {

            SQLiteDatabase db = openOrCreateDatabase("Locations", Context.MODE_PRIVATE, null);
            cursor = db.rawQuery("SELECT * FROM DailyReport where time > ? and time < ? and date = ? ", new String[]{starttime, finishtime, date});
            int dateIndex = cursor.getColumnIndex("date");
            int XIndex = cursor.getColumnIndex("directionX");
            int YIndex = cursor.getColumnIndex("directionY");
            int timeIndex = cursor.getColumnIndex("time");
            // On an empty result, isAfterLast is true straight after moveToFirst, so the loop body
            // never runs.
            cursor.moveToFirst();

            while (cursor != null && !cursor.isAfterLast()) {
                Log.d("message from Sqlite", cursor.getString(dateIndex));
                Log.d("message from Sqlite", cursor.getString(XIndex));
                Log.d("message from Sqlite", cursor.getString(YIndex));
                System.out.println("message from Sqlite" + cursor.getString(timeIndex));
                System.out.println("Sqlite date " + cursor.getString(dateIndex));
                System.out.println("Sqlite XIndex " + cursor.getString(XIndex));
                System.out.println("Sqlite YIndex " + cursor.getString(YIndex));
                System.out.println("starttime is " + starttime);
                System.out.println("finishtime is " + finishtime);
                // Each row starts its own thread and poller, so the rows are sent concurrently,
                // and each row is deleted later on its own.
                Func_Daily_SQlite(cursor.getString(dateIndex), IDNazer, starttime, finishtime, cursor.getString(XIndex), cursor.getString(YIndex), cursor.getString(timeIndex));
                cursor.moveToNext();
                if (cursor == null) {
                    break;
                }

            }
            if (cursor != null) {
                cursor.close();
            }
            // Closing here does not affect the pending deletes, because Func_ClearSqite opens the
            // database again for each row.
            db.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the DailyReport row of this date and time, once its report was sent. */
    public void Func_ClearSqite(String date, String time) {
        try {
            SQLiteDatabase db = openOrCreateDatabase("Locations", Context.MODE_PRIVATE, null);
            // Every row with this date and time is removed, so duplicate rows sharing both values
            // go together after a single successful send.
            db.delete("DailyReport", "date = ? and time = ?", new String[]{date, time});
            db.close();

        } catch (Exception ex) {
            Toast.makeText(this, String.valueOf(ex), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rows whose X is "29" are neither sent nor deleted and remain in the table. Every other row
     * gets a DailyCaller with the window bounds as starttime and finishtime and the row's own
     * time.
     */
    public void Func_Daily_SQlite(String date_sq, int IDNazer_sq, String starttime_sq, String finishtime_sq, String directionX_sq, String directionY_sq, String time_sq) {
        if (!directionX_sq.equals("29")) {
            try {
                DailyCaller c = new DailyCaller();
                c.date = date_sq;
                c.IDNazer = IDNazer_sq;
                c.starttime = starttime_sq;
                c.finishtime = finishtime_sq;
                c.directionX = directionX_sq;
                c.directionY = directionY_sq;
                c.time = time_sq;
                c.start();

                Toast.makeText(this, "لطفا منتظر بمانید", Toast.LENGTH_LONG).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Comes back every second until this row's report has ended; the row is
                        // deleted only when its own answer is not "false".
                        if (c.isAlive()) {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                        if (c.result.equals("false")) {
                            Toast.makeText(MainSyncActivity.this, SentDailyReport.deger2, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainSyncActivity.this, "اطلاعات ارسال شد", Toast.LENGTH_LONG).show();
                            Func_ClearSqite(date_sq, time_sq);
                        }
                    }
                }, 3 * 1000);
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
            // Incremented for every row that is not skipped, even when starting the thread threw.
            SQlitecounter++;
        }
    }

    /**
     * Dismissing before destruction keeps the spinner's window from outliving the activity;
     * dismissing a dialog that is not showing has no effect.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Pausing also removes the spinner, and the picture callback's later dismiss then finds it
     * already closed.
     */
    @Override
    protected void onPause() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.dismiss();
        super.onPause();
    }
}
