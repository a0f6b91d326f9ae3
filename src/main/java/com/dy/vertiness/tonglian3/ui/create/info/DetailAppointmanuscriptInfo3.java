/*
 * Holds a nested response as plain mutable beans: an outer object with a data payload, a message
 * string and a boolean status, where the payload carries scalar fields and three lists of inner
 * bean types. No method computes anything: every getter returns its field as stored and every
 * setter overwrites it without checks, so null strings and null lists pass through unchanged. Only
 * the scope-list element type can travel through an Android Parcel, and it writes and reads its
 * twenty fields in one fixed order that both sides must share. A fresh object of any type here has
 * null reference fields and zero or false primitives until its setters are called.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level holder whose three fields are independent: nothing here ties the value of status to
 * whether data or msg is set. A newly built instance has data and msg null and status false, so a
 * caller that skips setStatus reads false rather than an error.
 */
public class DetailAppointmanuscriptInfo3 {

    /**
     * Stays null until setData is called, so a chain such as getData().getReplyList() throws a
     * NullPointerException on an object whose payload was never filled; check getData() for null
     * first.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive boolean, so it can never be null; an unset value reads as false, which looks the
     * same as an explicit setStatus(false).
     */
    private boolean status;

    /**
     * Returns the same DataBean reference that was stored, not a copy, so changes made through the
     * returned object are visible to every holder of this outer object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference outright; passing null clears it, and the previous DataBean
     * is not touched or merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored message unchanged, including null when setMsg was never called or was
     * called with null.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads the primitive flag; unlike data and msg it never returns null.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Payload type holding scalar fields plus three lists. Each list belongs to its own inner bean
     * type and is stored and returned by reference, so the caller that builds or receives a
     * DataBean shares those lists with it. No member reads one field to derive another.
     */
    public static class DataBean {

        /**
         * String fields in this block default to null, and no setter rejects null or empty input,
         * so code that displays or compares them has to handle null itself.
         */
        private String camColumnId;
        private String camColumnName;
        private String camCreateTime;
        private String camCreateUserId;
        private String camCreateUserName;
        private String camCreateUserPhone;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
         * 0; this class applies no range check to it.
         */
        private int camDeleted;
        private String camFileType;
        private String camFinalDeadline;
        private String camGuid;
        private String camHeader;
        /**
         * Stored as int, whereas ReplyListBean keeps its own id as long; a value set here is
         * limited to the int range.
         */
        private int camId;
        private String camPersons;
        private String camPublishTime;
        private String camRelationUser;
        private String camRelationUserId;
        /**
         * Any int is accepted and returned as is; this class defines no named constants or allowed
         * range for it.
         */
        private int camStatus;
        /**
         * Five reserve strings, numbered 1 to 5, sit side by side with matching getter and setter
         * pairs; none is read by any other member of this class.
         */
        private String camStrReserve1;
        private String camStrReserve2;
        private String camStrReserve3;
        private String camStrReserve4;
        private String camStrReserve5;
        private String camUpdateTime;
        private String camUserOrganizationId;
        private String camUserOrganizationName;
        private String cmGuid;
        /**
         * Two content strings are held apart and neither setter updates the other, so setting one
         * leaves the other at its previous value or null.
         */
        private String cmcContent;
        private String cmcH5Content;
        private int cmcId;
        private String desStrReserve1;
        private String desStrReserve2;
        private String desStrReserve3;
        private String desStrReserve4;
        private String desStrReserve5;
        /**
         * Kept as a separate int with no link to replyList, so after setReplyList the count still
         * holds whatever was last passed to setReplyCount. For example, a three-element list with
         * a count never set still reads 0.
         */
        private int replyCount;
        /**
         * The three list fields start null, not empty, so a loop over
         * getCommunicationsScopeList(), getCamRelationUserList() or getReplyList() needs a null
         * check before iterating.
         */
        private List<CommunicationsScopeListBean> communicationsScopeList;
        private List<CamRelationUserListBean> camRelationUserList;
        private List<ReplyListBean> replyList;

        public String getCamColumnId() {
            return camColumnId;
        }

        public void setCamColumnId(String camColumnId) {
            this.camColumnId = camColumnId;
        }

        public String getCamColumnName() {
            return camColumnName;
        }

        public void setCamColumnName(String camColumnName) {
            this.camColumnName = camColumnName;
        }

        public String getCamCreateTime() {
            return camCreateTime;
        }

        public void setCamCreateTime(String camCreateTime) {
            this.camCreateTime = camCreateTime;
        }

        public String getCamCreateUserId() {
            return camCreateUserId;
        }

        public void setCamCreateUserId(String camCreateUserId) {
            this.camCreateUserId = camCreateUserId;
        }

        public String getCamCreateUserName() {
            return camCreateUserName;
        }

        public void setCamCreateUserName(String camCreateUserName) {
            this.camCreateUserName = camCreateUserName;
        }

        public String getCamCreateUserPhone() {
            return camCreateUserPhone;
        }

        public void setCamCreateUserPhone(String camCreateUserPhone) {
            this.camCreateUserPhone = camCreateUserPhone;
        }

        /**
         * Returns the raw int; a 0 here may mean either an explicit 0 or a value that was never
         * set.
         */
        public int getCamDeleted() {
            return camDeleted;
        }

        public void setCamDeleted(int camDeleted) {
            this.camDeleted = camDeleted;
        }

        public String getCamFileType() {
            return camFileType;
        }

        public void setCamFileType(String camFileType) {
            this.camFileType = camFileType;
        }

        public String getCamFinalDeadline() {
            return camFinalDeadline;
        }

        public void setCamFinalDeadline(String camFinalDeadline) {
            this.camFinalDeadline = camFinalDeadline;
        }

        public String getCamGuid() {
            return camGuid;
        }

        public void setCamGuid(String camGuid) {
            this.camGuid = camGuid;
        }

        public String getCamHeader() {
            return camHeader;
        }

        public void setCamHeader(String camHeader) {
            this.camHeader = camHeader;
        }

        /**
         * Returns the int id as stored; the default 0 when unset is indistinguishable from a real
         * 0.
         */
        public int getCamId() {
            return camId;
        }

        public void setCamId(int camId) {
            this.camId = camId;
        }

        public String getCamPersons() {
            return camPersons;
        }

        public void setCamPersons(String camPersons) {
            this.camPersons = camPersons;
        }

        public String getCamPublishTime() {
            return camPublishTime;
        }

        public void setCamPublishTime(String camPublishTime) {
            this.camPublishTime = camPublishTime;
        }

        public String getCamRelationUser() {
            return camRelationUser;
        }

        public void setCamRelationUser(String camRelationUser) {
            this.camRelationUser = camRelationUser;
        }

        public String getCamRelationUserId() {
            return camRelationUserId;
        }

        public void setCamRelationUserId(String camRelationUserId) {
            this.camRelationUserId = camRelationUserId;
        }

        /**
         * Returns the stored int without mapping it to any label or enum.
         */
        public int getCamStatus() {
            return camStatus;
        }

        public void setCamStatus(int camStatus) {
            this.camStatus = camStatus;
        }

        public String getCamStrReserve1() {
            return camStrReserve1;
        }

        public void setCamStrReserve1(String camStrReserve1) {
            this.camStrReserve1 = camStrReserve1;
        }

        public String getCamStrReserve2() {
            return camStrReserve2;
        }

        public void setCamStrReserve2(String camStrReserve2) {
            this.camStrReserve2 = camStrReserve2;
        }

        public String getCamStrReserve3() {
            return camStrReserve3;
        }

        public void setCamStrReserve3(String camStrReserve3) {
            this.camStrReserve3 = camStrReserve3;
        }

        public String getCamStrReserve4() {
            return camStrReserve4;
        }

        public void setCamStrReserve4(String camStrReserve4) {
            this.camStrReserve4 = camStrReserve4;
        }

        public String getCamStrReserve5() {
            return camStrReserve5;
        }

        public void setCamStrReserve5(String camStrReserve5) {
            this.camStrReserve5 = camStrReserve5;
        }

        public String getCamUpdateTime() {
            return camUpdateTime;
        }

        public void setCamUpdateTime(String camUpdateTime) {
            this.camUpdateTime = camUpdateTime;
        }

        public String getCamUserOrganizationId() {
            return camUserOrganizationId;
        }

        public void setCamUserOrganizationId(String camUserOrganizationId) {
            this.camUserOrganizationId = camUserOrganizationId;
        }

        public String getCamUserOrganizationName() {
            return camUserOrganizationName;
        }

        public void setCamUserOrganizationName(String camUserOrganizationName) {
            this.camUserOrganizationName = camUserOrganizationName;
        }

        public String getCmGuid() {
            return cmGuid;
        }

        public void setCmGuid(String cmGuid) {
            this.cmGuid = cmGuid;
        }

        public String getCmcContent() {
            return cmcContent;
        }

        public void setCmcContent(String cmcContent) {
            this.cmcContent = cmcContent;
        }

        public String getCmcH5Content() {
            return cmcH5Content;
        }

        public void setCmcH5Content(String cmcH5Content) {
            this.cmcH5Content = cmcH5Content;
        }

        public int getCmcId() {
            return cmcId;
        }

        public void setCmcId(int cmcId) {
            this.cmcId = cmcId;
        }

        public String getDesStrReserve1() {
            return desStrReserve1;
        }

        public void setDesStrReserve1(String desStrReserve1) {
            this.desStrReserve1 = desStrReserve1;
        }

        public String getDesStrReserve2() {
            return desStrReserve2;
        }

        public void setDesStrReserve2(String desStrReserve2) {
            this.desStrReserve2 = desStrReserve2;
        }

        public String getDesStrReserve3() {
            return desStrReserve3;
        }

        public void setDesStrReserve3(String desStrReserve3) {
            this.desStrReserve3 = desStrReserve3;
        }

        public String getDesStrReserve4() {
            return desStrReserve4;
        }

        public void setDesStrReserve4(String desStrReserve4) {
            this.desStrReserve4 = desStrReserve4;
        }

        public String getDesStrReserve5() {
            return desStrReserve5;
        }

        public void setDesStrReserve5(String desStrReserve5) {
            this.desStrReserve5 = desStrReserve5;
        }

        /**
         * Returns the stored count, which need not match getReplyList().size(); the two are set by
         * separate calls.
         */
        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * Returns the stored list object itself, so adding or removing elements through the result
         * changes this bean's list too.
         */
        public List<CamRelationUserListBean> getCamRelationUserList() {
            return camRelationUserList;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes the caller
         * makes to that list show up here.
         */
        public void setCamRelationUserList(List<CamRelationUserListBean> camRelationUserList) {
            this.camRelationUserList = camRelationUserList;

        }

        /**
         * Returns null when no list was set; each element is a CommunicationsScopeListBean, the
         * one inner type here that can be written to a Parcel.
         */
        public List<CommunicationsScopeListBean> getCommunicationsScopeList() {
            return communicationsScopeList;
        }

        /**
         * Stores the reference as given. Setting a list does not make this DataBean parcelable;
         * only the elements can be parcelled individually.
         */
        public void setCommunicationsScopeList(List<CommunicationsScopeListBean> communicationsScopeList) {
            this.communicationsScopeList = communicationsScopeList;
        }

        /**
         * Returns the shared list reference or null, and the list's length is not checked against
         * replyCount.
         */
        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        /**
         * Stores the reference as given and leaves replyCount unchanged.
         */
        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * Element type of the scope list and the only bean here that implements Parcelable. The
         * private Parcel constructor and writeToParcel must list the same fields in the same order
         * with the same read and write kinds. Parcel values are positional, so any change to one
         * side has to be mirrored on the other.
         */
        public static class CommunicationsScopeListBean implements Parcelable {

            /**
             * Declared first here but written and read last in the Parcel sequence; declaration
             * order has no effect on the Parcel layout, only the order of the write and read calls
             * does.
             */
            private String camGuid;
            private String cmGuid;
            private String csColumnId;
            private String csColumnName;
            private String csCreateTime;
            /**
             * Four int fields (csId, csIssueStatus, csSecret, csSecretLevel) go through writeInt
             * and readInt; the other sixteen fields are strings and go through writeString and
             * readString.
             */
            private int csId;
            private int csIssueStatus;
            private String csPushUserId;
            private String csPushUserName;
            private String csPushUserOrganizationId;
            private String csPushUserOrganizationName;
            private int csSecret;
            private int csSecretLevel;
            private String csStrReserve1;
            private String csStrReserve2;
            private String csStrReserve3;
            private String csStrReserve4;
            private String csStrReserve5;
            private String csUpdateTime;
            private String tenantId;
            /**
             * Returns camGuid as stored; after a Parcel round trip it holds whatever string was
             * written last in writeToParcel.
             */
            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            /**
             * Public no-argument constructor, needed because declaring the Parcel constructor
             * removes Java's implicit default constructor; it leaves every field null or 0.
             */
            public CommunicationsScopeListBean() {
            }

            /**
             * Rebuilds an instance from a Parcel by reading values in exactly the order
             * writeToParcel wrote them. If the orders drift apart, later fields shift: for
             * example, if csId were read before csCreateTime, the int read would consume bytes
             * that were written as a string, and every following field would be misaligned.
             */
            protected CommunicationsScopeListBean(Parcel in) {
                cmGuid = in.readString();
                csColumnId = in.readString();
                csColumnName = in.readString();
                csCreateTime = in.readString();
                // The fifth value in the stream is the first int, matching dest.writeInt(csId) as
                // the fifth write.
                csId = in.readInt();
                csIssueStatus = in.readInt();
                csPushUserId = in.readString();
                csPushUserName = in.readString();
                csPushUserOrganizationId = in.readString();
                csPushUserOrganizationName = in.readString();
                // The eleventh and twelfth values are ints, matching the writeInt calls for
                // csSecret and csSecretLevel in the same positions.
                csSecret = in.readInt();
                csSecretLevel = in.readInt();
                csStrReserve1 = in.readString();
                csStrReserve2 = in.readString();
                csStrReserve3 = in.readString();
                csStrReserve4 = in.readString();
                csStrReserve5 = in.readString();
                csUpdateTime = in.readString();
                // The nineteenth value; tenantId must stay just before camGuid so both sides agree
                // on the last two positions.
                tenantId = in.readString();
                // The twentieth and final value, matching the last writeString(camGuid); adding a
                // field to the Parcel means appending it after this line and after the matching
                // write.
                camGuid = in.readString();
            }


            public String getCmGuid() {
                return cmGuid;
            }

            public void setCmGuid(String cmGuid) {
                this.cmGuid = cmGuid;
            }

            public String getCsColumnId() {
                return csColumnId;
            }

            public void setCsColumnId(String csColumnId) {
                this.csColumnId = csColumnId;
            }

            public String getCsColumnName() {
                return csColumnName;
            }

            public void setCsColumnName(String csColumnName) {
                this.csColumnName = csColumnName;
            }

            public String getCsCreateTime() {
                return csCreateTime;
            }

            public void setCsCreateTime(String csCreateTime) {
                this.csCreateTime = csCreateTime;
            }

            public int getCsId() {
                return csId;
            }

            public void setCsId(int csId) {
                this.csId = csId;
            }

            public int getCsIssueStatus() {
                return csIssueStatus;
            }

            public void setCsIssueStatus(int csIssueStatus) {
                this.csIssueStatus = csIssueStatus;
            }

            public String getCsPushUserId() {
                return csPushUserId;
            }

            public void setCsPushUserId(String csPushUserId) {
                this.csPushUserId = csPushUserId;
            }

            public String getCsPushUserName() {
                return csPushUserName;
            }

            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }

            public String getCsPushUserOrganizationId() {
                return csPushUserOrganizationId;
            }

            public void setCsPushUserOrganizationId(String csPushUserOrganizationId) {
                this.csPushUserOrganizationId = csPushUserOrganizationId;
            }

            public String getCsPushUserOrganizationName() {
                return csPushUserOrganizationName;
            }

            public void setCsPushUserOrganizationName(String csPushUserOrganizationName) {
                this.csPushUserOrganizationName = csPushUserOrganizationName;
            }

            /**
             * Primitive int that is parcelled with writeInt, so it crosses a Parcel as a number
             * and never as null.
             */
            public int getCsSecret() {
                return csSecret;
            }

            public void setCsSecret(int csSecret) {
                this.csSecret = csSecret;
            }

            public int getCsSecretLevel() {
                return csSecretLevel;
            }

            public void setCsSecretLevel(int csSecretLevel) {
                this.csSecretLevel = csSecretLevel;
            }

            public String getCsStrReserve1() {
                return csStrReserve1;
            }

            public void setCsStrReserve1(String csStrReserve1) {
                this.csStrReserve1 = csStrReserve1;
            }

            public String getCsStrReserve2() {
                return csStrReserve2;
            }

            public void setCsStrReserve2(String csStrReserve2) {
                this.csStrReserve2 = csStrReserve2;
            }

            public String getCsStrReserve3() {
                return csStrReserve3;
            }

            public void setCsStrReserve3(String csStrReserve3) {
                this.csStrReserve3 = csStrReserve3;
            }

            public String getCsStrReserve4() {
                return csStrReserve4;
            }

            public void setCsStrReserve4(String csStrReserve4) {
                this.csStrReserve4 = csStrReserve4;
            }

            public String getCsStrReserve5() {
                return csStrReserve5;
            }

            public void setCsStrReserve5(String csStrReserve5) {
                this.csStrReserve5 = csStrReserve5;
            }

            public String getCsUpdateTime() {
                return csUpdateTime;
            }

            public void setCsUpdateTime(String csUpdateTime) {
                this.csUpdateTime = csUpdateTime;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            /**
             * Writes twenty values in a fixed order, and the Parcel constructor reads them back in
             * the same order. The flags argument is not used, so every call writes the same
             * layout.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The first four writes are strings, so the constructor's first four reads must be
                // readString in the same field order.
                dest.writeString(cmGuid);
                dest.writeString(csColumnId);
                dest.writeString(csColumnName);
                dest.writeString(csCreateTime);
                // Positions five and six are ints; writeInt cannot carry null, so these fields
                // always round-trip as numbers, with 0 when unset.
                dest.writeInt(csId);
                dest.writeInt(csIssueStatus);
                dest.writeString(csPushUserId);
                dest.writeString(csPushUserName);
                dest.writeString(csPushUserOrganizationId);
                dest.writeString(csPushUserOrganizationName);
                dest.writeInt(csSecret);
                dest.writeInt(csSecretLevel);
                // The five reserve strings are written in numeric order 1 to 5, and the
                // constructor reads them in that same order.
                dest.writeString(csStrReserve1);
                dest.writeString(csStrReserve2);
                dest.writeString(csStrReserve3);
                dest.writeString(csStrReserve4);
                dest.writeString(csStrReserve5);
                dest.writeString(csUpdateTime);
                // tenantId is written at position nineteen, just before camGuid, which is always
                // the last value in the stream.
                dest.writeString(tenantId);
                dest.writeString(camGuid);
            }

            /**
             * Returns 0, the Parcelable value meaning the written content includes no file
             * descriptors; none of the twenty fields is one.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Static CREATOR field that Android's Parcelable contract looks up by this exact name
             * to rebuild instances; renaming it or making it non-static breaks unparcelling of
             * this type.
             */
            public static final Creator<CommunicationsScopeListBean> CREATOR = new Creator<CommunicationsScopeListBean>() {
                @Override
                public CommunicationsScopeListBean createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, so all field-order rules live
                    // in that constructor and in writeToParcel.
                    return new CommunicationsScopeListBean(in);
                }

                @Override
                public CommunicationsScopeListBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null; the Parcel
                    // machinery fills them afterwards.
                    return new CommunicationsScopeListBean[size];
                }
            };



        }

        /**
         * Element type of the reply list. It has no Parcel support, so an instance cannot be put
         * into a Parcel the way the scope bean can. Its fields are stored and returned exactly as
         * set.
         */
        public static class ReplyListBean {

            private String camCreateUserId;
            private String camCreateUserName;
            private String camGuid;
            /**
             * Int fields in this block (censor state, deleted, issue status, status) default to 0
             * and are accepted without range checks.
             */
            private int creplyCensorState;
            private String creplyColumnId;
            private String creplyColumnName;
            private String creplyCreateTime;
            private String creplyCreateUserId;
            private String creplyCreateUserName;
            private String creplyCreateUserPhone;
            private int creplyDeleted;
            private String creplyFileType;
            private String creplyFinalDeadline;
            private String creplyGuid;
            private String creplyHeader;
            /**
             * Kept as long, unlike the int ids elsewhere in this file, so it can hold values
             * beyond the int range; assigning it to an int needs an explicit narrowing cast.
             */
            private long creplyId;
            private int creplyIssueStatus;
            private String creplyPhotographUser;
            private String creplyPhotographUserId;
            private String creplyPublishTime;
            private String creplyRecordvideoUser;
            private String creplyRecordvideoUserId;
            private String creplyReporterUser;
            private String creplyReporterUserId;
            private int creplyStatus;
            private String creplyStrReserve1;
            private String creplyStrReserve2;
            private String creplyStrReserve3;
            private String creplyStrReserve4;
            private String creplyStrReserve5;
            private String creplyUpdateTime;
            private String creplyUserOrganizationId;
            private String creplyUserOrganizationName;
            private String tenantId;
            /**
             * Declared with a wildcard element type, so code reading these lists gets elements
             * typed as Object and must check or cast them. Because no type is fixed here, a setter
             * accepts a list of any element type.
             */
            private List<?> photographUserList;
            private List<?> recordvideoUserList;
            private List<?> reporterUserList;

            public String getCamCreateUserId() {
                return camCreateUserId;
            }

            public void setCamCreateUserId(String camCreateUserId) {
                this.camCreateUserId = camCreateUserId;
            }

            public String getCamCreateUserName() {
                return camCreateUserName;
            }

            public void setCamCreateUserName(String camCreateUserName) {
                this.camCreateUserName = camCreateUserName;
            }

            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            public int getCreplyCensorState() {
                return creplyCensorState;
            }

            public void setCreplyCensorState(int creplyCensorState) {
                this.creplyCensorState = creplyCensorState;
            }

            public String getCreplyColumnId() {
                return creplyColumnId;
            }

            public void setCreplyColumnId(String creplyColumnId) {
                this.creplyColumnId = creplyColumnId;
            }

            public String getCreplyColumnName() {
                return creplyColumnName;
            }

            public void setCreplyColumnName(String creplyColumnName) {
                this.creplyColumnName = creplyColumnName;
            }

            public String getCreplyCreateTime() {
                return creplyCreateTime;
            }

            public void setCreplyCreateTime(String creplyCreateTime) {
                this.creplyCreateTime = creplyCreateTime;
            }

            public String getCreplyCreateUserId() {
                return creplyCreateUserId;
            }

            public void setCreplyCreateUserId(String creplyCreateUserId) {
                this.creplyCreateUserId = creplyCreateUserId;
            }

            public String getCreplyCreateUserName() {
                return creplyCreateUserName;
            }

            public void setCreplyCreateUserName(String creplyCreateUserName) {
                this.creplyCreateUserName = creplyCreateUserName;
            }

            public String getCreplyCreateUserPhone() {
                return creplyCreateUserPhone;
            }

            public void setCreplyCreateUserPhone(String creplyCreateUserPhone) {
                this.creplyCreateUserPhone = creplyCreateUserPhone;
            }

            public int getCreplyDeleted() {
                return creplyDeleted;
            }

            public void setCreplyDeleted(int creplyDeleted) {
                this.creplyDeleted = creplyDeleted;
            }

            public String getCreplyFileType() {
                return creplyFileType;
            }

            public void setCreplyFileType(String creplyFileType) {
                this.creplyFileType = creplyFileType;
            }

            public String getCreplyFinalDeadline() {
                return creplyFinalDeadline;
            }

            public void setCreplyFinalDeadline(String creplyFinalDeadline) {
                this.creplyFinalDeadline = creplyFinalDeadline;
            }

            public String getCreplyGuid() {
                return creplyGuid;
            }

            public void setCreplyGuid(String creplyGuid) {
                this.creplyGuid = creplyGuid;
            }

            public String getCreplyHeader() {
                return creplyHeader;
            }

            public void setCreplyHeader(String creplyHeader) {
                this.creplyHeader = creplyHeader;
            }

            /**
             * Returns the long id as stored, 0 when never set.
             */
            public long getCreplyId() {
                return creplyId;
            }

            public void setCreplyId(long creplyId) {
                this.creplyId = creplyId;
            }

            public int getCreplyIssueStatus() {
                return creplyIssueStatus;
            }

            public void setCreplyIssueStatus(int creplyIssueStatus) {
                this.creplyIssueStatus = creplyIssueStatus;
            }

            public String getCreplyPhotographUser() {
                return creplyPhotographUser;
            }

            public void setCreplyPhotographUser(String creplyPhotographUser) {
                this.creplyPhotographUser = creplyPhotographUser;
            }

            public String getCreplyPhotographUserId() {
                return creplyPhotographUserId;
            }

            public void setCreplyPhotographUserId(String creplyPhotographUserId) {
                this.creplyPhotographUserId = creplyPhotographUserId;
            }

            public String getCreplyPublishTime() {
                return creplyPublishTime;
            }

            public void setCreplyPublishTime(String creplyPublishTime) {
                this.creplyPublishTime = creplyPublishTime;
            }

            public String getCreplyRecordvideoUser() {
                return creplyRecordvideoUser;
            }

            public void setCreplyRecordvideoUser(String creplyRecordvideoUser) {
                this.creplyRecordvideoUser = creplyRecordvideoUser;
            }

            public String getCreplyRecordvideoUserId() {
                return creplyRecordvideoUserId;
            }

            public void setCreplyRecordvideoUserId(String creplyRecordvideoUserId) {
                this.creplyRecordvideoUserId = creplyRecordvideoUserId;
            }

            public String getCreplyReporterUser() {
                return creplyReporterUser;
            }

            public void setCreplyReporterUser(String creplyReporterUser) {
                this.creplyReporterUser = creplyReporterUser;
            }

            public String getCreplyReporterUserId() {
                return creplyReporterUserId;
            }

            public void setCreplyReporterUserId(String creplyReporterUserId) {
                this.creplyReporterUserId = creplyReporterUserId;
            }

            public int getCreplyStatus() {
                return creplyStatus;
            }

            public void setCreplyStatus(int creplyStatus) {
                this.creplyStatus = creplyStatus;
            }

            public String getCreplyStrReserve1() {
                return creplyStrReserve1;
            }

            public void setCreplyStrReserve1(String creplyStrReserve1) {
                this.creplyStrReserve1 = creplyStrReserve1;
            }

            public String getCreplyStrReserve2() {
                return creplyStrReserve2;
            }

            public void setCreplyStrReserve2(String creplyStrReserve2) {
                this.creplyStrReserve2 = creplyStrReserve2;
            }

            public String getCreplyStrReserve3() {
                return creplyStrReserve3;
            }

            public void setCreplyStrReserve3(String creplyStrReserve3) {
                this.creplyStrReserve3 = creplyStrReserve3;
            }

            public String getCreplyStrReserve4() {
                return creplyStrReserve4;
            }

            public void setCreplyStrReserve4(String creplyStrReserve4) {
                this.creplyStrReserve4 = creplyStrReserve4;
            }

            public String getCreplyStrReserve5() {
                return creplyStrReserve5;
            }

            public void setCreplyStrReserve5(String creplyStrReserve5) {
                this.creplyStrReserve5 = creplyStrReserve5;
            }

            public String getCreplyUpdateTime() {
                return creplyUpdateTime;
            }

            public void setCreplyUpdateTime(String creplyUpdateTime) {
                this.creplyUpdateTime = creplyUpdateTime;
            }

            public String getCreplyUserOrganizationId() {
                return creplyUserOrganizationId;
            }

            public void setCreplyUserOrganizationId(String creplyUserOrganizationId) {
                this.creplyUserOrganizationId = creplyUserOrganizationId;
            }

            public String getCreplyUserOrganizationName() {
                return creplyUserOrganizationName;
            }

            public void setCreplyUserOrganizationName(String creplyUserOrganizationName) {
                this.creplyUserOrganizationName = creplyUserOrganizationName;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            /**
             * Returns the stored wildcard list by reference, or null; elements come back typed as
             * Object.
             */
            public List<?> getPhotographUserList() {
                return photographUserList;
            }

            /**
             * Accepts a list of any element type and stores the reference itself, so the caller
             * and this bean share the same list.
             */
            public void setPhotographUserList(List<?> photographUserList) {
                this.photographUserList = photographUserList;
            }

            /**
             * Same rules as the other wildcard lists: a shared reference, null when unset, and
             * elements typed as Object.
             */
            public List<?> getRecordvideoUserList() {
                return recordvideoUserList;
            }

            public void setRecordvideoUserList(List<?> recordvideoUserList) {
                this.recordvideoUserList = recordvideoUserList;
            }

            /**
             * Returns the shared reference or null; reading elements needs a cast because the
             * element type is a wildcard.
             */
            public List<?> getReporterUserList() {
                return reporterUserList;
            }

            public void setReporterUserList(List<?> reporterUserList) {
                this.reporterUserList = reporterUserList;
            }
        }
        /**
         * Element type of camRelationUserList: five string fields, several of which share names
         * with fields of the scope bean. It is a separate class with no Parcel support, and there
         * is no conversion between the two types in this file.
         */
        public static class CamRelationUserListBean {

            /**
             * All five fields are strings that default to null, and each setter stores its
             * argument without checks.
             */
            private String camGuid;
            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            public String getCsColumnId() {
                return csColumnId;
            }

            public void setCsColumnId(String csColumnId) {
                this.csColumnId = csColumnId;
            }

            public String getCsColumnName() {
                return csColumnName;
            }

            public void setCsColumnName(String csColumnName) {
                this.csColumnName = csColumnName;
            }

            public String getCsPushUserId() {
                return csPushUserId;
            }

            public void setCsPushUserId(String csPushUserId) {
                this.csPushUserId = csPushUserId;
            }

            /**
             * Returns the stored name string, which is null when setCsPushUserName was never
             * called.
             */
            public String getCsPushUserName() {
                return csPushUserName;
            }

            /**
             * Overwrites the name with no link to csPushUserId, so updating one of the pair leaves
             * the other as it was.
             */
            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }
        }
    }
}
