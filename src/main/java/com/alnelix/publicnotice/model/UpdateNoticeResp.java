/*
 * Groups four results, one each for add, publish, delete and modify, and each result is an Inner
 * carrying an id, a success flag and a description. The four fields are public and also exposed
 * through getters and setters, so either route reads and writes the same reference.
 */
package com.alnelix.publicnotice.model;

public class UpdateNoticeResp {

    public Inner addMessageResponse;
    public Inner publishMessageResponse;
    public Inner deleteMessageResponse;
    public Inner modifyMessageResponse;
    /**
     * Stores the four references as given; any of them may be null, and nothing checks that their
     * ids agree.
     */
    public UpdateNoticeResp(Inner addMessageResponse, Inner publishMessageResponse, Inner deleteMessageResponse, Inner modifyMessageResponse) {
        this.addMessageResponse = addMessageResponse;
        this.publishMessageResponse = publishMessageResponse;
        this.deleteMessageResponse = deleteMessageResponse;
        this.modifyMessageResponse = modifyMessageResponse;
    }

    public UpdateNoticeResp() {
    }

    public Inner getAddMessageResponse() {
        return addMessageResponse;
    }

    public void setAddMessageResponse(Inner addMessageResponse) {
        this.addMessageResponse = addMessageResponse;
    }

    public Inner getPublishMessageResponse() {
        return publishMessageResponse;
    }

    public void setPublishMessageResponse(Inner publishMessageResponse) {
        this.publishMessageResponse = publishMessageResponse;
    }

    public Inner getDeleteMessageResponse() {
        return deleteMessageResponse;
    }

    public void setDeleteMessageResponse(Inner deleteMessageResponse) {
        this.deleteMessageResponse = deleteMessageResponse;
    }

    public Inner getModifyMessageResponse() {
        return modifyMessageResponse;
    }

    public void setModifyMessageResponse(Inner modifyMessageResponse) {
        this.modifyMessageResponse = modifyMessageResponse;
    }

    /**
     * Inner is a non-static inner class, so each instance needs an enclosing UpdateNoticeResp, for
     * example resp.new Inner(id, true, text). It cannot be created from a static context with new
     * Inner() alone.
     */
    public class Inner {

        private String id;
        /**
         * Primitive, so false is both the default and the value left by the no-argument
         * constructor.
         */
        private boolean success;
        private String description;

        public Inner(String id, boolean success, String description) {
            this.id = id;
            this.success = success;
            this.description = description;
        }

        public Inner() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
