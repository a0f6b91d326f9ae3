package com.sytenex.app.ui.mediaqualification.model;

import java.util.List;

/**
 * A page (start, limit) of a user's audit tasks filtered by conditions (taskDownloadName,
 * statusArray).
 */
public class MediaQulificationReq {
    private int start;
    private int limit;
    private String userId;
    private List<ConditionsBean> conditions;

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    /** One filter: its id and value. */
    public static class ConditionsBean {
        private String id;
        private String value;

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
