package com.netease.nim.uikit.common.adapter;

/**
 * Tells a TAdapter which row holder a position uses and whether it can be tapped.
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
