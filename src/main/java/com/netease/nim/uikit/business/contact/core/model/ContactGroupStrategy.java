package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How a contact list groups its rows: the known groups with their order and title, and which
 * group a row belongs to. Rows of no known group go to "?" when it is known, else to the end.
 */
public class ContactGroupStrategy {

    public static final String GROUP_NULL = "?";

    private final Map<String, Integer> orders = new LinkedHashMap<>();
    private final Map<String, String> titles = new LinkedHashMap<>();

    protected final void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /** Adds the groups "A" to "Z" (titled by their letter) and "#", ordered from the given order on. */
    protected final void addABC(int order) {
        for (char c = 'A'; c <= 'Z'; c++) {
            add(String.valueOf(c), order++, String.valueOf(c));
        }
        add("#", order, "#");
    }

    /** The row's group; by default the row's own (its first letter for contacts). */
    public String belongs(AbsContactItem item) {
        return item.belongsGroup();
    }

    public final String groupOf(AbsContactItem item) {
        String group = belongs(item);
        if (group == null || !orders.containsKey(group) && orders.containsKey(GROUP_NULL)) {
            group = orders.containsKey(GROUP_NULL) ? GROUP_NULL : (group == null ? "" : group);
        }
        return group;
    }

    public final int orderOf(String group) {
        Integer order = orders.get(group);
        return order == null ? Integer.MAX_VALUE : order;
    }

    /** The group's title; a letter group with no registered title is titled by the letter. */
    public final String titleOf(String group) {
        return titles.containsKey(group) ? titles.get(group) : group;
    }
}
