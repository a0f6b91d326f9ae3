/*
 * Request body for creating or editing a layout, sent by AddOrUpdateBanmianApi. Its fields mirror
 * the layout fields of CehuadanInfo.DataBean, and its topic list reuses that class's
 * TopicListBean, so topics read from a query can be sent back unchanged.
 */
package com.dy.vertiness.cehuadan.main.model;

import java.util.List;

/**
 * 作用：新增或编辑版面  请求参数
 */
public class AddOrUpdateBanmianReq {
    /**
     * bmColumnId : cdseyjdpaolouzrycu
     * bmCreatorId : ucfsrekjenukwyc
     * bmName : openrd
     * bmCreatetime: 2020/7/22
     * topicList : [{"chargeMan":"roxgjhyf","topicGuid":"cvxbgttznjkgojya","topicNewsClass":"owxjxsg","topicState":"0"}]
     */
    private String bmColumnId;
    /**
     * bmCreator is not in the sample above but is still part of the request.
     */
    private String bmCreator;
    private String bmCreatorId;
    private String bmName;
    private String bmCreatetime;
    /**
     * Holds the same element type the adapter displays, so the list shown on screen can be set
     * here directly.
     */
    private List<CehuadanInfo.DataBean.TopicListBean> topicList;

    public String getBmColumnId() {
        return bmColumnId;
    }

    public void setBmColumnId(String bmColumnId) {
        this.bmColumnId = bmColumnId;
    }

    public String getBmCreatetime() {
        return bmCreatetime;
    }

    public void setBmCreatetime(String bmCreatetime) {
        this.bmCreatetime = bmCreatetime;
    }

    public String getBmCreator() {
        return bmCreator;
    }

    public void setBmCreator(String bmCreator) {
        this.bmCreator = bmCreator;
    }

    public String getBmCreatorId() {
        return bmCreatorId;
    }

    public void setBmCreatorId(String bmCreatorId) {
        this.bmCreatorId = bmCreatorId;
    }

    public String getBmName() {
        return bmName;
    }

    public void setBmName(String bmName) {
        this.bmName = bmName;
    }

    public List<CehuadanInfo.DataBean.TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<CehuadanInfo.DataBean.TopicListBean> topicList) {
        this.topicList = topicList;
    }

}
