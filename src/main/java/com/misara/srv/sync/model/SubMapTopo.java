/*
 * Position record for a submap: its resource id, its parent submap id, and x and y as strings.
 * Unlike NeTopo it has no JSON name overrides, so the parent id uses the bean name
 * parentSubMapResID with a capital M, and the other properties follow their getters.
 */
package com.misara.srv.sync.model;

public class SubMapTopo {
    private String submapResID;

    private String parentSubMapResID;

    private String submapPosX;

    private String submapPosY;

    public String toString() {
        return "SubMapTopo(submapResID=" + this.getSubmapResID() + ", parentSubMapResID=" + this.getParentSubMapResID() + ", submapPosX=" + this.getSubmapPosX() + ", submapPosY=" + this.getSubmapPosY() + ")";
    }

    public String getSubmapResID() {
        return this.submapResID;
    }

    public String getParentSubMapResID() {
        return this.parentSubMapResID;
    }

    public String getSubmapPosX() {
        return this.submapPosX;
    }

    public String getSubmapPosY() {
        return this.submapPosY;
    }

    public void setSubmapResID(String submapResID) {
        this.submapResID = submapResID;
    }

    public void setParentSubMapResID(String parentSubMapResID) {
        this.parentSubMapResID = parentSubMapResID;
    }

    public void setSubmapPosX(String submapPosX) {
        this.submapPosX = submapPosX;
    }

    public void setSubmapPosY(String submapPosY) {
        this.submapPosY = submapPosY;
    }
}
