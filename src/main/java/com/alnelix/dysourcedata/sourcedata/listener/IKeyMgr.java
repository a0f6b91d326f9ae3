package com.alnelix.dysourcedata.sourcedata.listener;

/**
 * Tells a list adapter whether the item with the given key (its id) is among the checked ones.
 */
public interface IKeyMgr {

    boolean hasKey(Object key);
}
