package com.alnelix.newhotspot.board.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Reply of the hotspot service for accounts found by name, to add to a billboard.
 */
public class AcountSearchInfo {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean implements Parcelable {
        private boolean checked;
        private String accountId;
        private String accountName;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public ResultListBean() {
        }

        protected ResultListBean(Parcel in) {
            checked = in.readByte() != 0;
            accountId = in.readString();
            accountName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (checked ? 1 : 0));
            dest.writeString(accountId);
            dest.writeString(accountName);
        }

        public static final Creator<ResultListBean> CREATOR = new Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel in) {
                return new ResultListBean(in);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };
    }
}
