package com.alnelix.dysourcedata.sourcedata.model;

/**
 * TODO
 */
public class TransferChannel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
