/*
 * Callback for a user page query: the parsed response, or an error message.
 */
package com.sytenex.app.ui.quanshionline.listener;

import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;

public interface GetCydelixUserListener {

    void getCydelixUserSuccess(GetCydelixUserInfo info);

    void getCydelixUserFail(String error);
}
