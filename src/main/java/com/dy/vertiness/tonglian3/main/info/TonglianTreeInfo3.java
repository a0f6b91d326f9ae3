/*
 * Models a response carrying a list of tree nodes, where each node holds String attributes, a long
 * treeId and its own list of child nodes, so a whole tree nests inside DataBean. Only DataBean can
 * be flattened into an Android Parcel. writeToParcel writes its fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, recursing into
 * children. The outer wrapper has no such support, so only single nodes or subtrees can be passed
 * that way.
 */
package com.dy.vertiness.tonglian3.main.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TonglianTreeInfo3 {

    private String msg;
    private boolean status;
    /**
     * Top-level nodes only. Each may hold further nodes in children, so the size of this list is
     * not the total node count.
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

    public static class DataBean implements Parcelable {

        private String communicationsTreeId;
        private String ctStrReserve1;
        private String ctStrReserve2;
        private String ctStrReserve3;
        private String ctStrReserve4;
        private String ctStrReserve5;
        private String id;
        private String isDelete;
        private String level;
        private String name;
        private String orderno;
        /**
         * Only an id String is kept here. A node holds no reference to its parent object, so
         * walking up the tree needs a lookup by id.
         */
        private String parentId;
        private String parentlevel;
        private String tenantId;
        private String treeCreateTime;
        /**
         * The only non-String scalar. It is written and read with the long methods between two
         * Strings, so its position must match in both sequences.
         */
        private long treeId;
        private String treeUpdateTime;
        /**
         * A list of the same type. This class puts no bound on depth, and both writing and reading
         * recurse once per level.
         */
        private List<DataBean> children;

        /**
         * Must read exactly the sequence writeToParcel wrote: 15 Strings, one long, one String,
         * then the children list. Inserting or reordering a field in only one of the two methods
         * shifts every later read, so values land in the wrong fields or the read fails.
         */
        protected DataBean(Parcel in) {
            communicationsTreeId = in.readString();
            ctStrReserve1 = in.readString();
            ctStrReserve2 = in.readString();
            ctStrReserve3 = in.readString();
            ctStrReserve4 = in.readString();
            ctStrReserve5 = in.readString();
            id = in.readString();
            isDelete = in.readString();
            level = in.readString();
            name = in.readString();
            orderno = in.readString();
            parentId = in.readString();
            parentlevel = in.readString();
            tenantId = in.readString();
            treeCreateTime = in.readString();
            treeId = in.readLong();
            treeUpdateTime = in.readString();
            // Passing CREATOR makes each child go through this same constructor. A null list
            // written by writeTypedList comes back as null, not as an empty list.
            children = in.createTypedArrayList(CREATOR);
        }

        /**
         * Leaves every String and children null and treeId 0, for building nodes in code rather
         * than from a Parcel.
         */
        public DataBean() {
        }

        /**
         * Android looks this up by its exact name as a public static field when rebuilding nodes.
         * newArray only allocates an array of the given size filled with nulls.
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

        public String getCommunicationsTreeId() {
            return communicationsTreeId;
        }

        public void setCommunicationsTreeId(String communicationsTreeId) {
            this.communicationsTreeId = communicationsTreeId;
        }

        public String getCtStrReserve1() {
            return ctStrReserve1;
        }

        public void setCtStrReserve1(String ctStrReserve1) {
            this.ctStrReserve1 = ctStrReserve1;
        }

        public String getCtStrReserve2() {
            return ctStrReserve2;
        }

        public void setCtStrReserve2(String ctStrReserve2) {
            this.ctStrReserve2 = ctStrReserve2;
        }

        public String getCtStrReserve3() {
            return ctStrReserve3;
        }

        public void setCtStrReserve3(String ctStrReserve3) {
            this.ctStrReserve3 = ctStrReserve3;
        }

        public String getCtStrReserve4() {
            return ctStrReserve4;
        }

        public void setCtStrReserve4(String ctStrReserve4) {
            this.ctStrReserve4 = ctStrReserve4;
        }

        public String getCtStrReserve5() {
            return ctStrReserve5;
        }

        public void setCtStrReserve5(String ctStrReserve5) {
            this.ctStrReserve5 = ctStrReserve5;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentlevel() {
            return parentlevel;
        }

        public void setParentlevel(String parentlevel) {
            this.parentlevel = parentlevel;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTreeCreateTime() {
            return treeCreateTime;
        }

        public void setTreeCreateTime(String treeCreateTime) {
            this.treeCreateTime = treeCreateTime;
        }

        public long getTreeId() {
            return treeId;
        }

        public void setTreeId(long treeId) {
            this.treeId = treeId;
        }

        public String getTreeUpdateTime() {
            return treeUpdateTime;
        }

        public void setTreeUpdateTime(String treeUpdateTime) {
            this.treeUpdateTime = treeUpdateTime;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        @Override
        public int describeContents() {
            // Zero tells Android that no file descriptors are among the written contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communicationsTreeId);
            dest.writeString(ctStrReserve1);
            dest.writeString(ctStrReserve2);
            dest.writeString(ctStrReserve3);
            dest.writeString(ctStrReserve4);
            dest.writeString(ctStrReserve5);
            dest.writeString(id);
            dest.writeString(isDelete);
            dest.writeString(level);
            dest.writeString(name);
            dest.writeString(orderno);
            dest.writeString(parentId);
            dest.writeString(parentlevel);
            dest.writeString(tenantId);
            dest.writeString(treeCreateTime);
            dest.writeLong(treeId);
            dest.writeString(treeUpdateTime);
            // Writes the list length, then each child through its own writeToParcel. For example,
            // a node with two children that each have one child writes four node records below
            // itself.
            dest.writeTypedList(children);
        }
    }
}
