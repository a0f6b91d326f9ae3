package com.dy.vertiness.dianshigao.ui.userconfig.info;

import java.util.List;

public class TagJsonBean {

    private List<TvTagBean> tvTag;

    public List<TvTagBean> getTvTag() {
        return tvTag;
    }

    public static class TvTagBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
