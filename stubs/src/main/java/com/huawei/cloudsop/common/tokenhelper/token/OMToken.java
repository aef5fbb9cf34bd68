/* Stand-in for the sign-in token: the user id and the project id of the request. */
package com.huawei.cloudsop.common.tokenhelper.token;

public class OMToken {
    private final String userID;

    private final String projectId;

    public OMToken(String userID, String projectId) {
        this.userID = userID;
        this.projectId = projectId;
    }

    public String getUserID() {
        return userID;
    }

    public String getProjectId() {
        return projectId;
    }
}
