package com.dy.vertiness.weixingao.ui.combination.info;

public class WeixinCombinationAddReq {

    private String wcCtGuid;
    private String wcGuid;
    private int wcCtrOrder;

    public void setWcCtGuid(String wcCtGuid) {
        this.wcCtGuid = wcCtGuid;
    }

    public void setWcGuid(String wcGuid) {
        this.wcGuid = wcGuid;
    }

    public void setWcCtrOrder(int wcCtrOrder) {
        this.wcCtrOrder = wcCtrOrder;
    }
}
