/*
 * Holds one response: a msg text, a status flag and a list of DataBean rows. Each row may carry a
 * nested ManuscriptNewTargetBean, which in turn may carry a DistributeChannelBean. DataBean
 * implements Comparable, and its order comes from the nested bean's mbtStatus. All types are
 * mutable beans whose setters store the given reference as is and do no checks, so every field
 * stays null, false or 0 until it is set.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

import java.util.List;

public class CreTargetSystemArrInfo {

    /**
     * Free text kept beside status; nothing here reads it or ties it to the status value.
     */
    private String msg;
    private boolean status;
    /**
     * Null until setData is called; getData hands back this same list object, so sorting or
     * editing it through the getter changes this response.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Rows carry their own checked flag and sort through compareTo. DataBean does not override
     * equals, so two distinct rows with equal mbtStatus compare as 0 without being equal. A sorted
     * set or map keyed on DataBean would keep only one of them.
     */
    public static class DataBean implements Comparable<DataBean>{
        /**
         * Defaults to false and is not read by compareTo, so toggling it never changes the sort
         * order.
         */
        private boolean isChecked;
        private String channelType;
        private String columnId;
        private String columnName;
        private String creServiceName;
        private String creTargetCron;
        private String creTargetGuid;
        private String creTargetHint;
        private String creTargetName;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0;
         * tenantType below behaves the same way.
         */
        private int creTargetType;
        /**
         * The only field compareTo reads; it may be null, and compareTo places such rows after
         * rows that have it.
         */
        private ManuscriptNewTargetBean manuscriptNewTarget;
        private String tenantId;
        private int tenantType;

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked, so the bare assignment writes the field isChecked
         * without this-qualification; renaming the parameter to isChecked would make it assign to
         * itself.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getCreServiceName() {
            return creServiceName;
        }

        public void setCreServiceName(String creServiceName) {
            this.creServiceName = creServiceName;
        }

        public String getCreTargetCron() {
            return creTargetCron;
        }

        public void setCreTargetCron(String creTargetCron) {
            this.creTargetCron = creTargetCron;
        }

        public String getCreTargetGuid() {
            return creTargetGuid;
        }

        public void setCreTargetGuid(String creTargetGuid) {
            this.creTargetGuid = creTargetGuid;
        }

        public String getCreTargetHint() {
            return creTargetHint;
        }

        public void setCreTargetHint(String creTargetHint) {
            this.creTargetHint = creTargetHint;
        }

        public String getCreTargetName() {
            return creTargetName;
        }

        public void setCreTargetName(String creTargetName) {
            this.creTargetName = creTargetName;
        }

        public int getCreTargetType() {
            return creTargetType;
        }

        public void setCreTargetType(int creTargetType) {
            this.creTargetType = creTargetType;
        }

        /**
         * Returns the nested bean itself, so changing its mbtStatus through this reference changes
         * how this row sorts.
         */
        public ManuscriptNewTargetBean getManuscriptNewTarget() {
            return manuscriptNewTarget;
        }

        public void setManuscriptNewTarget(ManuscriptNewTargetBean manuscriptNewTarget) {
            this.manuscriptNewTarget = manuscriptNewTarget;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getTenantType() {
            return tenantType;
        }

        public void setTenantType(int tenantType) {
            this.tenantType = tenantType;
        }

        // Orders by mbtStatus; beans missing a target sort after those that have one.
        @Override
        public int compareTo(DataBean o) {
            // Both targets are null-checked before either is read. The order is ascending: a
            // status of 1 against 3 gives -2, so the lower status sorts first. A row with no
            // target sorts after every row that has one. If both sides have no target the result
            // is 0, and a stable sort such as Collections.sort leaves those rows in their earlier
            // order. The argument o itself must not be null.
            if (o.getManuscriptNewTarget()!=null && this.getManuscriptNewTarget()!=null)
            return this.getManuscriptNewTarget().getMbtStatus() - o.getManuscriptNewTarget().getMbtStatus();
            else if (this.getManuscriptNewTarget()!=null)
            return -1;
            else if (o.getManuscriptNewTarget()!=null)
            return 1;
            else
            return 0;
        }

        /**
         * Nested value of a row; compareTo reads only mbtStatus from it, so its other fields never
         * affect ordering.
         */
        public static class ManuscriptNewTargetBean {
            private String time;
            private DistributeChannelBean distributeChannel;
            private String mainGuid;
            /**
             * Both times are kept as raw strings with no parsing or format check here, so any
             * ordering or arithmetic on them needs them parsed first.
             */
            private String mbtPrepareTime;
            private String mbtPublishTime;
            /**
             * Sort key for rows: compareTo subtracts the other row's value from this one's, so 2
             * against 5 gives -3 and the row with 2 comes first. That subtraction assumes the
             * values stay far enough from the int limits that the difference does not wrap.
             */
            private int mbtStatus;
            private String mntGuid;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public DistributeChannelBean getDistributeChannel() {
                return distributeChannel;
            }

            public void setDistributeChannel(DistributeChannelBean distributeChannel) {
                this.distributeChannel = distributeChannel;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public String getMbtPrepareTime() {
                return mbtPrepareTime;
            }

            public void setMbtPrepareTime(String mbtPrepareTime) {
                this.mbtPrepareTime = mbtPrepareTime;
            }

            public String getMbtPublishTime() {
                return mbtPublishTime;
            }

            public void setMbtPublishTime(String mbtPublishTime) {
                this.mbtPublishTime = mbtPublishTime;
            }

            public int getMbtStatus() {
                return mbtStatus;
            }

            /**
             * A list sorted earlier is not reordered when this changes; it has to be sorted again
             * before its order reflects the new value.
             */
            public void setMbtStatus(int mbtStatus) {
                this.mbtStatus = mbtStatus;
            }

            public String getMntGuid() {
                return mntGuid;
            }

            public void setMntGuid(String mntGuid) {
                this.mntGuid = mntGuid;
            }

            /**
             * A different class from the DistributeChannelBean nested in
             * OperatorNewTargetTimerReq, even though the simple names match, so values move
             * between the two field by field.
             */
            public static class DistributeChannelBean {

                /**
                 * channelId is an int while channelType is a String; an unset channelId reads as
                 * 0.
                 */
                private int channelId;
                private String channelName;
                private String channelType;
                private String distrCategory;
                private String distrColumn;
                private String distrColumnName;
                private String distrDelete;
                private String distrMould;
                private int validWord;
                /**
                 * The three lists are declared as List<?>, so through these getters elements can
                 * be read only as Object, and no element except null can be added.
                 */
                private List<?> categoryList;
                private List<?> columnList;
                private List<?> moulds;

                public int getChannelId() {
                    return channelId;
                }

                public void setChannelId(int channelId) {
                    this.channelId = channelId;
                }

                public String getChannelName() {
                    return channelName;
                }

                public void setChannelName(String channelName) {
                    this.channelName = channelName;
                }

                public String getChannelType() {
                    return channelType;
                }

                public void setChannelType(String channelType) {
                    this.channelType = channelType;
                }

                public String getDistrCategory() {
                    return distrCategory;
                }

                public void setDistrCategory(String distrCategory) {
                    this.distrCategory = distrCategory;
                }

                public String getDistrColumn() {
                    return distrColumn;
                }

                public void setDistrColumn(String distrColumn) {
                    this.distrColumn = distrColumn;
                }

                public String getDistrColumnName() {
                    return distrColumnName;
                }

                public void setDistrColumnName(String distrColumnName) {
                    this.distrColumnName = distrColumnName;
                }

                public String getDistrDelete() {
                    return distrDelete;
                }

                public void setDistrDelete(String distrDelete) {
                    this.distrDelete = distrDelete;
                }

                public String getDistrMould() {
                    return distrMould;
                }

                public void setDistrMould(String distrMould) {
                    this.distrMould = distrMould;
                }

                public int getValidWord() {
                    return validWord;
                }

                public void setValidWord(int validWord) {
                    this.validWord = validWord;
                }

                public List<?> getCategoryList() {
                    return categoryList;
                }

                public void setCategoryList(List<?> categoryList) {
                    this.categoryList = categoryList;
                }

                public List<?> getColumnList() {
                    return columnList;
                }

                public void setColumnList(List<?> columnList) {
                    this.columnList = columnList;
                }

                public List<?> getMoulds() {
                    return moulds;
                }

                public void setMoulds(List<?> moulds) {
                    this.moulds = moulds;
                }
            }
        }
    }
}
