package com.dy.vertiness.broadcasts.ui.userconfig.info;

import java.util.List;

public class BroadcastsTypeJsonBean {

    private List<TvTypeBean> tvType;

    public List<TvTypeBean> getTvType() {
        return tvType;
    }

    public static class TvTypeBean {

        private String displayName;

        public String getDisplayName() {
            return displayName;
        }
    }
}
