/*
 * Form item that createPostSendForms sends in a list and also declares as its response type. The
 * constructor fills the request fields, from activityRemordId to answers, while getters expose
 * only recordId, response, message, statusCode and isSucceeded, which are never assigned in this
 * class.
 */
package com.QuaneVio.Models;

import java.util.ArrayList;

public class PostSendForm {
    private int recordId;
    private Long activityRemordId;
    /**
     * A double, matching the double date query values used in JsonPlaceHolderAPiMain.
     */
    private double createDate;
    private int response;
    private String message;
    private int statusCode;
    private Boolean isSucceeded;
    private int userId;
    private String uniqueID;
    private String targetX;
    private String targetY;
    private Long actId;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so later changes the
     * caller makes to that list show up here.
     */
    private ArrayList<AnswersModel> answers;


    public PostSendForm(Long activityRemordId, double createDate, Long actId, int userId, String targetX, String targetY, String uniqueID, ArrayList<AnswersModel> answers) {
        this.activityRemordId = activityRemordId;
        this.createDate = createDate;
        this.actId = actId;
        this.userId = userId;
        this.targetX = targetX;
        this.targetY = targetY;
        this.answers = answers;
        this.uniqueID = uniqueID;
    }

    public int getRecordId() {
        return recordId;
    }
    public int getResponse() {
        return response;
    }
    public String getMessage() {
        return message;
    }
    public int getStatusCode() {
        return statusCode;
    }
    public Boolean getSucceeded() {
        return isSucceeded;
    }
}
