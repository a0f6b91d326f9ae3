/*
 * Holds the fields of one custom chat message and converts them to and from a fastjson object.
 * CustomAttachParser builds an instance and calls fromJson, which reaches parseData to copy each
 * known key into a field. Sending goes the other way: toJson calls packData to gather the same
 * keys, and the nested subData travels as a JSON object that is read back with Gson into SubData.
 * The keys written by packData and read by parseData must stay matched, or a field is lost on the
 * round trip.
 */
package com.netease.nim.uikit.business.custommsg;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.Serializable;

public class DefaultCustomAttachment extends CustomAttachment implements Serializable {

    private int customType; // 自定义消息类型
    private String workBaseUrl ;
    private String workId ;
    private int workType;
    private String title ;
    private String content;
    private String url ;
    private String extraUrl;
    private String source;
    /**
     * Neither read by parseData nor written by packData, so a value set here stays on this object
     * and is absent from toJson output.
     */
    private String extraStr;
    private String completeUrl;
    private String cloumn;
    private String time;
    private String name;
    private String clbGuid;
    private String urlType;
    private String userId;
    private String portalKey;
    private String tenantId;
    /**
     * Like extraStr, kept only locally: parseData leaves it untouched and packData does not
     * include it.
     */
    private String messageId;
    /**
     * Stays null unless the incoming JSON has a subData value, because parseData never resets it
     * when the key is absent.
     */
    private SubData subData = null;



    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPortalKey() {
        return portalKey;
    }

    public void setPortalKey(String portalKey) {
        this.portalKey = portalKey;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getClbGuid() {
        return clbGuid;
    }

    public void setClbGuid(String clbGuid) {
        this.clbGuid = clbGuid;
    }

    public String getCloumn() {
        return cloumn;
    }

    public void setCloumn(String cloumn) {
        this.cloumn = cloumn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    /**
     * Fixes the inherited type at 0, and packData also writes a literal 0 under the type key.
     */
    public DefaultCustomAttachment() {
        super(0);
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getWorkBaseUrl() {
        return workBaseUrl;
    }

    public void setWorkBaseUrl(String workBaseUrl) {
        this.workBaseUrl = workBaseUrl;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    public SubData getSubData() {
        return subData;
    }

    public void setSubData(SubData subData) {
        this.subData = subData;
    }

    @Override
    public String toString() {
        // Prints every field declared in this class, including extraStr and messageId, which the
        // JSON never carries; the inherited type is not shown.
        return "DefaultCustomAttachment{" +
                "customType=" + customType +
                ", workBaseUrl='" + workBaseUrl + '\'' +
                ", workId='" + workId + '\'' +
                ", workType=" + workType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", extraUrl='" + extraUrl + '\'' +
                ", source='" + source + '\'' +
                ", extraStr='" + extraStr + '\'' +
                ", completeUrl='" + completeUrl + '\'' +
                ", cloumn='" + cloumn + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", urlType='" + urlType + '\'' +
                ", clbGuid='" + clbGuid + '\'' +
                ", userId='" + userId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", portalKey='" + portalKey + '\'' +
                ", messageId='" + messageId + '\'' +
                ", subData=" + subData +
                '}';
    }

    /**
     * Nested payload under the subData key. Gson fills it by matching JSON keys to these field
     * names, and fastjson writes it through the getters as subType, subName and so on. Renaming a
     * field or a getter therefore changes the wire keys on one side only.
     */
    public class SubData implements Serializable {
        private Integer subType;     // 嵌套type
        private String subName;     // 嵌套名字
        private String subUserId;   // 嵌套操作人
        /**
         * Boxed, like subType, so a key missing from the nested JSON leaves null instead of zero.
         */
        private Integer subStatus;
        private String subStatusStr;      // 嵌套状态
        private String subTitle;     // 嵌套标题

        public SubData(Integer subType, String subName, String subUserId, Integer subStatus, String subStatusStr, String subTitle) {
            this.subType = subType;
            this.subName = subName;
            this.subUserId = subUserId;
            this.subStatus = subStatus;
            this.subStatusStr = subStatusStr;
            this.subTitle = subTitle;
        }

        /**
         * No-argument constructor for building an empty instance and filling it through the
         * setters.
         */
        public SubData() {
        }

        public Integer getSubType() {
            return subType;
        }

        public void setSubType(Integer subType) {
            this.subType = subType;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(String subUserId) {
            this.subUserId = subUserId;
        }

        public Integer getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(Integer subStatus) {
            this.subStatus = subStatus;
        }

        public String getSubStatusStr() {
            return subStatusStr;
        }

        public void setSubStatusStr(String subStatusStr) {
            this.subStatusStr = subStatusStr;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        @Override
        public String toString() {
            return "SubData{" +
                    "subType=" + subType +
                    ", subName='" + subName + '\'' +
                    ", subUserId='" + subUserId + '\'' +
                    ", subStatus=" + subStatus +
                    ", subStatusStr='" + subStatusStr + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    '}';
        }
    }



    /**
     * Called only through fromJson, so data is never null here. Each string key absent from data
     * sets its field to null, replacing any earlier value.
     */
    @Override
    protected void parseData(JSONObject data) {

        // customType and workType must be present: getInteger returns a boxed Integer, null for a
        // missing key, and unboxing it into an int field throws. A missing workType, for example,
        // leaves customType, workBaseUrl and workId set and the rest unread when
        // CustomAttachParser catches the exception.
        customType = data.getInteger("customType");
        workBaseUrl = data.getString("workBaseUrl");
        workId = data.getString("workId");
        workType = data.getInteger("workType");
        title = data.getString("title");
        content = data.getString("content");
        url = data.getString("url");
        extraUrl = data.getString("extraUrl");
        source = data.getString("source");
        completeUrl = data.getString("completeUrl");
        cloumn = data.getString("cloumn");
        time = data.getString("time");
        name = data.getString("name");
        clbGuid = data.getString("clbGuid");
        urlType = data.getString("urlType");
        tenantId = data.getString("tenantId");
        userId = data.getString("userId");
        portalKey = data.getString("portalKey");

        // subData is serialized back to a string and parsed with Gson
        if (data.get("subData") != null ) {
            // Uses get rather than getString so a nested object arrives as a fastjson JSONObject,
            // whose toString yields JSON text that Gson can map onto SubData.
            String e = data.get("subData").toString();
            Log.i("subData", e);
            subData = new Gson().fromJson(e, SubData.class);
            Log.i("subData", subData.toString());
        }

    }

    /**
     * Builds a fresh object on each call with the same keys parseData reads, plus type. fastjson's
     * toJSONString drops null values by default, so an unset string field is simply missing from
     * the output and reads back as null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // A literal 0 rather than the type field, and parseData never reads this key back.
        object.put("type", 0);
        object.put("customType", customType);
        object.put("workBaseUrl", workBaseUrl);
        object.put("workId", workId);
        object.put("workType", workType);
        object.put("title", title);
        object.put("content", content);
        object.put("url", url);
        object.put("extraUrl", extraUrl);
        object.put("source", source);
        object.put("completeUrl", completeUrl);
        object.put("cloumn", cloumn);
        object.put("time", time);
        object.put("name", name);
        object.put("clbGuid", clbGuid);
        object.put("urlType", urlType);
        object.put("portalKey", portalKey);
        object.put("userId", userId);
        object.put("tenantId", tenantId);
        // Stored as the SubData object itself, not as text; fastjson turns it into a nested JSON
        // object when CustomAttachParser.packData serializes the whole map.
        object.put("subData", subData);
        return object;


    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
