package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Storage of the libraries: the stream address and the local root path.
 */
public class ListStorageByConditionResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<StorageEntity> data;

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

    public List<StorageEntity> getData() {
        return data;
    }

    public void setData(List<StorageEntity> data) {
        this.data = data;
    }

    public static class StorageEntity implements Serializable {
        private String storageStream;
        private String storageLocal;

        public String getStorageStream() {
            return storageStream;
        }

        public void setStorageStream(String storageStream) {
            this.storageStream = storageStream;
        }

        public String getStorageLocal() {
            return storageLocal;
        }

        public void setStorageLocal(String storageLocal) {
            this.storageLocal = storageLocal;
        }
    }
}
