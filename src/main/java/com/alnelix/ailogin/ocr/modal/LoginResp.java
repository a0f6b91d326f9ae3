package com.alnelix.ailogin.ocr.modal;

import java.util.List;

/**
 * Login payload: the user id, the key the token request is signed with, and the user's tenants.
 */
public class LoginResp {
    private long userid;
    private String secretkey;
    private List<Tenant> tenants;

    public long getUserid() {
        return userid;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public List<Tenant> getTenants() {
        return tenants;
    }

    public static class Tenant {
        private long tenantid;

        public long getTenantid() {
            return tenantid;
        }
    }
}
