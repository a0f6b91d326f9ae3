/*
 * Holds one link-detail response as plain mutable data: a DataBean payload, a msg string and a
 * boolean status, each behind a getter and setter that store or return the field unchanged.
 * DataBean flattens the record into strings and ints with no validation or conversion, and no
 * defaults beyond Java's own, so nulls and zeros pass through as stored. The nested
 * MainAccountBean is the only Parcelable type in the file, and it round-trips one account name and
 * id through an Android Parcel. Nothing enforces a call order: an instance holds only what its
 * setters have been given.
 */
package com.dy.vertiness.wailiangao.ui.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outer response is not Parcelable itself; only the nested MainAccountBean can be written to a
 * Parcel.
 */
public class GetLinkDetailResp {

    /**
     * Stays null until setData is called, so code that reads getData must check for null before
     * reaching any DataBean field.
     */
    private DataBean data;
    /**
     * Has no default text and stays null until it is set.
     */
    private String msg;
    /**
     * A primitive, so a status that was never set reads as false, exactly like an explicit false.
     */
    private boolean status;

    /**
     * Returns the stored DataBean reference itself, not a copy, so changes made through it show up
     * in this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and replaces any earlier payload whole, with no merging of fields.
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
     * Uses the is prefix that the JavaBeans convention gives to getters of boolean properties.
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * Overwrites the flag directly; nothing here ties its value to msg or data.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested class, so a DataBean can be built without an outer GetLinkDetailResp and keeps
     * no reference to one.
     */
    public static class DataBean {

        /**
         * Every String field below starts as null and every int field starts as 0 until its setter
         * runs.
         */
        private String callbackAddress;
        /**
         * Kept as an int, not a boolean: any value can be stored, and this class maps none of them
         * to a flag.
         */
        private int isCanBackCensor;
        /**
         * The link-prefixed and main-prefixed fields are grouped by name only; no code here links
         * one group to the other.
         */
        private String linkAccount;
        private String linkGuid;
        private String linkLinkAddress;
        /**
         * The five link reserve strings get no meaning in this class and are stored and returned
         * exactly as given.
         */
        private String linkStrReserve1;
        private String linkStrReserve2;
        private String linkStrReserve3;
        private String linkStrReserve4;
        private String linkStrReserve5;
        /**
         * Held as one String rather than a list of MainAccountBean, so whoever reads it must parse
         * any structure inside it.
         */
        private String mainAccountList;
        private String mainAuthor;
        private String mainCensorPersons;
        /**
         * A raw int state with no range check, so negative or unknown codes are kept as they are.
         */
        private int mainCensorState;
        private String mainChosenType;
        private String mainColumnId;
        private String mainColumnName;
        /**
         * The time fields are Strings, not dates: no format is parsed or checked, and sorting them
         * as text gives time order only if every value shares one fixed-width format.
         */
        private String mainCreateTime;
        private String mainCreateUserId;
        private String mainCreateUserName;
        private String mainDeadline;
        private String mainFolderId;
        private String mainFolderName;
        private String mainGuid;
        private String mainHeader;
        /**
         * These int fields accept any int, so a value other than 0 or 1 is kept as is; no method
         * here turns them into booleans.
         */
        private int mainIsDeleted;
        private int mainIsDistribute;
        private int mainIsImport;
        private int mainIsMultiPicture;
        private int mainIsOriginal;
        private String mainKeyWords;
        private String mainLastModifier;
        private String mainLastModifyTime;
        /**
         * A raw int code with no mapping to names in this class.
         */
        private int mainMbType;
        private String mainResourcesId;
        private String mainSources;
        private int mainStatus;
        /**
         * The five main reserve strings are opaque in the same way as the link reserve strings,
         * and pass through unchanged.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String mainSubmitTime;
        private String mainSummary;
        private String mainSystemId;
        /**
         * The text content is stored whole, with no length limit, trimming or escaping.
         */
        private String mainTextContent;
        private int mainType;
        private String sumnum;
        private String tenantId;

        public String getCallbackAddress() {
            return callbackAddress;
        }

        /**
         * DataBean setters assign their argument directly, with no trimming, null check or change
         * notification.
         */
        public void setCallbackAddress(String callbackAddress) {
            this.callbackAddress = callbackAddress;
        }

        /**
         * Returns 0 when the value was never set, so callers cannot tell a missing value from an
         * explicit 0.
         */
        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        public void setIsCanBackCensor(int isCanBackCensor) {
            this.isCanBackCensor = isCanBackCensor;
        }

        public String getLinkAccount() {
            return linkAccount;
        }

        public void setLinkAccount(String linkAccount) {
            this.linkAccount = linkAccount;
        }

        public String getLinkGuid() {
            return linkGuid;
        }

        public void setLinkGuid(String linkGuid) {
            this.linkGuid = linkGuid;
        }

        public String getLinkLinkAddress() {
            return linkLinkAddress;
        }

        public void setLinkLinkAddress(String linkLinkAddress) {
            this.linkLinkAddress = linkLinkAddress;
        }

        public String getLinkStrReserve1() {
            return linkStrReserve1;
        }

        public void setLinkStrReserve1(String linkStrReserve1) {
            this.linkStrReserve1 = linkStrReserve1;
        }

        public String getLinkStrReserve2() {
            return linkStrReserve2;
        }

        public void setLinkStrReserve2(String linkStrReserve2) {
            this.linkStrReserve2 = linkStrReserve2;
        }

        public String getLinkStrReserve3() {
            return linkStrReserve3;
        }

        public void setLinkStrReserve3(String linkStrReserve3) {
            this.linkStrReserve3 = linkStrReserve3;
        }

        public String getLinkStrReserve4() {
            return linkStrReserve4;
        }

        public void setLinkStrReserve4(String linkStrReserve4) {
            this.linkStrReserve4 = linkStrReserve4;
        }

        public String getLinkStrReserve5() {
            return linkStrReserve5;
        }

        public void setLinkStrReserve5(String linkStrReserve5) {
            this.linkStrReserve5 = linkStrReserve5;
        }

        /**
         * Returns the account-list text exactly as stored; nothing here splits it into accounts.
         */
        public String getMainAccountList() {
            return mainAccountList;
        }

        public void setMainAccountList(String mainAccountList) {
            this.mainAccountList = mainAccountList;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainCensorPersons() {
            return mainCensorPersons;
        }

        public void setMainCensorPersons(String mainCensorPersons) {
            this.mainCensorPersons = mainCensorPersons;
        }

        /**
         * The int state is not translated into names, so comparisons must use the raw codes.
         */
        public int getMainCensorState() {
            return mainCensorState;
        }

        /**
         * Accepts any int, including codes outside whatever set callers expect.
         */
        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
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

        /**
         * Returns the unparsed time text, which may be null or in any format.
         */
        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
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

        public String getMainDeadline() {
            return mainDeadline;
        }

        /**
         * Stores the deadline as given; it is never compared with the other time fields.
         */
        public void setMainDeadline(String mainDeadline) {
            this.mainDeadline = mainDeadline;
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

        /**
         * Shares its name and type with the guid field of UpdateLinkDetailReq, so the value can be
         * copied across without conversion.
         */
        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        /**
         * Only returns the stored int; nothing in this class filters records by it.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public int getMainMbType() {
            return mainMbType;
        }

        public void setMainMbType(int mainMbType) {
            this.mainMbType = mainMbType;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        /**
         * Overwrites the status with no check against the previous value, so any change from one
         * code to another is allowed.
         */
        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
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

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        /**
         * Replaces the whole text content; there is no partial update.
         */
        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getTenantId() {
            return tenantId;
        }

        /**
         * DataBean defines no equals, hashCode or toString, so two beans with the same values are
         * not equal and print in the default Object form.
         */
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Holds one account's name and int id, and implements Parcelable so it can be written to
         * and rebuilt from an Android Parcel, for example inside an Intent or Bundle.
         */
        public static class MainAccountBean implements Parcelable {

            private String accountName;
            /**
             * Defaults to 0 before it is set; the Parcel carries it as a 32-bit int.
             */
            private int accountId;

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            /**
             * Needed because declaring the Parcel constructor removes the no-argument constructor
             * Java would otherwise generate.
             */
            public MainAccountBean() {
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written, and that is what the
                // Parcelable bitmask reports for plain data.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the name and then the id. The Parcel constructor must read them in this
                // same order, because a Parcel stores no field names and a mismatch reads the
                // wrong values. A null name is written and read back as null.
                dest.writeString(this.accountName);
                dest.writeInt(this.accountId);
            }

            /**
             * Protected, so only CREATOR, subclasses and code in this package rebuild from a
             * Parcel. It reads the fields in the order writeToParcel wrote them.
             */
            protected MainAccountBean(Parcel in) {
                this.accountName = in.readString();
                this.accountId = in.readInt();
            }

            /**
             * Android looks up this public static final field by the name CREATOR to recreate
             * instances, so renaming it breaks unparceling.
             */
            public static final Creator<MainAccountBean> CREATOR = new Creator<MainAccountBean>() {
                @Override
                public MainAccountBean createFromParcel(Parcel source) {
                    // Hands off to the Parcel constructor, which consumes the values at the
                    // Parcel's current read position.
                    return new MainAccountBean(source);
                }

                @Override
                public MainAccountBean[] newArray(int size) {
                    // Allocates an array of the requested size whose elements all start as null.
                    return new MainAccountBean[size];
                }
            };
        }
    }
}
