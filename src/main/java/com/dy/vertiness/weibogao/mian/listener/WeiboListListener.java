/*
 * Callback pair for a weibo list load: success delivers the whole WeiboListInfo, and failure
 * carries nothing.
 */
package com.dy.vertiness.weibogao.mian.listener;

import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;

/**
 * description：我的微博列表接口回调
 */
public interface WeiboListListener {

    void getWeiboSuccess(WeiboListInfo weiboListInfo);

    void getWeiboListFail();

}
