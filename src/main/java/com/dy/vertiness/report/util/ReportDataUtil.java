/*
 * Keeps the report module's settings and cached lookup lists in one preference store named
 * "report_sp", read and written through DataSaveUtil as static getter and setter pairs, each bound
 * to a fixed key. Single values go through putData and getData with a typed default that is cast
 * back on read, while lists go through putListData and getListData with the element class needed
 * to read them back. ReportInit fills most of these entries during its startup chain and other
 * code reads them later, so the key string in a setter must match the one in its getter.
 */
package com.dy.vertiness.report.util;

import android.text.TextUtils;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

/**
 * 案件SP工具
 */

public class ReportDataUtil {

    /**
     * The cast to boolean holds only while the value under "init" is a Boolean, as setInit writes
     * it; the default false also covers a store that was never written.
     */
    public static boolean isInit() {
        return (boolean) DataSaveUtil.SP("report_sp").getData("init", false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP("report_sp").putData("init", init);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("report_sp").putData("url", url);
    }

    public static String getUrl() {
        return (String) DataSaveUtil.SP("report_sp").getData("url", "http://www/");
    }

    public static boolean hasUrl() {
        // True only when a non-empty url is stored; getUrl() cannot tell, since it falls back to a
        // placeholder when none is stored.
        return !TextUtils.isEmpty((String) DataSaveUtil.SP("report_sp").getData("url", ""));
    }

    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("report_sp").putData("baseUrl", baseUrl);
    }

    /**
     * Kept under its own key apart from "url", and used unchanged by ReportInit as the root for
     * the privilege, user-column and all-user requests.
     */
    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("report_sp").getData("baseUrl", "http://www/");
    }

    // 保存用户权限
    public static void setPrivileges(List<String> privileges) {
        DataSaveUtil.SP("report_sp").putListData("Privileges", privileges);
    }

    // 获取用户权限
    public static List<String> getPrivileges() {
        return DataSaveUtil.SP("report_sp").getListData("Privileges", String.class);
    }

    /**
     * Holds the raw TENANT_NC_CENSOR value; ReportInit writes only non-empty values, so "" means
     * no value has been received.
     */
    public static String getAuditToggle() {
        return (String) DataSaveUtil.SP("report_sp").getData("auditToggle", "");
    }

    public static void setAuditToggle(String auditToggle) {
        DataSaveUtil.SP("report_sp").putData("auditToggle", auditToggle);
    }

    /**
     * The key is spelled "AudioByColumn" and holds the AUDIT_BY_COLUMN_SWITCH value; renaming it
     * would hide values already stored under this spelling.
     */
    public static void setAudioByColumn(String audioByColumn) {
        DataSaveUtil.SP("report_sp").putData("AudioByColumn", audioByColumn);
    }

    public static String getAudioByColumn() {
        return (String) DataSaveUtil.SP("report_sp").getData("AudioByColumn", "");
    }

    // 获取数据是否需要整理
    public static String getTidy() {
        // Raw TENANT_NC_NEEDTIDY value, or "" when ReportInit never saved one.
        return (String) DataSaveUtil.SP("report_sp").getData("tidy", "");
    }

    public static void setTidy(String tidy) {
        DataSaveUtil.SP("report_sp").putData("tidy", tidy);
    }

    // 重点话题
    public static void setImportant(List<MoldInfo> important) {
        DataSaveUtil.SP("report_sp").putListData("important", important);
    }

    // 重点话题
    public static List<MoldInfo> getImportant() {
        return DataSaveUtil.SP("report_sp").getListData("important", MoldInfo.class);
    }

    // 新闻分类
    public static void setNewClass(List<MoldInfo> newclass) {
        DataSaveUtil.SP("report_sp").putListData("newclass", newclass);
    }

    // 新闻分类
    public static List<MoldInfo> getNewClass() {
        return DataSaveUtil.SP("report_sp").getListData("newclass", MoldInfo.class);
    }

    // 来源
    public static void setSource(List<MoldInfo> source) {
        DataSaveUtil.SP("report_sp").putListData("source", source);
    }

    // 来源
    public static List<MoldInfo> getSource() {
        return DataSaveUtil.SP("report_sp").getListData("source", MoldInfo.class);
    }

    // 频道
    public static void setPlanchannel(List<MoldInfo> planchannel) {
        DataSaveUtil.SP("report_sp").putListData("planchannel", planchannel);
    }

    // 频道
    public static List<MoldInfo> getPlanchannel() {
        return DataSaveUtil.SP("report_sp").getListData("planchannel", MoldInfo.class);
    }

    // 获取本人对应码表配置分类code集合(专题配置文件-分类类型),
    public static void setUserColumn(List<MoldInfo> userColumn) {
        // The list ReportInit passes here is sorted by id and holds at most one entry per id.
        DataSaveUtil.SP("report_sp").putListData("userColumn", userColumn);
    }

    // 获取本人对应码表配置分类code集合(专题配置文件-分类类型)
    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("report_sp").getListData("userColumn", MoldInfo.class);
    }

    // 获取所有人员信息(id:name-code)
    public static void setAllUser(List<MoldInfo> allUser) {
        // Like the user columns, ReportInit passes a list sorted by id with duplicate ids removed.
        DataSaveUtil.SP("report_sp").putListData("allUser", allUser);
    }

    // 获取所有人员信息(id:name-code)
    public static List<MoldInfo> getAllUser() {
        return DataSaveUtil.SP("report_sp").getListData("allUser", MoldInfo.class);
    }

    public static String getShowReport() {
        // Defaults to the string "0", not "" as the other string flags do, so callers comparing
        // against "0" also match a store that was never written.
        return (String) DataSaveUtil.SP("report_sp").getData("showReport", "0");
    }

    public static void setShowReport(String showReport) {
        DataSaveUtil.SP("report_sp").putData("showReport", showReport);
    }

    // EDIT_CRE_CBBV_FLAG 参数是否为1
    public static boolean isWuTong() {
        // Stores an already-decided boolean; false is also the default when ReportInit has not yet
        // saved it.
        return (boolean) DataSaveUtil.SP("report_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean isWuTong) {
        DataSaveUtil.SP("report_sp").putData("WuTong", isWuTong);
    }

    // 录入版报料类别
    public static void setRecordReportColumn(MoldInfo info) {
        // Saved as a single object through putData, not as a list like the other MoldInfo entries.
        DataSaveUtil.SP("report_sp").putData("RecordReportColumn", info);
    }

    // 录入版报料类别
    public static MoldInfo getRecordReportColumn() {
        // A fresh empty MoldInfo is passed as the default on each call, so callers do not share
        // one default instance.
        return (MoldInfo) DataSaveUtil.SP("report_sp").getData("RecordReportColumn", new MoldInfo());
    }

    public static void setRecordTopicColumn(List<MoldInfo> topicColumn) {
        DataSaveUtil.SP("report_sp").putListData("RecordTopicColumn", topicColumn);
    }

    public static List<MoldInfo> getRecordTopicColumn() {
        return DataSaveUtil.SP("report_sp").getListData("RecordTopicColumn", MoldInfo.class);
    }

}
