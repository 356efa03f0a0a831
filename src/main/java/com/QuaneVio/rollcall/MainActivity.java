/*
 * Runs the home screen of a working day. onCreate shows today's Persian date, the time and the
 * last position, then wires each button to another screen or to start and finishDay. start and
 * finishDay write times and coordinates into the static prefStartttime preferences, which onCreate
 * must set first, and they start or stop MyServicePushNotif. finishDay does nothing until start
 * has set starttimeIsPressed to "yes", and it then resets the flag to "no", so Start and Finish
 * alternate.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import com.QuaneVio.DateTime.ChangeDate;
import com.pririro.book.databinding.ActivityMainBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The working day: Start and Finish keep the day in prefStartttime for MainSyncActivity and start
 * and stop the location log; the other buttons open the request screens.
 */
public class MainActivity extends Activity {
    /**
     * Static, so it is null until the first onCreate and is replaced by each new MainActivity.
     */
    public static SharedPreferences prefStartttime;
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefStartttime = getSharedPreferences("prefStartttime", Context.MODE_PRIVATE);

        binding.lblMainDate.setText(ChangeDate.getCurrentDate());
        // The clock is read only once here; the refresh button reads it again by recreating the
        // activity.
        binding.lblMainTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
        String[] place = lastLocation();
        binding.lbllatitude.setText(place[0]);
        binding.lbllongitude.setText(place[1]);

        binding.btnMainStart.setOnClickListener(v -> start());
        binding.btnMainFinish.setOnClickListener(v -> finishDay());
        binding.btnMainSaati.setOnClickListener(v -> open(SaatiActivity.class));
        binding.btnMainRoozane.setOnClickListener(v -> open(RoozaneActivity.class));
        // Missions and holidays share MamooriatActivity: the extra "type" 3 means mission and 6
        // means holiday, the same values NavConstructor sends from rows 4 and 5.
        binding.btnMainMamooriat.setOnClickListener(v -> startActivity(new Intent(this, MamooriatActivity.class).putExtra("type", 3)));
        binding.btnHoliday.setOnClickListener(v -> startActivity(new Intent(this, MamooriatActivity.class).putExtra("type", 6)));
        binding.btnMainReports.setOnClickListener(v -> open(ReportsActivity.class));
        binding.btnMainToServer.setOnClickListener(v -> open(MainSyncActivity.class));
        binding.btnMainTicket.setOnClickListener(v -> open(TicketActivity.class));
        binding.btnMainUpgrade.setOnClickListener(v -> open(UpgradeActivity.class));
        binding.btnOperations.setOnClickListener(v -> open(ActivitiesActivity.class));
        // recreate runs onCreate again, so the date, time and location are read afresh.
        binding.btnMainRefresh.setOnClickListener(v -> recreate());
        // finishAffinity closes this activity and every activity below it in the same task.
        binding.btnMainExit.setOnClickListener(v -> finishAffinity());
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Latitude and longitude of the last known location, or "29" and "50" when there is none. */
    private String[] lastLocation() {
        Location location = MapsActivity2.lastKnownLocation(this);
        if (location == null) {
            return new String[]{"29", "50"};
        }
        return new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())};
    }

    private void start() {
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String[] place = lastLocation();
        // apply makes the values visible to readers of prefStartttime at once and writes them to
        // disk in the background; starttimeIsPressed "yes" is what finishDay checks.
        prefStartttime.edit()
                .putString("date", ChangeDate.getCurrentDate())
                .putString("Starttime", time)
                .putString("Xstart", place[0])
                .putString("Ystart", place[1])
                .putString("starttimeIsPressed", "yes")
                .putString("isOfflineStart", "yes")
                .apply();
        // A second press of Start overwrites the stored start; the service, if already running,
        // only gets another start command.
        startService(new Intent(this, MyServicePushNotif.class));
        binding.txtMainMessage.setText("شروع کار در ساعت " + time + " ثبت شد");
    }

    private void finishDay() {
        // A missing key reads as "", so before any start the check fails and nothing is stored.
        if (!prefStartttime.getString("starttimeIsPressed", "").equals("yes")) {
            binding.txtMainMessage.setText("ابتدا شروع کار را ثبت کنید");
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String[] place = lastLocation();
        // Only the finish fields change; the date and start values written by start stay as they
        // were.
        prefStartttime.edit()
                .putString("Finishtime", time)
                .putString("Xfinish", place[0])
                .putString("Yfinish", place[1])
                .putString("starttimeIsPressed", "no")
                .putString("isOfflineFinish", "yes")
                .apply();
        stopService(new Intent(this, MyServicePushNotif.class));
        binding.txtMainMessage.setText("پایان کار در ساعت " + time + " ثبت شد");
    }
}
