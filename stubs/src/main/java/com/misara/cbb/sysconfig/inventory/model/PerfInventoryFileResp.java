/* Stand-in for the file inventory answer: the session, whether it finished, and the files written. */
package com.misara.cbb.sysconfig.inventory.model;

import java.util.ArrayList;
import java.util.List;

public class PerfInventoryFileResp {
    private boolean finished;

    private Integer errorCode;

    private String sessionID;

    private List<String> filenames = new ArrayList<>();

    private List<String> hofsPath = new ArrayList<>();

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<String> getFilenames() {
        return filenames;
    }

    public void setFilenames(List<String> filenames) {
        this.filenames = filenames;
    }

    public List<String> getHofsPath() {
        return hofsPath;
    }

    public void setHofsPath(List<String> hofsPath) {
        this.hofsPath = hofsPath;
    }
}
