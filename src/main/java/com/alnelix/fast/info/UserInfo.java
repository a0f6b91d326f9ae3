package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * A member of a library.
 */
public class UserInfo implements Serializable {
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
