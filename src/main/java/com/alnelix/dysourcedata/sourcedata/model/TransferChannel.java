package com.alnelix.dysourcedata.sourcedata.model;

/**
 * One tab of the transfer list (uploads or downloads).
 */
public class TransferChannel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TransferChannel() {
    }

    public TransferChannel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
