/*
 * Holds a contact's id, display name and type as a plain IContact, all set by the constructor and
 * each changeable through its setter.
 */
package com.netease.nim.uikit.business.contact.core.model;

public class CustomContact implements IContact {
    private String  disPlayName;
    private String contactId;
    private int    contactType;

    /**
     * No argument is checked, so a null id or name is stored as given.
     */
    public CustomContact(String contactId, String disPlayName, int contactType) {
        this.contactId = contactId;
        this.disPlayName = disPlayName;
        this.contactType = contactType;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Returns the same field as getDisplayName below, so both spellings always agree.
     */
    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    @Override
    public String getDisplayName() {
        return disPlayName;
    }
}
