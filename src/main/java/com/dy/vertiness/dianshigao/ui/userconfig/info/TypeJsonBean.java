package com.dy.vertiness.dianshigao.ui.userconfig.info;

import java.util.List;

public class TypeJsonBean {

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
