package com.dy.vertiness.douyingao.ui.folder.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DouyinFolderInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean implements Parcelable {

            private String title;
            private String id;
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                title = in.readString();
                id = in.readString();
                checked = in.readByte() != 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(id);
                dest.writeByte((byte) (checked ? 1 : 0));
            }
        }
    }
}
