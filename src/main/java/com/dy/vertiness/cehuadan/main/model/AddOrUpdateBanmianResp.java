package com.dy.vertiness.cehuadan.main.model;

public class AddOrUpdateBanmianResp {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
