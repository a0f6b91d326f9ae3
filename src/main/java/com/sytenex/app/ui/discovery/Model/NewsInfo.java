package com.sytenex.app.ui.discovery.Model;

import java.util.ArrayList;

/**
 * One page of channel news as the news service returns it: a body holding a page bean with the
 * current page number and the page's items.
 */
public class NewsInfo {
    private ResBody showapi_res_body;

    public ResBody getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(ResBody showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    public static class ResBody {
        private PageBean pagebean;

        public PageBean getPagebean() {
            return pagebean;
        }

        public void setPagebean(PageBean pagebean) {
            this.pagebean = pagebean;
        }
    }

    public static class PageBean {
        private int currentPage;
        private ArrayList<ContentlistItem> contentlist;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public ArrayList<ContentlistItem> getContentlist() {
            return contentlist;
        }

        public void setContentlist(ArrayList<ContentlistItem> contentlist) {
            this.contentlist = contentlist;
        }
    }

    public static class ContentlistItem {
        private String title;
        private String link;
        private String html;
        private String pubDate;
        private String source;
        private boolean havePic;
        private ArrayList<ImageItem> imageurls;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public boolean isHavePic() {
            return havePic;
        }

        public void setHavePic(boolean havePic) {
            this.havePic = havePic;
        }

        public ArrayList<ImageItem> getImageurls() {
            return imageurls;
        }

        public void setImageurls(ArrayList<ImageItem> imageurls) {
            this.imageurls = imageurls;
        }
    }

    public static class ImageItem {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
