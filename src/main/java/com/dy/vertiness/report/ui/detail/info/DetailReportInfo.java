/*
 * Holds one report-detail result as plain data. The outer object carries a boolean status, a
 * message and one DataBean. DataBean carries the topic's text fields and flags, lists of resources
 * and participants, one principals object, and column data held both as objects and as strings.
 * Every value sits in a private field behind a plain getter and setter, so values go in and come
 * out unchanged, with no checks, copies or conversions. The one behaviour beyond that is
 * PreReportColumnBean's Parcelable support, which writes its seven strings to a Parcel and reads
 * them back in the same order.
 */
package com.dy.vertiness.report.ui.detail.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper. status is a primitive, so it reads false until set. data and msg stay null
 * until their setters run, so callers should check getData() for null before reading any topic
 * field from it.
 */
public class DetailReportInfo {

    private boolean status;
    private DataBean data;
    private String msg;

    /**
     * The is-prefix on a boolean getter is the JavaBeans form for a property named status, which
     * lets bean-based tools pair it with setStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored DataBean itself rather than a copy, so changes made through the returned
     * object show up in this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Flat holder for one topic. Most values are kept as String, including times, coordinates and
     * flag-like fields such as isTidy, isDraft and topicIsdelete, so any comparison or arithmetic
     * on them needs parsing by the caller. Only isSetHaptimeStartNull, isSetHaptimeEndNull,
     * isSetPlanReptimeNull, isMobile and isJoinBanmian are real booleans.
     */
    public static class DataBean {
        //判读编辑信息中时间格式是否为null
        private boolean isSetHaptimeStartNull;
        /**
         * Partner flag for the end time. Both flags start false and only become true when their
         * setters are called with true; neither is tied to whether the time string itself is null.
         */
        private boolean isSetHaptimeEndNull;
        private String addGroup;
        private String topicTelephone;
        private String topicCreateTime;//发布时间
        private String topicImportant;
        private String topicIsdelete;
        private String tidyPerson;
        private String loginUserName;
        /**
         * Longitude and the matching topicLatitude are strings, so map or distance code must parse
         * them first and must allow for null when no value was set.
         */
        private String topicLongitude;
        private String operation;
        private String isTidy;
        private String topicType;//稿件类型
        /**
         * Ten numbered reserved slots, topicReserved0 through topicReserved9, are declared out of
         * order here, and each has its own getter and setter. Nothing in this class gives any slot
         * a meaning.
         */
        private String topicReserved8;
        private String topicReserved7;
        private String topicHapplace;//新闻发生地点
        private String orgCode;
        private String topicReserved9;
        private String topicCreatorId;//创建人
        /**
         * A text form kept beside the preReportColumn list. The two are separate fields and
         * nothing here keeps them in step, so setting one leaves the other as it was.
         */
        private String preReportColumnStr;
        private String topicLatitude;
        /**
         * Kept separately from the participant list in the same way; updating the list does not
         * rewrite this string, or the reverse.
         */
        private String participantStr;
        private String name1;
        private String topicTitle;
        /**
         * The topic's own id. parentTopicGuid below is a separate string, and nothing here checks
         * that the two differ or that the parent exists.
         */
        private String topicGuid;
        private String topicStatus;//稿件状态
        private String topicReserved5;
        private String topicReserved6;
        private String topicReserved3;
        private String topicReserved4;
        private String topicReserved1;
        private String topicReserved2;
        private String topicReserved0;
        /**
         * End of the happening time, held as text. isSetHaptimeEndNull is a separate flag and is
         * not updated when this value changes.
         */
        private String topicHaptimeEnd;
        private String topicNewsSource;//新闻来源
        private String parentTopicGuid;


        /**
         * Id held as a plain string next to the principals object. Neither setter updates the
         * other, so they can disagree if only one is changed.
         */
        private String principalsId;//责任人ID
        private String topicModifyTime;//最后修改时间
        private String topicPlanReptime;//计划采写时间
        /**
         * String form stored beside the prePushColumn object. As with the other Str fields, the
         * two are set independently.
         */
        private String prePushColumnStr;
        /**
         * Its getter is named isIsMobile because the field already starts with is. JavaBeans
         * introspection on that getter yields a property called isMobile, not mobile.
         */
        private boolean isMobile;
        private String censorOpinion;
        private String colGuid;
        private String targetItemId;
        private String tenantId;
        private String topicPlanChannel;
        private String loginUserId;
        private String topicContent;//新闻简述
        private String topicCreator;
        /**
         * Stored apart from topicContent. Setting one does not derive or refresh the other, so an
         * edit that should change both must set both.
         */
        private String topicContentHtml;
        private String isDraft;
        /**
         * Third of the null-time flags, paired with topicPlanReptime. Like the other two it starts
         * false and is independent of the string's own value.
         */
        private boolean isSetPlanReptimeNull;
        private String topicSource;//稿件来源
        private String topicNewsClass;
        private String topicResIsopen;
        /**
         * Primitive boolean, so an unset value reads false, never null.
         */
        private boolean isJoinBanmian;

        /**
         * A single column object, while preReportColumn below is a list. It may be null when never
         * set.
         */
        private PrePushColumnBean prePushColumn;
        private String topicLinkman;

        /**
         * Start of the happening time as text, paired with isSetHaptimeStartNull. Any date
         * handling requires the caller to parse this string.
         */
        private String topicHaptimeStart;//新闻发生时间
        /**
         * Text counterpart of the principals object, kept separately and not refreshed when
         * principals changes.
         */
        private String principalsStr;
        /**
         * setResources stores the caller's list itself, so later edits to that list show through
         * getResources(). The field is null until set.
         */
        private List<ResourcesBean> resources;
        private List<ParticipantBean> participant;
        /**
         * Wildcard element type: elements can only be read as Object and nothing but null can be
         * added through this reference, so callers must check and cast before using an element.
         */
        private List<?> topicMissions;
        /**
         * Declared as ArrayList of a Parcelable type rather than List, which matches Android APIs
         * such as Intent.putParcelableArrayListExtra and Bundle.putParcelableArrayList that take
         * an ArrayList.
         */
        private ArrayList<PreReportColumnBean> preReportColumn;
        /**
         * One principals entry, unlike participant, which is a list of the same six-field shape
         * held in a different class.
         */
        private PrincipalsBean principals;

        /**
         * The doubled is-prefix follows the field name; bean tools see a property named
         * isSetHaptimeStartNull.
         */
        public boolean isIsSetHaptimeStartNull() {
            return isSetHaptimeStartNull;
        }

        public void setIsSetHaptimeStartNull(boolean isSetHaptimeStartNull) {
            this.isSetHaptimeStartNull = isSetHaptimeStartNull;
        }

        public String getAddGroup() {
            return addGroup;
        }

        public void setAddGroup(String addGroup) {
            this.addGroup = addGroup;
        }

        public String getTopicTelephone() {
            return topicTelephone;
        }

        public void setTopicTelephone(String topicTelephone) {
            this.topicTelephone = topicTelephone;
        }

        public String getTopicCreateTime() {
            return topicCreateTime;
        }

        public void setTopicCreateTime(String topicCreateTime) {
            this.topicCreateTime = topicCreateTime;
        }

        public String getTopicImportant() {
            return topicImportant;
        }

        public void setTopicImportant(String topicImportant) {
            this.topicImportant = topicImportant;
        }

        public String getTidyPerson() {
            return tidyPerson;
        }

        public void setTidyPerson(String tidyPerson) {
            this.tidyPerson = tidyPerson;
        }

        public String getLoginUserName() {
            return loginUserName;
        }

        public void setLoginUserName(String loginUserName) {
            this.loginUserName = loginUserName;
        }

        public String getTopicLongitude() {
            return topicLongitude;
        }

        public void setTopicLongitude(String topicLongitude) {
            this.topicLongitude = topicLongitude;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getIsTidy() {
            return isTidy;
        }

        public void setIsTidy(String isTidy) {
            this.isTidy = isTidy;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getTopicReserved8() {
            return topicReserved8;
        }

        public void setTopicReserved8(String topicReserved8) {
            this.topicReserved8 = topicReserved8;
        }

        public String getTopicReserved7() {
            return topicReserved7;
        }

        public void setTopicReserved7(String topicReserved7) {
            this.topicReserved7 = topicReserved7;
        }

        public String getTopicHapplace() {
            return topicHapplace;
        }

        public void setTopicHapplace(String topicHapplace) {
            this.topicHapplace = topicHapplace;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getTopicReserved9() {
            return topicReserved9;
        }

        public void setTopicReserved9(String topicReserved9) {
            this.topicReserved9 = topicReserved9;
        }

        public boolean isIsSetHaptimeEndNull() {
            return isSetHaptimeEndNull;
        }

        public void setIsSetHaptimeEndNull(boolean isSetHaptimeEndNull) {
            this.isSetHaptimeEndNull = isSetHaptimeEndNull;
        }

        public String getTopicCreatorId() {
            return topicCreatorId;
        }

        public void setTopicCreatorId(String topicCreatorId) {
            this.topicCreatorId = topicCreatorId;
        }

        public String getPreReportColumnStr() {
            return preReportColumnStr;
        }

        public void setPreReportColumnStr(String preReportColumnStr) {
            this.preReportColumnStr = preReportColumnStr;
        }

        public String getTopicLatitude() {
            return topicLatitude;
        }

        public void setTopicLatitude(String topicLatitude) {
            this.topicLatitude = topicLatitude;
        }

        public String getParticipantStr() {
            return participantStr;
        }

        public void setParticipantStr(String participantStr) {
            this.participantStr = participantStr;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicGuid() {
            return topicGuid;
        }

        public void setTopicGuid(String topicGuid) {
            this.topicGuid = topicGuid;
        }

        public String getTopicStatus() {
            return topicStatus;
        }

        public void setTopicStatus(String topicStatus) {
            this.topicStatus = topicStatus;
        }

        public String getTopicReserved5() {
            return topicReserved5;
        }

        public void setTopicReserved5(String topicReserved5) {
            this.topicReserved5 = topicReserved5;
        }

        public String getTopicReserved6() {
            return topicReserved6;
        }

        public void setTopicReserved6(String topicReserved6) {
            this.topicReserved6 = topicReserved6;
        }

        public String getTopicReserved3() {
            return topicReserved3;
        }

        public void setTopicReserved3(String topicReserved3) {
            this.topicReserved3 = topicReserved3;
        }

        public String getTopicReserved4() {
            return topicReserved4;
        }

        public void setTopicReserved4(String topicReserved4) {
            this.topicReserved4 = topicReserved4;
        }

        public String getTopicReserved1() {
            return topicReserved1;
        }

        public void setTopicReserved1(String topicReserved1) {
            this.topicReserved1 = topicReserved1;
        }

        public String getTopicReserved2() {
            return topicReserved2;
        }

        public void setTopicReserved2(String topicReserved2) {
            this.topicReserved2 = topicReserved2;
        }

        public String getTopicReserved0() {
            return topicReserved0;
        }

        public void setTopicReserved0(String topicReserved0) {
            this.topicReserved0 = topicReserved0;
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

        public String getParentTopicGuid() {
            return parentTopicGuid;
        }

        public void setParentTopicGuid(String parentTopicGuid) {
            this.parentTopicGuid = parentTopicGuid;
        }

        public String getPrincipalsId() {
            return principalsId;
        }

        public void setPrincipalsId(String principalsId) {
            this.principalsId = principalsId;
        }

        public String getTopicModifyTime() {
            return topicModifyTime;
        }

        public void setTopicModifyTime(String topicModifyTime) {
            this.topicModifyTime = topicModifyTime;
        }

        public String getTopicPlanReptime() {
            return topicPlanReptime;
        }

        public void setTopicPlanReptime(String topicPlanReptime) {
            this.topicPlanReptime = topicPlanReptime;
        }

        public String getPrePushColumnStr() {
            return prePushColumnStr;
        }

        public void setPrePushColumnStr(String prePushColumnStr) {
            this.prePushColumnStr = prePushColumnStr;
        }

        public boolean isIsMobile() {
            return isMobile;
        }

        public void setIsMobile(boolean isMobile) {
            this.isMobile = isMobile;
        }

        public String getCensorOpinion() {
            return censorOpinion;
        }

        public void setCensorOpinion(String censorOpinion) {
            this.censorOpinion = censorOpinion;
        }

        public String getColGuid() {
            return colGuid;
        }

        public void setColGuid(String colGuid) {
            this.colGuid = colGuid;
        }

        public String getTargetItemId() {
            return targetItemId;
        }

        public void setTargetItemId(String targetItemId) {
            this.targetItemId = targetItemId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTopicPlanChannel() {
            return topicPlanChannel;
        }

        public void setTopicPlanChannel(String topicPlanChannel) {
            this.topicPlanChannel = topicPlanChannel;
        }

        public String getLoginUserId() {
            return loginUserId;
        }

        public void setLoginUserId(String loginUserId) {
            this.loginUserId = loginUserId;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getTopicCreator() {
            return topicCreator;
        }

        public void setTopicCreator(String topicCreator) {
            this.topicCreator = topicCreator;
        }

        public PrincipalsBean getPrincipals() {
            return principals;
        }

        public void setPrincipals(PrincipalsBean principals) {
            this.principals = principals;
        }

        public String getTopicContentHtml() {
            return topicContentHtml;
        }

        public void setTopicContentHtml(String topicContentHtml) {
            this.topicContentHtml = topicContentHtml;
        }

        public String getIsDraft() {
            return isDraft;
        }

        public void setIsDraft(String isDraft) {
            this.isDraft = isDraft;
        }

        public boolean isIsSetPlanReptimeNull() {
            return isSetPlanReptimeNull;
        }

        public void setIsSetPlanReptimeNull(boolean isSetPlanReptimeNull) {
            this.isSetPlanReptimeNull = isSetPlanReptimeNull;
        }

        public String getTopicSource() {
            return topicSource;
        }

        public void setTopicSource(String topicSource) {
            this.topicSource = topicSource;
        }

        public String getTopicNewsClass() {
            return topicNewsClass;
        }

        public void setTopicNewsClass(String topicNewsClass) {
            this.topicNewsClass = topicNewsClass;
        }

        public String getTopicResIsopen() {
            return topicResIsopen;
        }

        public void setTopicResIsopen(String topicResIsopen) {
            this.topicResIsopen = topicResIsopen;
        }

        public boolean isIsJoinBanmian() {
            return isJoinBanmian;
        }

        public void setIsJoinBanmian(boolean isJoinBanmian) {
            this.isJoinBanmian = isJoinBanmian;
        }

        public PrePushColumnBean getPrePushColumn() {
            return prePushColumn;
        }

        public void setPrePushColumn(PrePushColumnBean prePushColumn) {
            this.prePushColumn = prePushColumn;
        }

        public String getTopicLinkman() {
            return topicLinkman;
        }

        public void setTopicLinkman(String topicLinkman) {
            this.topicLinkman = topicLinkman;
        }

        public String getTopicHaptimeStart() {
            return topicHaptimeStart;
        }

        public void setTopicHaptimeStart(String topicHaptimeStart) {
            this.topicHaptimeStart = topicHaptimeStart;
        }

        public String getTopicIsdelete() {
            return topicIsdelete;
        }

        public void setTopicIsdelete(String topicIsdelete) {
            this.topicIsdelete = topicIsdelete;
        }

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public String getPrincipalsStr() {
            return principalsStr;
        }

        public void setPrincipalsStr(String principalsStr) {
            this.principalsStr = principalsStr;
        }

        /**
         * Returns the stored list, not a copy; callers that modify it also modify this DataBean's
         * state.
         */
        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        public List<ParticipantBean> getParticipant() {
            return participant;
        }

        public void setParticipant(List<ParticipantBean> participant) {
            this.participant = participant;
        }

        /**
         * Because the element type is unknown, callers get a List<?> and must cast each element to
         * whatever type they expect.
         */
        public List<?> getTopicMissions() {
            return topicMissions;
        }

        public void setTopicMissions(List<?> topicMissions) {
            this.topicMissions = topicMissions;
        }

        /**
         * Returns the stored ArrayList itself, so it can be handed straight to a Parcelable-list
         * API without wrapping.
         */
        public ArrayList<PreReportColumnBean> getPreReportColumn() {
            return preReportColumn;
        }

        /**
         * Needs an ArrayList, so a List of another kind must be wrapped first, for example new
         * ArrayList<>(list). The reference is stored as given.
         */
        public void setPreReportColumn(ArrayList<PreReportColumnBean> preReportColumn) {
            this.preReportColumn = preReportColumn;
        }

        /**
         * One attached resource of the topic. It carries its own topicGuid and tenantId strings,
         * and nothing here checks that they match the enclosing DataBean.
         */
        public static class ResourcesBean {
            /**
             * tenantId : test
             * resourceGuid : d57fa2e6-372d-4a79-8c15-e10ef8b24d48
             * topicGuid : 3F3AECC69B7346F38B28990DD8042F73
             * resourceTitle : 0523zimutupian (3).docx
             * resourceUrl : /group1/M00/03/B6/CgoJdluM9dGAdGtIAAocAaVmT7E378.jpg
             * resourceSourcetype : vertiness_repository
             * resourceCategory : image
             * resourceOutguid : EAFB041717794CC4884717FD71E469C4@EBAE73E4561C112CE053C061E00A805B
             * resourceCreatetime : 2017-05-24 12:08:44
             * userInfo : null
             * operateStatus : null
             * attachInfoList : []
             */

            private String tenantId;
            private String resourceGuid;
            private String topicGuid;
            private String resourceTitle;
            private String resourceUrl;
            private String resourceSourcetype;
            private String resourceCategory;
            private String resourceOutguid;
            /**
             * Creation time kept as text, so sorting resources by it compares characters rather
             * than parsed times.
             */
            private String resourceCreatetime;
            /**
             * Typed as Object, so callers must check the runtime type before casting. null is
             * allowed and is what the field holds until set.
             */
            private Object userInfo;
            /**
             * A String here, even though the sample above shows it as null; it stays null until
             * set.
             */
            private String operateStatus;
            /**
             * Wildcard list with no fixed element type. Elements come back as Object, and an empty
             * list and a null field are distinct states a caller must handle separately.
             */
            private List<?> attachInfoList;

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

            public Object getUserInfo() {
                return userInfo;
            }

            /**
             * Accepts any object, including null, without checking its type.
             */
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

            /**
             * Stores the given list reference directly, with no copy and no null check.
             */
            public void setAttachInfoList(List<?> attachInfoList) {
                this.attachInfoList = attachInfoList;
            }
        }

        /**
         * Has the same six string fields as PrincipalsBean, but the two are separate classes with
         * no shared type, so one cannot be passed where the other is expected.
         */
        public static class ParticipantBean {
            /**
             * tuGuid : d56e175d-424a-4c46-aba6-0575c1898b7c
             * topicGuid : 3F3AECC69B7346F38B28990DD8042F73
             * tenantId : test
             */

            private String tuType;
            /**
             * tuType, tuUserName and tuUserId are not among the keys in the sample above; they
             * stay null unless set.
             */
            private String tuUserName;
            private String tuUserId;
            private String tenantId;
            private String topicGuid;
            private String tuGuid;


            /**
             * Plain accessor; the returned value may be null.
             */
            public String getTuType() {
                return tuType;
            }

            public void setTuType(String tuType) {
                this.tuType = tuType;
            }

            public String getTuUserName() {
                return tuUserName;
            }

            public void setTuUserName(String tuUserName) {
                this.tuUserName = tuUserName;
            }

            public String getTuUserId() {
                return tuUserId;
            }

            public void setTuUserId(String tuUserId) {
                this.tuUserId = tuUserId;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTopicGuid() {
                return topicGuid;
            }

            public void setTopicGuid(String topicGuid) {
                this.topicGuid = topicGuid;
            }

            public String getTuGuid() {
                return tuGuid;
            }

            public void setTuGuid(String tuGuid) {
                this.tuGuid = tuGuid;
            }
        }

        /**
         * Held as a single object in DataBean. Its fields mirror ParticipantBean field for field,
         * but each class keeps its own copies of the accessors.
         */
        public static class PrincipalsBean {
            /**
             * tuType : principals
             * tuUserId : 1daf1f24-f02d-4291-ba1f-6c663f12f931
             * tenantId : test
             * topicGuid : 3F3AECC69B7346F38B28990DD8042F73
             * tuGuid : d5c9f941-1082-4ff2-b44c-52c8586e9704
             */

            private String tuType;
            private String tuUserName;
            private String tuUserId;
            private String tenantId;
            private String topicGuid;
            private String tuGuid;

            /**
             * Plain accessor, identical in shape to ParticipantBean.getTuType but on a separate
             * class.
             */
            public String getTuType() {
                return tuType;
            }

            public void setTuType(String tuType) {
                this.tuType = tuType;
            }

            public String getTuUserName() {
                return tuUserName;
            }

            public void setTuUserName(String tuUserName) {
                this.tuUserName = tuUserName;
            }

            public String getTuUserId() {
                return tuUserId;
            }

            public void setTuUserId(String tuUserId) {
                this.tuUserId = tuUserId;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTopicGuid() {
                return topicGuid;
            }

            public void setTopicGuid(String topicGuid) {
                this.topicGuid = topicGuid;
            }

            public String getTuGuid() {
                return tuGuid;
            }

            public void setTuGuid(String tuGuid) {
                this.tuGuid = tuGuid;
            }
        }

        /**
         * Has the same seven string fields as PreReportColumnBean but does not implement
         * Parcelable, so it cannot be written into a Parcel or Bundle as is.
         */
        public static class PrePushColumnBean {


            /**
             * topicId : 3F3AECC69B7346F38B28990DD8042F73
             * columnOrder : 1
             * topicColumnType : PC
             * columnId : ca56f3f1-e9f2-468e-871b-ae5a15d67f30
             * topicColumnId : C7B6DF2CE19D45CAB11513712E5D0CD0
             * topicBoard : .aa
             * columnName : 翻译专栏
             */

            private String topicId;
            /**
             * Order is held as text, so ordering columns by this value compares characters: "10"
             * comes before "2" unless callers parse it to a number first.
             */
            private String columnOrder;
            private String topicColumnType;
            private String columnId;
            private String topicColumnId;
            private String topicBoard;
            private String columnName;

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            /**
             * Returns the order string unchanged, with no parsing; an empty or non-numeric value
             * passes through as is.
             */
            public String getColumnOrder() {
                return columnOrder;
            }

            public void setColumnOrder(String columnOrder) {
                this.columnOrder = columnOrder;
            }

            public String getTopicColumnType() {
                return topicColumnType;
            }

            public void setTopicColumnType(String topicColumnType) {
                this.topicColumnType = topicColumnType;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getTopicColumnId() {
                return topicColumnId;
            }

            public void setTopicColumnId(String topicColumnId) {
                this.topicColumnId = topicColumnId;
            }

            public String getTopicBoard() {
                return topicBoard;
            }

            public void setTopicBoard(String topicBoard) {
                this.topicBoard = topicBoard;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }


        }

        /**
         * Column entry that can travel through a Parcel. Its write and read methods handle exactly
         * the seven string fields below, in declaration order.
         */
        public static class PreReportColumnBean implements Parcelable {
            /**
             * topicId : 3F3AECC69B7346F38B28990DD8042F73
             * columnOrder : 2
             * topicColumnType : RC
             * columnId : bdbab182-d065-4ee4-8aef-dbdb65f619e3
             * topicColumnId : 6B72CA1B00CB4946853BC665524DA63B
             * topicBoard : .b
             * columnName : 新春走基层
             */

            private String topicId;
            /**
             * Text order value; the String ordering caveat described for PrePushColumnBean applies
             * here as well.
             */
            private String columnOrder;
            private String topicColumnType;
            private String columnId;
            private String topicColumnId;
            private String topicBoard;
            private String columnName;

            /**
             * Reads must follow the exact order used in writeToParcel, because a Parcel stores
             * values by position, not name. Swapping two readString calls would silently put
             * columnId into columnOrder. This protected constructor is the only one declared, so
             * the class gets no default constructor.
             */
            protected PreReportColumnBean(Parcel in) {
                topicId = in.readString();
                columnOrder = in.readString();
                topicColumnType = in.readString();
                columnId = in.readString();
                topicColumnId = in.readString();
                topicBoard = in.readString();
                columnName = in.readString();
            }

            /**
             * Android looks up a public static final field named CREATOR to rebuild Parcelable
             * objects, so renaming or removing it breaks unparcelling of this class and of any
             * list of it.
             */
            public static final Creator<PreReportColumnBean> CREATOR = new Creator<PreReportColumnBean>() {
                @Override
                public PreReportColumnBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which consumes the next seven strings
                    // from the Parcel's current position.
                    return new PreReportColumnBean(in);
                }

                @Override
                public PreReportColumnBean[] newArray(int size) {
                    // Allocates an array whose slots are all null; size 3 gives three null entries
                    // that the framework then fills.
                    return new PreReportColumnBean[size];
                }
            };

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getColumnOrder() {
                return columnOrder;
            }

            public void setColumnOrder(String columnOrder) {
                this.columnOrder = columnOrder;
            }

            public String getTopicColumnType() {
                return topicColumnType;
            }

            public void setTopicColumnType(String topicColumnType) {
                this.topicColumnType = topicColumnType;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getTopicColumnId() {
                return topicColumnId;
            }

            public void setTopicColumnId(String topicColumnId) {
                this.topicColumnId = topicColumnId;
            }

            public String getTopicBoard() {
                return topicBoard;
            }

            public void setTopicBoard(String topicBoard) {
                this.topicBoard = topicBoard;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            /**
             * Returns 0 because the object holds only strings, with no file descriptors to flag.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all seven fields in the same order the Parcel constructor reads them. flags
             * is not used. writeString accepts null and readString returns null for it, so null
             * fields survive a round trip. A new field needs a write here and a read in the
             * constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(topicId);
                dest.writeString(columnOrder);
                dest.writeString(topicColumnType);
                dest.writeString(columnId);
                dest.writeString(topicColumnId);
                dest.writeString(topicBoard);
                dest.writeString(columnName);
            }
        }
    }
}
