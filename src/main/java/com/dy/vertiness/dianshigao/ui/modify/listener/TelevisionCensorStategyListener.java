/*
 * Callback pair: success delivers the strategy response object, while failure delivers only a
 * message string.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionCensorStrategyInfo;

public interface TelevisionCensorStategyListener {
    //获取审编策略成功后返回数据
    void getCensorStategySuccess(TelevisionCensorStrategyInfo response);
    //获取审编策略失败
    void getCensorStategyFail(String msg);
}
