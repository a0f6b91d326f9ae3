package com.dy.vertiness.dianshigao.ui.modify.listener;

/**
 * Reports a single boolean, and no reason is passed when writing is refused.
 */
public interface TelevisionCheckManuscriptWriteListener {

    /**
     * 是否可以写稿
     * @param isWrite 是否可以写稿
     */
    void isWrite(boolean isWrite);
}
