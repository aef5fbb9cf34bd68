/*
 * Position record for an NE: its resource id, the id of the submap holding it, and x and y kept as
 * strings rather than numbers. Only the parent id has a JSON name set.
 */
package com.misara.srv.sync.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NeTopo {
    private String neResID;

    /**
     * The JSON name uses a lowercase m, parentSubmapResID, unlike the Java name; the annotation on
     * the setter repeats it, so the property reads and writes under that name.
     */
    @JsonProperty("parentSubmapResID")
    private String parentSubMapResID;

    private String nePosX;

    private String nePosY;

    public String toString() {
        return "NeTopo(neResID=" + this.getNeResID() + ", parentSubMapResID=" + this.getParentSubMapResID() + ", nePosX=" + this.getNePosX() + ", nePosY=" + this.getNePosY() + ")";
    }

    public String getNeResID() {
        return this.neResID;
    }

    public String getParentSubMapResID() {
        return this.parentSubMapResID;
    }

    public String getNePosX() {
        return this.nePosX;
    }

    public String getNePosY() {
        return this.nePosY;
    }

    public void setNeResID(String neResID) {
        this.neResID = neResID;
    }

    @JsonProperty("parentSubmapResID")
    public void setParentSubMapResID(String parentSubMapResID) {
        this.parentSubMapResID = parentSubMapResID;
    }

    public void setNePosX(String nePosX) {
        this.nePosX = nePosX;
    }

    public void setNePosY(String nePosY) {
        this.nePosY = nePosY;
    }
}
