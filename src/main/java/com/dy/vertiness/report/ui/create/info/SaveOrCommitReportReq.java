/*
 * A plain request holder for the report described above: setters fill it and getters read it back.
 * Top-level fields describe the topic, covering its title, plain and HTML content, times, place,
 * contacts, creator, draft flag, type and parent link. Five nested static classes hold the column,
 * person and resource entries it points to. No method validates, converts or copies anything, so
 * each getter returns exactly the reference last given to its setter, and lists stay shared with
 * the caller. Only ResourcesBean is Parcelable; its Parcel constructor and writeToParcel must
 * handle its fields in the same order.
 */
package com.dy.vertiness.report.ui.create.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 提交信息专报
 *
 */
public class SaveOrCommitReportReq {

    /**
     * addGroup, isTidy, isDraft and topicImportant are stored as Strings rather than booleans, so
     * whatever text a caller sets is kept unchanged; nothing here checks or normalises it.
     */
    private String addGroup;
    private String isTidy;
    /**
     * This topicGuid is independent of the topicGuid inside each ResourcesBean; no code here keeps
     * the two in step, so a caller changing one must update the others itself.
     */
    private String topicGuid;
    private String topicTitle;
    private String topicContent;
    /**
     * topicContent and topicContentHtml are set separately and neither is derived from the other,
     * so the caller is responsible for keeping the plain and HTML versions consistent.
     */
    private String topicContentHtml;
    /**
     * prePushColumn holds a single PrePushColumnBean, while preReportColumn below is a List of
     * PreReportColumnBean; the two nested types have identical fields but are distinct classes, so
     * one cannot be assigned where the other is expected.
     */
    private PrePushColumnBean prePushColumn;
    private String topicNewsClass;
    /**
     * principals is a single PrincipalsBean, whereas participant is a List of ParticipantBean. The
     * field shapes match but the types do not, so converting between them means copying tuUserId
     * and tuUserName by hand.
     */
    private PrincipalsBean principals;
    /**
     * The time fields are plain Strings with no parsing or format rule here; nothing checks that
     * topicHaptimeStart comes before topicHaptimeEnd.
     */
    private String topicHaptimeStart;
    private String topicHaptimeEnd;
    private String topicNewsSource;
    private String topicSource;
    private String topicImportant;
    private String topicLinkman;
    private String topicTelephone;
    private String topicPlanReptime;
    private String topicPlanChannel;
    /**
     * Coordinates are kept as Strings, so no numeric range check is applied and a non-numeric
     * value is accepted as is.
     */
    private String topicLongitude;
    private String topicLatitude;
    private String topicHapplace;
    private String topicCreatorId;
    private String topicCreator;
    private String isDraft;
    private String topicType;
    private String parentTopicGuid;
    /**
     * These three booleans default to false and are stored apart from topicHaptimeStart,
     * topicHaptimeEnd and topicPlanReptime; setting one of those Strings to null does not change
     * its flag, nor does the flag clear the String.
     */
    private boolean isSetHaptimeStartNull;
    private boolean isSetHaptimeEndNull;
    private boolean isSetPlanReptimeNull;
    private String orgCode;
    /**
     * All three lists start as null and stay null until their setter is called, so callers must
     * null-check the getters before iterating.
     */
    private List<PreReportColumnBean> preReportColumn;
    private List<ParticipantBean> participant;
    private List<ResourcesBean> resources;
    /**
     * isMobile is the only field given a non-default initial value; a new instance reports true
     * until setMobile(false) is called.
     */
    private boolean isMobile = true;

    public String getAddGroup() {
        return addGroup;
    }

    public void setAddGroup(String addGroup) {
        this.addGroup = addGroup;
    }

    public String getIsTidy() {
        return isTidy;
    }

    public void setIsTidy(String isTidy) {
        this.isTidy = isTidy;
    }

    public String getTopicGuid() {
        return topicGuid;
    }

    public void setTopicGuid(String topicGuid) {
        this.topicGuid = topicGuid;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicContentHtml() {
        return topicContentHtml;
    }

    public void setTopicContentHtml(String topicContentHtml) {
        this.topicContentHtml = topicContentHtml;
    }

    public PrePushColumnBean getPrePushColumn() {
        return prePushColumn;
    }

    public void setPrePushColumn(PrePushColumnBean prePushColumn) {
        this.prePushColumn = prePushColumn;
    }

    public String getTopicNewsClass() {
        return topicNewsClass;
    }

    public void setTopicNewsClass(String topicNewsClass) {
        this.topicNewsClass = topicNewsClass;
    }

    public PrincipalsBean getPrincipals() {
        return principals;
    }

    public void setPrincipals(PrincipalsBean principals) {
        this.principals = principals;
    }

    public String getTopicHaptimeStart() {
        return topicHaptimeStart;
    }

    public void setTopicHaptimeStart(String topicHaptimeStart) {
        this.topicHaptimeStart = topicHaptimeStart;
    }

    public String getTopicHaptimeEnd() {
        return topicHaptimeEnd;
    }

    public void setTopicHaptimeEnd(String topicHaptimeEnd) {
        this.topicHaptimeEnd = topicHaptimeEnd;
    }

    public String getTopicNewsSource() {
        return topicNewsSource;
    }

    public void setTopicNewsSource(String topicNewsSource) {
        this.topicNewsSource = topicNewsSource;
    }

    public String getTopicSource() {
        return topicSource;
    }

    public void setTopicSource(String topicSource) {
        this.topicSource = topicSource;
    }

    public String getTopicImportant() {
        return topicImportant;
    }

    public void setTopicImportant(String topicImportant) {
        this.topicImportant = topicImportant;
    }

    public String getTopicLinkman() {
        return topicLinkman;
    }

    public void setTopicLinkman(String topicLinkman) {
        this.topicLinkman = topicLinkman;
    }

    public String getTopicTelephone() {
        return topicTelephone;
    }

    public void setTopicTelephone(String topicTelephone) {
        this.topicTelephone = topicTelephone;
    }

    public String getTopicPlanReptime() {
        return topicPlanReptime;
    }

    public void setTopicPlanReptime(String topicPlanReptime) {
        this.topicPlanReptime = topicPlanReptime;
    }

    public String getTopicPlanChannel() {
        return topicPlanChannel;
    }

    public void setTopicPlanChannel(String topicPlanChannel) {
        this.topicPlanChannel = topicPlanChannel;
    }

    public String getTopicLongitude() {
        return topicLongitude;
    }

    public void setTopicLongitude(String topicLongitude) {
        this.topicLongitude = topicLongitude;
    }

    public String getTopicLatitude() {
        return topicLatitude;
    }

    public void setTopicLatitude(String topicLatitude) {
        this.topicLatitude = topicLatitude;
    }

    public String getTopicHapplace() {
        return topicHapplace;
    }

    public void setTopicHapplace(String topicHapplace) {
        this.topicHapplace = topicHapplace;
    }

    public String getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(String topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
    }

    public String getTopicCreator() {
        return topicCreator;
    }

    public void setTopicCreator(String topicCreator) {
        this.topicCreator = topicCreator;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getParentTopicGuid() {
        return parentTopicGuid;
    }

    public void setParentTopicGuid(String parentTopicGuid) {
        this.parentTopicGuid = parentTopicGuid;
    }

    /**
     * The accessors for the three flags are spelled isIsSet... and setIsSet..., so any code that
     * finds properties by accessor name has to use those exact spellings.
     */
    public boolean isIsSetHaptimeStartNull() {
        return isSetHaptimeStartNull;
    }

    public void setIsSetHaptimeStartNull(boolean isSetHaptimeStartNull) {
        this.isSetHaptimeStartNull = isSetHaptimeStartNull;
    }

    public boolean isIsSetHaptimeEndNull() {
        return isSetHaptimeEndNull;
    }

    public void setIsSetHaptimeEndNull(boolean isSetHaptimeEndNull) {
        this.isSetHaptimeEndNull = isSetHaptimeEndNull;
    }

    public boolean isIsSetPlanReptimeNull() {
        return isSetPlanReptimeNull;
    }

    public void setIsSetPlanReptimeNull(boolean isSetPlanReptimeNull) {
        this.isSetPlanReptimeNull = isSetPlanReptimeNull;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public List<PreReportColumnBean> getPreReportColumn() {
        // The stored list itself is returned, so adding to or clearing it from outside changes
        // what this request holds.
        return preReportColumn;
    }

    public void setPreReportColumn(List<PreReportColumnBean> preReportColumn) {
        this.preReportColumn = preReportColumn;
    }

    public List<ParticipantBean> getParticipant() {
        return participant;
    }

    public void setParticipant(List<ParticipantBean> participant) {
        this.participant = participant;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    public boolean isMobile() {
        return isMobile;
    }

    /**
     * The parameter is named mobile, so it does not shadow the field and no this. prefix is
     * needed.
     */
    public void setMobile(boolean mobile) {
        isMobile = mobile;
    }

    /**
     * Column id and name pair for the single prePushColumn field.
     */
    public static class PrePushColumnBean {

        private String columnId;
        private String columnName;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }

    /**
     * User id and name pair for the single principals field.
     */
    public static class PrincipalsBean {

        private String tuUserId;
        private String tuUserName;

        public String getTuUserId() {
            return tuUserId;
        }

        public void setTuUserId(String tuUserId) {
            this.tuUserId = tuUserId;
        }

        public String getTuUserName() {
            return tuUserName;
        }

        public void setTuUserName(String tuUserName) {
            this.tuUserName = tuUserName;
        }
    }

    /**
     * Column id and name pair used as the element type of preReportColumn; it is field-for-field
     * the same as PrePushColumnBean.
     */
    public static class PreReportColumnBean {

        private String columnId;
        private String columnName;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }

    /**
     * User id and name pair used as the element type of the participant list; it is
     * field-for-field the same as PrincipalsBean.
     */
    public static class ParticipantBean {

        private String tuUserId;
        private String tuUserName;

        public String getTuUserId() {
            return tuUserId;
        }

        public void setTuUserId(String tuUserId) {
            this.tuUserId = tuUserId;
        }

        public String getTuUserName() {
            return tuUserName;
        }

        public void setTuUserName(String tuUserName) {
            this.tuUserName = tuUserName;
        }
    }

    /**
     * Implementing Parcelable lets instances travel through an Android Parcel; that contract
     * relies on writeToParcel, the Parcel constructor and the public static CREATOR field below
     * working together.
     */
    public static class ResourcesBean implements Parcelable {

        private String tenantId;
        private String resourceGuid;
        private String topicGuid;
        private String resourceTitle;
        private String resourceUrl;
        private String resourceSourcetype;
        private String resourceCategory;
        private String resourceOutguid;
        private String resourceCreatetime;
        /**
         * userInfo is typed Object and attachInfoList List<?>, so there is no compile-time type
         * for their contents and callers must cast what they read back.
         */
        private Object userInfo;
        private String operateStatus;
        private List<?> attachInfoList;

        /**
         * The no-argument constructor is for building instances in code; the Parcel constructor is
         * protected and is reached through CREATOR.
         */
        public ResourcesBean() {
        }

        // userInfo and attachInfoList are not carried through the parcel
        protected ResourcesBean(Parcel in) {
            // Parcel values are read by position, not by name, so these reads must follow the
            // exact order of the writes in writeToParcel; swapping two lines would quietly put,
            // for example, resourceUrl into resourceTitle.
            tenantId = in.readString();
            resourceGuid = in.readString();
            topicGuid = in.readString();
            resourceTitle = in.readString();
            resourceUrl = in.readString();
            resourceSourcetype = in.readString();
            resourceCategory = in.readString();
            resourceOutguid = in.readString();
            resourceCreatetime = in.readString();
            // operateStatus is read last to match the last write. A new parcelled field must be
            // added at the same position in both methods.
            operateStatus = in.readString();
        }

        /**
         * Android locates this public static field by its name CREATOR when unparcelling, so
         * renaming it or making it non-public breaks reading ResourcesBean from a Parcel.
         */
        public static final Creator<ResourcesBean> CREATOR = new Creator<ResourcesBean>() {
            @Override
            public ResourcesBean createFromParcel(Parcel in) {
                return new ResourcesBean(in);
            }

            @Override
            public ResourcesBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the framework
                // fills them. A size of 0 gives an empty array.
                return new ResourcesBean[size];
            }
        };

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getResourceGuid() {
            return resourceGuid;
        }

        public void setResourceGuid(String resourceGuid) {
            this.resourceGuid = resourceGuid;
        }

        /**
         * Set independently of the outer request's topicGuid; see the note on that field.
         */
        public String getTopicGuid() {
            return topicGuid;
        }

        public void setTopicGuid(String topicGuid) {
            this.topicGuid = topicGuid;
        }

        public String getResourceTitle() {
            return resourceTitle;
        }

        public void setResourceTitle(String resourceTitle) {
            this.resourceTitle = resourceTitle;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getResourceSourcetype() {
            return resourceSourcetype;
        }

        public void setResourceSourcetype(String resourceSourcetype) {
            this.resourceSourcetype = resourceSourcetype;
        }

        public String getResourceCategory() {
            return resourceCategory;
        }

        public void setResourceCategory(String resourceCategory) {
            this.resourceCategory = resourceCategory;
        }

        public String getResourceOutguid() {
            return resourceOutguid;
        }

        public void setResourceOutguid(String resourceOutguid) {
            this.resourceOutguid = resourceOutguid;
        }

        public String getResourceCreatetime() {
            return resourceCreatetime;
        }

        public void setResourceCreatetime(String resourceCreatetime) {
            this.resourceCreatetime = resourceCreatetime;
        }

        /**
         * After a Parcel round trip this returns null, because the Parcel constructor leaves
         * userInfo at its default.
         */
        public Object getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Object userInfo) {
            this.userInfo = userInfo;
        }

        public String getOperateStatus() {
            return operateStatus;
        }

        public void setOperateStatus(String operateStatus) {
            this.operateStatus = operateStatus;
        }

        public List<?> getAttachInfoList() {
            return attachInfoList;
        }

        public void setAttachInfoList(List<?> attachInfoList) {
            this.attachInfoList = attachInfoList;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are written into the Parcel, which
            // holds because only Strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString then returns null, so fields that
            // were never set survive the round trip as null rather than as empty text.
            dest.writeString(tenantId);
            dest.writeString(resourceGuid);
            dest.writeString(topicGuid);
            dest.writeString(resourceTitle);
            dest.writeString(resourceUrl);
            dest.writeString(resourceSourcetype);
            dest.writeString(resourceCategory);
            dest.writeString(resourceOutguid);
            dest.writeString(resourceCreatetime);
            // Last write, paired with the last read in the Parcel constructor; keep the two lists
            // of ten fields in the same order when editing either.
            dest.writeString(operateStatus);
        }
    }
}
