package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * One page of files and folders.
 */
public class ListFileAndFileDirResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int currentPage;
        private int totalPage;
        private List<FileInfo> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<FileInfo> getList() {
            return list;
        }

        public void setList(List<FileInfo> list) {
            this.list = list;
        }
    }
}
