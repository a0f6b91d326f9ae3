/*
 * Holds one page of Wechat ranking results: top-level count, time and success fields, and a nested
 * result with the total, a paging cursor, a finished flag and the list of ranked accounts. It has
 * the same shape as the Weibo response that WeiboRankFragment pages through, where the saved
 * scrollId is sent back to get the next page. It only stores values: primitives read 0 or false
 * when never set, and objects read null.
 */
package com.alnelix.newhotspot.mediarank.model;

import java.util.List;

public class GetWechatRankListResp {

    /**
     * Kept as a long here; GetBoradTimeResp uses an int for its count.
     */
    private long count;
    private String time;
    private boolean success;
    private ResultBean result;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Paging block. Readers should check it for null before they touch scrollId or resources.
     */
    public static class ResultBean {

        /**
         * Holds the total as reported, which may be larger than the size of resources on a single
         * page.
         */
        private long totalCount;
        /**
         * Cursor for the next page; by the pattern in WeiboRankFragment it is stored and sent back
         * as the request's scrollId.
         */
        private String scrollId;
        /**
         * A primitive, so it reads false when never set; nothing in these files reads it.
         */
        private boolean hasFinished;
        /**
         * Null when never set; WeiboRankFragment checks the matching Weibo list for both null and
         * empty before using it.
         */
        private List<ResourcesBean> resources;

        public long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

        public String getScrollId() {
            return scrollId;
        }

        public void setScrollId(String scrollId) {
            this.scrollId = scrollId;
        }

        public boolean isHasFinished() {
            return hasFinished;
        }

        public void setHasFinished(boolean hasFinished) {
            this.hasFinished = hasFinished;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        /**
         * One ranked account on the board. The field names are used as they stand.
         */
        public static class ResourcesBean {

            private String billboardId;
            /**
             * Has the same name as the request's billboardTimeType field, which WeiboRankFragment
             * sets to day, week or month.
             */
            private String billboardTimeType;
            private long billboardType;
            /**
             * Has the same name as the request's billboardTime field.
             */
            private String billboardTime;
            private String nicknameId;
            private String wxNickname;
            private String wxName;
            private String wxBiz;
            private String wxLogo;
            private String wxTypeName;
            /**
             * Counts are longs, and each reads 0 when absent.
             */
            private long urlTimes;
            private long urlNum;
            private long readnumAll;
            private long urlTimesReadnum;
            private long likenumAll;
            /**
             * wci and wciUp are doubles that read 0.0 when absent.
             */
            private double wci;
            private double wciUp;
            private String standardRegionTag;
            /**
             * Reads false when never set.
             */
            private boolean favorite;

            public String getBillboardId() {
                return billboardId;
            }

            public void setBillboardId(String billboardId) {
                this.billboardId = billboardId;
            }

            public String getBillboardTimeType() {
                return billboardTimeType;
            }

            public void setBillboardTimeType(String billboardTimeType) {
                this.billboardTimeType = billboardTimeType;
            }

            public long getBillboardType() {
                return billboardType;
            }

            public void setBillboardType(long billboardType) {
                this.billboardType = billboardType;
            }

            public String getBillboardTime() {
                return billboardTime;
            }

            public void setBillboardTime(String billboardTime) {
                this.billboardTime = billboardTime;
            }

            public String getNicknameId() {
                return nicknameId;
            }

            public void setNicknameId(String nicknameId) {
                this.nicknameId = nicknameId;
            }

            public String getWxNickname() {
                return wxNickname;
            }

            public void setWxNickname(String wxNickname) {
                this.wxNickname = wxNickname;
            }

            public String getWxName() {
                return wxName;
            }

            public void setWxName(String wxName) {
                this.wxName = wxName;
            }

            public String getWxBiz() {
                return wxBiz;
            }

            public void setWxBiz(String wxBiz) {
                this.wxBiz = wxBiz;
            }

            public String getWxLogo() {
                return wxLogo;
            }

            public void setWxLogo(String wxLogo) {
                this.wxLogo = wxLogo;
            }

            public String getWxTypeName() {
                return wxTypeName;
            }

            public void setWxTypeName(String wxTypeName) {
                this.wxTypeName = wxTypeName;
            }

            public long getUrlTimes() {
                return urlTimes;
            }

            public void setUrlTimes(long urlTimes) {
                this.urlTimes = urlTimes;
            }

            public long getUrlNum() {
                return urlNum;
            }

            public void setUrlNum(long urlNum) {
                this.urlNum = urlNum;
            }

            public long getReadnumAll() {
                return readnumAll;
            }

            public void setReadnumAll(long readnumAll) {
                this.readnumAll = readnumAll;
            }

            public long getUrlTimesReadnum() {
                return urlTimesReadnum;
            }

            public void setUrlTimesReadnum(long urlTimesReadnum) {
                this.urlTimesReadnum = urlTimesReadnum;
            }

            public long getLikenumAll() {
                return likenumAll;
            }

            public void setLikenumAll(long likenumAll) {
                this.likenumAll = likenumAll;
            }

            public double getWci() {
                return wci;
            }

            public void setWci(double wci) {
                this.wci = wci;
            }

            public double getWciUp() {
                return wciUp;
            }

            public void setWciUp(double wciUp) {
                this.wciUp = wciUp;
            }

            public String getStandardRegionTag() {
                return standardRegionTag;
            }

            public void setStandardRegionTag(String standardRegionTag) {
                this.standardRegionTag = standardRegionTag;
            }

            public boolean isFavorite() {
                return favorite;
            }

            public void setFavorite(boolean favorite) {
                this.favorite = favorite;
            }
        }
    }
}
