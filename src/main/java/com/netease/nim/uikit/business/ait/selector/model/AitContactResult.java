package com.netease.nim.uikit.business.ait.selector.model;

/**
 * A picked @-mention: the account and the name written into the message.
 */
public class AitContactResult {

    private final String account;
    private final String name;

    public AitContactResult(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
