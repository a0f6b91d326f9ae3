/*
 * Holds the data that BoardRankTrendListener.getRankTrendSuccess receives: the count, time and
 * success envelope plus a list of ResultListBean entries, each a posttime string with a handful of
 * float figures. Unlike the other two info types, the result here is a list rather than a single
 * object. Accessors read and write fields directly with no checks or derived values.
 */
package com.alnelix.newhotspot.boarddetail.info;

import java.util.List;

public class BoardScopeInfo {

    /**
     * Set independently of resultList, and nothing keeps it equal to the list size, so loops over
     * entries should use the list itself.
     */
    private int count;
    private String time;
    private boolean success;
    /**
     * Null until setResultList is called, and getResultList returns this same list object, so
     * callers must handle a missing list as well as an empty one.
     */
    private List<ResultListBean> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Carries a subset of the fields of BoardCountInfo.ResultBean with the same names and float
     * types, such as rowno, readnum_all and wci.
     */
    public static class ResultListBean {

        private String posttime;
        private float rowno;
        private float readnum_all;
        private float url_times_readnum;
        private float readnum_av;
        private float wci;
        private float likenum_all;

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public float getRowno() {
            return rowno;
        }

        public void setRowno(float rowno) {
            this.rowno = rowno;
        }

        public float getReadnum_all() {
            return readnum_all;
        }

        public void setReadnum_all(float readnum_all) {
            this.readnum_all = readnum_all;
        }

        public float getUrl_times_readnum() {
            return url_times_readnum;
        }

        public void setUrl_times_readnum(float url_times_readnum) {
            this.url_times_readnum = url_times_readnum;
        }

        public float getReadnum_av() {
            return readnum_av;
        }

        public void setReadnum_av(float readnum_av) {
            this.readnum_av = readnum_av;
        }

        public float getWci() {
            return wci;
        }

        public void setWci(float wci) {
            this.wci = wci;
        }

        public float getLikenum_all() {
            return likenum_all;
        }

        public void setLikenum_all(float likenum_all) {
            this.likenum_all = likenum_all;
        }
    }
}
