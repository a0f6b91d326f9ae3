/*
 * Holds one parsed detail response as plain mutable objects: a message, a success flag and one
 * data record. The record holds three paging holders, a typed node list and flat strings and ints.
 * The first paging holder's items use ListBean, which repeats the record's fields by name.
 * ListBean's own holders and node list keep untyped lists, so the typed nesting stops after that
 * one repeat. No method computes or checks anything: each getter returns the stored field and each
 * setter overwrites it, so the tree can be filled and read in any order. Unset objects and lists
 * read as null, unset ints as 0 and the unset flag as false.
 */
package com.dy.vertiness.tonglian.ui.create.info;

import java.util.List;

/**
 * Top of the object tree. Its three properties are independent: nothing clears data when status is
 * false and nothing fills msg, so callers check each one on its own. There is no equals, hashCode
 * or toString override, so two instances with the same content compare unequal.
 */
public class GonggaoDetailInfo {

    /**
     * Kept exactly as set; null until setMsg runs.
     */
    private String msg;
    /**
     * The only link to the nested record. It stays null when no data was supplied, so a chain such
     * as getData().getSupplyContent() needs a null check on getData() first.
     */
    private DataBean data;
    /**
     * Primitive, so an unset value reads as false and cannot be told apart from an explicit false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean instance itself, so changes made through it are seen by every
     * other holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the JavaBeans is-prefix form allowed for a primitive boolean, so bean introspection
     * reports a property named status with no getStatus method.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * One detail record. It is static so it can be created with no enclosing GonggaoDetailInfo
     * instance, which lets each nested object be built on its own. Its three paging holders are
     * communicationsSupply, pageResultReplyAttachment and prrca; nodeList is typed, and
     * replyAttachment is an untyped list.
     */
    public static class DataBean {

        /**
         * Paging holder whose list items are ListBean. This is the one place where the record's
         * field set repeats one level down.
         */
        private CommunicationsSupplyBeanX communicationsSupply;
        /**
         * Paging holder whose list items are typed as ListBeanX attachment rows, unlike the
         * untyped replyAttachment list below.
         */
        private PageResultReplyAttachmentBeanX pageResultReplyAttachment;
        /**
         * Spelled with this internal capital, so the accessors are getJurisDiction and
         * setJurisDiction. Code that looks the property up by name must use the same casing.
         */
        private String jurisDiction;
        /**
         * contributionStatus and examineStatus are Strings, while supplyStatus, supplyIssueStatus
         * and supplyCensorState are ints. No conversion or check links any of them.
         */
        private String contributionStatus;
        private String examineStatus;
        private String supplyGuid;
        private String tenantId;
        private String supplyCreateUserName;
        /**
         * The four reserve strings are carried verbatim; nothing in this class reads or interprets
         * them.
         */
        private String supplyStrReserve1;
        private String supplyStrReserve2;
        private String supplyStrReserve3;
        private String supplyStrReserve4;
        /**
         * Times are kept as raw strings. No parsing, time zone handling or ordering check happens
         * here, so comparing create, update and publish times is left to callers.
         */
        private String supplyCreateTime;
        private String supplyContent;
        /**
         * An int, not a boolean, so any value can be stored. An unset field reads as 0, which
         * cannot be told apart from an explicit 0.
         */
        private int supplyIsDeleted;
        /**
         * Stored as given. No range is enforced, so negative or out-of-set numbers are kept
         * unchanged.
         */
        private int supplyCensorState;
        private String supplyCreateUserId;
        private String supplyCreateUserPhone;
        private String supplyUpdateTime;
        private String supplyPublishTime;
        private String supplyUserOrganizationId;
        private String supplyUserOrganizationName;
        /**
         * Unset reads as 0, the same as supplyStatus and supplyCensorState, so a zero in any of
         * them may mean either unset or set.
         */
        private int supplyIssueStatus;
        private String supplyPushOrganizationName;
        /**
         * A plain string; nothing here builds, trims or checks its content.
         */
        private String supplyH5NoImg;
        private int supplyStatus;
        private String supplyPushRootId;
        private String supplySubtitle;
        /**
         * Wildcard element type: readers get elements only as Object and cannot add anything but
         * null through this reference. A caller must build the list with whatever element type it
         * needs before calling the setter.
         */
        private List<?> replyAttachment;
        /**
         * Typed with NodeListBean at this level, unlike ListBean.nodeList, which is untyped.
         */
        private List<NodeListBean> nodeList;

        /**
         * Paging holder with an untyped list. It has the same paging fields as the other holders,
         * but nothing shares code with them.
         */
        private PrrcaBeanX prrca;

        /**
         * None of the accessors in this class validate or transform anything. Each pair reads and
         * writes one field, so null is accepted for every String, List and holder property.
         */
        public String getSupplyGuid() {
            return supplyGuid;
        }

        public void setSupplyGuid(String supplyGuid) {
            this.supplyGuid = supplyGuid;
        }

        public String getSupplySubtitle() {
            return supplySubtitle;
        }

        public void setSupplySubtitle(String supplySubtitle) {
            this.supplySubtitle = supplySubtitle;
        }

        /**
         * Returns the stored holder, not a copy, so setting its page numbers or list through the
         * result changes this record.
         */
        public CommunicationsSupplyBeanX getCommunicationsSupply() {
            return communicationsSupply;
        }

        public void setCommunicationsSupply(CommunicationsSupplyBeanX communicationsSupply) {
            this.communicationsSupply = communicationsSupply;
        }

        public String getSupplyStrReserve2() {
            return supplyStrReserve2;
        }

        public void setSupplyStrReserve2(String supplyStrReserve2) {
            this.supplyStrReserve2 = supplyStrReserve2;
        }

        public String getSupplyStrReserve3() {
            return supplyStrReserve3;
        }

        public void setSupplyStrReserve3(String supplyStrReserve3) {
            this.supplyStrReserve3 = supplyStrReserve3;
        }

        public String getSupplyStrReserve4() {
            return supplyStrReserve4;
        }

        public void setSupplyStrReserve4(String supplyStrReserve4) {
            this.supplyStrReserve4 = supplyStrReserve4;
        }

        public String getSupplyPublishTime() {
            return supplyPublishTime;
        }

        public void setSupplyPublishTime(String supplyPublishTime) {
            this.supplyPublishTime = supplyPublishTime;
        }

        public String getSupplyStrReserve1() {
            return supplyStrReserve1;
        }

        public void setSupplyStrReserve1(String supplyStrReserve1) {
            this.supplyStrReserve1 = supplyStrReserve1;
        }

        public String getExamineStatus() {
            return examineStatus;
        }

        public void setExamineStatus(String examineStatus) {
            this.examineStatus = examineStatus;
        }

        public PrrcaBeanX getPrrca() {
            return prrca;
        }

        public void setPrrca(PrrcaBeanX prrca) {
            this.prrca = prrca;
        }

        public String getSupplyCreateUserPhone() {
            return supplyCreateUserPhone;
        }

        public void setSupplyCreateUserPhone(String supplyCreateUserPhone) {
            this.supplyCreateUserPhone = supplyCreateUserPhone;
        }

        public String getSupplyCreateUserId() {
            return supplyCreateUserId;
        }

        public void setSupplyCreateUserId(String supplyCreateUserId) {
            this.supplyCreateUserId = supplyCreateUserId;
        }

        /**
         * Returns the raw int. Callers decide which values mean deleted, since no constant or
         * check here defines them.
         */
        public int getSupplyIsDeleted() {
            return supplyIsDeleted;
        }

        public void setSupplyIsDeleted(int supplyIsDeleted) {
            this.supplyIsDeleted = supplyIsDeleted;
        }

        public String getSupplyCreateTime() {
            return supplyCreateTime;
        }

        public void setSupplyCreateTime(String supplyCreateTime) {
            this.supplyCreateTime = supplyCreateTime;
        }

        public String getSupplyUserOrganizationName() {
            return supplyUserOrganizationName;
        }

        public void setSupplyUserOrganizationName(String supplyUserOrganizationName) {
            this.supplyUserOrganizationName = supplyUserOrganizationName;
        }

        /**
         * Returns the field under its odd casing unchanged; there is no other accessor for this
         * value.
         */
        public String getJurisDiction() {
            return jurisDiction;
        }

        public void setJurisDiction(String jurisDiction) {
            this.jurisDiction = jurisDiction;
        }

        public int getSupplyIssueStatus() {
            return supplyIssueStatus;
        }

        public void setSupplyIssueStatus(int supplyIssueStatus) {
            this.supplyIssueStatus = supplyIssueStatus;
        }

        public String getSupplyPushOrganizationName() {
            return supplyPushOrganizationName;
        }

        public void setSupplyPushOrganizationName(String supplyPushOrganizationName) {
            this.supplyPushOrganizationName = supplyPushOrganizationName;
        }

        public String getSupplyUpdateTime() {
            return supplyUpdateTime;
        }

        public void setSupplyUpdateTime(String supplyUpdateTime) {
            this.supplyUpdateTime = supplyUpdateTime;
        }

        public int getSupplyStatus() {
            return supplyStatus;
        }

        public void setSupplyStatus(int supplyStatus) {
            this.supplyStatus = supplyStatus;
        }

        public String getContributionStatus() {
            return contributionStatus;
        }

        public void setContributionStatus(String contributionStatus) {
            this.contributionStatus = contributionStatus;
        }

        /**
         * Returns null unless a holder was set. Reaching its list needs two null checks: one on
         * this result and one on getList().
         */
        public PageResultReplyAttachmentBeanX getPageResultReplyAttachment() {
            return pageResultReplyAttachment;
        }

        public void setPageResultReplyAttachment(PageResultReplyAttachmentBeanX pageResultReplyAttachment) {
            this.pageResultReplyAttachment = pageResultReplyAttachment;
        }

        public String getSupplyCreateUserName() {
            return supplyCreateUserName;
        }

        public void setSupplyCreateUserName(String supplyCreateUserName) {
            this.supplyCreateUserName = supplyCreateUserName;
        }

        public String getSupplyContent() {
            return supplyContent;
        }

        public void setSupplyContent(String supplyContent) {
            this.supplyContent = supplyContent;
        }


        public String getSupplyUserOrganizationId() {
            return supplyUserOrganizationId;
        }

        public void setSupplyUserOrganizationId(String supplyUserOrganizationId) {
            this.supplyUserOrganizationId = supplyUserOrganizationId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getSupplyCensorState() {
            return supplyCensorState;
        }

        public void setSupplyCensorState(int supplyCensorState) {
            this.supplyCensorState = supplyCensorState;
        }

        public String getSupplyPushRootId() {
            return supplyPushRootId;
        }

        public void setSupplyPushRootId(String supplyPushRootId) {
            this.supplyPushRootId = supplyPushRootId;
        }

        public String getSupplyH5NoImg() {
            return supplyH5NoImg;
        }

        public void setSupplyH5NoImg(String supplyH5NoImg) {
            this.supplyH5NoImg = supplyH5NoImg;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing NodeListBean items
         * through the result changes this record.
         */
        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        /**
         * Keeps the caller's list reference as is. Later changes the caller makes to that list
         * show up here, and passing null clears the field.
         */
        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        /**
         * Returns List<?>, so callers read elements as Object and must cast them to whatever type
         * was placed in the list.
         */
        public List<?> getReplyAttachment() {
            return replyAttachment;
        }

        public void setReplyAttachment(List<?> replyAttachment) {
            this.replyAttachment = replyAttachment;
        }

        /**
         * Paging holder for the typed record list. Its five ints are stored independently and
         * nothing derives one from another. For example, with totalCount 25 and pageSize 10,
         * totalPage keeps whatever value was set rather than becoming 3.
         */
        public static class CommunicationsSupplyBeanX {

            private int totalPage;
            private int pageSize;
            /**
             * Not checked against totalPage, so currentPage 7 with totalPage 2 is stored as given.
             */
            private int currentPage;
            private int totalCount;
            /**
             * Not tied to pageArr.size(). A pageArr of 4 items with pageArrCount 0 is kept as is,
             * so either value can be the one a caller relies on.
             */
            private int pageArrCount;
            /**
             * Untyped, like customPageArr; elements come back only as Object.
             */
            private List<?> pageArr;
            /**
             * The only list in this holder with a declared element type. Each ListBean repeats the
             * record's fields by name.
             */
            private List<ListBean> list;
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

            /**
             * Returns the stored list or null if it was never set. Iterating a null result throws
             * NullPointerException, so guard before looping.
             */
            public List<ListBean> getList() {
                return list;
            }

            /**
             * Replaces the whole list reference. Items are not merged with an earlier list, so
             * appending a second page means adding to getList() instead.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<?> getCustomPageArr() {
                return customPageArr;
            }

            public void setCustomPageArr(List<?> customPageArr) {
                this.customPageArr = customPageArr;
            }

            /**
             * Mirrors DataBean field for field by name, but its three paging holders are the
             * plain-named classes whose lists are untyped, and its nodeList is List<?>. Nothing
             * below this level is typed further. It is a separate class, so a ListBean cannot be
             * passed where a DataBean is expected even though the fields match.
             */
            public static class ListBean {

                /**
                 * A CommunicationsSupplyBean, not the X class, so its list items are untyped
                 * Objects and no further ListBean level exists.
                 */
                private CommunicationsSupplyBean communicationsSupply;
                private PageResultReplyAttachmentBean pageResultReplyAttachment;
                private String jurisDiction;
                private String contributionStatus;
                private String examineStatus;
                private String supplyGuid;
                private String tenantId;
                private String supplyCreateUserName;
                private String supplyStrReserve1;
                private String supplyStrReserve2;
                private String supplyStrReserve3;
                private String supplyStrReserve4;
                private String supplyCreateTime;
                private String supplyContent;
                /**
                 * Same rule as DataBean: unset reads as 0, and the four status-like ints accept
                 * any value.
                 */
                private int supplyIsDeleted;
                private int supplyCensorState;
                private String supplyCreateUserId;
                private String supplyCreateUserPhone;
                private String supplyUpdateTime;
                private String supplyPublishTime;
                private String supplyUserOrganizationId;
                private String supplyUserOrganizationName;
                private int supplyIssueStatus;
                private String supplyPushOrganizationName;
                private String supplyH5NoImg;
                private int supplyStatus;
                private String supplyPushRootId;
                private String supplySubtitle;
                /**
                 * Untyped, as in DataBean; elements must be cast by the caller.
                 */
                private List<?> replyAttachment;
                /**
                 * Untyped here, whereas DataBean types the same property as List<NodeListBean>.
                 * Code shared between the two levels cannot treat these lists the same way without
                 * a cast.
                 */
                private List<?> nodeList;

                /**
                 * A PrrcaBean, which matches PrrcaBeanX in fields but is a distinct type, so
                 * values cannot be assigned across the two.
                 */
                private PrrcaBean prrca;

                /**
                 * As in DataBean, every accessor pair below stores and returns its field
                 * unchanged, with no checks and no copies.
                 */
                public String getSupplyGuid() {
                    return supplyGuid;
                }

                public void setSupplyGuid(String supplyGuid) {
                    this.supplyGuid = supplyGuid;
                }

                public String getSupplySubtitle() {
                    return supplySubtitle;
                }

                public void setSupplySubtitle(String supplySubtitle) {
                    this.supplySubtitle = supplySubtitle;
                }

                /**
                 * Returns the nested holder. Its getList() yields List<?>, so record-like items at
                 * this depth come back as plain Objects.
                 */
                public CommunicationsSupplyBean getCommunicationsSupply() {
                    return communicationsSupply;
                }

                public void setCommunicationsSupply(CommunicationsSupplyBean communicationsSupply) {
                    this.communicationsSupply = communicationsSupply;
                }

                public String getSupplyStrReserve2() {
                    return supplyStrReserve2;
                }

                public void setSupplyStrReserve2(String supplyStrReserve2) {
                    this.supplyStrReserve2 = supplyStrReserve2;
                }

                public String getSupplyStrReserve3() {
                    return supplyStrReserve3;
                }

                public void setSupplyStrReserve3(String supplyStrReserve3) {
                    this.supplyStrReserve3 = supplyStrReserve3;
                }

                public String getSupplyStrReserve4() {
                    return supplyStrReserve4;
                }

                public void setSupplyStrReserve4(String supplyStrReserve4) {
                    this.supplyStrReserve4 = supplyStrReserve4;
                }

                public String getSupplyPublishTime() {
                    return supplyPublishTime;
                }

                public void setSupplyPublishTime(String supplyPublishTime) {
                    this.supplyPublishTime = supplyPublishTime;
                }

                public String getSupplyStrReserve1() {
                    return supplyStrReserve1;
                }

                public void setSupplyStrReserve1(String supplyStrReserve1) {
                    this.supplyStrReserve1 = supplyStrReserve1;
                }

                public String getExamineStatus() {
                    return examineStatus;
                }

                public void setExamineStatus(String examineStatus) {
                    this.examineStatus = examineStatus;
                }

                public PrrcaBean getPrrca() {
                    return prrca;
                }

                public void setPrrca(PrrcaBean prrca) {
                    this.prrca = prrca;
                }

                public String getSupplyCreateUserPhone() {
                    return supplyCreateUserPhone;
                }

                public void setSupplyCreateUserPhone(String supplyCreateUserPhone) {
                    this.supplyCreateUserPhone = supplyCreateUserPhone;
                }

                public String getSupplyCreateUserId() {
                    return supplyCreateUserId;
                }

                public void setSupplyCreateUserId(String supplyCreateUserId) {
                    this.supplyCreateUserId = supplyCreateUserId;
                }

                public int getSupplyIsDeleted() {
                    return supplyIsDeleted;
                }

                public void setSupplyIsDeleted(int supplyIsDeleted) {
                    this.supplyIsDeleted = supplyIsDeleted;
                }

                public String getSupplyCreateTime() {
                    return supplyCreateTime;
                }

                public void setSupplyCreateTime(String supplyCreateTime) {
                    this.supplyCreateTime = supplyCreateTime;
                }

                public String getSupplyUserOrganizationName() {
                    return supplyUserOrganizationName;
                }

                public void setSupplyUserOrganizationName(String supplyUserOrganizationName) {
                    this.supplyUserOrganizationName = supplyUserOrganizationName;
                }

                public String getJurisDiction() {
                    return jurisDiction;
                }

                public void setJurisDiction(String jurisDiction) {
                    this.jurisDiction = jurisDiction;
                }

                public int getSupplyIssueStatus() {
                    return supplyIssueStatus;
                }

                public void setSupplyIssueStatus(int supplyIssueStatus) {
                    this.supplyIssueStatus = supplyIssueStatus;
                }

                public String getSupplyPushOrganizationName() {
                    return supplyPushOrganizationName;
                }

                public void setSupplyPushOrganizationName(String supplyPushOrganizationName) {
                    this.supplyPushOrganizationName = supplyPushOrganizationName;
                }

                public String getSupplyUpdateTime() {
                    return supplyUpdateTime;
                }

                public void setSupplyUpdateTime(String supplyUpdateTime) {
                    this.supplyUpdateTime = supplyUpdateTime;
                }

                public int getSupplyStatus() {
                    return supplyStatus;
                }

                public void setSupplyStatus(int supplyStatus) {
                    this.supplyStatus = supplyStatus;
                }

                public String getContributionStatus() {
                    return contributionStatus;
                }

                public void setContributionStatus(String contributionStatus) {
                    this.contributionStatus = contributionStatus;
                }

                /**
                 * Returns the plain-named attachment holder, whose list is not typed as ListBeanX.
                 */
                public PageResultReplyAttachmentBean getPageResultReplyAttachment() {
                    return pageResultReplyAttachment;
                }

                public void setPageResultReplyAttachment(PageResultReplyAttachmentBean pageResultReplyAttachment) {
                    this.pageResultReplyAttachment = pageResultReplyAttachment;
                }

                public String getSupplyCreateUserName() {
                    return supplyCreateUserName;
                }

                public void setSupplyCreateUserName(String supplyCreateUserName) {
                    this.supplyCreateUserName = supplyCreateUserName;
                }

                public String getSupplyContent() {
                    return supplyContent;
                }

                public void setSupplyContent(String supplyContent) {
                    this.supplyContent = supplyContent;
                }

                public String getSupplyUserOrganizationId() {
                    return supplyUserOrganizationId;
                }

                public void setSupplyUserOrganizationId(String supplyUserOrganizationId) {
                    this.supplyUserOrganizationId = supplyUserOrganizationId;
                }

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public int getSupplyCensorState() {
                    return supplyCensorState;
                }

                public void setSupplyCensorState(int supplyCensorState) {
                    this.supplyCensorState = supplyCensorState;
                }

                public String getSupplyPushRootId() {
                    return supplyPushRootId;
                }

                public void setSupplyPushRootId(String supplyPushRootId) {
                    this.supplyPushRootId = supplyPushRootId;
                }

                public String getSupplyH5NoImg() {
                    return supplyH5NoImg;
                }

                public void setSupplyH5NoImg(String supplyH5NoImg) {
                    this.supplyH5NoImg = supplyH5NoImg;
                }

                /**
                 * Returns List<?>, so unlike DataBean.getNodeList, callers must cast elements
                 * themselves.
                 */
                public List<?> getNodeList() {
                    return nodeList;
                }

                public void setNodeList(List<?> nodeList) {
                    this.nodeList = nodeList;
                }

                /**
                 * Returns the stored list itself. Mutations through it change this item, and null
                 * is returned when nothing was set.
                 */
                public List<?> getReplyAttachment() {
                    return replyAttachment;
                }

                public void setReplyAttachment(List<?> replyAttachment) {
                    this.replyAttachment = replyAttachment;
                }

                /**
                 * Same fields as PageResultReplyAttachmentBeanX except that list is List<?>
                 * instead of List<ListBeanX>. Attachment rows at this depth are therefore not
                 * typed.
                 */
                public static class PageResultReplyAttachmentBean {

                    private int totalPage;
                    private int pageSize;
                    private int currentPage;
                    private int totalCount;
                    /**
                     * Like the other holders, this count is not derived from pageArr and is not
                     * checked against it.
                     */
                    private int pageArrCount;
                    private List<?> pageArr;
                    /**
                     * Untyped: any element type placed here is returned only as Object.
                     */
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

                    /**
                     * Returns the list reference as stored; no empty list is substituted for null.
                     */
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

                /**
                 * Same fields and types as PrrcaBeanX. The two are separate classes, so an
                 * instance of one cannot be assigned where the other is expected.
                 */
                public static class PrrcaBean {

                    private int totalPage;
                    private int pageSize;
                    private int currentPage;
                    private int totalCount;
                    private int pageArrCount;
                    private List<?> pageArr;
                    /**
                     * Untyped, matching PrrcaBeanX.list, so neither level gives its items a
                     * declared type.
                     */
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

                    /**
                     * Returns the stored list unchanged; null when never set.
                     */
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

                /**
                 * Differs from CommunicationsSupplyBeanX only in list being List<?>. This is where
                 * the repeat of the record's field set stops.
                 */
                public static class CommunicationsSupplyBean {

                    private int totalPage;
                    private int pageSize;
                    private int currentPage;
                    private int totalCount;
                    private int pageArrCount;
                    private List<?> pageArr;
                    /**
                     * Elements arrive as Object. Reading record fields from them needs a cast to a
                     * type the caller knows was stored.
                     */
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

                    /**
                     * Returns the untyped list as stored; no copy and no null-to-empty conversion.
                     */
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
         * Paging holder for typed attachment rows. The sample above shows all-zero paging numbers
         * next to a two-item list, which this code allows, since nothing links totalCount or
         * pageSize to list size.
         */
        public static class PageResultReplyAttachmentBeanX {
            /**
             * totalPage : 0
             * pageSize : 0
             * currentPage : 0
             * totalCount : 0
             * pageArr : []
             * list : [{"attachmentGuid":"8B8CB48685A20C52FDCF3CB622BFA1B1","mainGuid":"ZXGY47CDEFE12E859E710A1356B3F2517F","attachmentPath":"","fileType":0,"attachmentStrReserve1":"","attachmentStrReserve2":"","attachmentStrReserve3":"","attachmentStrReserve4":"","tenantId":"100000000000","attachmentDelete":0,"formType":0},{"attachmentPath":"","fileType":0,"attachmentGuid":"218EB69913FEF5BECD810FD6F3193CC5","mainGuid":"ZXGY47CDEFE12E859E710A1356B3F2517F","attachmentStrReserve1":"","attachmentStrReserve2":"","attachmentStrReserve3":"","attachmentStrReserve4":"","tenantId":"100000000000","attachmentDelete":0,"formType":0}]
             * customPageArr : []
             * pageArrCount : 0
             */

            private int totalPage;
            /**
             * Stored independently of totalPage and totalCount; a zero here is kept and never used
             * as a divisor in this class.
             */
            private int pageSize;
            private int currentPage;
            private int totalCount;
            private int pageArrCount;
            private List<?> pageArr;
            /**
             * Typed with ListBeanX, so each element exposes the attachment accessors directly
             * without a cast.
             */
            private List<ListBeanX> list;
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

            /**
             * Returns the stored list itself. Its size may differ from totalCount, so count rows
             * from this list rather than from the paging numbers when the two disagree.
             */
            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * Replaces the reference with the caller's list; later edits to that list are visible
             * here.
             */
            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public List<?> getCustomPageArr() {
                return customPageArr;
            }

            public void setCustomPageArr(List<?> customPageArr) {
                this.customPageArr = customPageArr;
            }

            /**
             * One attachment row. mainGuid is only a String with no object link back to a record,
             * so matching rows to their record is done by comparing strings.
             */
            public static class ListBeanX {
                /**
                 * attachmentGuid : 8B8CB48685A20C52FDCF3CB622BFA1B1
                 * mainGuid : ZXGY47CDEFE12E859E710A1356B3F2517F
                 * attachmentPath :
                 * fileType : 0
                 * attachmentStrReserve1 :
                 * attachmentStrReserve2 :
                 * attachmentStrReserve3 :
                 * attachmentStrReserve4 :
                 * tenantId : 100000000000
                 * attachmentDelete : 0
                 * formType : 0
                 */

                private String attachmentGuid;
                /**
                 * Plain string key, compared by the caller. No format or length check is done.
                 */
                private String mainGuid;
                /**
                 * Stored as given, and may be an empty string as in the sample. Nothing here
                 * resolves, checks or opens the path.
                 */
                private String attachmentPath;
                /**
                 * An int whose values are not defined by any constant here. Unset reads as 0, the
                 * same as the sample value.
                 */
                private int fileType;
                private String attachmentStrReserve1;
                private String attachmentStrReserve2;
                private String attachmentStrReserve3;
                private String attachmentStrReserve4;
                private String tenantId;
                /**
                 * Int flag, not boolean. Unset and explicit 0 look the same.
                 */
                private int attachmentDelete;
                /**
                 * Unset reads as 0; no range is enforced.
                 */
                private int formType;

                /**
                 * Returns the raw int; mapping values to kinds is left to callers.
                 */
                public int getFormType() {
                    return formType;
                }

                public void setFormType(int formType) {
                    this.formType = formType;
                }

                public int getAttachmentDelete() {
                    return attachmentDelete;
                }

                public void setAttachmentDelete(int attachmentDelete) {
                    this.attachmentDelete = attachmentDelete;
                }

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public String getAttachmentStrReserve4() {
                    return attachmentStrReserve4;
                }

                public void setAttachmentStrReserve4(String attachmentStrReserve4) {
                    this.attachmentStrReserve4 = attachmentStrReserve4;
                }

                public String getAttachmentStrReserve3() {
                    return attachmentStrReserve3;
                }

                public void setAttachmentStrReserve3(String attachmentStrReserve3) {
                    this.attachmentStrReserve3 = attachmentStrReserve3;
                }

                public String getAttachmentStrReserve2() {
                    return attachmentStrReserve2;
                }

                public void setAttachmentStrReserve2(String attachmentStrReserve2) {
                    this.attachmentStrReserve2 = attachmentStrReserve2;
                }

                public String getMainGuid() {
                    return mainGuid;
                }

                public void setMainGuid(String mainGuid) {
                    this.mainGuid = mainGuid;
                }

                public String getAttachmentStrReserve1() {
                    return attachmentStrReserve1;
                }

                public void setAttachmentStrReserve1(String attachmentStrReserve1) {
                    this.attachmentStrReserve1 = attachmentStrReserve1;
                }

                /**
                 * May return an empty string or null. Both mean no usable path, and callers must
                 * check for each.
                 */
                public String getAttachmentPath() {
                    return attachmentPath;
                }

                public void setAttachmentPath(String attachmentPath) {
                    this.attachmentPath = attachmentPath;
                }

                public String getAttachmentGuid() {
                    return attachmentGuid;
                }

                public void setAttachmentGuid(String attachmentGuid) {
                    this.attachmentGuid = attachmentGuid;
                }

                public int getFileType() {
                    return fileType;
                }

                public void setFileType(int fileType) {
                    this.fileType = fileType;
                }
            }
        }

        /**
         * One scope entry. pid and pidName are plain strings, so any parent relation between
         * entries is not held as object links and must be rebuilt by matching strings.
         */
        public static class NodeListBean {
            /**
             * tenantId : 100000000000
             * scopeOrganizationId : 100000000000
             * scope : 1170
             * mainStrReserve2 :
             * pidName :
             * scopeOrganizationName : 区域中心
             * mainGuid : ZXGY47CDEFE12E859E710A1356B3F2517F
             * mainStrReserve1 :
             * pid :
             * scopeIsDeleted : 0
             * mainStrReserve4 :
             * mainStrReserve3 :
             */

            private String tenantId;
            private String scopeOrganizationId;
            /**
             * Declared as a String even though the sample value is all digits. No parsing to a
             * number happens, so numeric comparison needs a conversion by the caller.
             */
            private String scope;
            private String mainStrReserve2;
            private String pidName;
            /**
             * Stored as given, including non-ASCII text; no encoding change happens here.
             */
            private String scopeOrganizationName;
            private String mainGuid;
            private String mainStrReserve1;
            /**
             * Can be an empty string, as in the sample, or null when never set. Neither is
             * normalized, so checks for "no value" must handle both.
             */
            private String pid;
            /**
             * Int flag; unset and explicit 0 both read as 0.
             */
            private int scopeIsDeleted;
            private String mainStrReserve4;
            private String mainStrReserve3;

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

            /**
             * Returns the stored string unchanged; see the rule on pid about empty versus null.
             */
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

            /**
             * Returns the string form. Callers wanting a number parse it themselves and must
             * handle a NumberFormatException for non-numeric input.
             */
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

        /**
         * Typed-level twin of PrrcaBean with identical fields. The sample shows every list empty
         * and every count zero. Since list is List<?>, any populated contents come through
         * untyped.
         */
        public static class PrrcaBeanX {
            /**
             * totalPage : 0
             * pageSize : 0
             * currentPage : 0
             * totalCount : 0
             * pageArr : []
             * list : []
             * customPageArr : []
             * pageArrCount : 0
             */

            private int totalPage;
            private int pageSize;
            private int currentPage;
            private int totalCount;
            /**
             * Independent of pageArr's size, as in the other holders.
             */
            private int pageArrCount;
            private List<?> pageArr;
            /**
             * Untyped at both levels, so callers cast each element to the type they expect.
             */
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

            /**
             * Returns the stored list reference, or null if it was never set.
             */
            public List<?> getList() {
                return list;
            }

            /**
             * Replaces the list reference outright; passing null clears it.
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
    }
}
