package com.dy.vertiness.cehuadan.main.listener;

import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;

/**
 * 作用：查询策划单
 */
public interface QueryCehuadanListener {
    /**
     * 完成
     */
    void queryCehuadanComplete(CehuadanInfo cehuadanInfo);

    /**
     * 失败
     */
    void queryCehuadanFailed();
}
