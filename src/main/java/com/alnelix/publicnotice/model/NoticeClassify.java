package com.alnelix.publicnotice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The announcement categories (type code and display name).
 */
public class NoticeClassify {
    private ArrayList<Classify> announcementClassifyList;

    public ArrayList<Classify> getAnnouncementClassifyList() {
        return announcementClassifyList;
    }

    public void setAnnouncementClassifyList(ArrayList<Classify> announcementClassifyList) {
        this.announcementClassifyList = announcementClassifyList;
    }

    public static class Classify implements Serializable {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
