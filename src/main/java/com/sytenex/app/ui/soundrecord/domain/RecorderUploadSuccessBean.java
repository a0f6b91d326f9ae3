/*
 * Holds a recognition task response: task id, status code and text, request and solve times,
 * duration, and a result made of sentences. Each sentence carries begin and end times, text,
 * channel, speech rate and an emotion value. Field names are capitalized and match the accessor
 * names, and any field the source omits keeps its default of 0 or null.
 */
package com.sytenex.app.ui.soundrecord.domain;

import java.util.List;

public class RecorderUploadSuccessBean {

    private long RequestTime;
    private long SolveTime;
    private int BizDuration;
    /**
     * Stays null when the response has no result, so callers check it before calling getSentences.
     */
    private ResultBean Result;
    private String TaskId;
    private String StatusText;
    /**
     * Read together with StatusText to judge the outcome; this class does not interpret either
     * value.
     */
    private int StatusCode;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public long getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(long RequestTime) {
        this.RequestTime = RequestTime;
    }

    public long getSolveTime() {
        return SolveTime;
    }

    public void setSolveTime(long SolveTime) {
        this.SolveTime = SolveTime;
    }

    public int getBizDuration() {
        return BizDuration;
    }

    public void setBizDuration(int BizDuration) {
        this.BizDuration = BizDuration;
    }

    public static class ResultBean {
        /**
         * Null when absent, and empty when there are no sentences.
         */
        private List<SentencesBean> Sentences;

        public List<SentencesBean> getSentences() {
            return Sentences;
        }

        public void setSentences(List<SentencesBean> Sentences) {
            this.Sentences = Sentences;
        }

        public static class SentencesBean {

            /**
             * Begin and end times are ints, and their unit is not set by this class.
             */
            private int EndTime;
            private int SilenceDuration;
            private int BeginTime;
            private String Text;
            /**
             * Tells which audio channel the sentence came from, so sentences from different
             * channels can share times.
             */
            private int ChannelId;
            private int SpeechRate;
            private double EmotionValue;

            public int getEndTime() {
                return EndTime;
            }

            public void setEndTime(int EndTime) {
                this.EndTime = EndTime;
            }

            public int getSilenceDuration() {
                return SilenceDuration;
            }

            public void setSilenceDuration(int SilenceDuration) {
                this.SilenceDuration = SilenceDuration;
            }

            public int getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(int BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public int getChannelId() {
                return ChannelId;
            }

            public void setChannelId(int ChannelId) {
                this.ChannelId = ChannelId;
            }

            public int getSpeechRate() {
                return SpeechRate;
            }

            public void setSpeechRate(int SpeechRate) {
                this.SpeechRate = SpeechRate;
            }

            public double getEmotionValue() {
                return EmotionValue;
            }

            public void setEmotionValue(double EmotionValue) {
                this.EmotionValue = EmotionValue;
            }
        }
    }
}
