package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for publishing areas.
 */
public class GetPubAreaResp {
    private ArrayList<AreaPub> resultList;

    public ArrayList<AreaPub> getResultList() {
        return resultList;
    }

    public static class AreaPub {
        private int count;
        private String name_en;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }
    }
}
