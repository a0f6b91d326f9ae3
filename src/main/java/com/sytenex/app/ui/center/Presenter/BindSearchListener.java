/*
 * Callback for a bind search request, with success and failure each receiving a message string.
 */
package com.sytenex.app.ui.center.Presenter;

public interface BindSearchListener {
    void bindSearchSuccess(String msg);
    void binSearchFail(String msg);
}
