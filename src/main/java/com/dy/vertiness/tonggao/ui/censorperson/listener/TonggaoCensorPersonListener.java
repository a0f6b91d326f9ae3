package com.dy.vertiness.tonggao.ui.censorperson.listener;

import com.dy.vertiness.tonggao.ui.censorperson.info.TonggaoCensorPersonInfo;

/**
 * <p>文件描述：发布审核人员的回调<p>
 */
public interface TonggaoCensorPersonListener {

    /**
     * 获取审核人员的成功
     */
    void getCensorPersonSuccess(TonggaoCensorPersonInfo info);

    /**
     * 获取审核人员失败
     */
    void getCensorPersonFail(String msg);
}
