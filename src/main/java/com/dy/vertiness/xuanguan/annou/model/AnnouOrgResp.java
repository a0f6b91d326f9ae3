package com.dy.vertiness.xuanguan.annou.model;

import java.util.List;

public class AnnouOrgResp {

    private List<OrganizationListBean> organizationList;

    public List<OrganizationListBean> getOrganizationList() {
        return organizationList;
    }

    public static class OrganizationListBean {

        private String id;
        private String name;
        private boolean checked;
        private String parentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getParentId() {
            return parentId;
        }
    }
}
