/*
 * Lets the user file an hourly leave request: a date picked with a Persian date picker plus a
 * start and finish time from two time pickers. The insert button first checks the
 * "starttimeIsPressed" flag in the "prefStartttime" preferences, then asks for confirmation, and
 * only then calls Func_Daily. Func_Daily sends the request on a DailyCaller thread and polls it
 * with a Handler on the UI thread. If the call answers "false", the request is appended to three
 * parallel JSON arrays kept in the "prefSaati" preferences. onCreate must load those arrays before
 * any request is made, and it also wires the side navigation drawer.
 */
package com.QuaneVio.rollcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.SentData.IsertTimeVacation;
import com.pririro.book.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SaatiActivity extends Activity {
    Button btnDate;
    Button btnInsertTimeVacation;
    General generalClass;
    int IDNazer;
    String strStarttimeSaati;
    String strFinishtimeSaati;
    String strDateSaati;

    TimePicker starttimePicker;
    TimePicker finishtimePicker;
    EditText e1;
    EditText t_time;
    TextView t0,t1,t2,t3,t4;
    /**
     * Assigned in onCreate and holds the three JSON array strings plus the last saved IDNazer;
     * being static, it keeps the last opened instance's preferences.
     */
    public static SharedPreferences prefSaati;
    SharedPreferences.Editor editorSaati;
    /**
     * Parallel lists: Func_Daily appends to all three together, so entry i of each describes the
     * same unsent request.
     */
    JSONArray JAStarttimeSaati,JAFinishtimeSaati,JADateSaati;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    /**
     * Drawer position handed to NavConstructor for building the menu and for the first displayView
     * call.
     */
    private int DEFAULT_POSITION = 2;
    boolean checkNotRepeat = false;
    /**
     * On confirm, the request is started and the toast appears at once, before any result is
     * known; it shows only when the request could be started.
     */
    void confirmation()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("ثبت مرخصی ساعتی");
        alertDialog.setMessage("مرخصی ساعتی ثبت شود؟");

        // When Func_Daily returns false nothing changes and the button stays usable; on true the
        // button is disabled and grayed, so this screen cannot send the same form twice.
        alertDialog.setPositiveButton("بله", (dialog, which) -> {
            if (!Func_Daily()) return;
            Toast.makeText(SaatiActivity.this, "مرخصی ساعتی با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
            btnInsertTimeVacation.setEnabled(false);
            btnInsertTimeVacation.setBackgroundColor(Color.LTGRAY);
        });

        alertDialog.setNegativeButton("خیر", (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalClass = new General();
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // set status background
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            );
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        setContentView(R.layout.activity_saati);

        // Mode 0 is MODE_PRIVATE.
        prefSaati = getSharedPreferences("prefSaati", 0);
        editorSaati = prefSaati.edit();
        // These defaults are not JSON arrays, so on a first run, for example, "StarttimeSaati"
        // makes the parser below throw and the catch starts from an empty array.
        strStarttimeSaati = prefSaati.getString("StarttimeSaati","StarttimeSaati");
        strFinishtimeSaati = prefSaati.getString("FinishtimeSaati","FinishtimeSaati");
        strDateSaati = prefSaati.getString("DateSaati","DateSaati");


        if (strStarttimeSaati != null)
        {try {
            JAStarttimeSaati = new JSONArray(strStarttimeSaati);
        } catch (JSONException e) {
            JAStarttimeSaati = new JSONArray();
        }}
        if (strFinishtimeSaati != null)
        {try {
            JAFinishtimeSaati = new JSONArray(strFinishtimeSaati);
        } catch (JSONException e) {
            JAFinishtimeSaati = new JSONArray();
        }}
        if (strDateSaati != null)
        {try {
            JADateSaati = new JSONArray(strDateSaati);
        } catch (JSONException e) {
            JADateSaati = new JSONArray();
        }}



        starttimePicker =  findViewById(R.id.timePicker);
        finishtimePicker= findViewById(R.id.timePicker2);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");

        t0 =  findViewById(R.id.t0);
        t0.setTypeface(tf);
        t_time = findViewById(R.id.txtDateTimeVacation);
        t_time.setTypeface(tf);
        t1 =  findViewById(R.id.t1);
        t1.setTypeface(tf);
        e1 =findViewById(R.id.e1);
        e1.setTypeface(tf);

        btnDate =  findViewById(R.id.imageButtonDate);
        // The picker writes the chosen date into t_time, which Func_Daily later reads as the
        // request date.
        btnDate.setOnClickListener(view -> {
            generalClass.ShowPersianDatePicker(t_time , SaatiActivity.this);
        });

        btnInsertTimeVacation = findViewById(R.id.btnInsertTimeVacation);
        btnInsertTimeVacation.setTypeface(tf);

        // Preset to today so a request has a date even when the picker is never opened.
        String currentDate = ChangeDate.getCurrentDate();
        t_time.setText(currentDate);
        t2 = findViewById(R.id.t2);
        t2.setTypeface(tf);
        t3 =  findViewById(R.id.t3);
        t3.setTypeface(tf);
        t4 =  findViewById(R.id.t4);
        t4.setTypeface(tf);

        ImageView nav = findViewById(R.id.opener);

        // mDrawerLayout is assigned only further down, which works because a click can arrive only
        // after onCreate has finished.
        nav.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.END))
                    mDrawerLayout.closeDrawer(Gravity.END);
                else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.list_slidermenu);
        NavConstructor.Build(this,mDrawerList,mDrawerLayout,DEFAULT_POSITION);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.app_name, R.string.app_name){

            @SuppressLint("ResourceAsColor")
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
            // Toggles the drawer for the home item but returns false, so the item is not reported
            // as handled.
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                if(item != null && item.getItemId() == android.R.id.home){
                    if (mDrawerLayout.isDrawerOpen(Gravity.END))
                        mDrawerLayout.closeDrawer(Gravity.END);
                    else {
                        mDrawerLayout.openDrawer(Gravity.END);
                    }
                }
                return false;
            }
        };
        // Registering the toggle makes each drawer open or close redraw the options menu.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Only a fresh start selects the default entry; a recreated activity keeps what was
        // restored.
        if (savedInstanceState == null)
            NavConstructor.displayView(DEFAULT_POSITION);
        btnInsertTimeVacation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Only the exact value "no" leads to the confirmation; the default or any other
                // value shows a notice whose button closes this screen.
                MainActivity.prefStartttime = getSharedPreferences("prefStartttime", Context.MODE_PRIVATE);
                String starttimeIsPressed=  MainActivity.prefStartttime.getString("starttimeIsPressed"  ,"starttimeIsPressed");

                if(starttimeIsPressed.equals("no")){
                    confirmation();
                }

                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SaatiActivity.this);
                    // Setting Dialog Message
                    alertDialog.setMessage("لطفا پس از اتمام کار اقدام به ثبت مرخصی ساعتی بفرمایید");
                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("بازگشت",
                            new DialogInterface.OnClickListener() {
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


        // An activity brought to the front by its launch intent closes right after its setup, so
        // the listeners above are never used.
        Intent startIntent = getIntent();
        if ((startIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }
    private void checkNotRepeatRequest() {

    }
    /**
     * Sends one request off the UI thread. Exceptions are swallowed, so the outcome is the
     * call's answer in result, "false" until one arrives.
     */
    public class DailyCaller extends Thread{
        public String date;
        public String finishtime;
        public int IDNazer;
        public String starttime;
        public IsertTimeVacation cp;
        /**
         * Volatile so the UI thread reads the worker's final write; an exception in Call leaves
         * "false", which Func_Daily treats as unsent.
         */
        public volatile String result = "false";

        @Override
        public void run() {
            try{
                cp = new IsertTimeVacation();
                result = cp.Call(IDNazer,date,starttime,finishtime);
            } catch(Exception e){
            }
        }
    }
    /**
     * Builds the request from the form, sends it in the background, then decides on local storage
     * once the call has ended. Returns false when the request could not be started.
     */
    public boolean Func_Daily()
    {
        try {
            // The "false" id maps to -1. Any other non-numeric id makes parseInt throw, and the
            // outer catch then ends the method without sending anything and returns false.
            if(!LoginActivity.id.equals("false")) {
                // For example, id "42" gives 42.
                IDNazer=Integer.parseInt(LoginActivity.id);
            }
            else
                IDNazer=-1;

            String date=t_time.getText().toString();

            // Hour and minute are not zero-padded: 9:05 becomes "9:5", and this is the form both
            // sent and stored.
            String starttime=  starttimePicker.getCurrentHour()+":"+ starttimePicker.getCurrentMinute();
            String finishtime=  finishtimePicker.getCurrentHour()+":"+ finishtimePicker.getCurrentMinute();

            final DailyCaller double_test = new DailyCaller();
            double_test.IDNazer=IDNazer;
            double_test.date=date;
            double_test.starttime=starttime;
            double_test.finishtime=finishtime;
            double_test.start();
            // Created on the dialog's UI thread, so the polling runnable and the preference writes
            // below run there too.
            final Handler handler = new Handler();
            // Final copies so the delayed runnable still has this request's values after the
            // method returns.
            final String finalStarttime = starttime;
            final String finalFinishtime = finishtime;
            final String finalDate = date;
            // Once the call has had time to run, keep a local record if it reported "false"
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check comes back every 1200 ms until the call has ended, then judges
                    // that call's own answer.
                    if (double_test.isAlive()) {
                        handler.postDelayed(this, 1200);
                        return;
                    }
                    // Only the literal answer "false" saves a local copy; any other answer is
                    // taken as sent and nothing is stored.
                    if (double_test.result.equals("false")) {
                        JAStarttimeSaati.put(finalStarttime);
                        JAFinishtimeSaati.put(finalFinishtime);
                        JADateSaati.put(finalDate);
                        // A single int, overwritten on each save, so stored entries carry no id of
                        // their own.
                        editorSaati.putInt("IDNazer",IDNazer);
                        editorSaati.putString("StarttimeSaati",JAStarttimeSaati.toString());
                        editorSaati.putString("FinishtimeSaati",JAFinishtimeSaati.toString());
                        editorSaati.putString("DateSaati",JADateSaati.toString());
                        // commit writes synchronously on the UI thread before the runnable ends.
                        editorSaati.commit();
                    }
                }
            }, 1200);

        } catch (Exception e){
            // Reached when reading the form or parsing the id throws; no thread has been started
            // by then.
            return false;
        }
        return true;
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change to the toggle so its drawer indicator matches the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
