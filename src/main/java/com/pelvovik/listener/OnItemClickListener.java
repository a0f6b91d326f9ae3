package com.pelvovik.listener;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
