package com.sytenex.app.ui.mediaqualification.model;

import java.util.List;

/**
 * Audit tasks, each with the assets to audit.
 */
public class MediaQulificationResp {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /** One asset to audit; status 0 waiting, 1 passed, 2 rejected. */
        public static class ChildrenBean {
            private String id;
            private String taskId;
            private String resourceId;
            private String name;
            private int status;

            public String getId() {
                return id;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getResourceId() {
                return resourceId;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
