package com.alnelix.fast.base;

/**
 * Host of a file list fragment: closes the classify panel when the fragment asks.
 */
public interface CloseClassifyByFragment {
    void closeClassifyByFragment();
}
