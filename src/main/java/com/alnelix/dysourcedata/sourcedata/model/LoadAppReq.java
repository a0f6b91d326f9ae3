package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Asks which applications of the resource library are enabled.
 */
public class LoadAppReq {
    private String token;
    private String tenantId;
    private ApplicationParasBean applicationParas;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public ApplicationParasBean getApplicationParas() {
        return applicationParas;
    }

    public void setApplicationParas(ApplicationParasBean applicationParas) {
        this.applicationParas = applicationParas;
    }

    public static class ApplicationParasBean {
        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
