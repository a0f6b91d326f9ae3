/*
 * Wraps a row's model with its view type and a selection flag that starts false; the adapter picks
 * the layout from viewType and toggles the flag on taps.
 */
package com.netease.nim.uikit.business.ait.selector.model;

public class AitContactItemOwn<T> {
    private int viewType;
    private T model;
    private boolean selected;

    public AitContactItemOwn(int viewType, T data) {
        this.viewType = viewType;
        this.model = data;
        selected = false;
    }

    public T getModel() {
        return model;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
