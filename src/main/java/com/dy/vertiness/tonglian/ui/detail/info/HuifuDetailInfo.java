/*
 * Holds one detail record as plain mutable objects, wrapped in an envelope of a success flag, a
 * message and a single DataBean payload. DataBean keeps the main record's text, time strings and
 * numeric flags. It points to two paging wrappers with untyped lists, one ReplyCommunicationsBean
 * whose attachment page lists typed ListBean entries, and a list of NodeListBean entries. Nothing
 * computes, validates or links values: each field is reached only through its own getter and
 * setter pair, so whoever fills the objects decides every value and whether they agree. Objects
 * can be filled in any order, and a field never set keeps its Java default of null, 0 or false.
 */
package com.dy.vertiness.tonglian.ui.detail.info;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one. A fresh instance
 * has status false, data null and msg null, so callers must null-check getData before walking into
 * the nested beans.
 */
public class HuifuDetailInfo {


    /**
     * A primitive boolean, so an absent value and an explicit false both read back as false from
     * isStatus; nothing here tells them apart.
     */
    private boolean status;
    /**
     * The only link to the payload: it stays null until setData is called, and every nested bean
     * below is reached only through it.
     */
    private DataBean data;
    /**
     * Free text kept beside status but not tied to it by any code here, so it may be set while
     * status is true or left null while status is false.
     */
    private String msg;

    /**
     * Uses the JavaBeans is-prefix form for a primitive boolean property, as isYijiezi does in
     * DataBean.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so later changes made to that DataBean through another
     * reference show up here too; passing null clears the payload.
     */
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
     * A static nested class, so it can be created without an outer HuifuDetailInfo, for example
     * new HuifuDetailInfo.DataBean(). The same holds for every bean nested inside it.
     */
    public static class DataBean {

        private String tenantId;
        private String mainSubtitle;
        /**
         * A stored count, not a derived one: it is not recomputed from replyCommunications or
         * pageReplyCommunications. A value of 3 here can sit beside a paging wrapper whose
         * totalCount is 0.
         */
        private int replyCount;
        private String mainStrReserve4;
        /**
         * A plain int flag with no range enforced, as with mainStatus below. The setter accepts
         * any int, and an unset field reads 0, which cannot be told apart from an explicit 0.
         */
        private int mainIsDeleted;
        /**
         * The time fields of DataBean are kept as String with no parsing. Comparing two of them
         * with compareTo orders them by characters, which matches time order only when both use
         * the same fixed-width format.
         */
        private String mainPublishTime;
        private int mainStatus;
        private String mainUpdateTime;
        private String mainCreateTime;
        /**
         * A paging wrapper whose list has an unknown element type (List<?>). Reading an element
         * yields Object, so the caller must cast, and nothing here checks that cast.
         */
        private PageReplyCommunicationsBean pageReplyCommunications;
        /**
         * Has the same eight fields as pageReplyCommunications but is a separate class, so the two
         * are not interchangeable and a change to one does not affect the other.
         */
        private PageCommentaryAppointmanuscriptBean pageCommentaryAppointmanuscript;
        private String mainCreateUserId;
        /**
         * The field name mainGuid also appears in ReplyCommunicationsBean, ListBean and
         * NodeListBean. Each is an independent String, and no code here checks that the values
         * match.
         */
        private String mainGuid;
        private String mainCreateUserPhone;
        private String mainFinalDeadline;
        private String mainUserOrganizationId;
        private String mainUserOrganizationName;
        private String mainCreateUserName;
        /**
         * The four mainStrReserve fields are bare text slots with no behaviour attached.
         * NodeListBean declares fields with the same names, which are held separately.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainContent;
        /**
         * A primitive boolean read through isYijiezi; unset and false are the same value.
         */
        private boolean yijiezi;
        /**
         * A single reply object rather than a list, so this bean holds at most one
         * ReplyCommunicationsBean at a time.
         */
        private ReplyCommunicationsBean replyCommunications;
        /**
         * The element type NodeListBean is kept in the generic signature, unlike the List<?>
         * fields of the paging wrappers, so entries can be read without casting. The list is null
         * until set.
         */
        private List<NodeListBean> nodeList;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public PageCommentaryAppointmanuscriptBean getPageCommentaryAppointmanuscript() {
            return pageCommentaryAppointmanuscript;
        }

        /**
         * Assigns the passed reference, not a copy, as every setter in this file does; a later
         * change to that object is seen through this bean.
         */
        public void setPageCommentaryAppointmanuscript(PageCommentaryAppointmanuscriptBean pageCommentaryAppointmanuscript) {
            this.pageCommentaryAppointmanuscript = pageCommentaryAppointmanuscript;
        }


        public String getMainSubtitle() {
            return mainSubtitle;
        }

        public void setMainSubtitle(String mainSubtitle) {
            this.mainSubtitle = mainSubtitle;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getMainPublishTime() {
            return mainPublishTime;
        }

        public void setMainPublishTime(String mainPublishTime) {
            this.mainPublishTime = mainPublishTime;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainUpdateTime() {
            return mainUpdateTime;
        }

        public void setMainUpdateTime(String mainUpdateTime) {
            this.mainUpdateTime = mainUpdateTime;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public PageReplyCommunicationsBean getPageReplyCommunications() {
            return pageReplyCommunications;
        }

        public void setPageReplyCommunications(PageReplyCommunicationsBean pageReplyCommunications) {
            this.pageReplyCommunications = pageReplyCommunications;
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

        public String getMainCreateUserPhone() {
            return mainCreateUserPhone;
        }

        public void setMainCreateUserPhone(String mainCreateUserPhone) {
            this.mainCreateUserPhone = mainCreateUserPhone;
        }

        /**
         * Kept as text like the other time fields; no code here compares it with the current time
         * or with mainPublishTime.
         */
        public String getMainFinalDeadline() {
            return mainFinalDeadline;
        }

        public void setMainFinalDeadline(String mainFinalDeadline) {
            this.mainFinalDeadline = mainFinalDeadline;
        }

        public String getMainUserOrganizationId() {
            return mainUserOrganizationId;
        }

        public void setMainUserOrganizationId(String mainUserOrganizationId) {
            this.mainUserOrganizationId = mainUserOrganizationId;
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

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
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

        public String getMainContent() {
            return mainContent;
        }

        public void setMainContent(String mainContent) {
            this.mainContent = mainContent;
        }

        public boolean isYijiezi() {
            return yijiezi;
        }

        public void setYijiezi(boolean yijiezi) {
            this.yijiezi = yijiezi;
        }

        public ReplyCommunicationsBean getReplyCommunications() {
            return replyCommunications;
        }

        public void setReplyCommunications(ReplyCommunicationsBean replyCommunications) {
            this.replyCommunications = replyCommunications;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean's contents. A null return means the list was never set or was set to null.
         */
        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        /**
         * Three classes in this file repeat the same paging shape: this one,
         * PageCommentaryAppointmanuscriptBean and PageResultReplyAttachmentBean. They share no
         * base type, so an edit to one must be copied to the others if they are meant to stay
         * alike.
         */
        public static class PageReplyCommunicationsBean {


            /**
             * totalCount, pageSize, currentPage and totalPage are stored independently. With
             * totalCount 25 and pageSize 10, nothing here sets totalPage to 3; it holds whatever
             * was passed to setTotalPage.
             */
            private int totalCount;
            /**
             * Not derived from pageArr.size(), so the two can disagree, and setting pageArr to
             * null leaves this count unchanged.
             */
            private int pageArrCount;
            private int pageSize;
            /**
             * No bound is applied: 0, a negative number or a value above totalPage is stored
             * unchanged. Whether pages count from 0 or from 1 is decided by the code that fills
             * it.
             */
            private int currentPage;
            private int totalPage;
            /**
             * Because of the wildcard, only null can be added through this reference; code that
             * adds elements must hold the list under its concrete element type.
             */
            private List<?> customPageArr;
            private List<?> pageArr;
            private List<?> list;

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public int getPageArrCount() {
                return pageArrCount;
            }

            public void setPageArrCount(int pageArrCount) {
                this.pageArrCount = pageArrCount;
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

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public List<?> getCustomPageArr() {
                return customPageArr;
            }

            public void setCustomPageArr(List<?> customPageArr) {
                this.customPageArr = customPageArr;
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
             * Accepts a list of any element type, since List<?> carries no element type to check
             * against.
             */
            public void setList(List<?> list) {
                this.list = list;
            }
        }

        /**
         * Has the same eight paging fields as PageReplyCommunicationsBean, with an untyped list as
         * well, so reading its elements also needs casts.
         */
        public static class PageCommentaryAppointmanuscriptBean {


            private int totalCount;
            private int pageArrCount;
            private int pageSize;
            private int currentPage;
            private int totalPage;
            private List<?> customPageArr;
            private List<?> pageArr;
            private List<?> list;

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public int getPageArrCount() {
                return pageArrCount;
            }

            public void setPageArrCount(int pageArrCount) {
                this.pageArrCount = pageArrCount;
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

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public List<?> getCustomPageArr() {
                return customPageArr;
            }

            public void setCustomPageArr(List<?> customPageArr) {
                this.customPageArr = customPageArr;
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
        }

        /**
         * One reply record nested under DataBean. It keeps its own tenantId and mainGuid as
         * separate fields and holds an attachment page of typed ListBean entries.
         */
        public static class ReplyCommunicationsBean {

            private String tenantId;
            private String replyUserOrganizationName;
            private String replySubtitle;
            /**
             * Not derived from pageResultReplyAttachment, so it can be nonzero while the
             * attachment list is null or empty, or the reverse.
             */
            private int replyAttachment;
            private String replyCreatTime;
            private String replyCreatUserId;
            private String replyContent;
            private String replyStrReserve4;
            private String replyStrReserve3;
            private String replyStrReserve2;
            private String replyStrReserve1;
            /**
             * replyDelete, replySpare, replyStatus and replyCensorState take any int and read 0
             * when unset; this file defines no constants for their allowed values.
             */
            private int replyDelete;
            private String replyUserOrganizationId;
            private String mainGuid;
            private String replyCreatUserName;
            private int replySpare;
            private String replyGuid;
            private int replyStatus;
            private int replyCensorState;
            /**
             * The only paging wrapper in this file whose list has a declared element type,
             * ListBean.
             */
            private PageResultReplyAttachmentBean pageResultReplyAttachment;
            /**
             * An untyped list kept beside the int replySpare; neither of the two is computed from
             * the other.
             */
            private List<?> listReplySpare;

            public int getReplyCensorState() {
                return replyCensorState;
            }

            public void setReplyCensorState(int replyCensorState) {
                this.replyCensorState = replyCensorState;
            }

            public int getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(int replyStatus) {
                this.replyStatus = replyStatus;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getReplyUserOrganizationName() {
                return replyUserOrganizationName;
            }

            public void setReplyUserOrganizationName(String replyUserOrganizationName) {
                this.replyUserOrganizationName = replyUserOrganizationName;
            }

            public String getReplySubtitle() {
                return replySubtitle;
            }

            public void setReplySubtitle(String replySubtitle) {
                this.replySubtitle = replySubtitle;
            }

            public int getReplyAttachment() {
                return replyAttachment;
            }

            public void setReplyAttachment(int replyAttachment) {
                this.replyAttachment = replyAttachment;
            }

            public String getReplyCreatTime() {
                return replyCreatTime;
            }

            public void setReplyCreatTime(String replyCreatTime) {
                this.replyCreatTime = replyCreatTime;
            }

            public String getReplyCreatUserId() {
                return replyCreatUserId;
            }

            public void setReplyCreatUserId(String replyCreatUserId) {
                this.replyCreatUserId = replyCreatUserId;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getReplyStrReserve4() {
                return replyStrReserve4;
            }

            public void setReplyStrReserve4(String replyStrReserve4) {
                this.replyStrReserve4 = replyStrReserve4;
            }

            public String getReplyStrReserve3() {
                return replyStrReserve3;
            }

            public void setReplyStrReserve3(String replyStrReserve3) {
                this.replyStrReserve3 = replyStrReserve3;
            }

            public String getReplyStrReserve2() {
                return replyStrReserve2;
            }

            public void setReplyStrReserve2(String replyStrReserve2) {
                this.replyStrReserve2 = replyStrReserve2;
            }

            public String getReplyStrReserve1() {
                return replyStrReserve1;
            }

            public void setReplyStrReserve1(String replyStrReserve1) {
                this.replyStrReserve1 = replyStrReserve1;
            }

            public int getReplyDelete() {
                return replyDelete;
            }

            public void setReplyDelete(int replyDelete) {
                this.replyDelete = replyDelete;
            }

            public String getReplyUserOrganizationId() {
                return replyUserOrganizationId;
            }

            public void setReplyUserOrganizationId(String replyUserOrganizationId) {
                this.replyUserOrganizationId = replyUserOrganizationId;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public String getReplyCreatUserName() {
                return replyCreatUserName;
            }

            public void setReplyCreatUserName(String replyCreatUserName) {
                this.replyCreatUserName = replyCreatUserName;
            }

            public int getReplySpare() {
                return replySpare;
            }

            public void setReplySpare(int replySpare) {
                this.replySpare = replySpare;
            }

            public String getReplyGuid() {
                return replyGuid;
            }

            public void setReplyGuid(String replyGuid) {
                this.replyGuid = replyGuid;
            }

            public PageResultReplyAttachmentBean getPageResultReplyAttachment() {
                return pageResultReplyAttachment;
            }

            public void setPageResultReplyAttachment(PageResultReplyAttachmentBean pageResultReplyAttachment) {
                this.pageResultReplyAttachment = pageResultReplyAttachment;
            }

            public List<?> getListReplySpare() {
                return listReplySpare;
            }

            public void setListReplySpare(List<?> listReplySpare) {
                this.listReplySpare = listReplySpare;
            }

            /**
             * A typed variant of the paging shape. Because it sits inside ReplyCommunicationsBean,
             * its full name is
             * HuifuDetailInfo.DataBean.ReplyCommunicationsBean.PageResultReplyAttachmentBean.
             */
            public static class PageResultReplyAttachmentBean {

                private int totalCount;
                private int pageArrCount;
                private int pageSize;
                private int currentPage;
                private int totalPage;
                private List<?> customPageArr;
                private List<?> pageArr;
                /**
                 * totalCount and list.size() are separate values, so the entries actually present
                 * are those in this list, whatever totalCount says.
                 */
                private List<ListBean> list;

                public int getTotalCount() {
                    return totalCount;
                }

                public void setTotalCount(int totalCount) {
                    this.totalCount = totalCount;
                }

                public int getPageArrCount() {
                    return pageArrCount;
                }

                public void setPageArrCount(int pageArrCount) {
                    this.pageArrCount = pageArrCount;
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

                public int getTotalPage() {
                    return totalPage;
                }

                public void setTotalPage(int totalPage) {
                    this.totalPage = totalPage;
                }

                public List<?> getCustomPageArr() {
                    return customPageArr;
                }

                public void setCustomPageArr(List<?> customPageArr) {
                    this.customPageArr = customPageArr;
                }

                public List<?> getPageArr() {
                    return pageArr;
                }

                public void setPageArr(List<?> pageArr) {
                    this.pageArr = pageArr;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Stores the caller's list reference, so a caller that later changes its own list
                 * also changes this bean's attachments.
                 */
                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One attachment entry. Its accessors appear in a different order from its fields,
                 * but each of the eleven fields has exactly one getter and one setter.
                 */
                public static class ListBean {

                    private String tenantId;
                    private String mainGuid;
                    private String attachmentGuid;
                    /**
                     * Kept as an opaque String; nothing here joins it with a base address or
                     * checks that it is well formed.
                     */
                    private String attachmentPath;
                    /**
                     * formType and fileType are bare ints with no constants or checks in this
                     * file, so their meaning rests with the code that fills and reads them. Both
                     * read 0 when unset.
                     */
                    private int formType;
                    private int fileType;
                    /**
                     * Not consulted anywhere in this class: an entry flagged here stays in the
                     * list until a caller filters it out.
                     */
                    private int attachmentDelete;
                    private String attachmentStrReserve1;
                    private String attachmentStrReserve2;
                    private String attachmentStrReserve3;
                    private String attachmentStrReserve4;

                    public int getFileType() {
                        return fileType;
                    }

                    public void setFileType(int fileType) {
                        this.fileType = fileType;
                    }

                    public int getFormType() {
                        return formType;
                    }

                    public void setFormType(int formType) {
                        this.formType = formType;
                    }

                    public String getTenantId() {
                        return tenantId;
                    }

                    public void setTenantId(String tenantId) {
                        this.tenantId = tenantId;
                    }

                    public String getMainGuid() {
                        return mainGuid;
                    }

                    public void setMainGuid(String mainGuid) {
                        this.mainGuid = mainGuid;
                    }


                    public String getAttachmentPath() {
                        return attachmentPath;
                    }

                    public void setAttachmentPath(String attachmentPath) {
                        this.attachmentPath = attachmentPath;
                    }



                    public String getAttachmentStrReserve2() {
                        return attachmentStrReserve2;
                    }

                    public void setAttachmentStrReserve2(String attachmentStrReserve2) {
                        this.attachmentStrReserve2 = attachmentStrReserve2;
                    }

                    public String getAttachmentStrReserve3() {
                        return attachmentStrReserve3;
                    }

                    public void setAttachmentStrReserve3(String attachmentStrReserve3) {
                        this.attachmentStrReserve3 = attachmentStrReserve3;
                    }

                    public int getAttachmentDelete() {
                        return attachmentDelete;
                    }

                    public void setAttachmentDelete(int attachmentDelete) {
                        this.attachmentDelete = attachmentDelete;
                    }

                    public String getAttachmentStrReserve4() {
                        return attachmentStrReserve4;
                    }

                    public void setAttachmentStrReserve4(String attachmentStrReserve4) {
                        this.attachmentStrReserve4 = attachmentStrReserve4;
                    }

                    public String getAttachmentGuid() {
                        return attachmentGuid;
                    }

                    public void setAttachmentGuid(String attachmentGuid) {
                        this.attachmentGuid = attachmentGuid;
                    }

                    public String getAttachmentStrReserve1() {
                        return attachmentStrReserve1;
                    }

                    public void setAttachmentStrReserve1(String attachmentStrReserve1) {
                        this.attachmentStrReserve1 = attachmentStrReserve1;
                    }
                }
            }
        }

        /**
         * One entry of DataBean.nodeList. It repeats tenantId, mainGuid and the four
         * mainStrReserve fields under the same names as DataBean but stores them separately.
         */
        public static class NodeListBean {

            private String tenantId;
            /**
             * An int flag with no range check that reads 0 when unset; this class never removes or
             * hides an entry because of it.
             */
            private int scopeIsDeleted;
            /**
             * Kept as a String with no parsing or format check.
             */
            private String scope;
            private String mainStrReserve4;
            private String scopeOrganizationName;
            /**
             * pid and pidName are stored side by side with no lookup between them, so setting pid
             * does not update pidName.
             */
            private String pid;
            private String mainGuid;
            private String pidName;
            /**
             * Independent of scopeOrganizationName, so one can be set while the other stays null.
             */
            private String scopeOrganizationId;
            private String mainStrReserve1;
            private String mainStrReserve2;
            private String mainStrReserve3;

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public int getScopeIsDeleted() {
                return scopeIsDeleted;
            }

            public void setScopeIsDeleted(int scopeIsDeleted) {
                this.scopeIsDeleted = scopeIsDeleted;
            }

            public String getScope() {
                return scope;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public String getMainStrReserve4() {
                return mainStrReserve4;
            }

            public void setMainStrReserve4(String mainStrReserve4) {
                this.mainStrReserve4 = mainStrReserve4;
            }

            public String getScopeOrganizationName() {
                return scopeOrganizationName;
            }

            public void setScopeOrganizationName(String scopeOrganizationName) {
                this.scopeOrganizationName = scopeOrganizationName;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public String getPidName() {
                return pidName;
            }

            public void setPidName(String pidName) {
                this.pidName = pidName;
            }

            public String getScopeOrganizationId() {
                return scopeOrganizationId;
            }

            public void setScopeOrganizationId(String scopeOrganizationId) {
                this.scopeOrganizationId = scopeOrganizationId;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
            }

            public void setMainStrReserve1(String mainStrReserve1) {
                this.mainStrReserve1 = mainStrReserve1;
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

            /**
             * Like every setter above, it assigns without validation and returns void, so setter
             * calls cannot be chained.
             */
            public void setMainStrReserve3(String mainStrReserve3) {
                this.mainStrReserve3 = mainStrReserve3;
            }
        }
    }
}
