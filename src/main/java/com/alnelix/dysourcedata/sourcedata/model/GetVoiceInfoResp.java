package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The speech recognised in a resource, line by line with its time span.
 */
public class GetVoiceInfoResp {
    private ArrayList<VoiceInfoBean> voiceInfo;

    public ArrayList<VoiceInfoBean> getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(ArrayList<VoiceInfoBean> voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public static class VoiceInfoBean {
        private long inPoint;
        private long outPoint;
        private String content;

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
