package com.sytenex.app.ui.censor.model;

import java.util.List;

/**
 * A page of VCR results; vcrSourceType thumbnail, audio, speech or character.
 */
public class GetVCRTaskListResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AiInfoListBean> aiInfoList;

        public List<AiInfoListBean> getAiInfoList() {
            return aiInfoList;
        }

        /** One VCR finding between markIn and markOut (time codes). */
        public static class AiInfoListBean {
            private String airesultID;
            private String vcrSourceType;
            private String markIn;
            private String markOut;
            private String resultContent;
            private String extraInfo;

            public String getAiresultID() {
                return airesultID;
            }

            public String getVcrSourceType() {
                return vcrSourceType;
            }

            public String getMarkIn() {
                return markIn;
            }

            public String getMarkOut() {
                return markOut;
            }

            public String getResultContent() {
                return resultContent;
            }

            public String getExtraInfo() {
                return extraInfo;
            }
        }
    }
}
