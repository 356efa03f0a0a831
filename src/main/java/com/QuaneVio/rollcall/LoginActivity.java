/*
 * Drives the login screen: onCreate fills the saved user fields and login prefill from two
 * preference files, styles the views and wires the buttons, and postLogin sends the credentials,
 * app version and device id to the server through Retrofit. A successful reply is written back to
 * the preferences and opens the map screen, and any other status only shows a message. The static
 * id, CompID, Family and Company fields are shared state, filled from preferences, from the server
 * reply or from a restored bundle. Location helpers read the GPS state, the permissions and the
 * last known fix, and a startup check warns when the Play Store cannot be found.
 */
package com.QuaneVio.rollcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.CommonFunctions.JsonAPi;
import com.QuaneVio.Models.JsonPlaceHolderAPiMain;
import com.QuaneVio.Models.PostLogin;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pririro.book.BuildConfig;
import com.pririro.book.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity implements LocationListener {
    /**
     * Static, so these values outlive this activity instance; they are overwritten in onCreate, in
     * the login reply and in onRestoreInstanceState, whichever runs last.
     */
    public static SharedPreferences pref;
    public static String id;
    public static String CompID;
    public static String Family;
    public static String Company;
    /**
     * A second preference file that holds only the login prefill, meaning the username, a legacy
     * password key and the app version.
     */
    SharedPreferences prefusernames;
    private EditText User, txtPass;
    /**
     * One Timer per activity; RepeatTask schedules on it and nothing shown here cancels it.
     */
    Timer timer = new Timer();
    General general = new General();

    GetCurrentLocation getCurrentLocation;

    TextView lblVersion, lbl1, lbl2, lbl3;
    ImageView IVInstagram, showHide;

    public static Location location;
    LocationManager locationManager;
    String bestProvider;
    Criteria criteria;
    /**
     * Set by CheckGpsStatus and read straight after by currentLocation, so it is valid only just
     * after a check.
     */
    boolean GpsStatus;
    /**
     * Mirrors the "show" preference, which decides whether the Play Store check runs on startup.
     */
    Boolean show = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_purple);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        // An empty Criteria with enabledOnly false can name a provider that is switched off, so
        // the result may be a disabled provider, or null if there is none.
        bestProvider = locationManager.getBestProvider(criteria, false);
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/koodak.ttf");
        lblVersion = findViewById(R.id.lblVersion);
        lblVersion.setTypeface(tf);
        lbl1 = findViewById(R.id.lbl1);
        lbl1.setTypeface(tf);
        lbl2 = findViewById(R.id.lbl2);
        lbl2.setTypeface(tf);
        lbl3 = findViewById(R.id.lbl3);
        lbl3.setTypeface(tf);
        Button btn1 = findViewById(R.id.btn1);
        btn1.setTypeface(tf);

        Button btnHelp = findViewById(R.id.btnHelp);
        btnHelp.setTypeface(tf);
        btnHelp.setOnClickListener(view -> openUri("https://docs.example/fars/APPLICATIONS/Help.pdf"));

        IVInstagram = findViewById(R.id.imageViewInstagram);
        IVInstagram.setOnClickListener(view -> openUri("http://instagram.com/_u/sample_account"));
        pref = getSharedPreferences("mypref", MODE_PRIVATE);
        // The key defaults to true, so the check runs until the user picks the dialog's negative
        // button in CheckPlayStore.
        show = pref.getBoolean("show", true);

        if (show) {
            CheckPlayStore();
        }
        prefusernames = getSharedPreferences("prefusernames", MODE_PRIVATE);

        // The string "false" is the stored default when no login was ever saved, not a boolean.
        id = pref.getString("IDNazer", "false");
        CompID = pref.getString("CompID", "false");
        Company = pref.getString("Company", "کاربر شناسایی نشد");
        Family = pref.getString("Family", "");

        Button login = findViewById(R.id.blogin);
        login.setTypeface(tf);
        User = findViewById(R.id.user);
        User.setTypeface(tf);

        txtPass = findViewById(R.id.pass);
        txtPass.setTypeface(tf);

        // Prefills the last username that logged in successfully; on a first run the field shows
        // the literal default.
        User.setText(prefusernames.getString("username", "username"));
        // The login path removes this key, so after one successful login this prefill is empty.
        txtPass.setText(prefusernames.getString("password", ""));

        login.setOnClickListener(view -> postLogin());
        version();


        showHide = findViewById(R.id.showHide);
        showHide.setOnClickListener(view -> {
            // The field counts as masked only when it holds the shared
            // PasswordTransformationMethod instance; any other method is treated as visible, and
            // the click switches it back to masked.
            if (txtPass.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {

                showHide.setImageResource(R.drawable.hide);

                //Show Password
                txtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showHide.setImageResource(R.drawable.show);

                //Hide Password
                txtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });



    }


    private void RepeatTask() {

        // A Handler built with no looper binds to the looper of the calling thread, so the posted
        // work runs there and not on the timer thread, which matters because it shows a Toast.
        final Handler handler = new Handler();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        try {

                            getCurrentLocation = currentLocation();
                            Toast.makeText(LoginActivity.this, getCurrentLocation.lat + "***" + getCurrentLocation.lng, Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // A delay of 0 and a period of 3000 ms means the first run is immediate, then one every 3
        // seconds, until the timer is cancelled.
        timer.schedule(doAsynchronousTask, 0L, 3000L);


    }


    @SuppressLint("GestureBackNavigation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //    ************************************************************* GPS Status ********************************************************************
    public void CheckGpsStatus() {

        // Refetches the service from the application context and overwrites the field set in
        // onCreate.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        assert locationManager != null;
        // The GPS provider must be switched on for the status to be true; only then are the
        // permissions checked.
        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (GpsStatus) {
            int checkPermissionFine = PermissionChecker.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            int checkPermissionCourse = PermissionChecker.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);

            // One granted permission is enough: with GPS on, fine denied and coarse granted, the
            // status stays true.
            if (!((checkPermissionFine == PackageManager.PERMISSION_GRANTED)
                    || (checkPermissionCourse == PackageManager.PERMISSION_GRANTED))) {
                // With neither permission granted, General handles the permission request and the
                // status is forced false, so currentLocation takes its warning branch.
                general.locationPermission(this);
                GpsStatus = false;
            }

        }
    }
    //    ************************************************************* Location ********************************************************************


    private GetCurrentLocation currentLocation() {
        CheckGpsStatus();

        // The starting value of (0, 0) is what comes back when GPS passes the check but
        // bestProvider is null.
        GetCurrentLocation getCurrentLocation = new GetCurrentLocation(0, 0);

        if (GpsStatus) {
            if (bestProvider != null) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation = new GetCurrentLocation(location.getLatitude(), location.getLongitude());
                }

                // Whatever was set just above, the result is rebuilt from the provider's last
                // known fix, which is also stored in the static location field.
                location = locationManager.getLastKnownLocation(bestProvider);
                getCurrentLocation = new GetCurrentLocation(location.getLatitude(), location.getLongitude());


            }

        } else {

            Toast.makeText(this, "مکان نمای گوشی را روشن کرده یا اجازه دسترسی به موقعیت مکانی را بدهید", Toast.LENGTH_LONG).show();
            turnGPSOn();
            // A disabled GPS or a denied permission always yields (0.0, 0.0), after the warning
            // and the settings broadcast.
            getCurrentLocation = new GetCurrentLocation(0.0, 0.0);


        }

        return getCurrentLocation;
    }

    private void turnGPSOn() {
        // The secure setting lists the allowed providers as a string, and a substring test on
        // "gps" decides whether the broadcast is sent.
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (!provider.contains("gps")) {
            //if gps is disabled
            Intent poke = new Intent();
            // Targets the settings app's widget provider with the alternative category and the
            // data value as given; the result depends on that component and is not checked.
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }


    /**
     * A plain latitude and longitude pair; the only constructor assigns both fields, so the 29.0
     * and 52.0 initial values are always replaced.
     */
    public static class GetCurrentLocation {
        double lat = 29.0;
        double lng = 52.0;

        public GetCurrentLocation(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }


    }
    //    ************************************************************* Instagram ********************************************************************


    private void openUri(String url) {
        Uri uri = Uri.parse(url);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Pins the view intent to one app package first; if that package is absent the catch
        // reopens the same URI without a package, so any viewer or browser can take it.
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }


    private void CheckPlayStore() {
        boolean app_installed = false;
        PackageManager mPackageManager = getApplicationContext().getPackageManager();

        try {
            boolean found = false;
            // Throws NameNotFoundException when the package is absent, which moves the check to
            // the fallbacks below.
            PackageInfo packageInfo = mPackageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) packageInfo.applicationInfo.loadLabel(mPackageManager);

            // A package that exists but has a label not starting with "Google Play" leaves
            // app_installed false, and the dialog shows without trying the fallbacks.
            if (!TextUtils.isEmpty(label) && label.startsWith("Google Play")) {
                found = true;
            }
            app_installed = found;
        } catch (PackageManager.NameNotFoundException e) {

            // Play services answering SUCCESS counts as proof that the store is present.
            final int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
                app_installed = true;
            } else {


                String GooglePlayStorePackageNameOld = "com.google.market";
                String GooglePlayStorePackageNameNew = "com.android.vending";

                // The last fallback scans the installed packages, including uninstalled ones kept
                // with data, for either store package name.
                List<PackageInfo> packInfos = getApplication().getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (PackageInfo tmpInfo : packInfos) {

                    if (tmpInfo.packageName.equals(GooglePlayStorePackageNameOld) || tmpInfo.packageName.equals(GooglePlayStorePackageNameNew)) {
                        app_installed = true;
                    }
                }
            }
        }
        if (!app_installed) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
            alertDialog.setTitle("نصب گوگل پلی");
            alertDialog.setMessage("برای کار با نرم افزار لازم است که google play بر روی گوشی شما نصب باشد." +
                    " لطفا قبل از شروع کار این نرم افزار را نصب بفرمایید." +
                    " در صورتی که مکان جغرافیایی شما شناسایی میشود این پیام را نادیده بگیرید");
            // The positive button only dismisses, so the warning comes back on the next start.
            alertDialog.setPositiveButton("بازگشت", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.setNegativeButton("دیگر این پیام را نشان نده",
                    (dialog, which) -> {
                        SharedPreferences.Editor editor = pref.edit();
                        // Stores false under "show", so onCreate skips CheckPlayStore from the
                        // next launch on.
                        editor.putBoolean("show", false);
                        editor.apply();
                        dialog.cancel();
                    });

            alertDialog.show();
        }
    }

    private void postLogin() {
        Toast.makeText(LoginActivity.this, "لطفا منتظر بمانید", Toast.LENGTH_LONG).show();

        JsonPlaceHolderAPiMain jsonPlaceHolderAPiMain = JsonAPi.getJsonPlaceHolderAPiMain();

        // The username and password are trimmed before sending, so surrounding spaces never reach
        // the server.
        String username = User.getText().toString().trim();
        String password = txtPass.getText().toString().trim();
        String AppVersion = BuildConfig.VERSION_NAME;
        // ANDROID_ID goes with the request as the device identity, which the server can use to
        // refuse a login from a second device (status -3).
        @SuppressLint("HardwareIds") String androidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        PostLogin postLogin = new PostLogin(username, password, AppVersion, androidDeviceId);

        Call<PostLogin> call = jsonPlaceHolderAPiMain.createPostLogin(postLogin);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the Toasts and startActivity below are allowed.
        call.enqueue(new Callback<PostLogin>() {
            @Override
            public void onResponse(@NonNull Call<PostLogin> call, @NonNull Response<PostLogin> response) {
                // Any non-2xx reply only shows its HTTP code and skips the body, so the statics
                // and preferences stay as they were.
                if (!response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "code" + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }


                PostLogin postRequest = response.body();


//                    **********************************  Getting data from server **************************************
                id = String.valueOf(postRequest.getId());
                // The statics are overwritten before the status is checked, so a refused login
                // also replaces them in memory, though only status 1 saves them.
                CompID = String.valueOf(postRequest.getCompID());
                Family = postRequest.getFamily();
                Company = postRequest.getCompName();
                String Message = postRequest.getMessage();
                // A missing status counts as 0, a refusal whose message is shown.
                int LoginStatus = postRequest.getLoginStatus() == null ? 0 : postRequest.getLoginStatus();


                // Status 1 persists the user fields to "mypref" for the next launch and then opens
                // the map screen; this activity is not finished, so it stays on the back stack.
                if (LoginStatus == 1) {

                    SharedPreferences.Editor editorusernames = prefusernames.edit();
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("IDNazer", id);
                    editor.putString("CompID", CompID);
                    editor.putString("Company", Company);
                    editor.putString("Family", Family);

                    editor.apply();

                    // The raw field text is saved, not the trimmed value that was sent, so leading
                    // or trailing spaces come back in the prefill.
                    editorusernames.putString("username", String.valueOf(User.getText()));
                    // The password is not kept on the device; one kept by an earlier version goes.
                    editorusernames.remove("password");
                    editorusernames.putString("appVersion", BuildConfig.VERSION_NAME);

                    editorusernames.apply();


                    Intent intent = new Intent(LoginActivity.this, MapsActivity2.class);
                    startActivity(intent);
                } else if (LoginStatus == -1) {
                    Toast.makeText(getApplicationContext(), "لطفا اپلیکیشن خود را به نسخه  3.0.1 بروزرسانی کنید.", Toast.LENGTH_LONG).show();
                } else if (LoginStatus == -3) {
                    Toast.makeText(getApplicationContext(), "شما اجازه ندارید از دو دستگاه مختلف با یک کاربری استفاده کنید.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<PostLogin> call, @NonNull Throwable t) {
                // Any transport failure, such as no network or a bad reply body, lands here with
                // the same connectivity message.
                Toast.makeText(LoginActivity.this, "لطفا اتصال اینترنت خود را بررسی کنید", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void version() {
        try {
            // Reads this app's own package info; the catch would fire only if that lookup failed,
            // and then the label keeps its layout text.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            lblVersion.setText(pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The statics go into the bundle so that a recreated process can restore them in
        // onRestoreInstanceState.
        outState.putString("id", id);
        outState.putString("CompID", CompID);
        outState.putString("Company", Company);
        outState.putString("Family", Family);

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);


        // getString returns null for a missing key, so a bundle without these entries clears the
        // statics instead of keeping the preference values.
        id = savedInstanceState.getString("id");
        CompID = savedInstanceState.getString("CompID");
        Company = savedInstanceState.getString("Company");
        Family = savedInstanceState.getString("Family");


    }


    /**
     * The empty body drops every update that reaches this listener; location is read only by
     * polling getLastKnownLocation in currentLocation.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Delegates to the LocationListener default method, so the status, enable and disable
        // callbacks add nothing of their own.
        LocationListener.super.onStatusChanged(provider, status, extras);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        LocationListener.super.onProviderEnabled(provider);
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        LocationListener.super.onProviderDisabled(provider);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


}
