/*
 * Data holder grouping project and domain names, several service URL strings, a nested
 * CasResponse, tenant and status values and a list of AppList entries. Every field has a getter
 * and setter that read or write it directly, with no checks and no copying.
 */
package com.sytenex.app.ui.Login.Model;

import java.util.ArrayList;

public class PrivateLoginData {


    /**
     * Package-private fields and no declared constructor mean that references stay null, and
     * ispublic and status stay 0, until a setter or code in the same package assigns them.
     */
    String projectname;
    String domainname;
    String getuiServiceUrl;
    String gpsServiceUrl;
    CasResponse casResponse;
    int ispublic;
    String tenantid;
    int status;
    String casservice;
    ArrayList<AppList> appList;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    public String getGetuiServiceUrl() {
        return getuiServiceUrl;
    }

    public void setGetuiServiceUrl(String getuiServiceUrl) {
        this.getuiServiceUrl = getuiServiceUrl;
    }

    public String getGpsServiceUrl() {
        return gpsServiceUrl;
    }

    public void setGpsServiceUrl(String gpsServiceUrl) {
        this.gpsServiceUrl = gpsServiceUrl;
    }

    public String getCasservice() {
        return casservice;
    }

    public void setCasservice(String casservice) {
        this.casservice = casservice;
    }

    public int getIspublic() {
        return ispublic;
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Hands out the nested CasResponse by reference, so changes made to it are seen through this
     * object.
     */
    public CasResponse getCasResponse() {
        return casResponse;
    }

    public void setCasResponse(CasResponse casResponse) {
        this.casResponse = casResponse;
    }

    /**
     * Returns the stored list itself, so entries the caller adds or removes change this object's
     * appList.
     */
    public ArrayList<AppList> getAppList() {
        return appList;
    }

    public void setAppList(ArrayList<AppList> appList) {
        this.appList = appList;
    }

}
