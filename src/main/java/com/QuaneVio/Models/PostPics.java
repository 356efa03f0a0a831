/*
 * Picture item for createPostPics: the constructor sets uniqueID and base64Pic, while recordId,
 * response, message, statusCode and isSucceeded are only read through getters and never assigned
 * here.
 */
package com.QuaneVio.Models;

public class PostPics {
    private int recordId;
    private int response;
    private String message;
    private int statusCode;
    /**
     * Boxed Boolean, so getSucceeded can return null.
     */
    private Boolean isSucceeded;
    /**
     * Package-private, unlike the other fields, so classes in com.QuaneVio.Models can read them
     * directly.
     */
    String uniqueID;
    String base64Pic ;

    public String getUniqueID() {
        return uniqueID;
    }

    public String getBase64Pic() {
        return base64Pic;
    }

    public PostPics(String uniqueID,  String base64Pic) {
        this.uniqueID = uniqueID;

        this.base64Pic = base64Pic;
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
