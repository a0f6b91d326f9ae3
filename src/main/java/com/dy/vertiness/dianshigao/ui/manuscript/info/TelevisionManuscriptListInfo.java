/*
 * Holds one paged listing result as plain mutable objects. The outer object carries a message
 * text, a boolean flag and a DataBean. The DataBean carries paging numbers, two integer lists and
 * a list of ListBean rows, and each row carries one item's fields plus a local isChecked flag. No
 * method computes, validates or converts anything: every setter stores its argument as given and
 * every getter returns the field as stored, so lists and nested objects are shared by reference
 * between whoever fills them and whoever reads them. Unset reference fields read as null, and
 * unset primitives read as 0 or false.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.info;

import java.util.List;

/**
 * Top-level holder with no declared constructor, so the implicit no-argument one leaves msg and
 * data null and status false until the setters run; no setter needs to be called before another.
 */
public class TelevisionManuscriptListInfo {

    private String msg;
    /**
     * Nested paging and row container. A reader reaching rows goes through getData() and then
     * getList(), and either step can return null if it was never set, so both need checking before
     * iterating.
     */
    private DataBean data;
    /**
     * Primitive boolean, so a holder whose status was never set reads false, the same as one set
     * to false explicitly; the two cases cannot be told apart here.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    /**
     * Accepts any String, including null or empty, and leaves status and data unchanged; the
     * message and the flag are set independently.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean instance that was stored, so changes made through it are visible
     * to every other holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replacing data swaps the whole paging block and its row list in one step; passing null
     * removes it, after which readers of getData() get null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Boolean getter with the is prefix; it returns the field directly with no dependence on msg
     * or data, so a true status says nothing by itself about whether data is non-null.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested class, so instances are created without any outer TelevisionManuscriptListInfo
     * and can be passed around on their own; the paging ints start at 0 and the three lists start
     * as null.
     */
    public static class DataBean {

        /**
         * Stored independently of pageArr; nothing here compares it with pageArr.size(), so the
         * two can disagree if they are set from different sources.
         */
        private int pageArrCount;
        /**
         * Paging numbers are stored as set and never derived from one another: with totalCount 45
         * and pageSize 10, totalPage keeps whatever value setTotalPage received rather than being
         * computed as 5, and currentPage is not clamped to any range.
         */
        private int totalPage;
        private int pageSize;
        private int currentPage;
        private int totalCount;
        /**
         * Boxed Integer elements, so a list entry may be null, and unboxing such an entry into an
         * int throws NullPointerException; the list itself is null until setPageArr runs.
         */
        private List<Integer> pageArr;
        /**
         * Row list for the current page; its length is not tied to pageSize or totalCount, and it
         * stays null until setList stores a list.
         */
        private List<ListBean> list;
        /**
         * Kept separate from pageArr: setting one list leaves the other untouched, so a caller
         * that needs both populated must set both.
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
         * Returns the stored list object itself, so adding or removing elements through the
         * returned reference changes what later getPageArr calls see.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Stores the caller's list reference without copying; later changes the caller makes to
         * that list show through this holder, and passing null clears it.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        /**
         * Returns the live row list; sorting or filtering it in place reorders the rows for every
         * holder of this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the given row list by reference, so rows changed elsewhere, for example by
         * toggling setChecked, are the same objects read back through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        /**
         * Replaces only customPageArr; pageArr and pageArrCount keep their earlier values.
         */
        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * One row of the listing, and a static nested class of DataBean, so rows can be built
         * directly. Fields are grouped by their main, tv and clb prefixes, with a few unprefixed
         * ones. Several int fields sit beside a matching field whose name ends in String, and the
         * class never keeps such a pair in step.
         */
        public static class ListBean {

            /**
             * Held as a String rather than a number, so arithmetic on it needs parsing first; no
             * parsing or format check happens in this class, and it is null until set.
             */
            private String sumnum;
            /**
             * Identifier fields such as this one are plain Strings with no format checks, so any
             * text, empty or null, is accepted and returned unchanged.
             */
            private String mainGuid;
            private String mainSystemId;
            private String tenantId;
            private String mainFolderId;
            private String mainFolderName;
            private String mainResourcesId;
            /**
             * Primitive int, so a row whose value was never set reads 0, the same as an explicit
             * 0; the same holds for every int field below.
             */
            private int mainType;
            private int mainStatus;
            private String mainColumnId;
            private String mainColumnName;
            private int mainIsImport;
            private String mainChosenType;
            private int mainIsOriginal;
            private String mainAuthor;
            private String mainCreateUserId;
            private String mainCreateUserName;
            /**
             * Time values are kept as Strings; nothing here parses them, so sorting or comparing
             * rows by time needs a parse step outside this class.
             */
            private String mainCreateTime;
            private String mainLastModifyTime;
            private int mainIsDeleted;
            private String mainLastModifier;
            /**
             * Stored separately from clbCensorState further down; setting one never changes the
             * other.
             */
            private int mainCensorState;
            private String mainSummary;
            private String mainKeyWords;
            private String mainSubmitTime;
            /**
             * The five main reserve strings are independent fields handled like any other String:
             * stored and returned as given, and null until set.
             */
            private String mainStrReserve1;
            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mainStrReserve4;
            private String mainStrReserve5;
            private int mainIsDistribute;
            private String mainTextContent;
            private String mainSources;
            private String mainHeader;
            private String tvParentGuid;
            /**
             * Has a text counterpart, tvIsInbillString. The two are set through separate setters
             * and neither is derived from the other, so a reader showing the text should not
             * assume it matches the number.
             */
            private int tvIsInbill;
            /**
             * Trim in and out points are stored independently; nothing checks their order, so a
             * row with tvCliptrimin 500 and tvCliptrimout 200 is kept exactly as set.
             */
            private int tvCliptrimin;
            private int tvCliptrimout;
            private int tvIsBaopian;
            private String tvBroadTail;
            private String tvContentTail;
            /**
             * Numeric state with a text counterpart in tvAuditStateString; neither setter touches
             * the other field.
             */
            private int tvAuditState;
            private String tvActual;
            private String tvEstimateTime;
            private String tvEstimatePage;
            private String tvType;
            private String tvLockMachine;
            /**
             * One of three separate length ints in the row, with tvEstimateLength and
             * tvVideoLength. None is computed from another, and the ints tvIsUseEstimateLength and
             * tvIsManualLength do not switch which length any getter returns.
             */
            private int tvBroadLength;
            private String tvLevel;
            /**
             * Numeric state paired with tvVideoStateString; the pair can diverge because each
             * field has its own setter.
             */
            private int tvVideoState;
            private int tvIsUseEstimateLength;
            private String tvBatman;
            private String tvAssistant;
            private String tvCamerist;
            private String tvEditor;
            private String tvVideoTail;
            private String tvSubtitle;
            private String tvNewsLanguage;
            private String tvDriver;
            private String tvGuestman;
            private String tvDubman;
            /**
             * Link and identifier strings such as this one are stored verbatim; no parsing or
             * validation of their contents takes place here.
             */
            private String tvClipurl;
            private String tvClipName;
            private String tvClipguid;
            private String tvSbfurl;
            private String tvSbfguid;
            private String tvRemark;
            private String tvStrReserve3;
            private String tvStrReserve4;
            private String tvStrReserve5;
            private String tvProgramCode;
            private String tvProgramName;
            /**
             * Unlike several int fields nearby, this one has no String counterpart, so only its
             * number is available to readers.
             */
            private int tvIsManualLength;
            private String tvEstimateColumn;
            private String tvAuditStateString;
            private String tvVideoStateString;
            private String tvIsUseEstimateLengthString;
            /**
             * Paired with tvDubStateString on the next line; setTvDubState leaves that text
             * unchanged.
             */
            private int tvDubState;
            private String tvDubStateString;
            private String tvIsInbillString;
            private int tvEstimateLength;
            private int tvVideoLength;
            private String tvIsBaopianString;
            private String tvTaskTime;
            private String tvTaskPlace;
            /**
             * Paired with tvIsBaoboString; either may be set without the other, so one can hold a
             * value while the other is still null or 0.
             */
            private int tvIsBaobo;
            private String tvIsBaoboString;
            /**
             * No text counterpart; the value is read only through getTvMeiziState.
             */
            private int tvMeiziState;
            private String tvReporter;
            private String tvSpeed;
            /**
             * Kept as an ordinary String; no escaping, stripping or length limit is applied on set
             * or get, so whatever text is stored comes back identical.
             */
            private String tvContentH5;
            /**
             * Paired with tvTextStateString; as with the other pairs, updating the number does not
             * update the text.
             */
            private int tvTextState;
            private String tvTextStateString;
            /**
             * Paired with tvActResourceTypeString; the two fields start as 0 and null and are
             * filled independently.
             */
            private int tvActResourceType;
            private String tvActResourceTypeString;
            /**
             * Paired with tvSpecialTypeString; neither setter derives one field from the other.
             */
            private int tvSpecialType;
            private String tvSpecialTypeString;
            /**
             * A separate field from mainGuid and tvParentGuid; nothing here links or compares the
             * three.
             */
            private String tvGuid;
            /**
             * Distinct from mainCensorState; both are ints starting at 0, and each has its own
             * accessor pair.
             */
            private int clbCensorState;

            /**
             * Row-level flag declared apart from the listing fields. It starts false on each new
             * row and changes only when setChecked is called, so the selection lives on the row
             * object itself and is gone if the row is replaced by a fresh instance.
             */
            private boolean isChecked;

            /**
             * The getter shares the field's name and returns the current flag with no side
             * effects.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The parameter is named checked, so the assignment needs no this prefix; it
             * overwrites the flag unconditionally, whether or not the value changes.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getSumnum() {
                return sumnum;
            }

            public void setSumnum(String sumnum) {
                this.sumnum = sumnum;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public String getMainSystemId() {
                return mainSystemId;
            }

            public void setMainSystemId(String mainSystemId) {
                this.mainSystemId = mainSystemId;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getMainFolderId() {
                return mainFolderId;
            }

            public void setMainFolderId(String mainFolderId) {
                this.mainFolderId = mainFolderId;
            }

            public String getMainFolderName() {
                return mainFolderName;
            }

            public void setMainFolderName(String mainFolderName) {
                this.mainFolderName = mainFolderName;
            }

            public String getMainResourcesId() {
                return mainResourcesId;
            }

            public void setMainResourcesId(String mainResourcesId) {
                this.mainResourcesId = mainResourcesId;
            }

            public int getMainType() {
                return mainType;
            }

            public void setMainType(int mainType) {
                this.mainType = mainType;
            }

            public int getMainStatus() {
                return mainStatus;
            }

            public void setMainStatus(int mainStatus) {
                this.mainStatus = mainStatus;
            }

            public String getMainColumnId() {
                return mainColumnId;
            }

            public void setMainColumnId(String mainColumnId) {
                this.mainColumnId = mainColumnId;
            }

            public String getMainColumnName() {
                return mainColumnName;
            }

            public void setMainColumnName(String mainColumnName) {
                this.mainColumnName = mainColumnName;
            }

            public int getMainIsImport() {
                return mainIsImport;
            }

            public void setMainIsImport(int mainIsImport) {
                this.mainIsImport = mainIsImport;
            }

            public String getMainChosenType() {
                return mainChosenType;
            }

            public void setMainChosenType(String mainChosenType) {
                this.mainChosenType = mainChosenType;
            }

            public int getMainIsOriginal() {
                return mainIsOriginal;
            }

            public void setMainIsOriginal(int mainIsOriginal) {
                this.mainIsOriginal = mainIsOriginal;
            }

            public String getMainAuthor() {
                return mainAuthor;
            }

            public void setMainAuthor(String mainAuthor) {
                this.mainAuthor = mainAuthor;
            }

            public String getMainCreateUserId() {
                return mainCreateUserId;
            }

            public void setMainCreateUserId(String mainCreateUserId) {
                this.mainCreateUserId = mainCreateUserId;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public void setMainCreateUserName(String mainCreateUserName) {
                this.mainCreateUserName = mainCreateUserName;
            }

            public String getMainCreateTime() {
                return mainCreateTime;
            }

            public void setMainCreateTime(String mainCreateTime) {
                this.mainCreateTime = mainCreateTime;
            }

            public String getMainLastModifyTime() {
                return mainLastModifyTime;
            }

            public void setMainLastModifyTime(String mainLastModifyTime) {
                this.mainLastModifyTime = mainLastModifyTime;
            }

            public int getMainIsDeleted() {
                return mainIsDeleted;
            }

            public void setMainIsDeleted(int mainIsDeleted) {
                this.mainIsDeleted = mainIsDeleted;
            }

            public String getMainLastModifier() {
                return mainLastModifier;
            }

            public void setMainLastModifier(String mainLastModifier) {
                this.mainLastModifier = mainLastModifier;
            }

            public int getMainCensorState() {
                return mainCensorState;
            }

            public void setMainCensorState(int mainCensorState) {
                this.mainCensorState = mainCensorState;
            }

            public String getMainSummary() {
                return mainSummary;
            }

            public void setMainSummary(String mainSummary) {
                this.mainSummary = mainSummary;
            }

            public String getMainKeyWords() {
                return mainKeyWords;
            }

            public void setMainKeyWords(String mainKeyWords) {
                this.mainKeyWords = mainKeyWords;
            }

            public String getMainSubmitTime() {
                return mainSubmitTime;
            }

            public void setMainSubmitTime(String mainSubmitTime) {
                this.mainSubmitTime = mainSubmitTime;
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

            public String getMainStrReserve4() {
                return mainStrReserve4;
            }

            public void setMainStrReserve4(String mainStrReserve4) {
                this.mainStrReserve4 = mainStrReserve4;
            }

            public String getMainStrReserve5() {
                return mainStrReserve5;
            }

            public void setMainStrReserve5(String mainStrReserve5) {
                this.mainStrReserve5 = mainStrReserve5;
            }

            public int getMainIsDistribute() {
                return mainIsDistribute;
            }

            public void setMainIsDistribute(int mainIsDistribute) {
                this.mainIsDistribute = mainIsDistribute;
            }

            public String getMainTextContent() {
                return mainTextContent;
            }

            public void setMainTextContent(String mainTextContent) {
                this.mainTextContent = mainTextContent;
            }

            public String getMainSources() {
                return mainSources;
            }

            public void setMainSources(String mainSources) {
                this.mainSources = mainSources;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public void setMainHeader(String mainHeader) {
                this.mainHeader = mainHeader;
            }

            public String getTvParentGuid() {
                return tvParentGuid;
            }

            public void setTvParentGuid(String tvParentGuid) {
                this.tvParentGuid = tvParentGuid;
            }

            public int getTvIsInbill() {
                return tvIsInbill;
            }

            public void setTvIsInbill(int tvIsInbill) {
                this.tvIsInbill = tvIsInbill;
            }

            public int getTvCliptrimin() {
                return tvCliptrimin;
            }

            public void setTvCliptrimin(int tvCliptrimin) {
                this.tvCliptrimin = tvCliptrimin;
            }

            public int getTvCliptrimout() {
                return tvCliptrimout;
            }

            public void setTvCliptrimout(int tvCliptrimout) {
                this.tvCliptrimout = tvCliptrimout;
            }

            public int getTvIsBaopian() {
                return tvIsBaopian;
            }

            public void setTvIsBaopian(int tvIsBaopian) {
                this.tvIsBaopian = tvIsBaopian;
            }

            public String getTvBroadTail() {
                return tvBroadTail;
            }

            public void setTvBroadTail(String tvBroadTail) {
                this.tvBroadTail = tvBroadTail;
            }

            public String getTvContentTail() {
                return tvContentTail;
            }

            public void setTvContentTail(String tvContentTail) {
                this.tvContentTail = tvContentTail;
            }

            public int getTvAuditState() {
                return tvAuditState;
            }

            /**
             * Setting the numeric audit state does not refresh tvAuditStateString; callers that
             * display the text must set that field as well.
             */
            public void setTvAuditState(int tvAuditState) {
                this.tvAuditState = tvAuditState;
            }

            public String getTvActual() {
                return tvActual;
            }

            public void setTvActual(String tvActual) {
                this.tvActual = tvActual;
            }

            public String getTvEstimateTime() {
                return tvEstimateTime;
            }

            public void setTvEstimateTime(String tvEstimateTime) {
                this.tvEstimateTime = tvEstimateTime;
            }

            public String getTvEstimatePage() {
                return tvEstimatePage;
            }

            public void setTvEstimatePage(String tvEstimatePage) {
                this.tvEstimatePage = tvEstimatePage;
            }

            public String getTvType() {
                return tvType;
            }

            public void setTvType(String tvType) {
                this.tvType = tvType;
            }

            public String getTvLockMachine() {
                return tvLockMachine;
            }

            public void setTvLockMachine(String tvLockMachine) {
                this.tvLockMachine = tvLockMachine;
            }

            public int getTvBroadLength() {
                return tvBroadLength;
            }

            /**
             * Accepts any int, zero and negative values included, and leaves tvEstimateLength and
             * tvVideoLength untouched.
             */
            public void setTvBroadLength(int tvBroadLength) {
                this.tvBroadLength = tvBroadLength;
            }

            public String getTvLevel() {
                return tvLevel;
            }

            public void setTvLevel(String tvLevel) {
                this.tvLevel = tvLevel;
            }

            public int getTvVideoState() {
                return tvVideoState;
            }

            public void setTvVideoState(int tvVideoState) {
                this.tvVideoState = tvVideoState;
            }

            public int getTvIsUseEstimateLength() {
                return tvIsUseEstimateLength;
            }

            public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
                this.tvIsUseEstimateLength = tvIsUseEstimateLength;
            }

            public String getTvBatman() {
                return tvBatman;
            }

            public void setTvBatman(String tvBatman) {
                this.tvBatman = tvBatman;
            }

            public String getTvAssistant() {
                return tvAssistant;
            }

            public void setTvAssistant(String tvAssistant) {
                this.tvAssistant = tvAssistant;
            }

            public String getTvCamerist() {
                return tvCamerist;
            }

            public void setTvCamerist(String tvCamerist) {
                this.tvCamerist = tvCamerist;
            }

            public String getTvEditor() {
                return tvEditor;
            }

            public void setTvEditor(String tvEditor) {
                this.tvEditor = tvEditor;
            }

            public String getTvVideoTail() {
                return tvVideoTail;
            }

            public void setTvVideoTail(String tvVideoTail) {
                this.tvVideoTail = tvVideoTail;
            }

            public String getTvSubtitle() {
                return tvSubtitle;
            }

            public void setTvSubtitle(String tvSubtitle) {
                this.tvSubtitle = tvSubtitle;
            }

            public String getTvNewsLanguage() {
                return tvNewsLanguage;
            }

            public void setTvNewsLanguage(String tvNewsLanguage) {
                this.tvNewsLanguage = tvNewsLanguage;
            }

            public String getTvDriver() {
                return tvDriver;
            }

            public void setTvDriver(String tvDriver) {
                this.tvDriver = tvDriver;
            }

            public String getTvGuestman() {
                return tvGuestman;
            }

            public void setTvGuestman(String tvGuestman) {
                this.tvGuestman = tvGuestman;
            }

            public String getTvDubman() {
                return tvDubman;
            }

            public void setTvDubman(String tvDubman) {
                this.tvDubman = tvDubman;
            }

            public String getTvClipurl() {
                return tvClipurl;
            }

            public void setTvClipurl(String tvClipurl) {
                this.tvClipurl = tvClipurl;
            }

            public String getTvClipName() {
                return tvClipName;
            }

            public void setTvClipName(String tvClipName) {
                this.tvClipName = tvClipName;
            }

            public String getTvClipguid() {
                return tvClipguid;
            }

            public void setTvClipguid(String tvClipguid) {
                this.tvClipguid = tvClipguid;
            }

            public String getTvSbfurl() {
                return tvSbfurl;
            }

            public void setTvSbfurl(String tvSbfurl) {
                this.tvSbfurl = tvSbfurl;
            }

            public String getTvSbfguid() {
                return tvSbfguid;
            }

            public void setTvSbfguid(String tvSbfguid) {
                this.tvSbfguid = tvSbfguid;
            }

            public String getTvRemark() {
                return tvRemark;
            }

            public void setTvRemark(String tvRemark) {
                this.tvRemark = tvRemark;
            }

            public String getTvStrReserve3() {
                return tvStrReserve3;
            }

            public void setTvStrReserve3(String tvStrReserve3) {
                this.tvStrReserve3 = tvStrReserve3;
            }

            public String getTvStrReserve4() {
                return tvStrReserve4;
            }

            public void setTvStrReserve4(String tvStrReserve4) {
                this.tvStrReserve4 = tvStrReserve4;
            }

            public String getTvStrReserve5() {
                return tvStrReserve5;
            }

            public void setTvStrReserve5(String tvStrReserve5) {
                this.tvStrReserve5 = tvStrReserve5;
            }

            public String getTvProgramCode() {
                return tvProgramCode;
            }

            public void setTvProgramCode(String tvProgramCode) {
                this.tvProgramCode = tvProgramCode;
            }

            public String getTvProgramName() {
                return tvProgramName;
            }

            public void setTvProgramName(String tvProgramName) {
                this.tvProgramName = tvProgramName;
            }

            public int getTvIsManualLength() {
                return tvIsManualLength;
            }

            public void setTvIsManualLength(int tvIsManualLength) {
                this.tvIsManualLength = tvIsManualLength;
            }

            public String getTvEstimateColumn() {
                return tvEstimateColumn;
            }

            public void setTvEstimateColumn(String tvEstimateColumn) {
                this.tvEstimateColumn = tvEstimateColumn;
            }

            public String getTvAuditStateString() {
                return tvAuditStateString;
            }

            /**
             * Only the text field changes; tvAuditState keeps its previous number.
             */
            public void setTvAuditStateString(String tvAuditStateString) {
                this.tvAuditStateString = tvAuditStateString;
            }

            public String getTvVideoStateString() {
                return tvVideoStateString;
            }

            public void setTvVideoStateString(String tvVideoStateString) {
                this.tvVideoStateString = tvVideoStateString;
            }

            public String getTvIsUseEstimateLengthString() {
                return tvIsUseEstimateLengthString;
            }

            public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
                this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
            }

            public int getTvDubState() {
                return tvDubState;
            }

            public void setTvDubState(int tvDubState) {
                this.tvDubState = tvDubState;
            }

            public String getTvDubStateString() {
                return tvDubStateString;
            }

            public void setTvDubStateString(String tvDubStateString) {
                this.tvDubStateString = tvDubStateString;
            }

            public String getTvIsInbillString() {
                return tvIsInbillString;
            }

            public void setTvIsInbillString(String tvIsInbillString) {
                this.tvIsInbillString = tvIsInbillString;
            }

            /**
             * Returns the stored estimate length directly; it is not replaced by tvBroadLength or
             * tvVideoLength when tvIsUseEstimateLength is non-zero.
             */
            public int getTvEstimateLength() {
                return tvEstimateLength;
            }

            public void setTvEstimateLength(int tvEstimateLength) {
                this.tvEstimateLength = tvEstimateLength;
            }

            public int getTvVideoLength() {
                return tvVideoLength;
            }

            public void setTvVideoLength(int tvVideoLength) {
                this.tvVideoLength = tvVideoLength;
            }

            public String getTvIsBaopianString() {
                return tvIsBaopianString;
            }

            public void setTvIsBaopianString(String tvIsBaopianString) {
                this.tvIsBaopianString = tvIsBaopianString;
            }

            public String getTvTaskTime() {
                return tvTaskTime;
            }

            public void setTvTaskTime(String tvTaskTime) {
                this.tvTaskTime = tvTaskTime;
            }

            public String getTvTaskPlace() {
                return tvTaskPlace;
            }

            public void setTvTaskPlace(String tvTaskPlace) {
                this.tvTaskPlace = tvTaskPlace;
            }

            public int getTvIsBaobo() {
                return tvIsBaobo;
            }

            public void setTvIsBaobo(int tvIsBaobo) {
                this.tvIsBaobo = tvIsBaobo;
            }

            public String getTvIsBaoboString() {
                return tvIsBaoboString;
            }

            public void setTvIsBaoboString(String tvIsBaoboString) {
                this.tvIsBaoboString = tvIsBaoboString;
            }

            public int getTvMeiziState() {
                return tvMeiziState;
            }

            public void setTvMeiziState(int tvMeiziState) {
                this.tvMeiziState = tvMeiziState;
            }

            public String getTvReporter() {
                return tvReporter;
            }

            public void setTvReporter(String tvReporter) {
                this.tvReporter = tvReporter;
            }

            public String getTvSpeed() {
                return tvSpeed;
            }

            public void setTvSpeed(String tvSpeed) {
                this.tvSpeed = tvSpeed;
            }

            public String getTvContentH5() {
                return tvContentH5;
            }

            public void setTvContentH5(String tvContentH5) {
                this.tvContentH5 = tvContentH5;
            }

            public int getTvTextState() {
                return tvTextState;
            }

            public void setTvTextState(int tvTextState) {
                this.tvTextState = tvTextState;
            }

            public String getTvTextStateString() {
                return tvTextStateString;
            }

            public void setTvTextStateString(String tvTextStateString) {
                this.tvTextStateString = tvTextStateString;
            }

            public int getTvActResourceType() {
                return tvActResourceType;
            }

            public void setTvActResourceType(int tvActResourceType) {
                this.tvActResourceType = tvActResourceType;
            }

            public String getTvActResourceTypeString() {
                return tvActResourceTypeString;
            }

            public void setTvActResourceTypeString(String tvActResourceTypeString) {
                this.tvActResourceTypeString = tvActResourceTypeString;
            }

            public int getTvSpecialType() {
                return tvSpecialType;
            }

            public void setTvSpecialType(int tvSpecialType) {
                this.tvSpecialType = tvSpecialType;
            }

            public String getTvSpecialTypeString() {
                return tvSpecialTypeString;
            }

            public void setTvSpecialTypeString(String tvSpecialTypeString) {
                this.tvSpecialTypeString = tvSpecialTypeString;
            }

            public String getTvGuid() {
                return tvGuid;
            }

            /**
             * Replaces only tvGuid; mainGuid and tvParentGuid stay as they were.
             */
            public void setTvGuid(String tvGuid) {
                this.tvGuid = tvGuid;
            }

            public int getClbCensorState() {
                return clbCensorState;
            }

            /**
             * Like the other int setters, it accepts any value, negative ones included, with no
             * range check.
             */
            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }
        }
    }
}
