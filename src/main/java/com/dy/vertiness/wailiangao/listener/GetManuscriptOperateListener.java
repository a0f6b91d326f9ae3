/*
 * Callbacks for the operate-permission request: success hands over the parsed response, and
 * failure carries no details.
 */
package com.dy.vertiness.wailiangao.listener;

import com.dy.vertiness.wailiangao.info.GetManuscriptOperateResp;

public interface GetManuscriptOperateListener {
    void getManuscriptOperateSuccess( GetManuscriptOperateResp getManuscriptOperateResp);
    void getManuscriptOperateFail();
}
