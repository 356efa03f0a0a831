/*
 * One form item of an activity as returned by getforms: title, type, required flag, order, parent
 * ID and updateDate are read-only and never assigned in this class.
 */
package com.QuaneVio.Models;

public class PostForms {
    private int id;
    private String title;
    private String type;
    private Boolean isRequired;
    private int order;
    /**
     * Boxed Long, so getParentId can return null, while the int fields default to 0.
     */
    private Long parentId;
    private double updateDate;
    private int actId;
    private double date;

    /**
     * actId and date set here have no getters.
     */
    public PostForms(int actId, double date) {
        this.actId = actId;
        this.date = date;
    }


    public int getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public Boolean getRequired() {
        return isRequired;
    }
    public int getOrder() {
        return order;
    }
    public Long getParentId() {
        return parentId;
    }
    public double getUpdateDate() {
        return updateDate;
    }
}
