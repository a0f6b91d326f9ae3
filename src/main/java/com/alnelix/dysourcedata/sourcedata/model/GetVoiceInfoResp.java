package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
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
        private String inPoint;
        private String outPoint;
        private String content;

        public String getInPoint() {
            return inPoint;
        }

        public void setInPoint(String inPoint) {
            this.inPoint = inPoint;
        }

        public String getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(String outPoint) {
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
