/*
 * Callback with one boolean result and no separate failure method.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

public interface GetTodayManuscriptListener {

    //是否是本日处理稿件
    void getTodayManuscript(boolean isTodayManuscript);
}
