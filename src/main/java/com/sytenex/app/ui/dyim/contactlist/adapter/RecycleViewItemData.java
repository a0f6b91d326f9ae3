package com.sytenex.app.ui.dyim.contactlist.adapter;

/**
 * One row of a list that mixes kinds of rows: the row's object and its kind (dataType), by which
 * the adapters pick the row layout.
 */
public class RecycleViewItemData<T> {

    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
