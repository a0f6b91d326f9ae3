package com.alnelix.newhotspot.speedboard.model;

import java.util.ArrayList;

/**
 * One speed board tab: its name, accounts and whether it is chosen.
 */
public class SpeedBoardTabInfo {
    private String tabName;
    private boolean check;
    private ArrayList<String> accountIds;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<String> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(ArrayList<String> accountIds) {
        this.accountIds = accountIds;
    }
}
