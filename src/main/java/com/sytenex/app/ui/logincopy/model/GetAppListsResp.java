package com.sytenex.app.ui.logincopy.model;

import java.util.List;

/**
 * The modules (apps) of a tenant with the service URL of each, plus the tenant-wide GPS and
 * message service URLs.
 */
public class GetAppListsResp {

    private String gpsServiceUrl;
    private String messageServiceUrl;
    private List<ItemsBean> items;

    public String getGpsServiceUrl() {
        return gpsServiceUrl;
    }

    public void setGpsServiceUrl(String gpsServiceUrl) {
        this.gpsServiceUrl = gpsServiceUrl;
    }

    public String getMessageServiceUrl() {
        return messageServiceUrl;
    }

    public void setMessageServiceUrl(String messageServiceUrl) {
        this.messageServiceUrl = messageServiceUrl;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String moduleId;
        private String moduleName;
        private String appServiceUrl;
        private String appServiceAddress;
        private String appIcon;
        private int appType;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getAppServiceUrl() {
            return appServiceUrl;
        }

        public void setAppServiceUrl(String appServiceUrl) {
            this.appServiceUrl = appServiceUrl;
        }

        /**
         * Extra settings of the app as "Label=value" parts joined by "&".
         */
        public String getAppServiceAddress() {
            return appServiceAddress;
        }

        public String getAppIcon() {
            return appIcon;
        }

        /**
         * 1 for an H5 app opened as a web page.
         */
        public int getAppType() {
            return appType;
        }
    }
}
