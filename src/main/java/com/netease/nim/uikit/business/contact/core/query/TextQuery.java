package com.netease.nim.uikit.business.contact.core.query;

/**
 * The text a contact list is filtered by (empty: everything).
 */
public class TextQuery {

    public final String text;

    public TextQuery(String text) {
        this.text = text == null ? "" : text;
    }

    /** Whether the given name holds the query text (ignoring case). */
    public boolean matches(String name) {
        return text.isEmpty() || (name != null && name.toLowerCase().contains(text.toLowerCase()));
    }
}
