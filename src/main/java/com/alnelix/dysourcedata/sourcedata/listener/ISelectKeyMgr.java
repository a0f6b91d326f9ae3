package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

/**
 * Tells the picker's list adapter whether an item is among the chosen ones.
 */
public interface ISelectKeyMgr {

    boolean hasKey(SourceSearchResp.ItemListBean itemListBean);
}
