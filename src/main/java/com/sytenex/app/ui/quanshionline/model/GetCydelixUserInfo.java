package com.sytenex.app.ui.quanshionline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of the conference service's users.
 */
public class GetCydelixUserInfo {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The page: its users and the number of pages. */
    public static class DataBean {

        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One user: conference id, name, e-mail and phone; check marks it picked. */
        public static class ListBean implements Parcelable {

            private String qsuUserId;
            private String qsuUserName;
            private String qsuUserEmail;
            private String qsuPcode1;
            private String qsuUserTel;
            private boolean check;

            public String getQsuUserId() {
                return qsuUserId;
            }

            public void setQsuUserId(String qsuUserId) {
                this.qsuUserId = qsuUserId;
            }

            public String getQsuUserName() {
                return qsuUserName;
            }

            public void setQsuUserName(String qsuUserName) {
                this.qsuUserName = qsuUserName;
            }

            public String getQsuUserEmail() {
                return qsuUserEmail;
            }

            public void setQsuUserEmail(String qsuUserEmail) {
                this.qsuUserEmail = qsuUserEmail;
            }

            public String getQsuPcode1() {
                return qsuPcode1;
            }

            public void setQsuPcode1(String qsuPcode1) {
                this.qsuPcode1 = qsuPcode1;
            }

            public String getQsuUserTel() {
                return qsuUserTel;
            }

            public void setQsuUserTel(String qsuUserTel) {
                this.qsuUserTel = qsuUserTel;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                qsuUserId = in.readString();
                qsuUserName = in.readString();
                qsuUserEmail = in.readString();
                qsuPcode1 = in.readString();
                qsuUserTel = in.readString();
                check = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(qsuUserId);
                dest.writeString(qsuUserName);
                dest.writeString(qsuUserEmail);
                dest.writeString(qsuPcode1);
                dest.writeString(qsuUserTel);
                dest.writeByte((byte) (check ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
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
        }
    }
}
