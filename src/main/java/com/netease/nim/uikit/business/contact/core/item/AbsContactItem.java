package com.netease.nim.uikit.business.contact.core.item;

/**
 * A row of a contact list. Item types: -1 label, 1 friend, 2 team, 3 team member, 4 message.
 */
public abstract class AbsContactItem {

    public abstract int getItemType();

    /** The group the row falls in when the list's strategy does not say. */
    public abstract String belongsGroup();
}
