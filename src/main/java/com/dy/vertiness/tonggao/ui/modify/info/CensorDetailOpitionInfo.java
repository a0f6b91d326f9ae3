/*
 * Holds a three-level server result and lets the whole tree move between Android components as a
 * Parcel. The top level has a message, a status flag and a list of DataBean entries; each DataBean
 * carries CensorDetailOpitionBean entries, and each of those carries CommentListBean entries.
 * Every level writes its fields in writeToParcel and reads them back in the same order in its
 * protected Parcel constructor, reached through its static CREATOR. Lists go through writeList,
 * which flattens each nested Parcelable element in turn, so writing the outer object writes the
 * full tree. Getters and setters expose the fields directly, with no checks or copies.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CensorDetailOpitionInfo implements Parcelable{


    private String msg;
    private boolean status;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readList to fill in place.
     */
    private List<DataBean> data = new ArrayList<>();

    /**
     * Fields are read in exactly the order writeToParcel writes them: msg, the status byte, then
     * the list. Adding or reordering a field needs the same change in both places, or every later
     * value is read from the wrong position.
     */
    protected CensorDetailOpitionInfo(Parcel in) {
        msg = in.readString();
        // Status travels as one byte; any non-zero byte reads back as true, matching the 1 or 0
        // written below.
        status = in.readByte() != 0;
        // readList appends into the existing list and uses the DataBean class loader to locate the
        // element class named in the Parcel.
        in.readList(data,DataBean.class.getClassLoader());
    }

    /**
     * Android finds this through reflection to rebuild single instances and arrays, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<CensorDetailOpitionInfo> CREATOR = new Creator<CensorDetailOpitionInfo>() {
        @Override
        public CensorDetailOpitionInfo createFromParcel(Parcel in) {
            return new CensorDetailOpitionInfo(in);
        }

        @Override
        public CensorDetailOpitionInfo[] newArray(int size) {
            return new CensorDetailOpitionInfo[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the live list, so changes made by a caller show up here and in what writeToParcel
     * later writes.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; the write order here is the contract the Parcel
        // constructor reads against.
        dest.writeString(msg);
        dest.writeByte((byte) (status ? 1 : 0));
        // The list goes last: writeList writes its size and then each element as a tagged value.
        // Each DataBean is therefore written through its own writeToParcel.
        dest.writeList(data);
    }

    /**
     * One entry of the data list: an id string, an int count, a time string and its own list of
     * CensorDetailOpitionBean entries.
     */
    public static class DataBean implements Parcelable{

        private String tsnGuid;
        private int tsnSubmitNum;
        private String tsnSubmitTime;
        /**
         * Pre-built so the Parcel constructor can append into it; a Parcel carries no list object,
         * only the size and elements.
         */
        private List<CensorDetailOpitionBean> censorDetailOpition = new ArrayList<>();

        /**
         * Reads in the same order DataBean.writeToParcel writes: tsnGuid, tsnSubmitNum,
         * tsnSubmitTime, then the list.
         */
        protected DataBean(Parcel in) {
            tsnGuid = in.readString();
            tsnSubmitNum = in.readInt();
            tsnSubmitTime = in.readString();
            // The element class loader lets each nested CensorDetailOpitionBean be found and
            // rebuilt through its own CREATOR.
            in.readList(censorDetailOpition,CensorDetailOpitionBean.class.getClassLoader());
        }

        /**
         * Rebuilds a DataBean from a Parcel or sizes an array of them, as Android's Parcelable
         * contract requires.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getTsnGuid() {
            return tsnGuid;
        }

        public void setTsnGuid(String tsnGuid) {
            this.tsnGuid = tsnGuid;
        }

        public int getTsnSubmitNum() {
            return tsnSubmitNum;
        }

        public void setTsnSubmitNum(int tsnSubmitNum) {
            this.tsnSubmitNum = tsnSubmitNum;
        }

        public String getTsnSubmitTime() {
            return tsnSubmitTime;
        }

        public void setTsnSubmitTime(String tsnSubmitTime) {
            this.tsnSubmitTime = tsnSubmitTime;
        }

        /**
         * Returns the live list, not a copy, so edits go straight into this entry.
         */
        public List<CensorDetailOpitionBean> getCensorDetailOpition() {
            return censorDetailOpition;
        }

        public void setCensorDetailOpition(List<CensorDetailOpitionBean> censorDetailOpition) {
            this.censorDetailOpition = censorDetailOpition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tsnGuid);
            dest.writeInt(tsnSubmitNum);
            dest.writeString(tsnSubmitTime);
            // The nested list is written last, with each element writing its scalar fields and
            // then its own comment list.
            dest.writeList(censorDetailOpition);
        }

        /**
         * One entry under a DataBean: six int fields, eight string fields and a list of
         * CommentListBean entries.
         */
        public static class CensorDetailOpitionBean implements Parcelable{

            private int clbState;
            private String clbCensorOpinion;
            private String taskGuid;
            private int clbIsDeleted;
            private int clbNumber;
            private int clbCensorType;
            private int clbIsNew;
            private String clbUserId;
            private String clbCensorTime;
            /**
             * This has the same name as DataBean.tsnGuid but is a separate value; nothing in this
             * code copies one to the other.
             */
            private String tsnGuid;
            private String clbGuid;
            private int clbCensorState;
            private String clbName;
            private String clbUserName;
            /**
             * Pre-built for the same reason as the outer lists: readList fills it in place rather
             * than returning a new list.
             */
            private List<CommentListBean> commentList = new ArrayList<>();

            /**
             * Reads the 14 scalar fields in the order writeToParcel writes them, ints with readInt
             * and strings with readString, and the comment list last. A Parcel keeps no field
             * names, so each readInt here must line up with the writeInt at the same position
             * below.
             */
            protected CensorDetailOpitionBean(Parcel in) {
                clbState = in.readInt();
                clbCensorOpinion = in.readString();
                taskGuid = in.readString();
                clbIsDeleted = in.readInt();
                clbNumber = in.readInt();
                clbCensorType = in.readInt();
                clbIsNew = in.readInt();
                clbUserId = in.readString();
                clbCensorTime = in.readString();
                tsnGuid = in.readString();
                clbGuid = in.readString();
                clbCensorState = in.readInt();
                clbName = in.readString();
                clbUserName = in.readString();
                // The CommentListBean class loader lets each comment element be located and
                // rebuilt through its CREATOR.
                in.readList(commentList,CommentListBean.class.getClassLoader());
            }

            /**
             * Android's entry point for rebuilding this level from a Parcel; it simply delegates
             * to the protected constructor.
             */
            public static final Creator<CensorDetailOpitionBean> CREATOR = new Creator<CensorDetailOpitionBean>() {
                @Override
                public CensorDetailOpitionBean createFromParcel(Parcel in) {
                    return new CensorDetailOpitionBean(in);
                }

                @Override
                public CensorDetailOpitionBean[] newArray(int size) {
                    return new CensorDetailOpitionBean[size];
                }
            };

            public int getClbState() {
                return clbState;
            }

            public void setClbState(int clbState) {
                this.clbState = clbState;
            }

            public String getClbCensorOpinion() {
                return clbCensorOpinion;
            }

            public void setClbCensorOpinion(String clbCensorOpinion) {
                this.clbCensorOpinion = clbCensorOpinion;
            }

            public String getTaskGuid() {
                return taskGuid;
            }

            public void setTaskGuid(String taskGuid) {
                this.taskGuid = taskGuid;
            }

            public int getClbIsDeleted() {
                return clbIsDeleted;
            }

            public void setClbIsDeleted(int clbIsDeleted) {
                this.clbIsDeleted = clbIsDeleted;
            }

            public int getClbNumber() {
                return clbNumber;
            }

            public void setClbNumber(int clbNumber) {
                this.clbNumber = clbNumber;
            }

            public int getClbCensorType() {
                return clbCensorType;
            }

            public void setClbCensorType(int clbCensorType) {
                this.clbCensorType = clbCensorType;
            }

            public int getClbIsNew() {
                return clbIsNew;
            }

            public void setClbIsNew(int clbIsNew) {
                this.clbIsNew = clbIsNew;
            }

            public String getClbUserId() {
                return clbUserId;
            }

            public void setClbUserId(String clbUserId) {
                this.clbUserId = clbUserId;
            }

            public String getClbCensorTime() {
                return clbCensorTime;
            }

            public void setClbCensorTime(String clbCensorTime) {
                this.clbCensorTime = clbCensorTime;
            }

            public String getTsnGuid() {
                return tsnGuid;
            }

            public void setTsnGuid(String tsnGuid) {
                this.tsnGuid = tsnGuid;
            }

            public String getClbGuid() {
                return clbGuid;
            }

            public void setClbGuid(String clbGuid) {
                this.clbGuid = clbGuid;
            }

            public int getClbCensorState() {
                return clbCensorState;
            }

            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }

            public String getClbName() {
                return clbName;
            }

            public void setClbName(String clbName) {
                this.clbName = clbName;
            }

            public String getClbUserName() {
                return clbUserName;
            }

            public void setClbUserName(String clbUserName) {
                this.clbUserName = clbUserName;
            }

            /**
             * Returns the live list, so comments added by a caller are flattened on the next
             * writeToParcel.
             */
            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order mirrors the constructor field by field. For example, clbState is
                // written first and read first, and commentList is written last and read last.
                dest.writeInt(clbState);
                dest.writeString(clbCensorOpinion);
                dest.writeString(taskGuid);
                dest.writeInt(clbIsDeleted);
                dest.writeInt(clbNumber);
                dest.writeInt(clbCensorType);
                dest.writeInt(clbIsNew);
                dest.writeString(clbUserId);
                dest.writeString(clbCensorTime);
                dest.writeString(tsnGuid);
                dest.writeString(clbGuid);
                dest.writeInt(clbCensorState);
                dest.writeString(clbName);
                dest.writeString(clbUserName);
                dest.writeList(commentList);
            }

            /**
             * The innermost level holds twelve string fields and no list, so its Parcel form is
             * just twelve strings in a row.
             */
            public static class CommentListBean implements Parcelable{

                private String commentStrReserve1;
                private String commentUserName;
                private String commentStrReserve2;
                private String commentStrReserve3;
                private String commentTime;
                private String commentGuid;
                private String tenantId;
                private String clbGuid;
                private String commentH5Content;
                private String commentTextContent;
                private String mainGuid;
                private String commentUserId;


                /**
                 * Reads the twelve strings in the order written below. Because every field is a
                 * String, a swapped pair still reads without error but puts values into the wrong
                 * fields.
                 */
                protected CommentListBean(Parcel in) {
                    commentStrReserve1 = in.readString();
                    commentUserName = in.readString();
                    commentStrReserve2 = in.readString();
                    commentStrReserve3 = in.readString();
                    commentTime = in.readString();
                    commentGuid = in.readString();
                    tenantId = in.readString();
                    clbGuid = in.readString();
                    commentH5Content = in.readString();
                    commentTextContent = in.readString();
                    mainGuid = in.readString();
                    commentUserId = in.readString();
                }

                /**
                 * Rebuilds a comment from a Parcel or sizes an array of them; it delegates to the
                 * protected constructor.
                 */
                public static final Creator<CommentListBean> CREATOR = new Creator<CommentListBean>() {
                    @Override
                    public CommentListBean createFromParcel(Parcel in) {
                        return new CommentListBean(in);
                    }

                    @Override
                    public CommentListBean[] newArray(int size) {
                        return new CommentListBean[size];
                    }
                };

                public String getCommentStrReserve1() {
                    return commentStrReserve1;
                }

                public void setCommentStrReserve1(String commentStrReserve1) {
                    this.commentStrReserve1 = commentStrReserve1;
                }

                public String getCommentUserName() {
                    return commentUserName;
                }

                public void setCommentUserName(String commentUserName) {
                    this.commentUserName = commentUserName;
                }

                public String getCommentStrReserve2() {
                    return commentStrReserve2;
                }

                public void setCommentStrReserve2(String commentStrReserve2) {
                    this.commentStrReserve2 = commentStrReserve2;
                }

                public String getCommentStrReserve3() {
                    return commentStrReserve3;
                }

                public void setCommentStrReserve3(String commentStrReserve3) {
                    this.commentStrReserve3 = commentStrReserve3;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public void setCommentTime(String commentTime) {
                    this.commentTime = commentTime;
                }

                public String getCommentGuid() {
                    return commentGuid;
                }

                public void setCommentGuid(String commentGuid) {
                    this.commentGuid = commentGuid;
                }

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public String getClbGuid() {
                    return clbGuid;
                }

                public void setClbGuid(String clbGuid) {
                    this.clbGuid = clbGuid;
                }

                public String getCommentH5Content() {
                    return commentH5Content;
                }

                public void setCommentH5Content(String commentH5Content) {
                    this.commentH5Content = commentH5Content;
                }

                public String getCommentTextContent() {
                    return commentTextContent;
                }

                public void setCommentTextContent(String commentTextContent) {
                    this.commentTextContent = commentTextContent;
                }

                public String getMainGuid() {
                    return mainGuid;
                }

                public void setMainGuid(String mainGuid) {
                    this.mainGuid = mainGuid;
                }

                public String getCommentUserId() {
                    return commentUserId;
                }

                public void setCommentUserId(String commentUserId) {
                    this.commentUserId = commentUserId;
                }

                /**
                 * Zero: no file descriptors are written for a comment.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Each writeString here pairs with the readString at the same position in the
                    // constructor, from commentStrReserve1 first to commentUserId last.
                    dest.writeString(commentStrReserve1);
                    dest.writeString(commentUserName);
                    dest.writeString(commentStrReserve2);
                    dest.writeString(commentStrReserve3);
                    dest.writeString(commentTime);
                    dest.writeString(commentGuid);
                    dest.writeString(tenantId);
                    dest.writeString(clbGuid);
                    dest.writeString(commentH5Content);
                    dest.writeString(commentTextContent);
                    dest.writeString(mainGuid);
                    dest.writeString(commentUserId);
                }
            }
        }
    }
}
