package com.netease.nim.uikit.business.contact.core.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Filters the contacts whose ids are in the given list.
 */
public class ContactIdFilter implements ContactItemFilter {

    private final List<String> ids;

    public ContactIdFilter(Collection<String> ids) {
        this.ids = new ArrayList<>(ids);
    }

    @Override
    public boolean filter(AbsContactItem item) {
        return item instanceof ContactItem && ids.contains(((ContactItem) item).getContact().getContactId());
    }
}
