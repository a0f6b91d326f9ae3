package com.alnelix.fast.linkman;

import java.io.Serializable;

/**
 * A column (department).
 */
public class ColumnInfo implements Serializable {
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
