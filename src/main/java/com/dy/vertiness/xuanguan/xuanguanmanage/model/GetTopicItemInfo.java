/*
 * Holds one page of topic records read from JSON: the outer class carries paging numbers and a
 * list of ListBean records, and each ListBean nests column, principal, participant and resource
 * beans. Every getter returns its field and every setter stores its argument as given, with no
 * checks, defaults or conversions. Gson, whose @SerializedName the code uses, binds JSON keys to
 * these field names directly, and callers may also call setters in any order. Nothing here relates
 * one field to another, so counts, flags and companion strings stay exactly as read or set.
 * ListBean and each of its nested types implement Serializable, while the outer wrapper does not.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for one page of results. Its paging numbers and lists are independent fields: no method
 * checks that list holds pageSize items, that currentPage lies within totalPage, or that
 * pageArrCount equals the size of pageArr, so callers cannot rely on those relations holding.
 */
public class GetTopicItemInfo {

    /**
     * These are primitive ints, so when the JSON omits a key Gson leaves the value at 0 rather
     * than null, and a reader cannot tell a missing pageSize from an explicit zero.
     */
    private int pageSize;
    private int currentPage;
    private int totalCount;
    private int totalPage;
    private int pageArrCount;
    /**
     * Boxed Integer lists, unlike the int fields: they stay null when the key is missing, and an
     * element is null if the JSON array holds null, so unboxing an element into an int can throw
     * NullPointerException.
     */
    private List<Integer> pageArr;
    /**
     * The page's topic records; null when the key is absent, an empty list when the JSON array is
     * empty, so code iterating it has to handle both.
     */
    private List<ListBean> list;
    private List<Integer> customPageArr;

    public int getPageArrCount() {
        return pageArrCount;
    }

    public void setPageArrCount(int pageArrCount) {
        this.pageArrCount = pageArrCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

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
     * Returns the stored list itself, not a copy; adding or removing elements through the result
     * changes this object's state too.
     */
    public List<Integer> getPageArr() {
        return pageArr;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears the field.
     */
    public void setPageArr(List<Integer> pageArr) {
        this.pageArr = pageArr;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole page of records in one step; elements are not checked, so null entries
     * pass through to whoever iterates getList().
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<Integer> getCustomPageArr() {
        return customPageArr;
    }

    /**
     * Read and written like pageArr but as a separate list; nothing here copies or compares one to
     * the other.
     */
    public void setCustomPageArr(List<Integer> customPageArr) {
        this.customPageArr = customPageArr;
    }

    /**
     * One topic record. Java serialization writes every non-transient field, including nested
     * beans and lists, so each nested type must stay Serializable and each list must hold
     * serializable elements for writeObject to succeed. No serialVersionUID is declared, so the
     * JVM computes one from the class shape; adding, removing or retyping a field changes it and
     * makes previously serialized bytes fail to read.
     */
    public static class ListBean implements Serializable {

        /**
         * A single column object, while preReportColumn below is a list of the same field layout;
         * the JSON must match, an object under this key and an array under the other, or Gson
         * throws a JsonSyntaxException.
         */
        private PrePushColumnBean prePushColumn;
        /**
         * Text companion of prePushColumn. No method derives one from the other, so setting the
         * object leaves this string unchanged and the two can disagree; the same holds for
         * principalsStr, participantStr and preReportColumnStr beside their objects.
         */
        private String prePushColumnStr;
        private PrincipalsBean principals;
        private String principalsStr;
        /**
         * The ten numbered fields topicReserved0 to topicReserved9 are declared out of numeric
         * order; Gson matches them by name when reading, so that order has no effect on which JSON
         * value lands where.
         */
        private String topicReserved0;
        private String name1;
        private String tenantId;
        private String topicGuid;
        private String topicTitle;
        private String topicImportant;
        private String topicType;
        private String topicSource;
        private String topicLinkman;
        private String topicTelephone;
        /**
         * Coordinates are kept as text, not numbers; nothing here parses them, so a value such as
         * "12.5" and a malformed one are stored alike, and any range check falls to the code that
         * parses them.
         */
        private String topicLongitude;
        private String topicLatitude;
        private String topicNewsClass;
        private String topicNewsSource;
        private String topicReportDept;
        /**
         * Planned time as an unparsed string. isSetPlanReptimeNull is a separate boolean: clearing
         * this string does not set the flag, and setting the flag does not clear the string.
         */
        private String topicPlanReptime;
        private String topicContent;
        private String topicContentHtml;
        private String topicReserved5;
        private String topicReserved3;
        private String topicReserved2;
        private String topicReserved1;
        private String topicReserved9;
        private String topicReserved8;
        private String topicReserved7;
        private String topicReserved6;
        private String topicReserved4;
        private String parentTopicGuid;
        /**
         * Start and end are plain strings with no ordering check, so an end earlier than the start
         * is stored without complaint, and their isSetHaptime...Null flags change only through
         * their own setters.
         */
        private String topicHaptimeStart;
        private String topicHaptimeEnd;
        private String topicHapplace;
        private String topicStatus;
        private String topicIsdelete;
        /**
         * Creation and modification times are strings, so any comparison on them is textual; it
         * follows time order only when both share one fixed-width format, otherwise "9:00" sorts
         * after "10:00".
         */
        private String topicCreateTime;
        private String topicCreator;
        private String topicCreatorId;
        private String topicModifyTime;
        private String operation;
        /**
         * Booleans default to false when absent. Gson uses the field name as the key, so the JSON
         * key is isSetHaptimeStartNull regardless of how the accessor isIsSetHaptimeStartNull is
         * named.
         */
        private boolean isSetHaptimeStartNull;
        private boolean isSetHaptimeEndNull;
        private String loginUserId;
        private String targetItemId;
        /**
         * Primitive boolean whose JSON key is isMobile, taken from the field name; renaming the
         * field changes the key Gson looks for.
         */
        private boolean isMobile;
        private boolean isSetPlanReptimeNull;
        /**
         * A list of participants, whereas principals above is a single object with an identical
         * field layout; the two stay in separate fields and are never merged here.
         */
        private List<ParticipantBean> participant;
        private String participantStr;
        private List<PreReportColumnBean> preReportColumn;
        private String preReportColumnStr;
        private List<ResourcesBean> resources;
        /**
         * Stored as a String, not a boolean, so whatever text arrives is kept verbatim; isDraft
         * and isTidy below are Strings too, unlike isMobile and isJoinBanmian, which are true
         * booleans defaulting to false.
         */
        private String topicResIsopen;
        private String topicPlanChannel;
        private String censorOpinion;
        private String colGuid;
        private boolean isJoinBanmian;
        private String isDraft;
        private String tidyPerson;
        private String isTidy;
        /**
         * Declared with a wildcard element type, so Gson has no bean to map elements to and builds
         * generic values instead: maps for objects, strings, Doubles for numbers and nested lists.
         * Code reading elements must cast accordingly.
         */
        private List<?> topicMissions;

        public String getTopicReportDept() {
            return topicReportDept;
        }

        public void setTopicReportDept(String topicReportDept) {
            this.topicReportDept = topicReportDept;
        }

        public String getTopicStatus() {
            return topicStatus;
        }

        public void setTopicStatus(String topicStatus) {
            this.topicStatus = topicStatus;
        }

        public String getTopicPlanReptime() {
            return topicPlanReptime;
        }

        public void setTopicPlanReptime(String topicPlanReptime) {
            this.topicPlanReptime = topicPlanReptime;
        }

        public String getIsDraft() {
            return isDraft;
        }

        public void setIsDraft(String isDraft) {
            this.isDraft = isDraft;
        }

        public String getTopicHapplace() {
            return topicHapplace;
        }

        public void setTopicHapplace(String topicHapplace) {
            this.topicHapplace = topicHapplace;
        }

        public String getTopicCreator() {
            return topicCreator;
        }

        public void setTopicCreator(String topicCreator) {
            this.topicCreator = topicCreator;
        }

        public String getTopicModifyTime() {
            return topicModifyTime;
        }

        public void setTopicModifyTime(String topicModifyTime) {
            this.topicModifyTime = topicModifyTime;
        }

        public String getTopicImportant() {
            return topicImportant;
        }

        public void setTopicImportant(String topicImportant) {
            this.topicImportant = topicImportant;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getTopicHaptimeEnd() {
            return topicHaptimeEnd;
        }

        public void setTopicHaptimeEnd(String topicHaptimeEnd) {
            this.topicHaptimeEnd = topicHaptimeEnd;
        }

        /**
         * Bean introspection treats this as the getter of a boolean property named isMobile; Gson
         * does not call it, since it reads the field directly.
         */
        public boolean isIsMobile() {
            return isMobile;
        }

        public void setIsMobile(boolean isMobile) {
            this.isMobile = isMobile;
        }

        public String getTopicLongitude() {
            return topicLongitude;
        }

        public void setTopicLongitude(String topicLongitude) {
            this.topicLongitude = topicLongitude;
        }

        public String getParticipantStr() {
            return participantStr;
        }

        public void setParticipantStr(String participantStr) {
            this.participantStr = participantStr;
        }

        public String getTopicCreatorId() {
            return topicCreatorId;
        }

        public void setTopicCreatorId(String topicCreatorId) {
            this.topicCreatorId = topicCreatorId;
        }

        /**
         * Returns the nested object itself; changes made through this reference alter this record,
         * including what a later serialization writes.
         */
        public PrePushColumnBean getPrePushColumn() {
            return prePushColumn;
        }

        public void setPrePushColumn(PrePushColumnBean prePushColumn) {
            this.prePushColumn = prePushColumn;
        }

        public String getTopicLatitude() {
            return topicLatitude;
        }

        public void setTopicLatitude(String topicLatitude) {
            this.topicLatitude = topicLatitude;
        }

        public boolean isIsSetHaptimeEndNull() {
            return isSetHaptimeEndNull;
        }

        public void setIsSetHaptimeEndNull(boolean isSetHaptimeEndNull) {
            this.isSetHaptimeEndNull = isSetHaptimeEndNull;
        }

        public String getColGuid() {
            return colGuid;
        }

        public void setColGuid(String colGuid) {
            this.colGuid = colGuid;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public boolean isIsJoinBanmian() {
            return isJoinBanmian;
        }

        public void setIsJoinBanmian(boolean isJoinBanmian) {
            this.isJoinBanmian = isJoinBanmian;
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

        public String getLoginUserId() {
            return loginUserId;
        }

        public void setLoginUserId(String loginUserId) {
            this.loginUserId = loginUserId;
        }

        public String getIsTidy() {
            return isTidy;
        }

        public void setIsTidy(String isTidy) {
            this.isTidy = isTidy;
        }

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public String getTopicResIsopen() {
            return topicResIsopen;
        }

        public void setTopicResIsopen(String topicResIsopen) {
            this.topicResIsopen = topicResIsopen;
        }

        public String getCensorOpinion() {
            return censorOpinion;
        }

        public void setCensorOpinion(String censorOpinion) {
            this.censorOpinion = censorOpinion;
        }

        public String getTopicLinkman() {
            return topicLinkman;
        }

        public void setTopicLinkman(String topicLinkman) {
            this.topicLinkman = topicLinkman;
        }

        public String getPreReportColumnStr() {
            return preReportColumnStr;
        }

        public void setPreReportColumnStr(String preReportColumnStr) {
            this.preReportColumnStr = preReportColumnStr;
        }

        public String getTopicTelephone() {
            return topicTelephone;
        }

        public void setTopicTelephone(String topicTelephone) {
            this.topicTelephone = topicTelephone;
        }

        public PrincipalsBean getPrincipals() {
            return principals;
        }

        public void setPrincipals(PrincipalsBean principals) {
            this.principals = principals;
        }

        public String getTargetItemId() {
            return targetItemId;
        }

        public void setTargetItemId(String targetItemId) {
            this.targetItemId = targetItemId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTidyPerson() {
            return tidyPerson;
        }

        public void setTidyPerson(String tidyPerson) {
            this.tidyPerson = tidyPerson;
        }

        public String getTopicReserved0() {
            return topicReserved0;
        }

        public void setTopicReserved0(String topicReserved0) {
            this.topicReserved0 = topicReserved0;
        }

        public String getTopicReserved2() {
            return topicReserved2;
        }

        public void setTopicReserved2(String topicReserved2) {
            this.topicReserved2 = topicReserved2;
        }

        public String getParentTopicGuid() {
            return parentTopicGuid;
        }

        public void setParentTopicGuid(String parentTopicGuid) {
            this.parentTopicGuid = parentTopicGuid;
        }

        public String getTopicReserved1() {
            return topicReserved1;
        }

        public void setTopicReserved1(String topicReserved1) {
            this.topicReserved1 = topicReserved1;
        }

        public String getPrePushColumnStr() {
            return prePushColumnStr;
        }

        public void setPrePushColumnStr(String prePushColumnStr) {
            this.prePushColumnStr = prePushColumnStr;
        }

        public String getTopicReserved4() {
            return topicReserved4;
        }

        public void setTopicReserved4(String topicReserved4) {
            this.topicReserved4 = topicReserved4;
        }

        public String getTopicCreateTime() {
            return topicCreateTime;
        }

        public void setTopicCreateTime(String topicCreateTime) {
            this.topicCreateTime = topicCreateTime;
        }

        public String getTopicReserved3() {
            return topicReserved3;
        }

        public void setTopicReserved3(String topicReserved3) {
            this.topicReserved3 = topicReserved3;
        }

        public String getTopicReserved6() {
            return topicReserved6;
        }

        public void setTopicReserved6(String topicReserved6) {
            this.topicReserved6 = topicReserved6;
        }

        public String getTopicReserved5() {
            return topicReserved5;
        }

        public void setTopicReserved5(String topicReserved5) {
            this.topicReserved5 = topicReserved5;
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

        public String getTopicReserved9() {
            return topicReserved9;
        }

        public void setTopicReserved9(String topicReserved9) {
            this.topicReserved9 = topicReserved9;
        }

        public String getTopicNewsClass() {
            return topicNewsClass;
        }

        public void setTopicNewsClass(String topicNewsClass) {
            this.topicNewsClass = topicNewsClass;
        }

        public String getPrincipalsStr() {
            return principalsStr;
        }

        public void setPrincipalsStr(String principalsStr) {
            this.principalsStr = principalsStr;
        }

        public String getTopicSource() {
            return topicSource;
        }

        public void setTopicSource(String topicSource) {
            this.topicSource = topicSource;
        }

        public String getTopicPlanChannel() {
            return topicPlanChannel;
        }

        public void setTopicPlanChannel(String topicPlanChannel) {
            this.topicPlanChannel = topicPlanChannel;
        }

        public String getTopicContentHtml() {
            return topicContentHtml;
        }

        public void setTopicContentHtml(String topicContentHtml) {
            this.topicContentHtml = topicContentHtml;
        }

        public boolean isIsSetPlanReptimeNull() {
            return isSetPlanReptimeNull;
        }

        public void setIsSetPlanReptimeNull(boolean isSetPlanReptimeNull) {
            this.isSetPlanReptimeNull = isSetPlanReptimeNull;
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

        public String getTopicNewsSource() {
            return topicNewsSource;
        }

        public void setTopicNewsSource(String topicNewsSource) {
            this.topicNewsSource = topicNewsSource;
        }

        public boolean isIsSetHaptimeStartNull() {
            return isSetHaptimeStartNull;
        }

        public void setIsSetHaptimeStartNull(boolean isSetHaptimeStartNull) {
            this.isSetHaptimeStartNull = isSetHaptimeStartNull;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        /**
         * Returns the live participant list, or null when the input had no participant key.
         */
        public List<ParticipantBean> getParticipant() {
            return participant;
        }

        public void setParticipant(List<ParticipantBean> participant) {
            this.participant = participant;
        }

        public List<?> getTopicMissions() {
            return topicMissions;
        }

        /**
         * Accepts a list of any element type; because the field is List<?>, nothing except null
         * can be added through getTopicMissions().
         */
        public void setTopicMissions(List<?> topicMissions) {
            this.topicMissions = topicMissions;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        public List<PreReportColumnBean> getPreReportColumn() {
            return preReportColumn;
        }

        public void setPreReportColumn(List<PreReportColumnBean> preReportColumn) {
            this.preReportColumn = preReportColumn;
        }

        /**
         * Column entry held by prePushColumn. Its fields match PreReportColumnBean one for one,
         * but the two are distinct types, so one cannot be assigned where the other is expected
         * without copying fields across.
         */
        public static class PrePushColumnBean implements Serializable {

            private String columnId;
            /**
             * Order is text, not a number: sorted as strings, "10" comes before "9", so callers
             * needing numeric order must parse it first.
             */
            private String columnOrder;
            private String topicColumnType;
            private String topicColumnId;
            private String topicBoard;
            private String topicId;
            private String columnName;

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
        }

        /**
         * Single principal attached to a ListBean. Its six fields mirror ParticipantBean exactly;
         * the types differ only by name and by which ListBean field holds them.
         */
        public static class PrincipalsBean implements Serializable {

            /**
             * Repeats tenantId and topicGuid from the enclosing record; nothing checks that they
             * match the ListBean values, so a mismatched nested entry is kept as read.
             */
            private String tenantId;
            private String topicGuid;
            private String tuType;
            private String tuGuid;
            private String tuUserId;
            private String tuUserName;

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
         * One entry of ListBean.participant. Being a static nested class, it holds no reference to
         * an enclosing ListBean and can be created and serialized on its own.
         */
        public static class ParticipantBean implements Serializable {

            private String tenantId;
            private String topicGuid;
            private String tuType;
            private String tuGuid;
            private String tuUserId;
            private String tuUserName;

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
         * Element type of ListBean.preReportColumn, with the same fields as PrePushColumnBean; a
         * JSON array of column objects binds to a List of these.
         */
        public static class PreReportColumnBean implements Serializable {

            private String columnId;
            private String columnOrder;
            private String topicColumnType;
            private String topicColumnId;
            private String topicBoard;
            private String topicId;
            private String columnName;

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
        }

        /**
         * One entry of ListBean.resources, holding identifiers, title, address, type fields, a
         * creation time and status, all as strings.
         */
        public static class ResourcesBean implements Serializable {

            private String tenantId;
            private String resourceGuid;
            /**
             * Gson reads and writes this field under the JSON key topicGuid, not topicGuidX.
             * Renaming the field keeps the key, while dropping the annotation would switch the key
             * to topicGuidX and leave the field null for input that uses topicGuid.
             */
            @SerializedName("topicGuid")
            private String topicGuidX;
            private String resourceTitle;
            /**
             * Kept as a raw string; nothing here checks that it forms a valid address, so code
             * that opens it has to cope with malformed or relative values.
             */
            private String resourceUrl;
            private String resourceSourcetype;
            private String resourceCategory;
            private String resourceOutguid;
            private String resourceCreatetime;
            /**
             * A flat string, not a nested object; if the JSON carries an object under userInfo,
             * Gson throws instead of flattening it.
             */
            private String userInfo;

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
             * Accessors follow the field name topicGuidX, so Java callers and the JSON key differ:
             * a resource's topic id is read through getTopicGuidX().
             */
            public String getTopicGuidX() {
                return topicGuidX;
            }

            public void setTopicGuidX(String topicGuidX) {
                this.topicGuidX = topicGuidX;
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

            public String getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(String userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * Refers to operateStatus, which is declared after its accessors at the end of the
             * class; field order does not affect access in Java, and Gson still binds it under the
             * key operateStatus.
             */
            public String getOperateStatus() {
                return operateStatus;
            }

            public void setOperateStatus(String operateStatus) {
                this.operateStatus = operateStatus;
            }

            /**
             * Last field of ResourcesBean; with no annotation it stays null until set or read from
             * an operateStatus key.
             */
            private String operateStatus;
        }
    }
}
