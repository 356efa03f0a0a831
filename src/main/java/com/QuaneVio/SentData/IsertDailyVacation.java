/*
 * Sends one daily leave through SoapCaller's InsertDailyVacation operation. The result text goes
 * into the static deger, shared by every instance, and into MainSyncActivity.roozaneStatic.
 */
package com.QuaneVio.SentData;

import com.QuaneVio.rollcall.MainSyncActivity;

public class IsertDailyVacation {

    public static String deger = "false";

    public String Call(int IDNazer, String startdate, String finishdate, String date, String type) {
        try {
            deger = SoapCaller.call("InsertDailyVacation",
                    new String[]{"IDNazer", "startdate", "finishdate", "date", "type"},
                    new Object[]{IDNazer, startdate, finishdate, date, type});
            MainSyncActivity.roozaneStatic = deger;
        } catch (Exception e) {
            // On failure only deger becomes "false"; roozaneStatic keeps its previous value
            // because the copy to it is skipped.
            deger = "false";
        }
        return deger;
    }
}
