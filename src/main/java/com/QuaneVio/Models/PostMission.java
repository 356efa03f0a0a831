/*
 * Immutable holder for the PostMission values date, starttime, finishtime, dateMamooriat,
 * MozooMamooriat and typeOfReq, all set once in the constructor and read back through getters. The
 * dates and times are plain strings with no format checks.
 */
package com.QuaneVio.Models;

public class PostMission {
    private String date;
    private String starttime;
    private String finishtime;
    private String dateMamooriat;
    /**
     * The field starts uppercase while the constructor parameter is lowercase, so the constructor
     * writes it through this.
     */
    private String MozooMamooriat;
    /**
     * Primitive int, so unlike the String fields it cannot be null.
     */
    private int typeOfReq ;

    public PostMission(String date, String starttime, String finishtime, String dateMamooriat, String mozooMamooriat, int typeOfReq) {
        this.date = date;
        this.starttime = starttime;
        this.finishtime = finishtime;
        this.dateMamooriat = dateMamooriat;
        this.MozooMamooriat = mozooMamooriat;
        this.typeOfReq = typeOfReq;
    }

    public String getDate() {
        return date;
    }
    public String getStarttime() {
        return starttime;
    }
    public String getFinishtime() {
        return finishtime;
    }
    public String getDateMamooriat() {
        return dateMamooriat;
    }
    public String getMozooMamooriat() {
        return MozooMamooriat;
    }
    public int getTypeOfReq() {
        return typeOfReq;
    }


}
