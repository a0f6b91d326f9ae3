/*
 * Callback pair for saving: success passes the save response object, while failure passes only an
 * error message.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveInfo;

public interface TelevisionSaveNewsManuscriptListener {
    //稿件保存请求成功，返回数据实体
    void saveManuscriptSusscese(TelevisionManuscriptSaveInfo savaResponse);

    //稿件保存失败，返回错误信息
    void saveManuscriptFail(String msg);
}
