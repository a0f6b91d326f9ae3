package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites folder, when it exists.
 */
public class CheckFavoriteFolderResp {
    private ArrayList<UserFolderListBean> userFolderList;

    public ArrayList<UserFolderListBean> getUserFolderList() {
        return userFolderList;
    }

    public void setUserFolderList(ArrayList<UserFolderListBean> userFolderList) {
        this.userFolderList = userFolderList;
    }

    public static class UserFolderListBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
