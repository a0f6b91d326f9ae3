/*
 * Callback receiving a GetOrgsResp on success, or a bare failure signal.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Model.GetOrgsResp;

public interface GetOrgsListener {

    void getOrgsCompleted(GetOrgsResp response);

    void getOrgsFailed();
}
