/*
 * Sends one day's start and finish through SoapCaller's SentDailyReport operation. The result goes
 * into the static deger and into MainSyncActivity.dailyStatic.
 */
package com.QuaneVio.SentData;

import com.QuaneVio.rollcall.MainSyncActivity;

public class SentDailyReport {

    public static String deger = "false";
    public static String deger2;

    public String Call(int IDNazer, String date, String starttime, String finishtime, String directionX, String directionY, String time, int code, int switchItem) {
        try {
            // The last value goes out under the name "swithItem", as listed, not under the Java
            // parameter's name.
            deger2 = SoapCaller.call("SentDailyReport",
                    new String[]{"IDNazer", "date", "starttime", "finishtime", "directionX", "directionY", "time", "code", "swithItem"},
                    new Object[]{IDNazer, date, starttime, finishtime, directionX, directionY, time, code, switchItem});
            deger = deger2;
            MainSyncActivity.dailyStatic = deger;
        } catch (Exception e) {
            // deger2 keeps the exception's text, while deger, the returned value, becomes "false";
            // dailyStatic is not touched on failure.
            deger2 = e.toString();
            deger = "false";
        }
        return deger;
    }
}
