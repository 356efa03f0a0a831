/*
 * Lets a user pick an activity, fill in a form built at runtime from cached form definitions,
 * attach pictures, and send the answers with a timestamp and location. On start it fetches the
 * activities changed since a stored date, upserts them into SQLite and fills the spinner. Choosing
 * an activity fetches that activity's forms the same way and rebuilds the field views from the
 * local table. Sending validates the fields and asks for confirmation. It then turns each field
 * view into an answer through the shared option-id map and posts them under a random id that the
 * picture upload reuses. Failed posts are kept as JSON rows in SQLite, and location arrives
 * asynchronously from fused and platform providers into shared string fields.
 */
package com.QuaneVio.rollcall;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.graphics.BitmapCompat;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.CommonFunctions.JsonAPi;
import com.QuaneVio.CommonFunctions.Pictures;
import com.QuaneVio.Models.AnswersModel;
import com.QuaneVio.Models.JsonPlaceHolderAPiMain;
import com.QuaneVio.Models.PostActivities;
import com.QuaneVio.Models.PostForms;
import com.QuaneVio.Models.PostPics;
import com.QuaneVio.Models.PostSendForm;
import com.QuaneVio.SQLite.TBActivities;
import com.QuaneVio.SQLite.TBActivitiesPics;
import com.QuaneVio.SQLite.TBForm;
import com.QuaneVio.SQLite.TBPostSendForm;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.pririro.book.R;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own LocationListener, so platform location updates write straight into strlat and
 * strlon; onDestroy unregisters it.
 */
public class ActivitiesActivity extends AppCompatActivity implements LocationListener {

    /**
     * Last-sync time for the selected activity's forms, loaded from and saved to the preference
     * key "dateforms" plus the activity id.
     */
    long dateforms;
    /**
     * Parallel lists from the form table: index 0 types, 1 titles, 2 required flags, 3 ids, all
     * ordered by the same parent form.
     */
    ArrayList<ArrayList<String>> formLists;
    /**
     * Base64 JPEGs waiting to be uploaded, in the same order as the file-name TextViews in LLPics;
     * both are cleared together when the form is rebuilt.
     */
    ArrayList<String> base64List;
    /**
     * User id and company id read from the "mypref" preferences, with "0" when absent; both are
     * later passed to Integer.parseInt.
     */
    String Id, CompId;
    /**
     * Holds the activity sync time under "date" and one form sync time per activity under
     * "dateforms<id>".
     */
    SharedPreferences prefdate_update;
    /**
     * Activities are requested only if changed since this time; it starts from a fixed default
     * until a successful fetch stores the current time.
     */
    long date;

    /**
     * SQLite helpers for cached activities, unsent forms, unsent pictures and cached form
     * definitions; the form and picture tables receive JSON rows when a post fails.
     */
    TBActivities tbActivities = new TBActivities();
    TBPostSendForm tbPostSendForm = new TBPostSendForm();
    TBActivitiesPics tbActivitiesPics = new TBActivitiesPics();
    TBForm tbForm = new TBForm();

    /**
     * Activity names shown by the spinner and by the search dialog, refilled from SQLite in
     * setAdapter.
     */
    ArrayList<String> stringArray = new ArrayList<>();
    Pictures picture = new Pictures();
    /**
     * Time of the last send tap; it becomes the form's date and the stored-row timestamp when a
     * post fails.
     */
    Long currentDate = Calendar.getInstance().getTimeInMillis();
    /**
     * Latest latitude and longitude as strings; an empty latitude after sending means no fix was
     * ever received.
     */
    String strlat = "", strlon = "";
    /**
     * Maps "formId_optionIndex" to the option's server id, so a selected widget index can be
     * turned back into an answer value.
     */
    HashMap<String, String> hashMapChildern = new HashMap<>();
    General general = new General();
    /**
     * A second General instance, used only for the Persian date picker on type "6" fields; the
     * other one asks for the location permission.
     */
    General generalClass;
    Button btnSendFormInfo;
    /**
     * Required flags ("true"/"false") indexed by child position in LLDynamicFields, which lines up
     * only while each parent form adds exactly one child view.
     */
    ArrayList<String> requiredList;

    LinearLayout LLDynamicFields, LLPics;
    /**
     * Shared by every network call; each callback dismisses it and recreates it if it is null
     * first.
     */
    ProgressDialog progressDialog;
    Spinner spGetActivities;


    ImageButton IMbtnActRefresh, ImbtnSearch, ImbtnCamera, ImbtnPictures, ImbtnRemovePictures, ImbtnCaution;


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        new MenuInflater(this).inflate(R.menu.dynamic_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {


            if (item.getItemId() == R.id.MainItem) {

                finish();
                Intent ListActIntent = new Intent(this, MainActivity.class);
                startActivity(ListActIntent);

            } else if (item.getItemId() == R.id.EslahKarkardItem) {
                finish();
                Intent ListActIntent = new Intent(this, EslahKarkardActivity.class);
                startActivity(ListActIntent);

            } else if (item.getItemId() == R.id.NewKarkardItem) {
                finish();
                Intent ListActIntent = new Intent(this, NewKarkardActivity.class);
                startActivity(ListActIntent);
            } else if (item.getItemId() == R.id.SaatiItem) {
                finish();
                Intent ListActIntent = new Intent(this, SaatiActivity.class);
                startActivity(ListActIntent);

            } else if (item.getItemId() == R.id.RoozaneItem) {
                finish();
                Intent ListActIntent = new Intent(this, RoozaneActivity.class);
                startActivity(ListActIntent);
            } else if (item.getItemId() == R.id.MissionItem) {
                finish();
                Intent ListActIntent = new Intent(this, MamooriatActivity.class);
                // The same target screen serves two menu items, told apart by the "type" extra: 3
                // for the mission item, 6 for the holiday item.
                ListActIntent.putExtra("type", 3);
                startActivity(ListActIntent);
            } else if (item.getItemId() == R.id.HolidayItem) {
                finish();
                Intent ListActIntent = new Intent(this, MamooriatActivity.class);
                ListActIntent.putExtra("type", 6);
                startActivity(ListActIntent);
            } else if (item.getItemId() == R.id.ReportsItem) {
                finish();
                Intent ListActIntent = new Intent(this, ReportsActivity.class);
                startActivity(ListActIntent);
            }
            else if (item.getItemId() == R.id.SendInfoItem) {

                // The sync screen opens on top without finishing, so pressing back returns to the
                // current form and its attached pictures.
                Intent ListActIntent = new Intent(this, MainSyncActivity.class);
                startActivity(ListActIntent);
            }
            else if (item.getItemId() == R.id.TicketItem) {
                finish();
                Intent ListActIntent = new Intent(this, TicketActivity.class);
                startActivity(ListActIntent);
            }

        }

        // A null item skips every branch above and reaches this check, which throws instead of
        // passing null to the superclass.
        if (item == null) {
            throw new AssertionError();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            Uri image = data.getData();

            try {
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), image);

                int bytecount = BitmapCompat.getAllocationByteCount(selectedImage);
                // The limit is on decoded memory, not file size: a 2000×2500 ARGB_8888 bitmap
                // takes 2000·2500·4 = 20,000,000 bytes and is rejected, because the check is
                // strictly less-than.
                if (bytecount < 20000000) {

                    // The image is written out first and then read back from the returned "fpath",
                    // so the upload encodes the saved copy and the list shows the saved "fname".
                    HashMap<String, String> hashMap = picture.saveImage(selectedImage, this);
                    Bitmap savedBitmap = picture.pathToBitmap(hashMap.get("fpath"));
                    String base64 = convertImageToStringForServer(savedBitmap);
                    if (base64 != null && !base64.equals("")) {
                        // The Base64 string and its label are added together, only when encoding
                        // produced text, so LLPics and base64List stay the same length.
                        base64List.add(base64);
                        addFilePathText(hashMap.get("fname"));
                    }
                } else
                    Toast.makeText(ActivitiesActivity.this, "لطفا حجم فایل را به 2" +
                            " مگابایت کاهش دهید", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

                Toast.makeText(ActivitiesActivity.this, "requestCode : 1" + e.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            try {
                // Reads the Bitmap that the camera result puts under the "data" extra; a missing
                // extra makes getExtras() or the cast fail into the catch below.
                Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
                if (selectedImage == null) {
                    throw new AssertionError();
                }
                int bytecount = BitmapCompat.getAllocationByteCount(selectedImage);
                if (bytecount < 20000000) {
                    HashMap<String, String> hashMap = picture.saveImage(selectedImage, this);
                    System.out.println("filepath: " + hashMap.get("fpath"));

                    Bitmap savedBitmap = picture.pathToBitmap(hashMap.get("fpath"));
                    String base64 = convertImageToStringForServer(savedBitmap);
                    if (base64 != null && !base64.equals("")) {
                        base64List.add(base64);
                        addFilePathText(hashMap.get("fname"));
                    }
                } else
                    Toast.makeText(ActivitiesActivity.this, "لطفا حجم فایل را به 2" +
                            " مگابایت کاهش دهید", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                Toast.makeText(ActivitiesActivity.this, "requestCode : 0" + e.toString(), Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 3) {
            // Result code 3 rebuilds the whole screen, refetching activities and forms and
            // dropping anything typed or attached.
            recreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adds only a label to LLPics; the matching image data lives in base64List.
     */
    private void addFilePathText(final String fpath) {
        TextView tvPicturePath = new TextView(this);
        tvPicturePath.setText(fpath);
        LLPics.addView(tvPicturePath);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        generalClass = new General();

        // Sets the login screen's shared static preferences so later code reading
        // LoginActivity.pref sees this file.
        LoginActivity.pref = getSharedPreferences("mypref", MODE_PRIVATE);
        Id = LoginActivity.pref.getString("IDNazer", "0");
        CompId = LoginActivity.pref.getString("CompID", "0");

        base64List = new ArrayList<>();

        progressDialog = new ProgressDialog(ActivitiesActivity.this);



        // The fused client has to be created before getLocation, which asks it for the last known
        // location.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        getLocation();


        //send request button
        btnSendFormInfo = findViewById(R.id.btnSendFormInfo);
        btnSendFormInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Stamps the attempt time before validation, so a failed validation still moves
                // currentDate forward.
                currentDate = Calendar.getInstance().getTimeInMillis();

                // Checks every generated field in order and stops at the first empty required one
                // by marking it and returning, so nothing is sent.
                int total_locall_childview = LLDynamicFields.getChildCount();
                for (int i = 0; i < total_locall_childview; i++) {

                    View v = LLDynamicFields.getChildAt(i);


                    try {
                        // Overwrites the first required flag on every pass: optional when the
                        // activity spinner is at position 4 or 5, required otherwise. A missing
                        // requiredList, before any form was built, is ignored here.
                        if (spGetActivities.getSelectedItemPosition() != 4 && spGetActivities.getSelectedItemPosition() != 5)
                            requiredList.set(0, "true");
                        else
                            requiredList.set(0, "false");
                    } catch (Exception ignored) {

                    }

                    // Composite fields are LinearLayouts whose child 0 is the title and child 1
                    // shows the kind: a GridLayout of radio buttons, a first CheckBox, or a
                    // Spinner.
                    if (v instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) v;
                        TextView textView = (TextView) linearLayout.getChildAt(0);
                        View vGridorCheck = linearLayout.getChildAt(1);
                        if (vGridorCheck instanceof GridLayout) {
                            GridLayout gridLayout = (GridLayout) vGridorCheck;
                            int radioButtonCount = gridLayout.getChildCount();
                            int checkNumber=0;

                            for (int j = 0; j < radioButtonCount; j++) {
                                RadioButton radioButton = (RadioButton) gridLayout.getChildAt(j);
                                if (radioButton.isChecked())
                                    checkNumber++;
                            }
                            // A radio group counts as answered when any button is checked; an
                            // unanswered group fails only if its flag at the same index is "true".
                            if (checkNumber==0 && requiredList.get(i).equals("true")) {
                                textView.setError("فیلد اجباری");
                                return;
                            }
                            else
                                textView.setError(null);


                        } else if (vGridorCheck instanceof CheckBox) {

                            int childcount = linearLayout.getChildCount();
                            int checkedcounter=0;
                            // Children 1 through childcount-2 are the checkboxes; the last child
                            // is the separator line added after them.
                            for (int j = 1; j < childcount - 1; j++) {
                                CheckBox chChild = (CheckBox) linearLayout.getChildAt(j);
                                if (chChild.isChecked()) {
                                    checkedcounter++;
                                }

                            }
                            if (checkedcounter == 0 && requiredList.get(i).equals("true")) {
                                textView.setError("فیلد اجباری");
                                return;
                            } else
                                textView.setError(null);


                        } else if (vGridorCheck instanceof Spinner) {

                            // Position 0 is the inserted placeholder, so a spinner left on it
                            // blocks sending whatever its required flag says; the error goes on
                            // the selected item's view.
                            Spinner spi = (Spinner) vGridorCheck;
                            if (spi.getSelectedItemPosition() == 0) {
                                TextView tv = (TextView) spi.getSelectedView();
                                tv.setError("فیلد اجباری");
                                return;
                            }
                        }
                    } else if (v instanceof EditText) {
                        EditText editText = (EditText) v;
                        // Plain and date EditTexts are required only through their flag; the later
                        // checks after isEmpty() add nothing because trim() never returns null and
                        // equals("") matches the same case.
                        if ((editText.getText().toString().trim().isEmpty()||
                                editText.getText().toString().trim().equals("") ||
                                editText.getText().toString().trim()==null) && requiredList.get(i).equals("true")) {
                            editText.setError("فیلد اجباری.");
                            return;
                        }
                    }
                }

                // Asks for location again just before sending; the result arrives asynchronously,
                // so this send may still use the older strlat and strlon.
                getLocation();
                confirmationSend();
            }
        });


        //remove button
        ImbtnRemovePictures = findViewById(R.id.ImbtnRemovePictures);
        ImbtnRemovePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user reset the whole form, only the attached pictures, or nothing.
                confirmationDelete();
            }
        });

        //camera
        ImbtnCamera = findViewById(R.id.ImbtnCamera);
        ImbtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture.openCamera(ActivitiesActivity.this);
            }
        });

        //attach
        ImbtnPictures = findViewById(R.id.ImbtnPictures);
        ImbtnPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture.selectPicture(ActivitiesActivity.this);

            }
        });


        LLDynamicFields = findViewById(R.id.LLDynamicFields);
        LLPics = findViewById(R.id.LLPics);


        spGetActivities = findViewById(R.id.spGetActivities);
        spGetActivities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getForms();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Without a stored "date" the fixed default is used, so the first fetch asks for every
        // activity changed since then.
        prefdate_update = getSharedPreferences("prefdate_update", MODE_PRIVATE);

        date = 1561008917000L;
        date = prefdate_update.getLong("date", date);

        // Edits go through this one editor; each apply() persists whatever has been put so far.
        editorprefdate_update = prefdate_update.edit();
        getActivities();


        //Refresh button
        IMbtnActRefresh = findViewById(R.id.btnActRefresh);
        IMbtnActRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh re-enables sending and then checks automatic time again, which disables
                // the button again if automatic time is still off.
                enableButton();
                checkAutomaticTimeOnOff();


            }
        });


        checkAutomaticTimeOnOff();

        // search button
        ImbtnSearch = findViewById(R.id.ImbtnSearch);
        ImbtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists the same names as the spinner, so the clicked position is used
                // as the spinner position.
                final SpinnerDialog spinnerDialog = new SpinnerDialog(ActivitiesActivity.this, stringArray, "فعالیت مورد نظر را انتخاب کنید");
                spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(final String item, final int position) {
                        // setSelection may also fire the spinner's selection listener, which calls
                        // getForms, so the form can be built twice.
                        spGetActivities.setSelection(position);
                        //create dynamic Form
                        getForms();
                        spGetActivities.setVisibility(View.VISIBLE);
                    }
                });
                spinnerDialog.showSpinerDialog();
            }
        });


//caution button
        ImbtnCaution = findViewById(R.id.btnCaution);
        ImbtnCaution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmationCaution();

            }
        });


        // Shows the spinner's current position, which is -1 (AdapterView.INVALID_POSITION) while
        // no adapter has been set yet.
        Toast.makeText(this, String.valueOf(spGetActivities.getSelectedItemPosition()), Toast.LENGTH_SHORT).show();

    }

    /**
     * Offers three choices: full reset, pictures only, or cancel.
     */
    private void confirmationDelete() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitiesActivity.this);

        alertDialog.setMessage("اطلاعات فرم پاک شود؟");
        alertDialog.setPositiveButton("بله",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // recreate() rebuilds all views and refetches data; clearing the list
                        // first removes the pending images for this instance.
                        base64List.clear();
                        recreate();
                    }
                });

        alertDialog.setNegativeButton("تنها تصاویر حذف شوند",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the labels and data together so the two stay aligned.
                        LLPics.removeAllViews();
                        base64List.clear();
                    }
                });

        alertDialog.setNeutralButton("خیر",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();


    }

    /**
     * Only the confirm button reaches send_form; cancel leaves the form as it is.
     */
    private void confirmationSend() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitiesActivity.this);

        alertDialog.setMessage("اطلاعات ارسال شود؟");
        alertDialog.setPositiveButton("بله",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        send_form();
                    }
                });

        alertDialog.setNegativeButton("خیر",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();


    }

    /**
     * Confirming forces a full reload from the server with the default dates.
     */
    private void confirmationCaution() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitiesActivity.this);


        // Set Alert Title
        alertDialog.setTitle("بارگیری مجدد فرم ها");

        // Setting Dialog Message
        alertDialog.setMessage("فرم های ذخیره شده" + " حذف " + "شده و مجددا بارگیری می شود. برای این کار احتیاج به اینترنت می باشد. آیا ادامه می دهید؟ ");


        // Positive Reply Button: clears the saved dates and cached forms, then reloads
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // clear() drops "date" and every "dateforms<id>" key, so the next fetch uses the
                // default start time for activities and all forms.
                editorprefdate_update.clear();
                editorprefdate_update.apply();

                // Deleting both cached tables means that without internet after recreate() the
                // spinner and form stay empty.
                tbActivities.delete(ActivitiesActivity.this);
                tbForm.delete(ActivitiesActivity.this);
                recreate();


            }
        });
        // Negative Reply Button
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        // Showing Alert Message
        alertDialog.show();


    }

    /**
     * Walks the same child layout that validation used and builds one answer per field, keyed by
     * the view id, which createFormsDynamically set to the form id.
     */
    private void send_form() {

        ArrayList<AnswersModel> lstAnswers = new ArrayList<>();
        int total_locall_childview = LLDynamicFields.getChildCount();
        for (int i = 0; i < total_locall_childview; i++) {
            View v = LLDynamicFields.getChildAt(i);

            if (v instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) v;

                // For radio and checkbox fields the LinearLayout carries the form id; the spinner
                // branch below reads it from the Spinner instead, because that wrapper has no id
                // set.
                Long formID = (long) linearLayout.getId();
                String answer = "";
                View view = linearLayout.getChildAt(1);
                if (view instanceof GridLayout) {
                    //answer of radiobuttons
                    GridLayout gridLayout = (GridLayout) view;
                    int radioButtonCount = gridLayout.getChildCount();
                    int RdID = -1;

                    for (int j = 0; j < radioButtonCount; j++) {
                        RadioButton radioButton = (RadioButton) gridLayout.getChildAt(j);
                        if (radioButton.isChecked()) {
                            RdID = radioButton.getId();
                        }
                    }

                    // The key is the form id, "_" and the checked option index, matching how
                    // createFormsDynamically fills hashMapChildern; for form 12 with option 3
                    // checked the key is "12_3". With nothing checked RdID stays -1, the key "12_-1"
                    // has no entry, and an empty answer is sent.
                    String key = formID + "_" + RdID;

                    answer = hashMapChildern.get(key);
                    System.out.println("key: " + key);
                    System.out.println("key: RdID " + RdID);
                    System.out.println("key: answer " + answer);

                    AnswersModel answersModel;
                    if (answer != null)
                        answersModel = new AnswersModel(formID, answer);
                    else
                        answersModel = new AnswersModel(formID, "");

                    lstAnswers.add(answersModel);

                } else if (view instanceof CheckBox) {
                    //answer of checkbox: children 1 to childcount-1, skipping title and separator
                    int childcount = linearLayout.getChildCount();
                    String strChecked = "";

                    for (int j = 1; j < childcount - 1; j++) {
                        try {
                            CheckBox chChild = (CheckBox) linearLayout.getChildAt(j);
                            if (chChild.isChecked()) {

                                String key = formID + "_" + chChild.getId();
                                answer = hashMapChildern.get(key);
                                strChecked = strChecked + ("," + answer);
                            }
                        } catch (Exception e) {
                            Toast.makeText(ActivitiesActivity.this, "خطایی رخ داده. لطفا تصویر این صفحه را برای پشتیبانی ارسال کنید" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Checked options are joined with leading commas and one trailing comma:
                    // options "40" and "41" give ",40,41,", one option gives ",40,", and none
                    // gives ",".
                    strChecked += ",";

                    AnswersModel answersModel = new AnswersModel(formID, strChecked);
                    lstAnswers.add(answersModel);

                } else if (view instanceof Spinner) {
                    Spinner spinner = (Spinner) view;

                    // Uses the Spinner's own id because createFormsDynamically set no id on its
                    // wrapper LinearLayout.
                    formID = (long) spinner.getId();

                    // Position 0 is the placeholder inserted in createFormsDynamically, so the
                    // option index is the position minus one; position 2 of form 12 reads key
                    // "12_1".
                    String key = formID + "_" + (spinner.getSelectedItemPosition() - 1);
                    answer = hashMapChildern.get(key);
                    // A placeholder selection looks up index -1, which has no entry, so the answer
                    // value is null here.
                    AnswersModel answersModel = new AnswersModel(formID, answer);
                    lstAnswers.add(answersModel);
                }


            } else if (v instanceof EditText) {
                EditText editText = (EditText) v;
                // Text, number and date fields are sent as typed, empty string included; the date
                // field holds whatever text the picker wrote.
                Long formID = (long) editText.getId();
                String answer = String.valueOf(editText.getText());
                AnswersModel answersModel = new AnswersModel(formID, answer);
                lstAnswers.add(answersModel);
            }
        }

        // Sends the answers even when the list is empty, which happens when no activity has forms.
        postSendForm(lstAnswers);

    }

    /**
     * Downloads activities changed since date, upserts them into SQLite, then always shows the
     * local table: after a successful reply through setAdapter, and after a network failure as
     * well.
     */
    private void getActivities() {

        try {


            JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();

            // CompId is parsed here, so a non-numeric stored value throws into the catch below,
            // which shows a message and closes the screen.
            Call<List<PostActivities>> call=jsonPlaceHolderAPiMain.getactivities(Integer.parseInt(CompId),date);
            JsonAPi.showProgressDialog(progressDialog);
            call.enqueue(new Callback<List<PostActivities>>() {
                @Override
                public void onResponse(Call<List<PostActivities>> call, Response<List<PostActivities>> response) {
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(ActivitiesActivity.this, "code" + response.code(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    boolean valid = false;
                    List<PostActivities> posts=response.body();

                    if (posts != null) {
                        for (PostActivities post : posts) {
                            // Looks up each id in SQLite to choose update or insert, so a repeated
                            // id only refreshes its existing row.
                            valid = tbActivities.func_Sqlite_select_idExists(ActivitiesActivity.this, String.valueOf(post.getId()));

                            // The sync time moves forward only when the reply has at least one
                            // activity; an empty list keeps the old date.
                            date=Calendar.getInstance().getTimeInMillis();
                            editorprefdate_update.putLong("date", date);
                            editorprefdate_update.apply();

                            if (valid) {


                                tbActivities.func_Update(ActivitiesActivity.this,String.valueOf(post.getId()),CompId, post.getName(),String.valueOf(post.getActive()),String.valueOf(post.getUpdateDate()));

                            } else {
                                tbActivities.func_SqliteInsert(ActivitiesActivity.this,String.valueOf(post.getId()),CompId, post.getName(),String.valueOf(post.getActive()),String.valueOf(post.getUpdateDate()));
                            }
                        }
                    }
                    else
                        throw new AssertionError();
                    // Reached on any non-null success body, so the spinner is rebuilt even when
                    // nothing changed.
                    setAdapter();
                }

                @Override
                public void onFailure(Call<List<PostActivities>> call, Throwable t) {
                    if (progressDialog==null)
                        progressDialog=new ProgressDialog(ActivitiesActivity.this);
                    progressDialog.dismiss();
                    setAdapter();

                }
            });
        } catch (Exception e) {


            // Building or enqueuing the call failed, so the screen cannot load its list and closes
            // itself.
            Toast.makeText(ActivitiesActivity.this, "خطایی رخ داده. لطفا اینترنت را متصل کرده و مجددا وارد نرم افزار شوید" + e, Toast.LENGTH_LONG).show();

            finish();
        }

    }

    /**
     * Reloads names from SQLite and reattaches the adapter, then builds the form for whatever is
     * now selected.
     */
    private void setAdapter() {
        stringArray = tbActivities.func_Sqlite_select(this);


        ArrayAdapter<String> Activitiesadapter = new ArrayAdapter<>(this, R.layout.spinner, stringArray);
        Activitiesadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter can make the spinner fire onItemSelected again, so getForms may run a
        // second time.
        spGetActivities.setAdapter(Activitiesadapter);
        getForms();
    }


    /**
     * Same pattern as getActivities for one activity: fetch changed form definitions, upsert them,
     * then build the views from the local table whether the call succeeded or failed.
     */
    private void getForms() {


        // With no selected activity the id is 0, so forms are requested and built for activity 0.
        final Long idActivities = getActivityId();

        dateforms = 1561008917000L;
        // Each activity has its own sync time: activity 7 reads "dateforms7", falling back to the
        // default start time.
        dateforms = prefdate_update.getLong("dateforms" + idActivities, dateforms);

        try {


            JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();
            Call<List<PostForms>> call=jsonPlaceHolderAPiMain.getforms(idActivities,dateforms);

            if (progressDialog==null)
                progressDialog=new ProgressDialog(ActivitiesActivity.this);
            JsonAPi.showProgressDialog(progressDialog);

            call.enqueue(new Callback<List<PostForms>>() {
                @Override
                public void onResponse(Call<List<PostForms>> call, Response<List<PostForms>> response) {
                    if (progressDialog==null)
                        progressDialog=new ProgressDialog(ActivitiesActivity.this);
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(ActivitiesActivity.this, "code" + response.code(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    boolean valid = false;

                    List<PostForms> posts=response.body();

                    if (posts != null) {

                        for (PostForms post : posts) {

                            // Stored per activity and only when the reply has forms, so another
                            // activity's sync time is never moved.
                            dateforms = Calendar.getInstance().getTimeInMillis();
                            editorprefdate_update.putLong("dateforms" + String.valueOf(idActivities), dateforms);
                            editorprefdate_update.apply();

                            // Existence is checked per activity and form id, but an update passes
                            // no activity id, so the helper decides which row it changes.
                            valid = tbForm.func_Sqlite_select_idExists(ActivitiesActivity.this, String.valueOf(idActivities), String.valueOf(post.getId()));
                            if (valid) {
                                tbForm.func_Update(ActivitiesActivity.this, String.valueOf(post.getId()), post.getTitle(), post.getType(), String.valueOf(post.getRequired()), String.valueOf(post.getOrder()), String.valueOf(post.getParentId()), String.valueOf(post.getUpdateDate()));
                            } else {
                                tbForm.func_SqliteInsert(ActivitiesActivity.this, String.valueOf(post.getId()), String.valueOf(idActivities), post.getTitle(), post.getType(), String.valueOf(post.getRequired()), post.getOrder(), String.valueOf(post.getParentId()), String.valueOf(post.getUpdateDate()));
                            }
                        }
                    }
                    else
                        throw new AssertionError();
                    // Views are rebuilt from SQLite, not from the reply, so unchanged forms cached
                    // earlier still appear.
                    createFormsDynamically(idActivities);
                }

                @Override
                public void onFailure(Call<List<PostForms>> call, Throwable t) {
                    if (progressDialog==null)
                        progressDialog=new ProgressDialog(ActivitiesActivity.this);
                    progressDialog.dismiss();
                    // Offline, the form is built from the cached definitions; an activity never
                    // synced shows no fields.
                    createFormsDynamically(idActivities);

                }
            });


        } catch (Exception e) {

            Toast.makeText(ActivitiesActivity.this, e + " خطایی رخ داده. لطفا اینترنت را متصل کرده و مجددا وارد نرم افزار شوید ", Toast.LENGTH_LONG).show();

            finish();
        }


    }

    /**
     * Clears the previous form and its attachments, then adds one view per parent form in table
     * order, choosing the widget by type code; any other type code adds nothing.
     */
    private void createFormsDynamically(Long idActivities) {

        // Pictures are cleared together with the fields because they belong to the form being
        // replaced.
        LLDynamicFields.removeAllViews();
        LLPics.removeAllViews();
        base64List.clear();

        // Indices 0 to 3 of the result are the type, title, required and id lists used below; the
        // required list also becomes requiredList for validation.
        formLists = tbForm.func_Sqlite_select_parents(ActivitiesActivity.this, String.valueOf(idActivities));

        final ArrayList<String> typeList = formLists.get(0);
        final ArrayList<String> titleList = formLists.get(1);
        final ArrayList<String> idList = formLists.get(3);
        requiredList = formLists.get(2);


        // The loop runs over typeList, and the titles, ids and required flags are read at the same
        // index, so the lists must be of equal length.
        for (int i = 0; typeList.size() > i; i++) {

            switch (typeList.get(i)) {
                case "1":
                    EditText editText1 = new EditText(this);
                    editText1.setHint(titleList.get(i));
                    // Type "1" is a number-only text field and "2" a free-text one; both take the
                    // form id as the view id, which send_form reads back.
                    editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText1.setId((Integer.parseInt(idList.get(i))));
                    LLDynamicFields.addView(editText1);
                    break;

                case "2":

                    EditText editText = new EditText(this);
                    editText.setHint(titleList.get(i));
                    editText.setId((Integer.parseInt(idList.get(i))));
                    LLDynamicFields.addView(editText);
                    break;

                case "3":
                    LinearLayout LLSpinner = new LinearLayout(this);
                    LLSpinner.setOrientation(LinearLayout.VERTICAL);
                    LLSpinner.setPadding(0, 10, 0, 0);

                    TextView tvSpinner = new TextView(this);
                    tvSpinner.setTextSize(12);
                    tvSpinner.setText(titleList.get(i));

                    Spinner spinner = new Spinner(this);
                    spinner.setId(Integer.parseInt(idList.get(i)));
                    // The tag "sp<id>" is set for lookups by tag; the id is what validation and
                    // send_form rely on.
                    spinner.setTag("sp" + idList.get(i));


                    ArrayList<ArrayList<String>> valuesList = tbForm.func_Sqlite_select_children(this, String.valueOf(idActivities), idList.get(i));

                    final ArrayList<String> childrentList = valuesList.get(0);
                    final ArrayList<String> childrenIDList = valuesList.get(1);

                    ArrayAdapter<String> valuesadapter = new ArrayAdapter<>(this, R.layout.spinner, childrentList);
                    // The inserted placeholder shifts every option down by one, which is why
                    // send_form subtracts 1 from the selected position.
                    valuesadapter.insert("--- لطفا انتخاب کنید ---", 0);
                    valuesadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(valuesadapter);
                    LLSpinner.addView(tvSpinner);
                    LLSpinner.addView(spinner);
                    addSeperatorLine(LLSpinner);
                    LLDynamicFields.addView(LLSpinner);


                    // Option ids are stored under the form id, "_" and the option index, so form
                    // "12" with options "40","41" gives keys "12_0" -> "40" and "12_1" -> "41".
                    // Entries are overwritten by key and never removed, so they survive switching
                    // activities.
                    for (int j = 0; j < childrenIDList.size(); j++)
                        hashMapChildern.put(idList.get(i) + "_" + j, childrenIDList.get(j));

                    break;

                case "5":
                    LinearLayout LLCheckbox = new LinearLayout(this);
                    LLCheckbox.setOrientation(LinearLayout.VERTICAL);
                    // Both the wrapper and its title share the form id; only the wrapper id is
                    // read when sending.
                    LLCheckbox.setId(Integer.parseInt(idList.get(i)));

                    TextView tvCheckbox = new TextView(this);
                    tvCheckbox.setText(titleList.get(i));
                    tvCheckbox.setId(Integer.parseInt(idList.get(i)));
                    LLCheckbox.addView(tvCheckbox);

                    ArrayList<ArrayList<String>> valuesList1 = tbForm.func_Sqlite_select_children(this, String.valueOf(idActivities), idList.get(i));
                    final ArrayList<String> childrentList1 = valuesList1.get(0);
                    final ArrayList<String> childrenIDList1 = valuesList1.get(1);


                    for (int j = 0; j < childrentList1.size(); j++) {
                        CheckBox ch = new CheckBox(this);
                        ch.setText(childrentList1.get(j));
                        // Checkbox ids are option indices 0, 1, 2…, which send_form joins with the
                        // form id to find the option's server id.
                        ch.setId(j);
                        ch.setTextSize(12);
                        LLCheckbox.addView(ch);
                    }


                    for (int j = 0; j < childrenIDList1.size(); j++)
                        hashMapChildern.put(idList.get(i) + "_" + j, childrenIDList1.get(j));

                    LLDynamicFields.addView(LLCheckbox);
                    // The separator is added after the wrapper is attached but still inside it, so
                    // it becomes the last child that the checkbox loops skip.
                    addSeperatorLine(LLCheckbox);
                    break;

                case "6":
                    EditText editText2 = new EditText(this);
                    editText2.setHint(titleList.get(i));
                    editText2.setId(Integer.parseInt(idList.get(i)));
                    editText2.setGravity(Gravity.RIGHT);
                    // The field takes no keyboard focus, so the text can only be set through the
                    // Persian date picker opened on click.
                    editText2.setFocusableInTouchMode(false);
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generalClass.ShowPersianDatePicker(editText2, ActivitiesActivity.this);
                        }
                    });
                    LLDynamicFields.addView(editText2);


                    break;


                case "7":
                    LinearLayout LLRadioButton = new LinearLayout(this);
                    LLRadioButton.setOrientation(LinearLayout.VERTICAL);
                    LLRadioButton.setId(Integer.parseInt(idList.get(i)));

                    TextView textView = new TextView(this);
                    textView .setText(titleList.get(i));
                    textView.setId(Integer.parseInt(idList.get(i)));

                    ArrayList<ArrayList<String>> valuesList2 = tbForm.func_Sqlite_select_children(this, String.valueOf(idActivities), idList.get(i));
                    final ArrayList<String> childrentList2 = valuesList2.get(0);
                    final ArrayList<String> childrenidList2 = valuesList2.get(1);

                    final GridLayout gridLayout = new GridLayout(this);
                    // Two columns, each button about half of LLDynamicFields' usable width.
                    gridLayout.setColumnCount(2);

                    for (int j = 0; j < childrentList2.size(); j++) {

                        RadioButton rb = new RadioButton(this);
                        rb.setText(childrentList2.get(j));
                        rb.setId(j );
                        rb.setTextSize(12);
                        rb.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        // Before LLDynamicFields has been laid out its width is 0, so the button
                        // width is computed from 0 minus the paddings.
                        int w = getWidthofView();
                        rb.setWidth(w/gridLayout.getColumnCount());
                        gridLayout.addView(rb);
                    }

                    // radio buttons sit in a grid, so exclusive selection is handled by hand
                    final int count = gridLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        final int itemIndex = j;
                        final RadioButton clickedButton = (RadioButton)
                                gridLayout.getChildAt(j);
                        clickedButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                clickedButton.setChecked(true);
                                for (int j = 0; j < count; j++) {
                                    if (itemIndex != j)
                                        ((RadioButton)
                                                gridLayout.getChildAt(j)).setChecked(false);
                                }
                            }
                        });
                    }
                    // Title first and grid second, since validation and send_form find the grid at
                    // child index 1.
                    LLRadioButton.addView(textView);
                    LLRadioButton.addView(gridLayout);
                    addSeperatorLine(LLRadioButton);

                    LLDynamicFields.addView(LLRadioButton);

                    for (int j = 0; j < childrenidList2.size(); j++)
                        hashMapChildern.put(idList.get(i) + "_" + j, childrenidList2.get(j));

                    break;
            }


        }
        // Building a form re-enables sending, including after a previous successful send, unless
        // automatic time is off.
        btnSendFormInfo.setEnabled(Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 1) != 0);

    }
    /**
     * Returns the content width of the field container, its measured width minus the left and
     * right padding.
     */
    private int getWidthofView() {

        View view = LLDynamicFields;
        int widthofView = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        return widthofView;
    }
    /**
     * Adds a 2‑pixel full-width grey line as the last child of the given layout.
     */
    private void addSeperatorLine(final LinearLayout linearLayout) {
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        v.setBackgroundColor(Color.parseColor("#B3B3B3"));
        linearLayout.addView(v);
    }

    /**
     * Turns the selected spinner name into its stored id through SQLite, so two activities with
     * the same name resolve to whatever id the lookup returns.
     */
    private Long getActivityId() {
        Long idActivities;
        String activitiesName;
        String id;
        if (spGetActivities.getSelectedItem() != null) {
            activitiesName = spGetActivities.getSelectedItem().toString();
            id = tbActivities.func_Sqlite_select_id(ActivitiesActivity.this, activitiesName);

            // Long.parseLong throws on a null or non-numeric id, and getForms and postSendForm do
            // not catch it at this point.
            idActivities = Long.parseLong(id);
        } else {
            idActivities = (long) 0;
            Toast.makeText(ActivitiesActivity.this, "لطفا از اتصال به اینترنت اطمینان حاصل بفرمایید", Toast.LENGTH_LONG).show();
        }
        return idActivities;
    }


    /**
     * Created in onCreate before the first getLocation call, which asks it for the last known
     * location.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Checks location settings, then, if permission allows, reads the fused last location and
     * registers for platform updates; every result only writes strlat and strlon.
     */
    private void getLocation() {

        // Location request used to check the device location settings
        LocationRequest mLocationRequest = new LocationRequest();
        // Used only to test whether device settings allow high-accuracy updates; no updates are
        // requested with it.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull final Exception e) {

                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Its result comes back to onActivityResult under request code 2, which
                        // none of the picture branches takes.
                        resolvable.startResolutionForResult(ActivitiesActivity.this,
                                2);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });


        // Only when both fine and coarse permission are missing does it ask through General and
        // stop; with either granted it goes on.
        if ((PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            general.locationPermission(ActivitiesActivity.this);
            return;
        } else {


            // Asynchronous; a null last location leaves the previous coordinates in place.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        strlat = String.valueOf(location.getLatitude());
                        strlon = String.valueOf(location.getLongitude());
                    }

                }
            });



            LocationManager mlocManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Criteria crit = new Criteria();

            if (mlocManager == null) {
                throw new AssertionError();
            }
            // Picks the best provider with an empty Criteria among all providers, enabled or not,
            // and may return null.
            String bestProvider = mlocManager.getBestProvider(crit, false);


            LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                throw new AssertionError();
            }

            boolean GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Shows a rationale toast if the system wants one; otherwise asks for fine location
            // again, even when it may already be granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                Toast.makeText(this, "ACCESS_FINE_LOCATION permission allows us to Access GPS in app", Toast.LENGTH_LONG).show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

            // Platform updates start only when GPS is on; otherwise the user is told to turn
            // location on, and only the fused result above can set coordinates.
            if (GpsStatus) {
                if (bestProvider != null) {
                    Location loc = locationManager.getLastKnownLocation(bestProvider);
                    if (loc != null)
                        onLocationChanged(loc);

                    // Updates at most every 120 s or 7 m to this activity's onLocationChanged.
                    locationManager.requestLocationUpdates(bestProvider, 120000, 7, this);

                }

            } else {
                Toast.makeText(ActivitiesActivity.this, "لطفا ابتدا مکان نمای گوشی خود را روشن کنید", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        strlat = String.valueOf(location.getLatitude());
        strlon = String.valueOf(location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }








    /**
     * Created in onCreate and shared by every method that stores sync dates.
     */
    SharedPreferences.Editor editorprefdate_update;





    /**
     * Posts one form holding the answers, then uploads the pictures under the same random id
     * whether the post succeeded or failed, and disables the send button.
     */
    private void postSendForm(ArrayList<AnswersModel> answers) {


        //send info

        final Long actId = getActivityId();



        if (progressDialog==null)
         progressDialog=new ProgressDialog(ActivitiesActivity.this);
        JsonAPi.showProgressDialog(progressDialog);

        JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();


        final List<PostSendForm> forms = new ArrayList<>();

        // The random id links this form to its pictures on the server and in the stored rows.
        final String uniqueID = UUID.randomUUID().toString();

        // Id is parsed here, so the default "0" sends user 0; currentDate is the time of the last
        // send tap.
        final PostSendForm postSendForm=new PostSendForm(0L,currentDate,actId,Integer.parseInt(Id),strlat,strlon,uniqueID,answers);

        forms.add(postSendForm);
        Call<PostSendForm> call = jsonPlaceHolderAPiMain.createPostSendForms(forms);


        // The reply arrives later on the main thread, after the location check below has already
        // run.
        call.enqueue(new Callback<PostSendForm>() {
            @Override
            public void onResponse(Call<PostSendForm> call, Response<PostSendForm> response) {
                if (progressDialog==null)
                    progressDialog=new ProgressDialog(ActivitiesActivity.this);
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(ActivitiesActivity.this, "code: " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }

                PostSendForm postRequest = response.body();
                if (postRequest != null) {
                    final String message=postRequest.getMessage();
                    Toast.makeText(ActivitiesActivity.this, message, Toast.LENGTH_LONG).show();

                    // Runs after the form reply so the pictures are sent under an id the server
                    // has already received.
                    postPics(uniqueID, base64List);
                    disableButton();

                } else
                    throw new AssertionError();
            }

            @Override
            public void onFailure(Call<PostSendForm> call, Throwable t) {
                if (progressDialog==null)
                    progressDialog=new ProgressDialog(ActivitiesActivity.this);
                progressDialog.dismiss();

                // keep the form locally so it can be sent later
                Gson gson = new Gson();
                final String json = gson.toJson(postSendForm);

                tbPostSendForm.func_SqliteInsert(ActivitiesActivity.this, json, String.valueOf(currentDate));
                postPics(uniqueID, base64List);
                disableButton();
            }
        });



        // Checked right after enqueuing, so an empty latitude shows this dialog even before the
        // reply, and the button is disabled for this screen.
        if (strlat.equals("")) {
            btnSendFormInfo.setEnabled(false);
            btnSendFormInfo.setTextColor(Color.GRAY);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitiesActivity.this);

            alertDialog.setMessage("موقعیت مکانی شما شناسایی نشد. فرم تکمیل شده بدون ثبت موقعیت مکانی ارسال شد");

            alertDialog.setNeutralButton("OK",

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            alertDialog.show();


        }
    }

    /**
     * Locks sending after one submission until the form is rebuilt or refresh is pressed.
     */
    private void disableButton() {

        btnSendFormInfo.setEnabled(false);
        btnSendFormInfo.setText("با موفقیت ثبت شد");
        btnSendFormInfo.setTextColor(Color.GRAY);
    }

    /**
     * Restores the send button's enabled state, label and black text.
     */
    private void enableButton() {

        btnSendFormInfo.setEnabled(true);
        btnSendFormInfo.setText("ثبت اطلاعات");
        btnSendFormInfo.setTextColor(Color.BLACK);
    }

    /**
     * Dismisses the shared progress dialog and stops platform location updates to this listener
     * before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ActivitiesActivity.this);
        }
        progressDialog.dismiss();
        ((LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Dismissing here stops a dialog from staying visible while the screen is in the background.
     */
    @Override
    protected void onPause() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ActivitiesActivity.this);
        }
        progressDialog.dismiss();
        super.onPause();
    }

    /**
     * Encodes a bitmap as JPEG and then Base64; a null bitmap gives null, which callers treat as
     * nothing to attach.
     */
    public static String convertImageToStringForServer(Bitmap imageBitmap) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        System.out.println("str: begining");
        if (imageBitmap != null) {
            // Quality 100 keeps the most detail but gives the largest payload.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT breaks the output into lines, so the string contains newline
            // characters.
            String str = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            System.out.println("str: " + str);

            return str;

        } else {
            System.out.println("str: is null");

            return null;
        }
    }

    /**
     * Wraps each Base64 image with the form's id and posts them all in one request; with no
     * pictures an empty list is still posted.
     */
    private void postPics(String id, ArrayList<String> lstBase64) {
        ArrayList<PostPics> lstPostPics = new ArrayList<>();
        for (int i = 0; i < lstBase64.size(); i++) {
            PostPics postPics = new PostPics(id, lstBase64.get(i));
            lstPostPics.add(postPics);
        }

        JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ActivitiesActivity.this);
        }
        JsonAPi.showProgressDialog(progressDialog);

        // The request still runs when the form post failed, so pictures can reach the server
        // before their form.
        Call<PostPics> call = jsonPlaceHolderAPiMain.createPostPics(lstPostPics);
        call.enqueue(new Callback<PostPics>() {
            @Override
            public void onResponse(Call<PostPics> call, Response<PostPics> response) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ActivitiesActivity.this);
                }
                progressDialog.dismiss();

                // A rejected upload is only reported; the pictures are not stored locally in this
                // case.
                if (!response.isSuccessful()) {
                    System.out.println("filepath: " + response.code() + "message: " + response.message());
                    Toast.makeText(ActivitiesActivity.this, "تصویر ارسال نشد، لطفا از طریق وبسایت اقدام به آپلود عکس بفرمایید", Toast.LENGTH_LONG).show();


                    return;
                }
                System.out.println("filepath: " + "sent");

            }

            @Override
            public void onFailure(Call<PostPics> call, Throwable t) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ActivitiesActivity.this);
                }
                progressDialog.dismiss();

                // On a network failure each picture is stored as its own JSON row, stamped with
                // the same currentDate as the form.
                for (int i = 0; i < lstPostPics.size(); i++) {
                    Gson gson = new Gson();
                    final String json = gson.toJson(lstPostPics.get(i));

                    tbActivitiesPics.func_SqliteInsert(ActivitiesActivity.this, json, String.valueOf(currentDate));
                }

            }
        });
    }

    /**
     * From API 17 on, disables sending and warns when automatic date and time is off; older
     * devices skip the check.
     */
    private void checkAutomaticTimeOnOff() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            try {
                // The overload without a default throws SettingNotFoundException if the setting is
                // missing, which is caught below and only printed.
                int autoTime = android.provider.Settings.Global.getInt(getContentResolver(),
                        Settings.Global.AUTO_TIME);
                // Only the button's enabled state and color change here; its label stays as it
                // was.
                if (autoTime == 0) {

                    btnSendFormInfo.setEnabled(false);
                    btnSendFormInfo.setTextColor(Color.GRAY);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            this);

                    // Setting Dialog Message
                    alertDialog.setMessage("لطفا تاریخ و ساعت گوشی را به حالت خودکار تغییر دهید");


                    // Positive Reply Button
                    alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the date settings and closes this screen, so its result comes
                            // back to no instance of this activity.
                            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                            finish();

                        }
                    });
                    // Negative Reply Button
                    alertDialog.setNegativeButton("بازگشت", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });


                    // Showing Alert Message
                    alertDialog.show();



                }
            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

    }


}
