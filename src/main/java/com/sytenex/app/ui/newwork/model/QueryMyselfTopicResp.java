/*
 * Holds one response of a paged query as plain mutable data: a message, a status flag and a
 * DataBean. DataBean carries the paging numbers and the page's items as a list of ListBean, and
 * each ListBean may hold one PrePushColumnBean. Every member is a field with a matching getter and
 * setter that store and return values as given, with no checks, conversion or copying. Unset
 * references stay null, ints read 0 and booleans read false. The only logic is ListBean.toString,
 * which prints every field of an item.
 */
package com.sytenex.app.ui.newwork.model;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value must be
 * set through the setters after creation.
 */
public class QueryMyselfTopicResp {

    /**
     * Text as set, possibly null; nothing here ties it to status.
     */
    private String msg;
    /**
     * Stays null until setData runs, so reading paging or item values through getData needs a null
     * check first; nothing here supplies a default DataBean.
     */
    private DataBean data;
    /**
     * A primitive, so a response whose status was never set reads false, the same as one set to
     * false; its getter is isStatus rather than getStatus.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, so changes made through the returned object show up in
     * this response too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference; passing null makes getData return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested, so an instance needs no enclosing QueryMyselfTopicResp object; other code
     * names it QueryMyselfTopicResp.DataBean.
     */
    public static class DataBean {

        /**
         * The five paging ints are stored independently, with nothing derived or checked: with
         * totalCount 45 and pageSize 10, getTotalPage returns whatever was last set, even if that
         * is not 5, and currentPage is not bounded by totalPage.
         */
        private int pageArrCount;
        private int totalPage;
        private int pageSize;
        private int currentPage;
        private int totalCount;
        /**
         * Kept apart from pageArrCount: a pageArr of three elements with pageArrCount 5 reads back
         * as three elements and 5. Elements are boxed Integers, so a null element throws
         * NullPointerException when unboxed into an int.
         */
        private List<Integer> pageArr;
        /**
         * The page's items. Null and empty differ here: null means setList was never called or was
         * given null, while an empty list was set explicitly, so loops over getList need a null
         * check.
         */
        private List<ListBean> list;
        /**
         * Another boxed Integer list with the same unboxing rule as pageArr; it is not derived
         * from pageArr or from the paging ints.
         */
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

        /**
         * Reads 0 when never set, so a caller dividing totalCount by this value must guard against
         * 0, which throws ArithmeticException in int division.
         */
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
         * Returns the stored list itself, not a copy, so a caller that adds or removes elements
         * changes this DataBean's contents.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen through getPageArr.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        /**
         * Hands out the live item list; sorting or filtering it in place reorders the data for
         * every holder of this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * One item of the page. Most fields are Strings held exactly as set, including isDraft,
         * isTidy and topicIsdelete. isMobile, isJoinBanmian and the three isSet...Null fields are
         * primitive booleans that read false until set.
         */
        public static class ListBean {
            /**
             * Builds one line of the form ListBean{name=value, ...} with every field in
             * declaration order. String fields are wrapped in single quotes, so an unset String
             * prints as 'null' and can't be told apart from the text null. Booleans, principals,
             * prePushColumn and the four lists print without quotes. For example, with only
             * topicTitle set to A, the output starts ListBean{topicStatus='null', and later
             * contains topicTitle='A'. A field added to the class appears here only if it is also
             * added to this concatenation.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "topicStatus='" + topicStatus + '\'' +
                        ", topicPlanReptime='" + topicPlanReptime + '\'' +
                        ", isDraft='" + isDraft + '\'' +
                        ", topicHapplace='" + topicHapplace + '\'' +
                        ", topicCreator='" + topicCreator + '\'' +
                        ", topicModifyTime='" + topicModifyTime + '\'' +
                        ", topicImportant='" + topicImportant + '\'' +
                        ", topicContent='" + topicContent + '\'' +
                        ", topicHaptimeEnd='" + topicHaptimeEnd + '\'' +
                        ", isMobile=" + isMobile +
                        ", topicLongitude='" + topicLongitude + '\'' +
                        ", participantStr='" + participantStr + '\'' +
                        ", topicCreatorId='" + topicCreatorId + '\'' +
                        ", prePushColumn=" + prePushColumn +
                        ", topicLatitude='" + topicLatitude + '\'' +
                        ", isSetHaptimeEndNull=" + isSetHaptimeEndNull +
                        ", colGuid='" + colGuid + '\'' +
                        ", topicType='" + topicType + '\'' +
                        ", isJoinBanmian=" + isJoinBanmian +
                        ", topicHaptimeStart='" + topicHaptimeStart + '\'' +
                        ", topicIsdelete='" + topicIsdelete + '\'' +
                        ", loginUserId='" + loginUserId + '\'' +
                        ", isTidy='" + isTidy + '\'' +
                        ", name1='" + name1 + '\'' +
                        ", topicResIsopen='" + topicResIsopen + '\'' +
                        ", censorOpinion='" + censorOpinion + '\'' +
                        ", topicLinkman='" + topicLinkman + '\'' +
                        ", preReportColumnStr='" + preReportColumnStr + '\'' +
                        ", topicTelephone='" + topicTelephone + '\'' +
                        ", principals=" + principals +
                        ", targetItemId='" + targetItemId + '\'' +
                        ", topicTitle='" + topicTitle + '\'' +
                        ", tidyPerson='" + tidyPerson + '\'' +
                        ", topicReserved0='" + topicReserved0 + '\'' +
                        ", topicReserved2='" + topicReserved2 + '\'' +
                        ", parentTopicGuid='" + parentTopicGuid + '\'' +
                        ", topicReserved1='" + topicReserved1 + '\'' +
                        ", prePushColumnStr='" + prePushColumnStr + '\'' +
                        ", topicReserved4='" + topicReserved4 + '\'' +
                        ", topicCreateTime='" + topicCreateTime + '\'' +
                        ", topicReserved3='" + topicReserved3 + '\'' +
                        ", topicReserved6='" + topicReserved6 + '\'' +
                        ", topicReserved5='" + topicReserved5 + '\'' +
                        ", topicReserved8='" + topicReserved8 + '\'' +
                        ", topicReserved7='" + topicReserved7 + '\'' +
                        ", topicReserved9='" + topicReserved9 + '\'' +
                        ", topicNewsClass='" + topicNewsClass + '\'' +
                        ", principalsStr='" + principalsStr + '\'' +
                        ", topicSource='" + topicSource + '\'' +
                        ", topicPlanChannel='" + topicPlanChannel + '\'' +
                        ", topicContentHtml='" + topicContentHtml + '\'' +
                        ", isSetPlanReptimeNull=" + isSetPlanReptimeNull +
                        ", tenantId='" + tenantId + '\'' +
                        ", topicGuid='" + topicGuid + '\'' +
                        ", topicNewsSource='" + topicNewsSource + '\'' +
                        ", isSetHaptimeStartNull=" + isSetHaptimeStartNull +
                        ", operation='" + operation + '\'' +
                        ", participant=" + participant +
                        ", topicMissions=" + topicMissions +
                        ", resources=" + resources +
                        ", preReportColumn=" + preReportColumn +
                        '}';
            }

            private String topicStatus;
            /**
             * Fields named with time, such as topicPlanReptime, topicModifyTime and
             * topicCreateTime, are plain Strings; nothing in this class parses them or checks
             * their format.
             */
            private String topicPlanReptime;
            private String isDraft;
            private String topicHapplace;
            private String topicCreator;
            private String topicModifyTime;
            private String topicImportant;
            /**
             * Stored independently of topicContentHtml: setting one leaves the other unchanged.
             */
            private String topicContent;
            private String topicHaptimeEnd;
            /**
             * Accessors double the prefix for this and the other four is-named booleans, so this
             * one is read through isIsMobile and written through setIsMobile.
             */
            private boolean isMobile;
            /**
             * Coordinates are Strings, as is topicLatitude, so callers parse them to numbers
             * themselves; a null or non-numeric value fails at that parse, not here.
             */
            private String topicLongitude;
            /**
             * Not derived from the participant list; the two are set and read separately and may
             * disagree.
             */
            private String participantStr;
            private String topicCreatorId;
            /**
             * The only typed nested object in ListBean. PrePushColumnBean has no toString of its
             * own, so ListBean.toString prints it in the default Object form of class name and
             * hash code instead of its column values, or null when unset.
             */
            private PrePushColumnBean prePushColumn;
            private String topicLatitude;
            /**
             * Independent of topicHaptimeEnd: setting this true does not clear that String, and
             * setting the String does not change this flag. The same holds for
             * isSetHaptimeStartNull with topicHaptimeStart and for isSetPlanReptimeNull with
             * topicPlanReptime.
             */
            private boolean isSetHaptimeEndNull;
            private String colGuid;
            private String topicType;
            private boolean isJoinBanmian;
            private String topicHaptimeStart;
            private String topicIsdelete;
            private String loginUserId;
            private String isTidy;
            private String name1;
            private String topicResIsopen;
            private String censorOpinion;
            private String topicLinkman;
            /**
             * Kept apart from the preReportColumn list, just as prePushColumnStr is kept apart
             * from prePushColumn; nothing here builds one from the other.
             */
            private String preReportColumnStr;
            private String topicTelephone;
            /**
             * Typed as Object, so it holds whatever value is set; readers must check its runtime
             * type before casting, and toString prints it through that type's own toString.
             * principalsStr is a separate String and is not kept in step with it.
             */
            private Object principals;
            private String targetItemId;
            private String topicTitle;
            private String tidyPerson;
            /**
             * topicReserved0 to topicReserved9 are ten unrelated Strings declared out of numeric
             * order (0, 2, 1, 4, 3 and so on); toString follows declaration order, so its output
             * lists them in the same mixed order.
             */
            private String topicReserved0;
            private String topicReserved2;
            private String parentTopicGuid;
            private String topicReserved1;
            private String prePushColumnStr;
            private String topicReserved4;
            private String topicCreateTime;
            private String topicReserved3;
            private String topicReserved6;
            private String topicReserved5;
            private String topicReserved8;
            private String topicReserved7;
            private String topicReserved9;
            private String topicNewsClass;
            private String principalsStr;
            private String topicSource;
            private String topicPlanChannel;
            private String topicContentHtml;
            private boolean isSetPlanReptimeNull;
            private String tenantId;
            private String topicGuid;
            private String topicNewsSource;
            private boolean isSetHaptimeStartNull;
            private String operation;
            /**
             * The four lists use the wildcard List<?>, so elements come back only as Object, and
             * by the language's rules nothing but null can be added through these references;
             * callers needing typed elements must cast each one.
             */
            private List<?> participant;
            private List<?> topicMissions;
            private List<?> resources;
            private List<?> preReportColumn;

            /**
             * The getters and setters below are direct field access with no validation, trimming
             * or null handling; a setter given null stores null and the matching getter returns
             * it.
             */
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

            /**
             * Reads only the flag and does not look at topicHaptimeEnd.
             */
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

            /**
             * Returns the raw Object: unset reads null, and a non-null value may be of any type,
             * so an instanceof check should come before a cast.
             */
            public Object getPrincipals() {
                return principals;
            }

            /**
             * Accepts any object without checking its type; principalsStr is left unchanged.
             */
            public void setPrincipals(Object principals) {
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
             * Returns the stored list itself, with elements typed only as Object. Null means never
             * set, which toString shows as participant=null rather than the printed form of an
             * empty list.
             */
            public List<?> getParticipant() {
                return participant;
            }

            /**
             * Accepts a list of any element type, since the parameter is List<?>; the reference is
             * kept, not copied.
             */
            public void setParticipant(List<?> participant) {
                this.participant = participant;
            }

            public List<?> getTopicMissions() {
                return topicMissions;
            }

            public void setTopicMissions(List<?> topicMissions) {
                this.topicMissions = topicMissions;
            }

            public List<?> getResources() {
                return resources;
            }

            public void setResources(List<?> resources) {
                this.resources = resources;
            }

            /**
             * Same wildcard rule as participant, and kept independent of preReportColumnStr.
             */
            public List<?> getPreReportColumn() {
                return preReportColumn;
            }

            public void setPreReportColumn(List<?> preReportColumn) {
                this.preReportColumn = preReportColumn;
            }

            /**
             * Static nested inside ListBean, holding seven Strings with plain accessors. It
             * declares no toString, equals or hashCode, so two instances with the same values are
             * not equal and print as class name and hash code.
             */
            public static class PrePushColumnBean {

                /**
                 * Nothing here ties topicId to the enclosing ListBean's topicGuid or checks that
                 * they match.
                 */
                private String topicId;
                /**
                 * Held as text and never converted here, so ordering by it as a String puts 10
                 * before 9; a numeric order needs a parse first.
                 */
                private String columnOrder;
                private String topicColumnType;
                /**
                 * columnId and topicColumnId are separate values with no link enforced between
                 * them.
                 */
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

                /**
                 * Like every setter here, stores the value as given, so a null or empty name is
                 * accepted.
                 */
                public void setColumnName(String columnName) {
                    this.columnName = columnName;
                }
            }
        }
    }
}
