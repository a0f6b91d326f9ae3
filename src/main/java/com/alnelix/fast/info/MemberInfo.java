package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * A user of a column, for the linkman list.
 */
public class MemberInfo implements Serializable {
    private String id;
    private String name;
    private String iconUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
