/*
 * Collects a daily leave request, with start and finish dates from Persian date pickers and a type
 * from two radio buttons, and sends it on a worker thread. A click on the insert button turns both
 * dates into integers and checks that the start is not after the finish, then shows a confirmation
 * dialog whose yes button calls Func_Daily. Func_Daily starts a DailyCaller thread that calls
 * IsertDailyVacation.Call, then checks back on the main thread every 1200 ms. When the call has
 * ended with the answer "false", the request is added to four JSON arrays that are loaded from the
 * "prefRoozane" preferences in onCreate and saved back there.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.SentData.IsertDailyVacation;
import com.pririro.book.R;

import org.json.JSONArray;
import org.json.JSONException;

public class RoozaneActivity extends Activity {

    Button btnInsertDailyVacation ;
    int IDNazer;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    General generalClass;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The same position is passed both to NavConstructor.Build and to NavConstructor.displayView.
     */
    private int DEFAULT_POSITION =3;
    TextView t_time,t6,t0,t1,t2,t3,t4;
    TextView txtStartDate,txtfinishDate;
    Button btnDate1,btnDate2;
    RadioButton r0,r1;
    RadioGroup radiogroupDaily;
    SharedPreferences.Editor editorRoozane;
    /**
     * Static, so every instance shares it; it is assigned in onCreate and stays null until then.
     */
    public static SharedPreferences prefRoozane;
    /**
     * Parsed from preferences in onCreate and appended to only by the delayed runnable in
     * Func_Daily.
     */
    JSONArray JADateRoozane,JAFinishDateRoozane,JAStartDateRoozane,JATypeRoozane;
    String  strDateRoozane,strFinishDateRoozane,strStartDateRoozane,strTypeRoozane;

    /**
     * Called only from the insert button after the date check passes, so the yes button never
     * submits unchecked dates.
     */
    void confirmation()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);


        // Setting Dialog Title
        alertDialog.setTitle("ثبت مرخصی روزانه");


        // Setting Dialog Message
        alertDialog.setMessage("مرخصی روزانه ثبت شود؟");


        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("بله",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which)
            {
                // Func_Daily only starts the request thread, so the toast and the disabled button
                // follow without waiting for its result; they follow only when it could start.
                if (!Func_Daily()) return;
                Toast.makeText(RoozaneActivity.this,"مرخصی روزانه با موفقیت ثبت شد",Toast.LENGTH_LONG).show();
                btnInsertDailyVacation.setEnabled(false);
                btnInsertDailyVacation.setBackgroundColor(Color.LTGRAY);
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Closes the dialog without submitting, so the insert button stays enabled for
                // another try.
                dialog.cancel();
            }
        });


        // Showing Alert Message
        alertDialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalClass = new General();
        // setStatusBarColor exists only from API 21, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        setContentView(R.layout.activity_roozane);

        prefRoozane = getSharedPreferences("prefRoozane", Context.MODE_PRIVATE);
        // The editor is kept as a field so the delayed runnable in Func_Daily can write to it and
        // commit.
        editorRoozane = prefRoozane.edit();
        strDateRoozane = prefRoozane.getString("DateRoozane","DateRoozane");
        strFinishDateRoozane = prefRoozane.getString("FinishDateRoozane","FinishDateRoozane");
        strStartDateRoozane = prefRoozane.getString("StartDateRoozane","StartDateRoozane");
        strTypeRoozane = prefRoozane.getString("TypeRoozane","TypeRoozane");


        // Each default is the key name itself, which is not a JSON array, so on first run the
        // constructor throws and the catch gives an empty array; stored text that cannot be parsed
        // is handled the same way.
        try {
            JATypeRoozane = new JSONArray(strTypeRoozane);
        }
        catch (JSONException err) {
            JATypeRoozane = new JSONArray();
        }
        if(strFinishDateRoozane!=null) {
            try {
                JAFinishDateRoozane = new JSONArray(strFinishDateRoozane);
            } catch (JSONException err) {
                JAFinishDateRoozane = new JSONArray();
            }
        }
        if(strStartDateRoozane!=null) {

                try {
                JAStartDateRoozane = new JSONArray(strStartDateRoozane);
            } catch (JSONException err) {
                JAStartDateRoozane = new JSONArray();
            }
        }
         if(strDateRoozane!=null) {
             try {
                 JADateRoozane = new JSONArray(strDateRoozane);
             } catch (JSONException err) {
                 JADateRoozane = new JSONArray();
             }
        }
            // The asset font is loaded once and set on each text view and button below.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");
            t0 = findViewById(R.id.t0);
            t0.setTypeface(tf);
            t_time = findViewById(R.id.t_time);
            t_time.setTypeface(tf);
            t1 = findViewById(R.id.t1);
            t1.setTypeface(tf);
            txtStartDate = findViewById(R.id.txtStartDate);
            txtStartDate.setTypeface(tf);
            txtfinishDate = findViewById(R.id.txtfinishDate);
            txtfinishDate.setTypeface(tf);
            btnInsertDailyVacation = findViewById(R.id.btnInsertDailyVacation);
            btnInsertDailyVacation.setTypeface(tf);
            // t_time keeps the current date, which Func_Daily later reads as the request date.
            t_time.setText(ChangeDate.getCurrentDate());
            // With empty date fields, clicking insert before picking dates makes the parse throw,
            // and the click handler shows the select-dates toast.
            txtStartDate.setText("");
            txtfinishDate.setText("");
            t2 = findViewById(R.id.t2);
            t2.setTypeface(tf);
            t3 = findViewById(R.id.t3);
            t3.setTypeface(tf);
            t4 = findViewById(R.id.t4);
            t4.setTypeface(tf);
            t6 = findViewById(R.id.t6);
            t6.setTypeface(tf);
            btnDate1 = findViewById(R.id.imageButtonDate1);
            btnDate2 = findViewById(R.id.imageButtonDate2);
            // Each picker writes the chosen date into the text view it is given, and the insert
            // click reads those views.
            btnDate1.setOnClickListener(view -> generalClass.ShowPersianDatePicker(txtStartDate,RoozaneActivity.this));
            btnDate2.setOnClickListener(view -> generalClass.ShowPersianDatePicker(txtfinishDate,RoozaneActivity.this));
            radiogroupDaily = findViewById(R.id.radioGroupDaily);
            r0 = findViewById(R.id.radio0);
            r0.setTypeface(tf);
            r1 = findViewById(R.id.radio1);
            r1.setTypeface(tf);
            ImageView nav = findViewById(R.id.opener);
            // mDrawerLayout is read when the click happens; it is assigned a few lines below,
            // before any click can arrive.
            nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                        mDrawerLayout.closeDrawer(Gravity.END);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.END);
                    }
                }
            });
            // Layout Initialization
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.list_slidermenu);
            NavConstructor.Build(this, mDrawerList, mDrawerLayout,DEFAULT_POSITION);
            // Opening or closing the drawer calls invalidateOptionsMenu so the options menu is
            // rebuilt for the new drawer state.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name,
                    R.string.app_name) {
                public void onDrawerClosed(View view) {
                    invalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    invalidateOptionsMenu();
                }

                @Override
                public boolean onOptionsItemSelected(MenuItem item) {
                    // toggle nav drawer on selecting action bar app icon/title
                    if (item != null && item.getItemId() == android.R.id.home) {
                        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.closeDrawer(Gravity.END);
                        } else {
                            mDrawerLayout.openDrawer(Gravity.END);
                        }
                    }
                    return false;
                }

            };
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // Only on a fresh start; when the activity is recreated from saved state, the initial
            // view is not displayed again.
            if (savedInstanceState == null) {
                NavConstructor.displayView(DEFAULT_POSITION);
            }
        btnInsertDailyVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int StartDate, finish;
                try {
                    StartDate = getDateAndConvertIntoInteger(txtStartDate.getText().toString().trim());
                    finish = getDateAndConvertIntoInteger(txtfinishDate.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "لطفا تاریخ شروع و پایان را انتخاب کنید.", Toast.LENGTH_LONG).show();
                    return;
                }
                // For a start of "1402/05/09" and a finish of "1402/05/12", 14020509 <= 14020512,
                // so the dialog appears; equal dates also pass, which covers a one-day leave, and
                // a reversed pair shows the error toast.
                if (StartDate <= finish)
                {
                    confirmation();
                }
                else
                    Toast.makeText(getApplicationContext(),  "تاریخ شروع نمی تواند از تاریخ پایان بزرگتر باشد.",Toast.LENGTH_LONG).show();

            }
        });

    }
    boolean checkNotRepatRoozane = false;
    private void checkForNotRepeatRoozaneRequest() {




    }

    /**
     * Removes the slashes and reads the rest as one number, so "1402/05/09" becomes 14020509.
     * Dates then compare in calendar order only when the month and day each have two digits. An
     * empty date field makes Integer.parseInt throw NumberFormatException, which the caller
     * catches.
     */
    private int getDateAndConvertIntoInteger(String date) {
        date = date.replace("/","");
        int numberDate = Integer.parseInt(date);
        return numberDate;
    }


    /** Returns false when the request could not be started. */
    public boolean Func_Daily() {
        try {

            // When LoginActivity.id is the string "false" the ID is sent as -1; any other text
            // that is not a number throws NumberFormatException, which the outer catch turns into
            // a false return.
            if(!LoginActivity.id.equals("false"))
                IDNazer = Integer.parseInt(LoginActivity.id);
            else IDNazer = -1;
            final String startdate = txtStartDate.getText().toString();
            final String finishdate = txtfinishDate.getText().toString();
            final String date = t_time.getText().toString();
            // With no radio button checked the id is -1, findViewById returns null, and reading
            // its text throws a NullPointerException that the outer catch turns into a false
            // return.
            int selectedId = radiogroupDaily.getCheckedRadioButtonId();
            r0 = findViewById(selectedId);
            // A one-element array, so the anonymous listener below can change the value while the
            // variable stays final.
            final String[] type = {String.valueOf(r0.getText())};
            radiogroupDaily.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (r0.isChecked()) {
                        type[0] = String.valueOf(r0.getText());
                    } else if (r1.isChecked()) {
                        type[0] = String.valueOf(r1.getText());
                    }
                }
            });
                    // Every field is set before start(), because run() reads them on the new
                    // thread.
                    final DailyCaller c = new DailyCaller();
                    c.IDNazer = IDNazer;
                    c.date = date;
                    c.startdate = startdate;
                    c.finishdate = finishdate;
                    c.type = type[0];
                    // start() runs the network call off the main thread.
                    c.start();
                    // Created on the main thread from the dialog click, so the runnable runs on
                    // the main thread and the arrays and editor are only touched there.
                    Handler handler = new Handler();
                // Wait for the request thread to finish, then keep a local record when its answer is "false"
                handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The four arrays stay parallel: each request appends one entry to
                            // each, so index i in every array belongs to the same request. The
                            // check comes back every 1200 ms until the call has ended, and a
                            // record is kept only when that call's own answer is "false".
                            if (c.isAlive()) {
                                handler.postDelayed(this, 1200);
                                return;
                            }
                            // result is still its initial "false" when Call threw, so a failed
                            // call is recorded too.
                            if(c.result.equals("false") ) {

                                JADateRoozane.put(date);
                                JAFinishDateRoozane.put(finishdate);
                                JAStartDateRoozane.put(startdate);
                                JATypeRoozane.put(type[0]);
                                editorRoozane.putInt("IDNazer", IDNazer);
                                editorRoozane.putString("DateRoozane", JADateRoozane.toString());
                                editorRoozane.putString("FinishDateRoozane", JAFinishDateRoozane.toString());
                                editorRoozane.putString("StartDateRoozane", JAStartDateRoozane.toString());
                                editorRoozane.putString("TypeRoozane", JATypeRoozane.toString());
                                // commit() writes at once; the arrays are stored as JSON text so
                                // onCreate can parse them again on the next launch.
                                editorRoozane.commit();
                            }
                        }
                    },1200);

        } catch (Exception e) {
            // The exception's text is put in front of the message in the toast, so the cause shows
            // on screen.
            Toast.makeText(RoozaneActivity.this,e+"در ثبت مرخصی روزانه مشکلی پیش آمد. در صورت ادامه مشکل لطفا تصویر این صفحه را برای پشتیبان ارسال کنید", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Set every public field before start(), because run() reads them on the new thread. Any
     * exception from Call is dropped, leaving result "false".
     */
    public class DailyCaller extends Thread {

        public IsertDailyVacation cp;
        public int IDNazer;
        public String date,finishdate,startdate,type;
        /**
         * volatile, so the main thread's check reads the value written by the worker thread.
         */
        public volatile String result = "false";

        public DailyCaller() {

        }

        @Override
        public void run() {
            try {
                cp = new IsertDailyVacation();
                // Runs on the worker thread, so the call does not block the main thread.
                result = cp.Call(IDNazer,startdate,finishdate,date,type);
            } catch (Exception e) {}
        }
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
        // Passes the new configuration to the toggle so the drawer indicator matches the new
        // configuration.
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
