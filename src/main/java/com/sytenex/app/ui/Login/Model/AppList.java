/*
 * Plain data holder describing one application entry, the element type of PrivateLoginData's
 * appList. Each of its fifteen fields has a matching getter and setter that read or write it
 * directly, with no validation or conversion. toString renders every field in a single line.
 */
package com.sytenex.app.ui.Login.Model;

import java.util.ArrayList;

public class AppList {

    /**
     * Fields are package-private and the class declares no constructor, so a new instance starts
     * with null strings, a null icon list and every int at 0 until set.
     */
    String appguid;
    String appicon;
    String appid;
    int appindex;
    String appname;
    int apptype;
    String appversion;
    String domainname;
    ArrayList<String> icon;
    String iconname;
    int isnewapp;
    int screentype;
    String serviceaddress;
    int status;
    int useparentheader;

    public String getAppguid() {
        return appguid;
    }

    public void setAppguid(String appguid) {
        this.appguid = appguid;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getAppindex() {
        return appindex;
    }

    public void setAppindex(int appindex) {
        this.appindex = appindex;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who adds to or clears it changes
     * this AppList.
     */
    public ArrayList<String> getIcon() {
        return icon;
    }

    /**
     * Keeps the caller's list reference as given, and a null is stored as is.
     */
    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public int getIsnewapp() {
        return isnewapp;
    }

    public void setIsnewapp(int isnewapp) {
        this.isnewapp = isnewapp;
    }

    public int getScreentype() {
        return screentype;
    }

    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }

    public String getServiceaddress() {
        return serviceaddress;
    }

    public void setServiceaddress(String serviceaddress) {
        this.serviceaddress = serviceaddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseparentheader() {
        return useparentheader;
    }

    public void setUseparentheader(int useparentheader) {
        this.useparentheader = useparentheader;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, a null string prints as
        // 'null' inside the quotes, and the list uses ArrayList's own format. For example, appid
        // "a1", appindex 2 and icon [x, y] yield appid='a1', appindex=2 and icon=[x, y] within the
        // output.
        return "AppList{" +
                "appguid='" + appguid + '\'' +
                ", appicon='" + appicon + '\'' +
                ", appid='" + appid + '\'' +
                ", appindex=" + appindex +
                ", appname='" + appname + '\'' +
                ", apptype=" + apptype +
                ", appversion='" + appversion + '\'' +
                ", domainname='" + domainname + '\'' +
                ", icon=" + icon +
                ", iconname='" + iconname + '\'' +
                ", isnewapp=" + isnewapp +
                ", screentype=" + screentype +
                ", serviceaddress='" + serviceaddress + '\'' +
                ", status=" + status +
                ", useparentheader=" + useparentheader +
                '}';
    }
}
