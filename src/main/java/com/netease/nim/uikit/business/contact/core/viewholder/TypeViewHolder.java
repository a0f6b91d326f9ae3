package com.netease.nim.uikit.business.contact.core.viewholder;

/**
 * The title row of a group of search results (teams, friends, messages).
 */
public class TypeViewHolder extends LabelHolder {
}
