package com.alnelix.publicnotice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The privileges of a user, by domain; the banner screens look in the tenant domain.
 */
public class UserPermissionEntity {
    private Privileges privileges;

    public Privileges getPrivileges() {
        return privileges;
    }

    public void setPrivileges(Privileges privileges) {
        this.privileges = privileges;
    }

    public static class Privileges {
        private ArrayList<Privilege> tenant_domain;

        public ArrayList<Privilege> getTenant_domain() {
            return tenant_domain;
        }

        public void setTenant_domain(ArrayList<Privilege> tenant_domain) {
            this.tenant_domain = tenant_domain;
        }
    }

    public static class Privilege {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
