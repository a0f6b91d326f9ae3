package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources found by face recognition.
 */
public class FaceRecognizeSearchResp {
    private ArrayList<ItemListBean> itemList;
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public static class ItemListBean {
        private String creatorName;
        private String created;
        private int type;
        private String name;
        private String iconUrl;
        private String id;
        private ArrayList<SourceSearchResp.ItemListBean.FilesBean> files;
        private ArrayList<SourceSearchResp.ItemListBean.ExtendAttributesBean> extendAttributes;
        private int viewCounts;
        private int downloadCounts;

        public String getId() {
            return id;
        }

        public ArrayList<SourceSearchResp.ItemListBean.FilesBean> getFiles() {
            return files;
        }

        public ArrayList<SourceSearchResp.ItemListBean.ExtendAttributesBean> getExtendAttributes() {
            return extendAttributes;
        }

        public int getViewCounts() {
            return viewCounts;
        }

        public int getDownloadCounts() {
            return downloadCounts;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
