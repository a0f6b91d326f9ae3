/*
 * There is no failure method, so every result arrives as one TelevisionBillDetailInfo whose status
 * and msg can be checked.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillDetailInfo;

public interface TelevisionBillDetailListener {

    void getBillDetail(TelevisionBillDetailInfo televisionBillDetailInfo);

}
