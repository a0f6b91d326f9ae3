/*
 * Response bean for one resource's tags: a resource id and a TagBean with four tag lists. Every
 * list holds the same TagPersonBean element type, whatever category its field name gives. Each
 * element carries a tag string, its source, a version, and three int markers. Fields default to
 * null or 0 until set, and getters return the stored references directly.
 */
package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

public class GetTagInfoResp {

    private String resourceId;
    private TagBean tag;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public TagBean getTag() {
        return tag;
    }

    public void setTag(TagBean tag) {
        this.tag = tag;
    }
    /**
     * Nested static class, so it can be created without an outer GetTagInfoResp instance.
     */
    public static class TagBean {
        /**
         * 人物
         */
        private List<TagPersonBean> tagPerson;
        /**
         * 时间
         */
        private List<TagPersonBean> tagTime;
        /**
         * 地点
         */
        private List<TagPersonBean> tagLocation;
        /**
         * Uses the same element type as the other three lists; no list is checked for null or
         * emptiness here.
         */
        private List<TagPersonBean> tagOther;

        public List<TagPersonBean> getTagPerson() {
            return tagPerson;
        }

        public void setTagPerson(List<TagPersonBean> tagPerson) {
            this.tagPerson = tagPerson;
        }

        public List<TagPersonBean> getTagTime() {
            return tagTime;
        }

        public void setTagTime(List<TagPersonBean> tagTime) {
            this.tagTime = tagTime;
        }

        public List<TagPersonBean> getTagLocation() {
            return tagLocation;
        }

        public void setTagLocation(List<TagPersonBean> tagLocation) {
            this.tagLocation = tagLocation;
        }

        public List<TagPersonBean> getTagOther() {
            return tagOther;
        }

        public void setTagOther(List<TagPersonBean> tagOther) {
            this.tagOther = tagOther;
        }

        /**
         * Element type shared by all four lists, so code that reads one list's entries can read
         * any of them the same way.
         */
        public static class TagPersonBean {

            /**
             * The three markers are ints, not booleans, so any int can be stored; a missing value
             * reads as 0.
             */
            private int isSensitive;
            private int isImportant;
            private int isCritical;
            private String tag;
            /**
             * Stored as a plain int that defaults to 0; this class does no comparison or ordering
             * by version.
             */
            private int version;
            private String tagSource;

            public int getIsSensitive() {
                return isSensitive;
            }

            public void setIsSensitive(int isSensitive) {
                this.isSensitive = isSensitive;
            }

            public int getIsImportant() {
                return isImportant;
            }

            public void setIsImportant(int isImportant) {
                this.isImportant = isImportant;
            }

            public int getIsCritical() {
                return isCritical;
            }

            public void setIsCritical(int isCritical) {
                this.isCritical = isCritical;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getTagSource() {
                return tagSource;
            }

            public void setTagSource(String tagSource) {
                this.tagSource = tagSource;
            }
        }
    }
}
