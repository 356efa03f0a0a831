/*
 * Sends one mission or holiday request through SoapCaller's InsertMission operation. It returns
 * the result text, which is also kept in the static deger shared by every instance.
 */
package com.QuaneVio.SentData;

public class IsertMission {

    public static String deger = "false";

    public String Call(int IDNazer, String date, String starttime, String finishtime, String dateMamooriat, String MozooMamooriat, int typeOfReq) {
        try {
            deger = SoapCaller.call("InsertMission",
                    new String[]{"IDNazer", "date", "starttime", "finishtime", "dateMamooriat", "MozooMamooriat", "typeOfReq"},
                    new Object[]{IDNazer, date, starttime, finishtime, dateMamooriat, MozooMamooriat, typeOfReq});
        } catch (Exception e) {
            // Any failure, a network error included, yields "false", the same text the field
            // starts with.
            deger = "false";
        }
        return deger;
    }
}
