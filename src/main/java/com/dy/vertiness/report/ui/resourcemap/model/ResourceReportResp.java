/*
 * Describes one page of map query results, which QueryMapReportListener receives inside a
 * BaseResultInfo. The outer object carries paging numbers and a list of RecordsBean, and each
 * record may hold a nested TopicBean. All three classes are plain holders: setters store what they
 * are given, and getters return the same value or reference, with no copying, validation or
 * derived state. The outer class is not Serializable while both nested classes are, so a single
 * record can be written with Java serialization but the page wrapper cannot.
 */
package com.dy.vertiness.report.ui.resourcemap.model;

import java.io.Serializable;
import java.util.List;

/**
 * It defines no constructor, so only the default one exists, and every field starts at 0 or null.
 */
public class ResourceReportResp {

    /**
     * limit, currentPage and totalCount are ints that read as 0 when never set, so 0 cannot be
     * told apart from an absent value.
     */
    private int limit;
    private int currentPage;
    /**
     * No relation among the three counts and the records list is enforced, so totalCount may be 0
     * while records holds entries.
     */
    private int totalCount;
    /**
     * Null until set. Null and an empty list are distinct states, so a caller looping over it
     * needs a null check first.
     */
    private List<RecordsBean> records;

    public int getLimit() {
        return limit;
    }

    /**
     * Any int is stored, including negatives, and nothing is clamped.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Stored as given; this is an int, unlike the String currentPage in ResourceReportReq.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object and by every other holder of the same list.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's reference, so later edits to that list change this object too.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Serializable, so Java serialization walks every field. TopicBean also implements
     * Serializable, so a record serializes whether its topic is null or not.
     */
    public static class RecordsBean implements Serializable{

        /**
         * Neither nested class overrides equals or hashCode, so two records with identical field
         * values are unequal unless they are the same object.
         */
        private String id;
        private String imgUrl;
        private String isUser;
        /**
         * lantitude and longitude are separate Strings with no pairing rule, so one can be set
         * while the other is null.
         */
        private String lantitude;
        private String locationName;
        private String longitude;
        private String phone;
        private String state;
        /**
         * This is the only nested object in a record. It may be null, so reach topic fields
         * through a null check on getTopic.
         */
        private TopicBean topic;
        private String position;
        private String sourceContent;
        private String title;
        private String deviceName;
        private String deviceSubtype;
        private String deviceSubtypeStr;
        /**
         * gpsTargetType, deviceSubtype and deviceSubtypeStr are free text. No set of allowed
         * values is defined here, and setting one does not change the others.
         */
        private String gpsTargetType;
        /**
         * curSelect, curSelectId, curTask and curTaskId each stand alone, so setting one updates
         * neither its partner nor the matching list.
         */
        private String curSelect;
        private String curSelectId;
        private String curTask;
        private String curTaskId;
        private String workcode;
        /**
         * Kept as text; no date parsing or ordering happens in this class.
         */
        private String deadline;
        private String sourceCommitId;
        private String sourceCommitPerson;

        /**
         * The wildcard element type lets entries of any class be present, so readers must cast
         * each one. Java serialization of the record throws NotSerializableException if this list,
         * or any element in it, is not Serializable.
         */
        private List<?> curSelectList;

        /**
         * The same element-type and serialization rules as curSelectList apply here.
         */
        private List<?> curTaskList;

        public String getCurSelect() {
            return curSelect;
        }

        /**
         * Does not touch curSelectId or curSelectList.
         */
        public void setCurSelect(String curSelect) {
            this.curSelect = curSelect;
        }

        public String getCurSelectId() {
            return curSelectId;
        }

        public void setCurSelectId(String curSelectId) {
            this.curSelectId = curSelectId;
        }

        public String getCurTask() {
            return curTask;
        }

        public void setCurTask(String curTask) {
            this.curTask = curTask;
        }

        public String getCurTaskId() {
            return curTaskId;
        }

        /**
         * Does not touch curTask or curTaskList.
         */
        public void setCurTaskId(String curTaskId) {
            this.curTaskId = curTaskId;
        }

        public String getDeadline() {
            return deadline;
        }

        /**
         * Any String, including null, is stored as given.
         */
        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSubtype() {
            return deviceSubtype;
        }

        public void setDeviceSubtype(String deviceSubtype) {
            this.deviceSubtype = deviceSubtype;
        }

        public String getDeviceSubtypeStr() {
            return deviceSubtypeStr;
        }

        public void setDeviceSubtypeStr(String deviceSubtypeStr) {
            this.deviceSubtypeStr = deviceSubtypeStr;
        }

        public String getGpsTargetType() {
            return gpsTargetType;
        }

        public void setGpsTargetType(String gpsTargetType) {
            this.gpsTargetType = gpsTargetType;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        /**
         * The id is not checked for uniqueness, so nothing here rejects two records with the same
         * id.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIsUser() {
            return isUser;
        }

        public void setIsUser(String isUser) {
            this.isUser = isUser;
        }

        public String getLantitude() {
            return lantitude;
        }

        /**
         * Pairs with getLantitude. This class has no getLatitude, so code expecting that name will
         * not find one.
         */
        public void setLantitude(String lantitude) {
            this.lantitude = lantitude;
        }

        public String getLocationName() {
            return locationName;
        }

        /**
         * Stored as given; locationName is not derived from the coordinates.
         */
        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public TopicBean getTopic() {
            return topic;
        }

        /**
         * Accepts null, which removes the nested topic from this record.
         */
        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public String getSourceContent() {
            return sourceContent;
        }

        public void setSourceContent(String sourceContent) {
            this.sourceContent = sourceContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWorkcode() {
            return workcode;
        }

        public void setWorkcode(String workcode) {
            this.workcode = workcode;
        }

        public String getSourceCommitId() {
            return sourceCommitId;
        }

        public void setSourceCommitId(String sourceCommitId) {
            this.sourceCommitId = sourceCommitId;
        }

        public String getSourceCommitPerson() {
            return sourceCommitPerson;
        }

        public void setSourceCommitPerson(String sourceCommitPerson) {
            this.sourceCommitPerson = sourceCommitPerson;
        }

        /**
         * Returns the stored list, not a copy, so callers can change the record's list through it.
         */
        public List<?> getCurSelectList() {
            return curSelectList;
        }

        /**
         * Keeps the given reference. Any List is accepted, including one whose elements would
         * later make serialization fail.
         */
        public void setCurSelectList(List<?> curSelectList) {
            this.curSelectList = curSelectList;
        }

        public List<?> getCurTaskList() {
            return curTaskList;
        }

        /**
         * Behaves like setCurSelectList: the reference is kept, not copied.
         */
        public void setCurTaskList(List<?> curTaskList) {
            this.curTaskList = curTaskList;
        }

        /**
         * Topic details nested inside a record. Every field, including times, coordinates and
         * flags, is a String, and no format is checked here. This class implements
         * Serializable so that the record holding it can be serialized.
         */
        public static class TopicBean implements Serializable {

            /**
             * colGuid, topicGuid and parentTopicGuid are separate Strings, and no link between
             * them is checked.
             */
            private String colGuid;
            private String isTidy;
            private String tenantId;
            private String tidyPerson;
            private String topicContent;
            /**
             * Creation and modify times are text, so comparing them requires parsing outside this
             * class.
             */
            private String topicCreateTime;
            private String topicCreator;
            private String topicCreatorId;
            private String topicGuid;
            private String topicHapplace;
            /**
             * topicHaptimeStart and topicHaptimeEnd are set independently, so nothing here
             * prevents an end value that comes before the start.
             */
            private String topicHaptimeEnd;
            private String topicHaptimeStart;
            private String topicImportant;
            /**
             * topicIsdelete is text rather than a boolean, so any test on it is a String
             * comparison made by the caller.
             */
            private String topicIsdelete;
            /**
             * RecordsBean has lantitude and longitude, while this class names its pair
             * topicLatitude and topicLongitude. The two pairs are not kept in step.
             */
            private String topicLatitude;
            private String topicLinkman;
            private String topicLongitude;
            private String topicModifyTime;
            /**
             * topicNewsClass is plain text here, while ResourceReportReq filters on
             * topicNewsClassKey. This class has no mapping between the two.
             */
            private String topicNewsClass;
            private String topicNewsSource;
            private String topicPlanChannel;
            private String topicPlanReptime;
            private String topicResIsopen;
            /**
             * topicReserved0 through topicReserved9 are ten separate fields, not an array. Code
             * cannot index them, and adding another means a new field with its own getter and
             * setter.
             */
            private String topicReserved0;
            private String topicReserved1;
            private String topicReserved2;
            private String topicReserved3;
            private String topicReserved4;
            private String topicReserved5;
            private String topicReserved6;
            private String topicReserved7;
            private String topicReserved8;
            private String topicReserved9;
            private String topicSource;
            private String topicStatus;
            private String topicTelephone;
            private String topicTitle;
            private String topicType;

            /**
             * prePushColumnStr and preReportColumnStr are set only through their setters; nothing
             * here derives them from any id field.
             */
            private String prePushColumnStr;
            private String preReportColumnStr;
            /**
             * topicContentHtml and topicContent are stored separately, so setting one leaves the
             * other unchanged.
             */
            private String topicContentHtml;
            /**
             * Holds only identifier text; no parent TopicBean object is resolved or held.
             */
            private String parentTopicGuid;

            public String getParentTopicGuid() {
                return parentTopicGuid;
            }

            /**
             * A null value is stored as is, which leaves parentTopicGuid unset.
             */
            public void setParentTopicGuid(String parentTopicGuid) {
                this.parentTopicGuid = parentTopicGuid;
            }

            public String getTopicContentHtml() {
                return topicContentHtml;
            }

            /**
             * Does not update topicContent.
             */
            public void setTopicContentHtml(String topicContentHtml) {
                this.topicContentHtml = topicContentHtml;
            }

            public String getPreReportColumnStr() {
                return preReportColumnStr;
            }

            public void setPreReportColumnStr(String preReportColumnStr) {
                this.preReportColumnStr = preReportColumnStr;
            }

            public String getPrePushColumnStr() {
                return prePushColumnStr;
            }

            public void setPrePushColumnStr(String prePushColumnStr) {
                this.prePushColumnStr = prePushColumnStr;
            }

            public String getColGuid() {
                return colGuid;
            }

            public void setColGuid(String colGuid) {
                this.colGuid = colGuid;
            }

            public String getIsTidy() {
                return isTidy;
            }

            public void setIsTidy(String isTidy) {
                this.isTidy = isTidy;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTidyPerson() {
                return tidyPerson;
            }

            public void setTidyPerson(String tidyPerson) {
                this.tidyPerson = tidyPerson;
            }

            public String getTopicContent() {
                return topicContent;
            }

            /**
             * Does not update topicContentHtml.
             */
            public void setTopicContent(String topicContent) {
                this.topicContent = topicContent;
            }

            public String getTopicCreateTime() {
                return topicCreateTime;
            }

            /**
             * Stored unchanged. setTopicModifyTime is independent, so its value does not have to
             * be later.
             */
            public void setTopicCreateTime(String topicCreateTime) {
                this.topicCreateTime = topicCreateTime;
            }

            public String getTopicCreator() {
                return topicCreator;
            }

            public void setTopicCreator(String topicCreator) {
                this.topicCreator = topicCreator;
            }

            public String getTopicCreatorId() {
                return topicCreatorId;
            }

            public void setTopicCreatorId(String topicCreatorId) {
                this.topicCreatorId = topicCreatorId;
            }

            public String getTopicGuid() {
                return topicGuid;
            }

            public void setTopicGuid(String topicGuid) {
                this.topicGuid = topicGuid;
            }

            public String getTopicHapplace() {
                return topicHapplace;
            }

            public void setTopicHapplace(String topicHapplace) {
                this.topicHapplace = topicHapplace;
            }

            public String getTopicHaptimeEnd() {
                return topicHaptimeEnd;
            }

            public void setTopicHaptimeEnd(String topicHaptimeEnd) {
                this.topicHaptimeEnd = topicHaptimeEnd;
            }

            public String getTopicHaptimeStart() {
                return topicHaptimeStart;
            }

            /**
             * No check against topicHaptimeEnd is made when this is set.
             */
            public void setTopicHaptimeStart(String topicHaptimeStart) {
                this.topicHaptimeStart = topicHaptimeStart;
            }

            public String getTopicImportant() {
                return topicImportant;
            }

            public void setTopicImportant(String topicImportant) {
                this.topicImportant = topicImportant;
            }

            public String getTopicIsdelete() {
                return topicIsdelete;
            }

            /**
             * Stores the text unchanged; no conversion to a boolean is attempted.
             */
            public void setTopicIsdelete(String topicIsdelete) {
                this.topicIsdelete = topicIsdelete;
            }

            public String getTopicLatitude() {
                return topicLatitude;
            }

            public void setTopicLatitude(String topicLatitude) {
                this.topicLatitude = topicLatitude;
            }

            public String getTopicLinkman() {
                return topicLinkman;
            }

            public void setTopicLinkman(String topicLinkman) {
                this.topicLinkman = topicLinkman;
            }

            public String getTopicLongitude() {
                return topicLongitude;
            }

            /**
             * Independent of topicLatitude, so setting one coordinate leaves the other as it was.
             */
            public void setTopicLongitude(String topicLongitude) {
                this.topicLongitude = topicLongitude;
            }

            public String getTopicModifyTime() {
                return topicModifyTime;
            }

            public void setTopicModifyTime(String topicModifyTime) {
                this.topicModifyTime = topicModifyTime;
            }

            public String getTopicNewsClass() {
                return topicNewsClass;
            }

            public void setTopicNewsClass(String topicNewsClass) {
                this.topicNewsClass = topicNewsClass;
            }

            public String getTopicNewsSource() {
                return topicNewsSource;
            }

            public void setTopicNewsSource(String topicNewsSource) {
                this.topicNewsSource = topicNewsSource;
            }

            public String getTopicPlanChannel() {
                return topicPlanChannel;
            }

            public void setTopicPlanChannel(String topicPlanChannel) {
                this.topicPlanChannel = topicPlanChannel;
            }

            public String getTopicPlanReptime() {
                return topicPlanReptime;
            }

            public void setTopicPlanReptime(String topicPlanReptime) {
                this.topicPlanReptime = topicPlanReptime;
            }

            public String getTopicResIsopen() {
                return topicResIsopen;
            }

            public void setTopicResIsopen(String topicResIsopen) {
                this.topicResIsopen = topicResIsopen;
            }

            public String getTopicReserved0() {
                return topicReserved0;
            }

            /**
             * Each reserved setter, from this one to setTopicReserved9, writes only its own field.
             */
            public void setTopicReserved0(String topicReserved0) {
                this.topicReserved0 = topicReserved0;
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

            public String getTopicReserved7() {
                return topicReserved7;
            }

            public void setTopicReserved7(String topicReserved7) {
                this.topicReserved7 = topicReserved7;
            }

            public String getTopicReserved8() {
                return topicReserved8;
            }

            public void setTopicReserved8(String topicReserved8) {
                this.topicReserved8 = topicReserved8;
            }

            public String getTopicReserved9() {
                return topicReserved9;
            }

            /**
             * This is the last of the reserved setters, and like the others it stores null or any
             * text as given.
             */
            public void setTopicReserved9(String topicReserved9) {
                this.topicReserved9 = topicReserved9;
            }

            public String getTopicSource() {
                return topicSource;
            }

            public void setTopicSource(String topicSource) {
                this.topicSource = topicSource;
            }

            public String getTopicStatus() {
                return topicStatus;
            }

            /**
             * No set of allowed status values is enforced, so any String is stored.
             */
            public void setTopicStatus(String topicStatus) {
                this.topicStatus = topicStatus;
            }

            public String getTopicTelephone() {
                return topicTelephone;
            }

            public void setTopicTelephone(String topicTelephone) {
                this.topicTelephone = topicTelephone;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }

            public String getTopicType() {
                return topicType;
            }

            /**
             * Independent of the topicType filter in ResourceReportReq; nothing copies one into
             * the other.
             */
            public void setTopicType(String topicType) {
                this.topicType = topicType;
            }
        }
    }
}
