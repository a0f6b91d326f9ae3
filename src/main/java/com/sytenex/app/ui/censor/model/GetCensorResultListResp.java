/*
 * Carries a reply that lists result details: a status flag, a message and a list of DataBean
 * entries. Each entry is a span marked in and out, with a censor opinion, a detail type, an AI
 * result reference and attached files. The entries have the same fields as the innermost detail
 * bean of HistoryCensorResultResp, plus a playing flag.
 */
package com.sytenex.app.ui.censor.model;

import java.util.List;

/**
 * 获取任务结果列表
 */
public class GetCensorResultListResp {
    private boolean status;
    private String msg;
    /**
     * Stays null until setData is called, and getData returns the stored list itself rather than a
     * copy.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String resultdetailid;
        private String markin;
        private String markout;
        private String censoropinion;
        private int detailtype;
        /**
         * Typed as Object here, while the same field in HistoryCensorResultResp's detail bean is a
         * String, so code handling both must convert this one.
         */
        private Object airesultid;
        private List<?> filelist;
        /**
         * Starts false and is read and written only through isPlaying and setPlaying; no other
         * member of this class uses it.
         */
        private boolean isPlaying;

        public String getResultdetailid() {
            return resultdetailid;
        }

        public void setResultdetailid(String resultdetailid) {
            this.resultdetailid = resultdetailid;
        }

        public String getMarkin() {
            return markin;
        }

        public void setMarkin(String markin) {
            this.markin = markin;
        }

        public String getMarkout() {
            return markout;
        }

        public void setMarkout(String markout) {
            this.markout = markout;
        }

        public String getCensoropinion() {
            return censoropinion;
        }

        public void setCensoropinion(String censoropinion) {
            this.censoropinion = censoropinion;
        }

        public int getDetailtype() {
            return detailtype;
        }

        public void setDetailtype(int detailtype) {
            this.detailtype = detailtype;
        }

        public Object getAiresultid() {
            return airesultid;
        }

        public void setAiresultid(Object airesultid) {
            this.airesultid = airesultid;
        }

        public List<?> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<?> filelist) {
            this.filelist = filelist;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }
    }
}
