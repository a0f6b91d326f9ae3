/*
 * Holds one page of resource-topic records as plain mutable Java beans: the outer class carries
 * the page number, the page size and the list of records. Each record is a nested RecordsBean, and
 * each record can carry one nested TopicBean with the topic's own details. No method does more
 * than read or write its own field, so no setter checks its input and none depends on another.
 * Every value except the two int paging fields is a String, a List or a nested bean. A caller must
 * do any parsing, conversion or cross-field consistency checks after reading the fields.
 */
package com.dy.vertiness.report.ui.resourcemap.model;

import java.util.List;

/**
 * Page wrapper whose getter and setter names pair one to one with its field names, so
 * reflection-based property binding would use exactly these names.
 */
public class ResourceTopicResp {

    /**
     * An int field, so it reads 0 until set rather than null; the code does not say whether the
     * first page is numbered 0 or 1.
     */
    private int currentPage;
    /**
     * Page size as an int. Nothing here checks it against the records list, so a page built with
     * limit 10 may hold any number of records, including none.
     */
    private int limit;
    /**
     * Stays null until setRecords is called, so callers that iterate it must handle the null case
     * as well as an empty list.
     */
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to the returned list
     * is seen by every later reader of this object.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Stores the caller's list reference as is, without copying, and accepts null; later changes
     * to that list through the caller's reference show up here.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A static nested class, so a record can be created with new ResourceTopicResp.RecordsBean()
     * without an enclosing page instance.
     */
    public static class RecordsBean {

        /**
         * The curSelect and curSelectId strings are kept separately from the curSelectList
         * collection further down, and no code here keeps the three in step.
         */
        private String curSelect;
        private String curSelectId;
        /**
         * curTask and curTaskId are independent of curTaskList in the same way, and each can be
         * set without the others.
         */
        private String curTask;
        private String curTaskId;
        /**
         * Kept as raw text, so any date arithmetic or comparison needs parsing by the caller in
         * whatever format the producer used.
         */
        private String deadline;
        private String deviceName;
        private String deviceSubtype;
        /**
         * deviceSubtypeStr is stored alongside deviceSubtype, and nothing here derives one from
         * the other; setting one leaves the other unchanged.
         */
        private String deviceSubtypeStr;
        private String gpsTargetType;
        private String id;
        private String imgUrl;
        /**
         * A String rather than a boolean, so a test such as "is this a user" must compare text; a
         * null value is neither true nor false.
         */
        private String isUser;
        /**
         * The bean property name follows this field spelling exactly (getLantitude/setLantitude),
         * so name-based mapping must use the same spelling. The value is text, so
         * Double.parseDouble on it throws NullPointerException when unset and
         * NumberFormatException when it is not numeric.
         */
        private String lantitude;
        private String locationName;
        /**
         * Paired with the latitude field above only by convention; each has its own setter, so a
         * record can end up with one coordinate set and the other null.
         */
        private String longitude;
        private String phone;
        private String position;
        private String sourceCommitId;
        private String sourceCommitPerson;
        private String sourceContent;
        /**
         * Free text with no fixed set of allowed values enforced here; any mapping from state
         * codes to labels happens elsewhere.
         */
        private String state;
        private String title;
        /**
         * The whole nested topic object, null until setTopic is called, so chained calls like
         * getTopic().getTopicTitle() throw NullPointerException on records without one.
         */
        private TopicBean topic;
        private String workcode;
        /**
         * The wildcard element type means code holding these lists through this type can read
         * elements only as Object and cannot add anything but null.
         */
        private List<?> curTaskList;
        /**
         * Same wildcard rule as curTaskList; the element type is decided by whoever supplies the
         * list.
         */
        private List<?> curSelectList;

        public String getCurSelect() {
            return curSelect;
        }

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

        public void setCurTaskId(String curTaskId) {
            this.curTaskId = curTaskId;
        }

        public String getDeadline() {
            return deadline;
        }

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

        public String getId() {
            return id;
        }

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

        public void setLantitude(String lantitude) {
            this.lantitude = lantitude;
        }

        public String getLocationName() {
            return locationName;
        }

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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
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

        public String getSourceContent() {
            return sourceContent;
        }

        public void setSourceContent(String sourceContent) {
            this.sourceContent = sourceContent;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the same TopicBean instance that was stored, so edits through the returned
         * object change this record's topic directly.
         */
        public TopicBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public String getWorkcode() {
            return workcode;
        }

        public void setWorkcode(String workcode) {
            this.workcode = workcode;
        }

        /**
         * Returns the stored reference, so a caller that needs typed elements must cast each
         * Object it reads.
         */
        public List<?> getCurSelectList() {
            return curSelectList;
        }

        /**
         * Accepts a list of any element type and keeps the reference without copying it.
         */
        public void setCurSelectList(List<?> curSelectList) {
            this.curSelectList = curSelectList;
        }

        public List<?> getCurTaskList() {
            return curTaskList;
        }

        /**
         * As with setCurSelectList, the list is stored by reference and any later change to it by
         * the caller is seen here.
         */
        public void setCurTaskList(List<?> curTaskList) {
            this.curTaskList = curTaskList;
        }

        /**
         * Static nested inside RecordsBean, so it can be instantiated as
         * ResourceTopicResp.RecordsBean.TopicBean without any outer objects.
         */
        public static class TopicBean {
            private String colGuid;
            private String isTidy;
            /**
             * Holds another topic's identifier as text only. No parent object is linked or
             * resolved here, so following the reference means matching it against topicGuid values
             * elsewhere.
             */
            private String parentTopicGuid;
            private String tenantId;
            private String tidyPerson;
            private String topicContent;
            /**
             * Stored independently of topicContent. Setting one does not update the other, so the
             * plain and HTML forms can disagree.
             */
            private String topicContentHtml;
            /**
             * Create, modify and happen times are all raw strings. Ordering them by
             * String.compareTo only matches time order if every producer uses the same fixed-width
             * format.
             */
            private String topicCreateTime;
            private String topicCreator;
            private String topicCreatorId;
            private String topicGuid;
            private String topicHapplace;
            private String topicHaptimeEnd;
            private String topicHaptimeStart;
            private String topicImportant;
            /**
             * A String flag rather than a boolean; records are not filtered out by it here, so
             * callers that hide deleted topics must test the value themselves.
             */
            private String topicIsdelete;
            /**
             * This coordinate pair is separate from the latitude and longitude on the enclosing
             * record, and no code here copies values between the two pairs.
             */
            private String topicLatitude;
            private String topicLinkman;
            private String topicLongitude;
            private String topicModifyTime;
            private String topicNewsClass;
            private String topicNewsSource;
            private String topicPlanChannel;
            private String topicPlanReptime;
            /**
             * A String, so an "is open" decision needs a text comparison by the caller, and an
             * unset value reads as null.
             */
            private String topicResIsopen;
            /**
             * Ten generic slots, topicReserved0 through topicReserved9, each with its own getter
             * and setter; nothing here assigns them a meaning or ties one to another.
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
            /**
             * Kept as text beside topicIsdelete and topicResIsopen. The code does not show how
             * these status-like fields interact, so each one must be read on its own.
             */
            private String topicStatus;
            private String topicTelephone;
            private String topicTitle;
            /**
             * Last field of the topic bean. Like every other field in this file it has no default
             * value other than null and no validation in its setter.
             */
            private String topicType;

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

            public String getParentTopicGuid() {
                return parentTopicGuid;
            }

            public void setParentTopicGuid(String parentTopicGuid) {
                this.parentTopicGuid = parentTopicGuid;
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

            public void setTopicContent(String topicContent) {
                this.topicContent = topicContent;
            }

            public String getTopicContentHtml() {
                return topicContentHtml;
            }

            public void setTopicContentHtml(String topicContentHtml) {
                this.topicContentHtml = topicContentHtml;
            }

            public String getTopicCreateTime() {
                return topicCreateTime;
            }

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
             * Last write wins: the setter accepts any string, including null or empty, and
             * overwrites the previous value.
             */
            public void setTopicType(String topicType) {
                this.topicType = topicType;
            }
        }
    }
}
