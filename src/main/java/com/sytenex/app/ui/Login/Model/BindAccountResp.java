/*
 * Model extending BaseModel that carries a list of BindAccountItem entries through plain getItems
 * and setItems accessors, with items null until set and returned by reference.
 */
package com.sytenex.app.ui.Login.Model;

import com.alnelix.bizbase.base.BaseModel;

import java.util.ArrayList;

public class BindAccountResp extends BaseModel {



    private ArrayList<BindAccountItem> items;

    public ArrayList<BindAccountItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BindAccountItem> items) {
        this.items = items;
    }


}
