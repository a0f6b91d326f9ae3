/*
 * Reply of the planning-sheet query: a status flag, a message and one DataBean describing a layout
 * with its topics. QueryCehuadanApi hands it to its listener, and the adapter renders the nested
 * TopicListBean entries. The topic class is also the element type of AddOrUpdateBanmianReq's topic
 * list, so one shape serves both reading and writing. Unset String fields stay null, and every
 * class here is plain accessors with no logic.
 */
package com.dy.vertiness.cehuadan.main.model;

import java.util.List;

/**
 * 作用：首页实体类
 */
public class CehuadanInfo {

    /**
     * data : {"bmColumnId":"51a6f837-be94-4980-a3dc-59db8cb9bba3","bmCreatetime":"2020-08-18T00:14:39+08:00","bmCreator":"edit","bmGuid":"329b80ae-1b94-46f4-be29-2e707deedf46","bmName":"测试修改版面","topicList":[]}
     * msg :
     * status : true
     */

    private DataBean data;
    /**
     * Read alongside status: a 200 HTTP reply can still carry false here, with msg holding the
     * server's text, possibly empty.
     */
    private String msg;
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Layout record: identifiers, creator, creation time as a string in whatever format the server
     * sends, and the ordered topics; topicList may be empty.
     */
    public static class DataBean {
        /**
         * bmColumnId : 51a6f837-be94-4980-a3dc-59db8cb9bba3
         * bmCreatetime : 2020-08-18T00:14:39+08:00
         * bmCreator : edit
         * bmGuid : 329b80ae-1b94-46f4-be29-2e707deedf46
         * bmName : 测试修改版面
         * topicList : []
         */

        private String bmColumnId;
        private String bmCreatetime;
        private String bmCreator;
        private String bmGuid;
        private String bmName;
        /**
         * tenantId is also present on each topic, so a layout and its topics each carry their own
         * copy.
         */
        private String tenantId;
        private List<TopicListBean> topicList;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getBmCreator() {
            return bmCreator;
        }

        public void setBmCreator(String bmCreator) {
            this.bmCreator = bmCreator;
        }

        public String getBmGuid() {
            return bmGuid;
        }

        public void setBmGuid(String bmGuid) {
            this.bmGuid = bmGuid;
        }

        public String getBmCreatorId() {
            return bmCreatorId;
        }

        public void setBmCreatorId(String bmCreatorId) {
            this.bmCreatorId = bmCreatorId;
        }

        /**
         * Declared after its accessors; field order has no effect on access.
         */
        private String bmCreatorId;

        public String getBmColumnId() {
            return bmColumnId;
        }

        public void setBmColumnId(String bmColumnId) {
            this.bmColumnId = bmColumnId;
        }

        public String getBmCreatetime() {
            return bmCreatetime;
        }

        public void setBmCreatetime(String bmCreatetime) {
            this.bmCreatetime = bmCreatetime;
        }

        public String getBmName() {
            return bmName;
        }

        public void setBmName(String bmName) {
            this.bmName = bmName;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        /**
         * One topic on a layout. The adapter shows topicTitle and chargeMan, resolves
         * topicNewsClass against the class list, picks a label from topicState, and checks
         * selection by topicGuid.
         */
        public static class TopicListBean {
            /**
             * chargeMan : roxgjhyf
             * topicGuid : cvxbgttznjkgojya
             * topicNewsClass : owxjxsg
             * topicState : 0
             */

            private String chargeMan;
            private String topicGuid;
            private String topicNewsClass;
            /**
             * Kept as a string; the adapter labels only "3" to "8" and shows nothing for other
             * values, including null.
             */
            private String topicState;
            private String topicTitle;
            private String tenantId;
            private String bmGuid;
            private String ntbGuid;
            /**
             * A primitive int, so it reads 0 when never set, unlike the String fields, which stay
             * null.
             */
            private int ntbOrder;

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public int getNtbOrder() {
                return ntbOrder;
            }

            public void setNtbOrder(int ntbOrder) {
                this.ntbOrder = ntbOrder;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }

            public String getTopicGuid() {
                return topicGuid;
            }

            public void setTopicGuid(String topicGuid) {
                this.topicGuid = topicGuid;
            }

            public String getBmGuid() {
                return bmGuid;
            }

            public void setBmGuid(String bmGuid) {
                this.bmGuid = bmGuid;
            }

            public String getNtbGuid() {
                return ntbGuid;
            }

            public void setNtbGuid(String ntbGuid) {
                this.ntbGuid = ntbGuid;
            }

            public String getTopicNewsClass() {
                return topicNewsClass;
            }

            public void setTopicNewsClass(String topicNewsClass) {
                this.topicNewsClass = topicNewsClass;
            }

            public String getTopicState() {
                return topicState;
            }

            public void setTopicState(String topicState) {
                this.topicState = topicState;
            }

            public String getChargeMan() {
                return chargeMan;
            }

            public void setChargeMan(String chargeMan) {
                this.chargeMan = chargeMan;
            }
        }
    }
}
