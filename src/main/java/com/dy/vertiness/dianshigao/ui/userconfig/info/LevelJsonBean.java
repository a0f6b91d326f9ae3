package com.dy.vertiness.dianshigao.ui.userconfig.info;

import java.util.List;

public class LevelJsonBean {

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
