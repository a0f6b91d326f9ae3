package com.dy.vertiness.broadcasts.ui.userconfig.info;

import java.util.List;

public class BroadcastsLevelJsonBean {

    private List<TvLevelBean> tvLevel;

    public List<TvLevelBean> getTvLevel() {
        return tvLevel;
    }

    public static class TvLevelBean {

        private String displayName;

        public String getDisplayName() {
            return displayName;
        }
    }
}
