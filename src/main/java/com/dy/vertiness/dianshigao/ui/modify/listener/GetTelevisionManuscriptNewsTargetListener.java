/*
 * Callback that receives the news target result as a GetTelevisionManuscriptNewsTargetInfo object.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.GetTelevisionManuscriptNewsTargetInfo;

/**
 * 获取电视稿渠道后监听器
 */
public interface GetTelevisionManuscriptNewsTargetListener {

    void getNewsTargetInfo(GetTelevisionManuscriptNewsTargetInfo mNewsTargetInfo);
}
