package com.netease.nim.uikit.business.contact.selector.viewholder;

import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;

/**
 * A contact row of a single-pick list (a tap picks it).
 */
public class ContactsSelectHolder extends ContactHolder {
}
