package com.dy.vertiness.tonggao.ui.channels.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChannelsInfo {

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private List<ChannelListBean> channelList;

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            channelList = in.createTypedArrayList(ChannelListBean.CREATOR);
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(channelList);
        }

        public static class ChannelListBean implements Parcelable {

            private int channelId;
            private ArrayList<ColumnListBean> columnList;
            private ArrayList<MouldsBean> moulds;
            private List<CategoryListBean> categoryList;
            private String channelName;
            private boolean checked;
            private String channelType;
            private String distrMould;

            public int getChannelId() {
                return channelId;
            }

            public ArrayList<ColumnListBean> getColumnList() {
                return columnList;
            }

            public void setColumnList(ArrayList<ColumnListBean> columnList) {
                this.columnList = columnList;
            }

            public ArrayList<MouldsBean> getMoulds() {
                return moulds;
            }

            public void setMoulds(ArrayList<MouldsBean> moulds) {
                this.moulds = moulds;
            }

            public List<CategoryListBean> getCategoryList() {
                return categoryList;
            }

            public void setCategoryList(List<CategoryListBean> categoryList) {
                this.categoryList = categoryList;
            }

            public String getChannelName() {
                return channelName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getChannelType() {
                return channelType;
            }

            public String getDistrMould() {
                return distrMould;
            }

            public ChannelListBean() {
            }

            protected ChannelListBean(Parcel in) {
                channelId = in.readInt();
                columnList = in.createTypedArrayList(ColumnListBean.CREATOR);
                moulds = in.createTypedArrayList(MouldsBean.CREATOR);
                categoryList = in.createTypedArrayList(CategoryListBean.CREATOR);
                channelName = in.readString();
                checked = in.readByte() != 0;
                channelType = in.readString();
                distrMould = in.readString();
            }

            public static final Creator<ChannelListBean> CREATOR = new Creator<ChannelListBean>() {
                @Override
                public ChannelListBean createFromParcel(Parcel in) {
                    return new ChannelListBean(in);
                }

                @Override
                public ChannelListBean[] newArray(int size) {
                    return new ChannelListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(channelId);
                dest.writeTypedList(columnList);
                dest.writeTypedList(moulds);
                dest.writeTypedList(categoryList);
                dest.writeString(channelName);
                dest.writeByte((byte) (checked ? 1 : 0));
                dest.writeString(channelType);
                dest.writeString(distrMould);
            }

            public static class CategoryListBean implements Parcelable {

                private boolean checked;
                private String categoryId;
                private String categoryPId;
                private String categoryName;

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public String getCategoryPId() {
                    return categoryPId;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public CategoryListBean() {
                }

                protected CategoryListBean(Parcel in) {
                    checked = in.readByte() != 0;
                    categoryId = in.readString();
                    categoryPId = in.readString();
                    categoryName = in.readString();
                }

                public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
                    @Override
                    public CategoryListBean createFromParcel(Parcel in) {
                        return new CategoryListBean(in);
                    }

                    @Override
                    public CategoryListBean[] newArray(int size) {
                        return new CategoryListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte((byte) (checked ? 1 : 0));
                    dest.writeString(categoryId);
                    dest.writeString(categoryPId);
                    dest.writeString(categoryName);
                }
            }

            public static class ColumnListBean implements Parcelable {

                private boolean checked;
                private String columnId;
                private String columnPId;
                private String columnName;
                private int hasChild;

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getColumnId() {
                    return columnId;
                }

                public String getColumnPId() {
                    return columnPId;
                }

                public String getColumnName() {
                    return columnName;
                }

                public int getHasChild() {
                    return hasChild;
                }

                public ColumnListBean() {
                }

                protected ColumnListBean(Parcel in) {
                    checked = in.readByte() != 0;
                    columnId = in.readString();
                    columnPId = in.readString();
                    columnName = in.readString();
                    hasChild = in.readInt();
                }

                public static final Creator<ColumnListBean> CREATOR = new Creator<ColumnListBean>() {
                    @Override
                    public ColumnListBean createFromParcel(Parcel in) {
                        return new ColumnListBean(in);
                    }

                    @Override
                    public ColumnListBean[] newArray(int size) {
                        return new ColumnListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte((byte) (checked ? 1 : 0));
                    dest.writeString(columnId);
                    dest.writeString(columnPId);
                    dest.writeString(columnName);
                    dest.writeInt(hasChild);
                }
            }

            public static class MouldsBean implements Parcelable {

                private boolean checked;
                private String name;
                private String url;
                private String id;

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getId() {
                    return id;
                }

                public MouldsBean() {
                }

                protected MouldsBean(Parcel in) {
                    checked = in.readByte() != 0;
                    name = in.readString();
                    url = in.readString();
                    id = in.readString();
                }

                public static final Creator<MouldsBean> CREATOR = new Creator<MouldsBean>() {
                    @Override
                    public MouldsBean createFromParcel(Parcel in) {
                        return new MouldsBean(in);
                    }

                    @Override
                    public MouldsBean[] newArray(int size) {
                        return new MouldsBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte((byte) (checked ? 1 : 0));
                    dest.writeString(name);
                    dest.writeString(url);
                    dest.writeString(id);
                }
            }
        }
    }
}
