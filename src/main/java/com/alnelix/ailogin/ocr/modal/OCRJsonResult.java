/*
 * Model for OCR result content: a list of OCRResult items, each a piece of recognized text with a
 * repeat count, zone, coordinate string and an OCRLanguageInfo of four character-kind flags.
 * AsrApi.getJsonResult returns a List of these, so one response yields several OCRJsonResult
 * objects. None of the three classes has a no-argument constructor, and the inner ones are
 * non-static, so building them by hand needs an enclosing instance and a value for every field.
 */
package com.alnelix.ailogin.ocr.modal;

import java.util.List;

public class OCRJsonResult {
    private List<OCRResult> infos;

    /**
     * Only constructor; it stores the list reference it is given.
     */
    public OCRJsonResult(List<OCRResult> infos) {
        this.infos = infos;
    }

    public List<OCRResult> getInfos() {
        return infos;
    }

    public void setInfos(List<OCRResult> infos) {
        this.infos = infos;
    }

    /**
     * The four flags record which kinds of characters the text contains: Chinese characters,
     * English letters, digits, special symbols.
     */
    public class OCRLanguageInfo{
        /**
         * Because of the is-prefixed names, the accessors are isIncludeNumber() and
         * setIncludeNumber(). A mapper that goes by bean properties sees includeNumber, while one
         * that goes by fields sees isIncludeNumber, so renaming changes which JSON key is read.
         */
        private boolean isIncludeChineseCharacte;
        private boolean isIncludeEnglishLetter;
        private boolean isIncludeNumber;
        private boolean isIncludeSpecialSymbol;

        public OCRLanguageInfo(boolean isIncludeChineseCharacte, boolean isIncludeEnglishLetter, boolean isIncludeNumber, boolean isIncludeSpecialSymbol) {
            this.isIncludeChineseCharacte = isIncludeChineseCharacte;
            this.isIncludeEnglishLetter = isIncludeEnglishLetter;
            this.isIncludeNumber = isIncludeNumber;
            this.isIncludeSpecialSymbol = isIncludeSpecialSymbol;
        }

        public boolean isIncludeChineseCharacte() {
            return isIncludeChineseCharacte;
        }

        public void setIncludeChineseCharacte(boolean includeChineseCharacte) {
            isIncludeChineseCharacte = includeChineseCharacte;
        }

        public boolean isIncludeEnglishLetter() {
            return isIncludeEnglishLetter;
        }

        public void setIncludeEnglishLetter(boolean includeEnglishLetter) {
            isIncludeEnglishLetter = includeEnglishLetter;
        }

        public boolean isIncludeNumber() {
            return isIncludeNumber;
        }

        public void setIncludeNumber(boolean includeNumber) {
            isIncludeNumber = includeNumber;
        }

        public boolean isIncludeSpecialSymbol() {
            return isIncludeSpecialSymbol;
        }

        public void setIncludeSpecialSymbol(boolean includeSpecialSymbol) {
            isIncludeSpecialSymbol = includeSpecialSymbol;
        }
    }

    /**
     * One recognized text item; zone and coord are raw strings whose format this class does not
     * parse.
     */
    public class OCRResult {
        private Integer repeatTimes;
        private String text;
        private String zone;
        private OCRLanguageInfo detailInfo;
        private String coord;

        public OCRResult(Integer repeatTimes, String text, String zone, OCRLanguageInfo detailInfo, String coord) {
            this.repeatTimes = repeatTimes;
            this.text = text;
            this.zone = zone;
            this.detailInfo = detailInfo;
            this.coord = coord;
        }
        public Integer getRepeatTimes() {
            return repeatTimes;
        }

        public void setRepeatTimes(Integer repeatTimes) {
            this.repeatTimes = repeatTimes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public OCRLanguageInfo getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(OCRLanguageInfo detailInfo) {
            this.detailInfo = detailInfo;
        }

        public String getCoord() {
            return coord;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }
    }
}
