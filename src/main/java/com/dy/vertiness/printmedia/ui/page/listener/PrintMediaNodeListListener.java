package com.dy.vertiness.printmedia.ui.page.listener;

import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;

/**
 * 版面批注列表的结果；失败时为 null。
 */
public interface PrintMediaNodeListListener {
    void nodeList(PrintMediaNoteListInfo info);
}
