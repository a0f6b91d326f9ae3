package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.TelevisonNewsTargetInfo;

/**
 * 电视稿获取渠道列表后监听器
 */
public interface TelevisionNewsTargetListener {

    //电视稿获取渠道列表请求成功，返回数据实体
    void getNewsTargetSuccess(TelevisonNewsTargetInfo response);
    //电视稿获取渠道列表请求失败，返回失败信息
    void getNewsTargetFail(String msg);
}
