package com.sytenex.app.ui.mediaqualification.model;

import java.util.List;

/**
 * The sensitive faces found in an asset.
 */
public class GetFaceInfoResp {
    private boolean success;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** A face (name) seen between inPoint and outPoint (frames of 40 ms); click marks the chosen row. */
    public static class ItemsBean {
        private String name;
        private int inPoint;
        private int outPoint;
        private boolean click;

        public String getName() {
            return name;
        }

        public int getInPoint() {
            return inPoint;
        }

        public int getOutPoint() {
            return outPoint;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
