// Stand-in for the outside library PersianDatePicker (ir.hamsaa.persiandatepicker.PersianDatePickerDialog),
// written for this project. Shows an AlertDialog with year / month / day NumberPickers, starting at
// today's Persian date.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Context context;
    private String positiveText;
    private String negativeText;
    private String todayText = "امروز";
    private boolean todayVisible;
    private int maxYear = -1;
    private int minYear = -1;
    private Integer actionTextColor;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    /** A value of 0 or less means the current Persian year. */
    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    /** A value of 0 or less means 100 years before the maximum year. */
    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianCalendar today = new PersianCalendar();
        int max = maxYear > 0 ? maxYear : today.getPersianYear();
        int min = minYear > 0 ? Math.min(minYear, max) : max - 100;

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(min);
        yearPicker.setMaxValue(max);
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        setDate(yearPicker, monthPicker, dayPicker, today);
        NumberPicker.OnValueChangeListener lengthUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(PersianCalendar.getMonthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(lengthUpdater);
        monthPicker.setOnValueChangedListener(lengthUpdater);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        layout.addView(yearPicker, params);
        layout.addView(monthPicker, new LinearLayout.LayoutParams(params));
        layout.addView(dayPicker, new LinearLayout.LayoutParams(params));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PersianCalendar picked = new PersianCalendar();
                                picked.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                                if (listener != null) {
                                    listener.onDateSelected(picked);
                                }
                            }
                        })
                .setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                });
        if (todayVisible) {
            builder.setNeutralButton(todayText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        if (todayVisible) {
            // Replaces the default handler so that the dialog stays open.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    setDate(yearPicker, monthPicker, dayPicker, today);
                }
            });
        }
        if (actionTextColor != null) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(actionTextColor);
                }
            }
        }
    }

    private static void setDate(NumberPicker year, NumberPicker month, NumberPicker day, PersianCalendar date) {
        year.setValue(Math.max(year.getMinValue(), Math.min(year.getMaxValue(), date.getPersianYear())));
        month.setValue(date.getPersianMonth());
        day.setMaxValue(PersianCalendar.getMonthLength(year.getValue(), month.getValue()));
        day.setValue(date.getPersianDay());
    }
}
