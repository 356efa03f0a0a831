/*
 * Activity item returned by getactivities: id, name, updateDate and isActive are read through
 * getters and never set here, while the constructor sets only compId and date, which have no
 * getters.
 */
package com.QuaneVio.Models;

public class PostActivities {
    private int id;
    private String name;
    private double updateDate;
    private Boolean isActive;
    private int  compId;
    private double date;

    public PostActivities(int compId, double date) {
        this.compId = compId;
        this.date = date;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public double getUpdateDate() {
        return updateDate;
    }
    public Boolean getActive() {
        return isActive;
    }
}
