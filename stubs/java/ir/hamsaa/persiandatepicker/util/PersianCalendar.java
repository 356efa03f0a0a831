// Stand-in for the outside library PersianDatePicker (ir.hamsaa.persiandatepicker.util.PersianCalendar),
// written for this project. Holds a Persian (Solar Hijri) date; month is 1-12. The Gregorian to
// Persian conversion uses the arithmetic 33-year leap rule, counted in days from 1 Farvardin 1403
// (20 March 2024).
package ir.hamsaa.persiandatepicker.util;

import java.util.TimeZone;

public class PersianCalendar {
    private static final long MS_PER_DAY = 86400000L;
    private static final long ANCHOR_EPOCH_DAY = 19802; // 2024-03-20 = 1403/01/01

    private int year;
    private int month;
    private int day;

    /** Today's date in the default time zone. */
    public PersianCalendar() {
        long now = System.currentTimeMillis();
        long local = now + TimeZone.getDefault().getOffset(now);
        setFromEpochDay(local >= 0 ? local / MS_PER_DAY : (local + 1) / MS_PER_DAY - 1);
    }

    private void setFromEpochDay(long epochDay) {
        long d = epochDay - ANCHOR_EPOCH_DAY + daysBefore(1403, 1, 1);
        int y = (int) (d / 365.2422) + 1;
        while (daysBefore(y + 1, 1, 1) <= d) {
            y++;
        }
        while (daysBefore(y, 1, 1) > d) {
            y--;
        }
        int doy = (int) (d - daysBefore(y, 1, 1));
        year = y;
        month = doy < 186 ? doy / 31 + 1 : (doy - 186) / 30 + 7;
        day = doy < 186 ? doy % 31 + 1 : (doy - 186) % 30 + 1;
    }

    public void setPersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPersianYear() {
        return year;
    }

    public int getPersianMonth() {
        return month;
    }

    public int getPersianDay() {
        return day;
    }

    public static boolean isLeapYear(int persianYear) {
        return (8 * persianYear + 29) % 33 < 8;
    }

    public static int getMonthLength(int persianYear, int month) {
        return month <= 6 ? 31 : month <= 11 ? 30 : isLeapYear(persianYear) ? 30 : 29;
    }

    /** Days from 1 Farvardin of year 1 to the given Persian date. */
    private static long daysBefore(int y, int m, int d) {
        long leaps = (8L * y + 21) / 33; // leap years among 1 .. y-1
        long monthDays = m <= 7 ? (m - 1) * 31 : 186 + (m - 7) * 30;
        return 365L * (y - 1) + leaps + monthDays + d - 1;
    }
}
