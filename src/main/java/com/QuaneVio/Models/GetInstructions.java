/*
 * Holds one item of the list that getInstructions returns: id, parentID, path and name are read
 * through getters but are never assigned in this class.
 */
package com.QuaneVio.Models;

public class GetInstructions {
    private int   compId;
    private String id;
    private String parentID;
    private String path;
    private String name;
    private int CompId;

    /**
     * Stores the argument in lowercase compId, which is the field getCompId returns.
     */
    public GetInstructions(int CompId) {
        this.compId = CompId;

    }

    public String getId() {
        return id;
    }
    public String getparentID() {
        return parentID;
    }
    public String getPath() {
        return path;
    }
    public String getName() {
        return name;
    }
    public int getCompId() {return compId;}
}
