package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * One step of the folder path: a library or folder guid and its name.
 */
public class IdAndName implements Serializable {
    public String id;
    public String name;

    public IdAndName(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
