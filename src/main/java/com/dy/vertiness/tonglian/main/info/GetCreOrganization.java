package com.dy.vertiness.tonglian.main.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetCreOrganization {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrganizationListBean> organizationList;

        public List<OrganizationListBean> getOrganizationList() {
            return organizationList;
        }

        public static class OrganizationListBean implements Parcelable {

            private String id;
            private String parentId;
            private String name;
            private String level;
            private String orderNo;
            private String parentLevel;
            private String parentTId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setParentLevel(String parentLevel) {
                this.parentLevel = parentLevel;
            }

            public void setParentTId(String parentTId) {
                this.parentTId = parentTId;
            }

            public OrganizationListBean() {
            }

            protected OrganizationListBean(Parcel in) {
                id = in.readString();
                parentId = in.readString();
                name = in.readString();
                level = in.readString();
                orderNo = in.readString();
                parentLevel = in.readString();
                parentTId = in.readString();
            }

            public static final Creator<OrganizationListBean> CREATOR = new Creator<OrganizationListBean>() {
                @Override
                public OrganizationListBean createFromParcel(Parcel in) {
                    return new OrganizationListBean(in);
                }

                @Override
                public OrganizationListBean[] newArray(int size) {
                    return new OrganizationListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(parentId);
                dest.writeString(name);
                dest.writeString(level);
                dest.writeString(orderNo);
                dest.writeString(parentLevel);
                dest.writeString(parentTId);
            }
        }
    }
}
