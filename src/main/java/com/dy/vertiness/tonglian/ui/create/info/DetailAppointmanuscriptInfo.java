/*
 * Plain data holder for a response made of a message, a boolean status and a DataBean record.
 * Every class here only stores values through getters and setters, with no validation, defaults or
 * derived fields. DataBean carries the record's text, time, organization and status fields, plus
 * three nested page structures and a list of NodeListBean entries. The page structures share one
 * set of paging fields, but only PageReplyCommunicationsBean types its lists, holding ListBean
 * replies that each carry their own attachment page. Fields that are never set stay null, 0 or
 * false.
 */
package com.dy.vertiness.tonglian.ui.create.info;

import java.util.List;

/**
 * Nothing here ties status to data: either can be set without the other, so callers check data for
 * null before reading nested fields.
 */
public class DetailAppointmanuscriptInfo{

    private String msg;
    private DataBean data;
    /**
     * Read through isStatus, following the bean convention for boolean getters; it is false when
     * unset.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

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
     * Record body. All fields are private with public accessors; object and String fields are null
     * and numeric fields are 0 until a setter runs.
     */
    public static class DataBean {

        /**
         * Held as a String, not a number, so arithmetic needs parsing, and a null or non-numeric
         * value must be handled by the caller.
         */
        private String countnum;
        private String mainH5NoImg;
        private String mainPublishTime;
        /**
         * The only page structure here with typed contents: its list holds ListBean replies.
         */
        private PageReplyCommunicationsBean pageReplyCommunications;
        /**
         * An int flag rather than a boolean; the class gives no meaning to its values, and it
         * defaults to 0.
         */
        private int mainIsDeleted;
        private String mainCreateUserId;
        private String mainGuid;
        private String mainUserOrganizationName;
        private String mainCreateUserName;
        private String mainCreateUserPhone;
        private String mainFinalDeadline;
        /**
         * Boolean read through isYijiezi; false unless set.
         */
        private boolean yijiezi;
        /**
         * Status code kept as a raw int; no constants or checks are defined for it here.
         */
        private int mainStatus;
        /**
         * The create, update, publish and deadline times are all Strings, so no format is
         * enforced, and comparing them requires parsing by the caller.
         */
        private String mainCreateTime;
        /**
         * The four numbered reserve Strings (1 to 4) are stored and returned as given; nothing
         * here reads them.
         */
        private String mainStrReserve2;
        private String mainStrReserve3;
        /**
         * Page structure whose lists are wildcard-typed, so their elements can only be read as
         * Object.
         */
        private PageCommentaryAppointmanuscriptBean pageCommentaryAppointmanuscript;
        private String mainSubtitle;
        /**
         * An int with no interpretation in this class.
         */
        private int eventType;
        private String mainStrReserve1;
        private String mainUpdateTime;
        private String mainUserOrganizationId;
        /**
         * Stored separately from pageReplyCommunications.totalCount and from the size of its list;
         * no code here keeps these counts in step.
         */
        private int replyCount;
        /**
         * Declared as Object, so any value can be stored, and callers must check its runtime type
         * before casting.
         */
        private Object replyCommunications;
        private String mainContent;
        /**
         * tenantId also appears on ListBean and NodeListBean; each copy is independent, and
         * nothing compares them.
         */
        private String tenantId;
        private String mainStrReserve4;

        /**
         * Accessors follow no fixed order relative to the fields; Java resolves members by name,
         * so moving them changes nothing.
         */
        public String getMainCreateUserPhone() {
            return mainCreateUserPhone;
        }

        public void setMainCreateUserPhone(String mainCreateUserPhone) {
            this.mainCreateUserPhone = mainCreateUserPhone;
        }

        public PageCommentaryAppointmanuscriptBean getPageCommentaryAppointmanuscript() {
            return pageCommentaryAppointmanuscript;
        }

        public void setPageCommentaryAppointmanuscript(PageCommentaryAppointmanuscriptBean pageCommentaryAppointmanuscript) {
            this.pageCommentaryAppointmanuscript = pageCommentaryAppointmanuscript;
        }

        /**
         * Declared among the methods rather than with the other fields, which Java allows; it is
         * null until setNodeList runs.
         */
        private List<NodeListBean> nodeList;

        public String getCountnum() {
            return countnum;
        }

        public void setCountnum(String countnum) {
            this.countnum = countnum;
        }

        public String getMainH5NoImg() {
            return mainH5NoImg;
        }

        public void setMainH5NoImg(String mainH5NoImg) {
            this.mainH5NoImg = mainH5NoImg;
        }

        public String getMainPublishTime() {
            return mainPublishTime;
        }

        public void setMainPublishTime(String mainPublishTime) {
            this.mainPublishTime = mainPublishTime;
        }

        public PageReplyCommunicationsBean getPageReplyCommunications() {
            return pageReplyCommunications;
        }

        public void setPageReplyCommunications(PageReplyCommunicationsBean pageReplyCommunications) {
            this.pageReplyCommunications = pageReplyCommunications;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainUserOrganizationName() {
            return mainUserOrganizationName;
        }

        public void setMainUserOrganizationName(String mainUserOrganizationName) {
            this.mainUserOrganizationName = mainUserOrganizationName;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainFinalDeadline() {
            return mainFinalDeadline;
        }

        public void setMainFinalDeadline(String mainFinalDeadline) {
            this.mainFinalDeadline = mainFinalDeadline;
        }

        public boolean isYijiezi() {
            return yijiezi;
        }

        public void setYijiezi(boolean yijiezi) {
            this.yijiezi = yijiezi;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainStrReserve2() {
            return mainStrReserve2;
        }

        public void setMainStrReserve2(String mainStrReserve2) {
            this.mainStrReserve2 = mainStrReserve2;
        }

        public String getMainStrReserve3() {
            return mainStrReserve3;
        }

        public void setMainStrReserve3(String mainStrReserve3) {
            this.mainStrReserve3 = mainStrReserve3;
        }

        public String getMainSubtitle() {
            return mainSubtitle;
        }

        public void setMainSubtitle(String mainSubtitle) {
            this.mainSubtitle = mainSubtitle;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
        }

        public String getMainUpdateTime() {
            return mainUpdateTime;
        }

        public void setMainUpdateTime(String mainUpdateTime) {
            this.mainUpdateTime = mainUpdateTime;
        }

        public String getMainUserOrganizationId() {
            return mainUserOrganizationId;
        }

        public void setMainUserOrganizationId(String mainUserOrganizationId) {
            this.mainUserOrganizationId = mainUserOrganizationId;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * Returns the Object as stored, with no conversion.
         */
        public Object getReplyCommunications() {
            return replyCommunications;
        }

        public void setReplyCommunications(Object replyCommunications) {
            this.replyCommunications = replyCommunications;
        }

        public String getMainContent() {
            return mainContent;
        }

        public void setMainContent(String mainContent) {
            this.mainContent = mainContent;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference show up
         * in this bean.
         */
        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        /**
         * Keeps the passed reference without copying and accepts null, so later changes to the
         * caller's list are visible here.
         */
        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        /**
         * Paging envelope for replies: totals, page size, the current page and page-number arrays,
         * with the page's items in list.
         */
        public static class PageReplyCommunicationsBean {

            /**
             * Kept apart from pageArr; nothing here checks that it equals pageArr's size.
             */
            private int pageArrCount;
            private int totalPage;
            private int pageSize;
            private int currentPage;
            private int totalCount;
            /**
             * Page numbers as Integer objects, so elements can be null, and unboxing a null to int
             * throws NullPointerException.
             */
            private List<Integer> pageArr;
            /**
             * Items of the current page, typed as ListBean; null until set.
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

            /**
             * No range checks: currentPage, totalPage, pageSize and totalCount are accepted as
             * given. Values such as a currentPage above totalPage or a negative pageSize are
             * stored unchanged.
             */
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

            public List<Integer> getPageArr() {
                return pageArr;
            }

            public void setPageArr(List<Integer> pageArr) {
                this.pageArr = pageArr;
            }

            /**
             * Returns the stored list or null, so code iterating it must check for null first.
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
             * One reply entry: its text and subtitle, author and author organization, creation
             * time, status and censor-state ints, a delete flag, reserve Strings and an attachment
             * page.
             */
            public static class ListBean {
                /**
                 * Wildcard list: elements are read as Object, and nothing but null can be added
                 * through this type.
                 */
                private List<?> listReplySpare;
                /**
                 * Shares the name mainGuid with DataBean and NodeListBean; this class holds no
                 * link between them.
                 */
                private String mainGuid;
                private String replyGuid;
                private String tenantId;
                /**
                 * Nested page for this reply's attachments, with the same untyped shape as
                 * PageCommentaryAppointmanuscriptBean.
                 */
                private PageResultReplyAttachmentBean pageResultReplyAttachment;
                private String replyUserOrganizationId;
                private String replyUserOrganizationName;
                private String replyContent;
                /**
                 * A plain String spelled replyCreatTime. Its getter and setter use the same
                 * spelling, so renaming one without the other breaks the pair.
                 */
                private String replyCreatTime;
                /**
                 * An int kept apart from listReplySpare; nothing ties it to that list's size.
                 */
                private int replySpare;
                private String replyStrReserve3;
                private String replyStrReserve4;
                private String replyStrReserve1;
                private String replyStrReserve2;
                private String replySubtitle;
                /**
                 * An int next to pageResultReplyAttachment; the two are set independently.
                 */
                private int replyAttachment;
                private int replyStatus;
                /**
                 * replyStatus and replyCensorState are raw int codes with no meaning assigned in
                 * this class.
                 */
                private int replyCensorState;

                private String replyCreatUserName;
                private String replyCreatUserId;
                /**
                 * Delete marker kept as an int, like mainIsDeleted and scopeIsDeleted; it defaults
                 * to 0.
                 */
                private int replyDelete;

                public String getReplyCreatUserName() {
                    return replyCreatUserName;
                }

                public void setReplyCreatUserName(String replyCreatUserName) {
                    this.replyCreatUserName = replyCreatUserName;
                }

                public String getReplyCreatUserId() {
                    return replyCreatUserId;
                }

                public void setReplyCreatUserId(String replyCreatUserId) {
                    this.replyCreatUserId = replyCreatUserId;
                }

                public int getReplyDelete() {
                    return replyDelete;
                }

                public void setReplyDelete(int replyDelete) {
                    this.replyDelete = replyDelete;
                }

                public PageResultReplyAttachmentBean getPageResultReplyAttachment() {
                    return pageResultReplyAttachment;
                }

                public void setPageResultReplyAttachment(PageResultReplyAttachmentBean pageResultReplyAttachment) {
                    this.pageResultReplyAttachment = pageResultReplyAttachment;
                }

                public int getReplyCensorState() {
                    return replyCensorState;
                }

                public void setReplyCensorState(int replyCensorState) {
                    this.replyCensorState = replyCensorState;
                }

                public int getReplyAttachment() {
                    return replyAttachment;
                }

                public void setReplyAttachment(int replyAttachment) {
                    this.replyAttachment = replyAttachment;
                }

                public String getReplyGuid() {
                    return replyGuid;
                }

                public void setReplyGuid(String replyGuid) {
                    this.replyGuid = replyGuid;
                }

                public String getReplyUserOrganizationName() {
                    return replyUserOrganizationName;
                }

                public void setReplyUserOrganizationName(String replyUserOrganizationName) {
                    this.replyUserOrganizationName = replyUserOrganizationName;
                }

                public int getReplySpare() {
                    return replySpare;
                }

                public void setReplySpare(int replySpare) {
                    this.replySpare = replySpare;
                }

                public String getReplyStrReserve3() {
                    return replyStrReserve3;
                }

                public void setReplyStrReserve3(String replyStrReserve3) {
                    this.replyStrReserve3 = replyStrReserve3;
                }

                public String getReplyStrReserve4() {
                    return replyStrReserve4;
                }

                public void setReplyStrReserve4(String replyStrReserve4) {
                    this.replyStrReserve4 = replyStrReserve4;
                }

                public String getReplyStrReserve1() {
                    return replyStrReserve1;
                }

                public void setReplyStrReserve1(String replyStrReserve1) {
                    this.replyStrReserve1 = replyStrReserve1;
                }

                public String getReplyStrReserve2() {
                    return replyStrReserve2;
                }

                public void setReplyStrReserve2(String replyStrReserve2) {
                    this.replyStrReserve2 = replyStrReserve2;
                }

                public String getReplyCreatTime() {
                    return replyCreatTime;
                }

                public void setReplyCreatTime(String replyCreatTime) {
                    this.replyCreatTime = replyCreatTime;
                }

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public int getReplyStatus() {
                    return replyStatus;
                }

                public void setReplyStatus(int replyStatus) {
                    this.replyStatus = replyStatus;
                }

                public String getReplySubtitle() {
                    return replySubtitle;
                }

                public void setReplySubtitle(String replySubtitle) {
                    this.replySubtitle = replySubtitle;
                }

                public String getMainGuid() {
                    return mainGuid;
                }

                public void setMainGuid(String mainGuid) {
                    this.mainGuid = mainGuid;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public String getReplyUserOrganizationId() {
                    return replyUserOrganizationId;
                }

                public void setReplyUserOrganizationId(String replyUserOrganizationId) {
                    this.replyUserOrganizationId = replyUserOrganizationId;
                }

                /**
                 * Wildcard return: callers can read elements only as Object unless they cast.
                 */
                public List<?> getListReplySpare() {
                    return listReplySpare;
                }

                public void setListReplySpare(List<?> listReplySpare) {
                    this.listReplySpare = listReplySpare;
                }

                /**
                 * Attachment paging with the same members as PageCommentaryAppointmanuscriptBean,
                 * but declared as a separate class, so changing one does not change the other.
                 */
                public static class PageResultReplyAttachmentBean {

                    private int pageArrCount;
                    private int totalPage;
                    private int pageSize;
                    private int currentPage;
                    private int totalCount;
                    private List<?> pageArr;
                    private List<?> list;
                    /**
                     * All three lists here are List<?>, unlike PageReplyCommunicationsBean, where
                     * pageArr and customPageArr are List<Integer>.
                     */
                    private List<?> customPageArr;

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

                    public List<?> getPageArr() {
                        return pageArr;
                    }

                    public void setPageArr(List<?> pageArr) {
                        this.pageArr = pageArr;
                    }

                    public List<?> getList() {
                        return list;
                    }

                    public void setList(List<?> list) {
                        this.list = list;
                    }

                    public List<?> getCustomPageArr() {
                        return customPageArr;
                    }

                    public void setCustomPageArr(List<?> customPageArr) {
                        this.customPageArr = customPageArr;
                    }
                }
            }
        }

        /**
         * Second page structure on DataBean; its field names mirror PageReplyCommunicationsBean's,
         * but every list is wildcard-typed.
         */
        public static class PageCommentaryAppointmanuscriptBean {

            private int pageArrCount;
            private int totalPage;
            private int pageSize;
            private int currentPage;
            private int totalCount;
            private List<?> pageArr;
            private List<?> list;
            private List<?> customPageArr;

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

            public List<?> getPageArr() {
                return pageArr;
            }

            public void setPageArr(List<?> pageArr) {
                this.pageArr = pageArr;
            }

            public List<?> getList() {
                return list;
            }

            /**
             * Accepts a list of any element type and stores it as given.
             */
            public void setList(List<?> list) {
                this.list = list;
            }

            public List<?> getCustomPageArr() {
                return customPageArr;
            }

            public void setCustomPageArr(List<?> customPageArr) {
                this.customPageArr = customPageArr;
            }
        }

        /**
         * Entry of DataBean.nodeList: an organization id and name, a pid with its pidName, a scope
         * String, a deleted flag, a mainGuid, a tenantId and four reserve Strings.
         */
        public static class NodeListBean {
            private String mainStrReserve4;
            /**
             * scopeOrganizationId and scopeOrganizationName are set independently, so nothing
             * guarantees they describe the same organization.
             */
            private String scopeOrganizationId;
            private String scope;
            private String mainStrReserve2;
            private String tenantId;
            private String mainStrReserve3;
            /**
             * pid and pidName, like the id and name above, are separate Strings with no check that
             * they match.
             */
            private String pid;
            private String scopeOrganizationName;
            private String pidName;
            private String mainStrReserve1;
            /**
             * An int flag like mainIsDeleted; 0 unless set.
             */
            private int scopeIsDeleted;
            private String mainGuid;

            public String getScopeOrganizationId() {
                return scopeOrganizationId;
            }

            public void setScopeOrganizationId(String scopeOrganizationId) {
                this.scopeOrganizationId = scopeOrganizationId;
            }

            public String getMainStrReserve2() {
                return mainStrReserve2;
            }

            public void setMainStrReserve2(String mainStrReserve2) {
                this.mainStrReserve2 = mainStrReserve2;
            }

            public String getMainStrReserve3() {
                return mainStrReserve3;
            }

            public void setMainStrReserve3(String mainStrReserve3) {
                this.mainStrReserve3 = mainStrReserve3;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
            }

            public void setMainStrReserve1(String mainStrReserve1) {
                this.mainStrReserve1 = mainStrReserve1;
            }

            public String getScopeOrganizationName() {
                return scopeOrganizationName;
            }

            public void setScopeOrganizationName(String scopeOrganizationName) {
                this.scopeOrganizationName = scopeOrganizationName;
            }

            public int getScopeIsDeleted() {
                return scopeIsDeleted;
            }

            public void setScopeIsDeleted(int scopeIsDeleted) {
                this.scopeIsDeleted = scopeIsDeleted;
            }

            public String getMainStrReserve4() {
                return mainStrReserve4;
            }

            public void setMainStrReserve4(String mainStrReserve4) {
                this.mainStrReserve4 = mainStrReserve4;
            }

            public String getScope() {
                return scope;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getPidName() {
                return pidName;
            }

            public void setPidName(String pidName) {
                this.pidName = pidName;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }
        }
    }
}
