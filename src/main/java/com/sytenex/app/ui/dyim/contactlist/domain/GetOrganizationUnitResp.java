package com.sytenex.app.ui.dyim.contactlist.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A page of organisation units (the org tree of a tenant).
 */
public class GetOrganizationUnitResp implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** One unit: its id ("-" is the root) and name. */
    public static class ItemsBean implements Serializable {

        private String id;
        private String name;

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
    }
}
