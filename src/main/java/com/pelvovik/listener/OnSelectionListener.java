package com.pelvovik.listener;

public interface OnSelectionListener<T> {

    void onSelection(T item);

    void onCancel();
}
