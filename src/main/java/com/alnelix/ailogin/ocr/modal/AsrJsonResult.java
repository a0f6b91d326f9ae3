/*
 * Model for the JSON content of a speech-to-text result: a file length plus a list of per-channel
 * blocks, each with a language and a list of recognized segments. The two inner classes are
 * non-static, so code other than a reflective deserializer needs an AsrJsonResult instance to
 * create them, as in outer.new AsrResultsOuter(). The no-argument constructors let a deserializer
 * create empty objects and then fill their fields.
 */
package com.alnelix.ailogin.ocr.modal;

import java.util.List;
import java.util.Map;

public class AsrJsonResult {
    //asr 结果
    public AsrJsonResult(Integer fileLength, List<AsrResultsOuter> asrResults) {
        this.fileLength = fileLength;
        this.asrResults = asrResults;
    }

    public AsrJsonResult() {
    }

    /**
     * Length of the source file as sent by the service; no unit is fixed here.
     */
    private Integer fileLength;

    private List<AsrResultsOuter> asrResults;

    public Integer getFileLength() {
        return fileLength;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    public List<AsrResultsOuter> getAsrResults() {
        return asrResults;
    }

    public void setAsrResults(List<AsrResultsOuter> asrResults) {
        this.asrResults = asrResults;
    }

    /**
     * One block per audio channel: channelIndex says which channel it is, and asrResult holds that
     * channel's segments in the order received.
     */
    public class AsrResultsOuter {

        private Integer channelIndex;
        private String language;
        private List<AsrResultInner> asrResult;

        public AsrResultsOuter() {
        }

        public AsrResultsOuter(Integer channelIndex, String language, List<AsrResultInner> asrResult) {
            this.channelIndex = channelIndex;
            this.language = language;
            this.asrResult = asrResult;
        }

        public Integer getChannelIndex() {
            return channelIndex;
        }

        public void setChannelIndex(Integer channelIndex) {
            this.channelIndex = channelIndex;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public List<AsrResultInner> getAsrResult() {
            return asrResult;
        }

        public void setAsrResult(List<AsrResultInner> asrResult) {
            this.asrResult = asrResult;
        }
    }

    /**
     * A recognized segment: content is its text, and inPoint and outPoint bound it in time.
     */
    public class AsrResultInner {
        private String content;
        private Integer inPoint;
        private Integer outPoint;
        /**
         * Raw maps, so the keys and value types of each word entry are whatever the parser
         * produced, and callers must cast them.
         */
        private List<Map> words;

        public AsrResultInner() {
        }

        public AsrResultInner(String content, Integer inPoint, Integer outPoint, List<Map> words) {
            this.content = content;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.words = words;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getInPoint() {
            return inPoint;
        }

        public void setInPoint(Integer inPoint) {
            this.inPoint = inPoint;
        }

        public Integer getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(Integer outPoint) {
            this.outPoint = outPoint;
        }

        public List<Map> getWords() {
            return words;
        }

        public void setWords(List<Map> words) {
            this.words = words;
        }
    }
}
