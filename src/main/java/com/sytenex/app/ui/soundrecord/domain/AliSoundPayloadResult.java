package com.sytenex.app.ui.soundrecord.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The sentences of a recording's transcription, each with its text and its start and end time
 * (ms) in the recording. Stored with the RecorderItem, so it is Serializable.
 */
public class AliSoundPayloadResult implements Serializable {
    private List<PayloadBean> payloadBeanList;

    public List<PayloadBean> getPayloadBeanList() {
        return payloadBeanList;
    }

    public void setPayloadBeanList(List<PayloadBean> payloadBeanList) {
        this.payloadBeanList = payloadBeanList;
    }

    /**
     * One sentence as the transcriber's sentence-end payload gives it: index, begin_time and time
     * (its end) in ms, result (the text), confidence. hideEdit is the screen's own flag.
     */
    public static class PayloadBean implements Serializable {
        private int index;
        private int time;
        private int begin_time;
        private String result;
        private double confidence;
        private boolean hideEdit;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(int begin_time) {
            this.begin_time = begin_time;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public boolean isHideEdit() {
            return hideEdit;
        }

        public void setHideEdit(boolean hideEdit) {
            this.hideEdit = hideEdit;
        }
    }
}
