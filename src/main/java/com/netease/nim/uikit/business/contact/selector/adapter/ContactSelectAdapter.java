package com.netease.nim.uikit.business.contact.selector.adapter;

import android.content.Context;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * A contact list whose rows can be picked; the picks are kept by contact id, so they survive
 * reloads and searches.
 */
public class ContactSelectAdapter extends ContactDataAdapter {

    private final Set<String> selected = new HashSet<>();

    public ContactSelectAdapter(Context context, ContactGroupStrategy groupStrategy, ContactDataProvider dataProvider) {
        super(context, groupStrategy, dataProvider);
    }

    private String idAt(int position) {
        Object item = getItem(position);
        return item instanceof ContactItem ? ((ContactItem) item).getContact().getContactId() : null;
    }

    public boolean isSelected(int position) {
        String id = idAt(position);
        return id != null && selected.contains(id);
    }

    public void selectItem(int position) {
        String id = idAt(position);
        if (id != null) {
            selected.add(id);
            notifyDataSetChanged();
        }
    }

    public void cancelItem(int position) {
        String id = idAt(position);
        if (id != null) {
            selected.remove(id);
            notifyDataSetChanged();
        }
    }

    /** Whether a row is picked (for the row holders). */
    public boolean isSelected(AbsContactItem item) {
        return item instanceof ContactItem && selected.contains(((ContactItem) item).getContact().getContactId());
    }
}
