package com.alnelix.newhotspot.speedboard.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the speed board tabs.
 */
public class SpeedPanelInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private UserPanelBean userPanel;
            private ArrayList<AccountsBean> accounts;

            public UserPanelBean getUserPanel() {
                return userPanel;
            }

            public ArrayList<AccountsBean> getAccounts() {
                return accounts;
            }

            public static class UserPanelBean {
                private String panelName;

                public String getPanelName() {
                    return panelName;
                }
            }

            public static class AccountsBean {
                private String accountId;

                public String getAccountId() {
                    return accountId;
                }

                public void setAccountId(String accountId) {
                    this.accountId = accountId;
                }
            }
        }
    }
}
