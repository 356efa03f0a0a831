/*
 * Records one mission or one holiday. onCreate reads the extra "type" (3 when absent), labels the
 * screen, builds the drawer on row 4 or 5 and fills the date with today. Confirming the dialog
 * runs insert, which turns the form into a PostMission and queues it as JSON in TBMission. The
 * queued row is keyed by the current epoch milliseconds, and the button is then disabled so this
 * screen cannot queue the same request twice.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.QuaneVio.CommonFunctions.General;
import com.QuaneVio.DateTime.ChangeDate;
import com.QuaneVio.Models.PostMission;
import com.QuaneVio.SQLite.TBMission;
import com.google.gson.Gson;
import com.pririro.book.databinding.ActivityMamooriatBinding;

/**
 * A mission (extra "type" 3) or a holiday (type 6): the request is kept in TBMission, which
 * MainSyncActivity sends with InsertMission.
 */
public class MamooriatActivity extends Activity {
    ActivityMamooriatBinding binding;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMamooriatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any value other than 6 is labelled, placed and confirmed as a mission, though
        // PostMission still receives the raw value.
        type = getIntent().getIntExtra("type", 3);
        binding.textViewPlus.setText(type == 6 ? "ثبت تعطیلی" : "ثبت ماموریت");
        binding.opener.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) binding.drawerLayout.closeDrawer(Gravity.END);
            else binding.drawerLayout.openDrawer(Gravity.END);
        });
        // Row numbers follow NavConstructor.TITLES: 4 is the mission row and 5 the holiday row.
        int position = type == 6 ? 5 : 4;
        NavConstructor.Build(this, binding.listSlidermenu, binding.drawerLayout, position);
        NavConstructor.displayView(position);

        binding.txtDateMamooriat.setText(ChangeDate.getCurrentDate());
        binding.imageButtonDateMission.setOnClickListener(v ->
                new General().ShowPersianDatePicker(binding.txtDateMamooriat, this));
        binding.btnInsertMamooriat.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(type == 6 ? "تعطیلی ثبت شود؟" : "ماموریت ثبت شود؟")
                .setPositiveButton("بله", (dialog, which) -> insert())
                .setNegativeButton("خیر", (dialog, which) -> dialog.cancel())
                .show());
    }

    private void insert() {
        // Times are written unpadded, as H:m, like the hourly leave.
        String starttime = binding.timeStarttime.getCurrentHour() + ":" + binding.timeStarttime.getCurrentMinute();
        // For example, 9:05 is written "9:5" and 14:30 "14:30".
        String finishtime = binding.timePickerFinishtime.getCurrentHour() + ":" + binding.timePickerFinishtime.getCurrentMinute();
        // The first date is the day of entry; the second is whatever txtDateMamooriat holds, which
        // is today unless it has been changed.
        PostMission mission = new PostMission(ChangeDate.getCurrentDate(), starttime, finishtime,
                binding.txtDateMamooriat.getText().toString(), binding.txtMozooMamooriat.getText().toString(), type);
        // The millisecond ID, as text, is the key that UpdateIsSent later matches to flag the row
        // as sent.
        new TBMission().func_SqliteInsert(this, new Gson().toJson(mission), String.valueOf(System.currentTimeMillis()));
        // The button stays disabled until the activity is created again.
        binding.btnInsertMamooriat.setEnabled(false);
        binding.btnInsertMamooriat.setBackgroundColor(Color.LTGRAY);
    }
}
