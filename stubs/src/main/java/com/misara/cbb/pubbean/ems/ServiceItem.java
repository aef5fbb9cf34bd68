/* Stand-in for the EMS service item of the system configuration. */
package com.misara.cbb.pubbean.ems;

public class ServiceItem {
    private int emsID;

    private int srvId;

    private String emsIPList;

    private int port;

    private String user;

    private String pwd;

    private int authtype;

    public int getEmsID() {
        return emsID;
    }

    public void setEmsID(int emsID) {
        this.emsID = emsID;
    }

    public int getSrvId() {
        return srvId;
    }

    public void setSrvId(int srvId) {
        this.srvId = srvId;
    }

    public String getEmsIPList() {
        return emsIPList;
    }

    public void setEmsIPList(String emsIPList) {
        this.emsIPList = emsIPList;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }
}
