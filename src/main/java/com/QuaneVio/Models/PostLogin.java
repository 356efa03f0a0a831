/*
 * Bundles a login request with the server's answer. The constructor sets only userName, password,
 * appVersion and deviceId, so until something else fills them the getters return 0 for id and
 * compID and null for the rest.
 */
package com.QuaneVio.Models;

public class PostLogin {
    private String userName;
    private String password;
    private String appVersion;
    private String deviceId;
    private int id;
    private int compID;
    private String family;
    private String compName;
    private String message;
    private Integer loginStatus;

    public PostLogin(String userName, String password, String appVersion, String deviceId) {
        this.userName = userName;
        this.password = password;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    public int getId() {
        return id;
    }
    public int getCompID() {
        return compID;
    }
    public String getFamily() {
        return family;
    }
    public String getCompName() {
        return compName;
    }
    public String getMessage() {
        return message;
    }
    /**
     * Boxed, so unlike id and compID this reads null, not 0, while unset.
     */
    public Integer getLoginStatus() {
        return loginStatus;
    }
}
