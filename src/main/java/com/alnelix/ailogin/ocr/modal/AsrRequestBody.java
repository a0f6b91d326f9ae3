/*
 * Request body for submitting a speech-to-text task. Its fields are private and have no setters or
 * getters, so values go in only through the nested Builder and come out only through reflective
 * serialization.
 */
package com.alnelix.ailogin.ocr.modal;

public class AsrRequestBody {
    //文件具体url
    private String fileUrl;
    //源文件切割后，开始时间(单
    // 位: ms)
    private String startTime;
    //源文件切割后，结束时间(单
    // 位: ms，结束时间要大于开
    // 始时间,最大需要小于原始文件
    // 时长)
    private String endTime;
    //语言(可配置为zh:中文，
    // en:英语)
    private String language;
    //识别结果中是否包含时间
    //戳 0：不包含，1：包含
    private Integer resultIncludeTime;
    //识别结果中是否包含标点符
    //号 0：不包含，1：包含
    private Integer includePunctuation;
    //是否根据识别结果生成特定
    //格式的字幕文件
    private Integer needSubtitleFile;
    //字幕格式(参考字幕生成服
    //务)
    private String subtitleFileType;
    //结果回传地址
    private String callbackUrl;
    private String taskName;

    /**
     * The Builder writes straight into one AsrRequestBody created in its constructor. One Builder
     * should therefore serve one request, because a setter called after build() changes a body
     * that was already returned.
     */
    public static class Builder {
        private AsrRequestBody instance;

        public Builder() {
            instance = new AsrRequestBody();
        }

        public Builder fileUrl(String fileUrl) {
            instance.fileUrl = fileUrl;
            return this;
        }

        /**
         * Times are Strings holding milliseconds and are stored as given, with no check against
         * the start/end ordering rule in the field notes.
         */
        public Builder startTime(String startTime) {
            instance.startTime = startTime;

            return this;
        }

        public Builder endTime(String endTime) {
            instance.endTime = endTime;
            return this;
        }

        public Builder language(String language) {
            instance.language = language;
            return this;
        }

        /**
         * resultIncludeTime, includePunctuation and needSubtitleFile take 0 or 1 according to the
         * field notes, and passing null leaves the field null.
         */
        public Builder resultIncludeTime(Integer resultIncludeTime) {
            instance.resultIncludeTime = resultIncludeTime;
            return this;
        }

        public Builder includePunctuation(Integer includePunctuation) {
            instance.includePunctuation = includePunctuation;
            return this;

        }

        public Builder needSubtitleFile(Integer needSubtitleFile) {
            instance.needSubtitleFile = needSubtitleFile;
            return this;

        }

        public Builder subtitleFileType(String subtitleFileType) {
            instance.subtitleFileType = subtitleFileType;
            return this;

        }

        public Builder callbackUrl(String callbackUrl) {
            instance.callbackUrl = callbackUrl;
            return this;
        }

        public Builder taskName(String taskName) {
            instance.taskName = taskName;
            return this;
        }


        /**
         * Returns the Builder's own instance, not a copy, so each call on the same Builder returns
         * the same object.
         */
        public AsrRequestBody build() {
            return instance;
        }
    }
}
