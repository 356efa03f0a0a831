package com.QuaneVio.DateTime;

import java.util.Locale;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class ChangeDate {

    /** Today's date in the Persian calendar as yyyy/MM/dd, with Latin digits. */
    public static String getCurrentDate() {
        PersianCalendar today = new PersianCalendar();
        return String.format(Locale.US, "%04d/%02d/%02d",
                today.getPersianYear(), today.getPersianMonth(), today.getPersianDay());
    }
}
