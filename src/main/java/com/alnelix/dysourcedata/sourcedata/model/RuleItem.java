package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The review rules a resource can be sent to.
 */
public class RuleItem {
    private ArrayList<Item> rules;
    private boolean success;

    public ArrayList<Item> getRules() {
        return rules;
    }

    public void setRules(ArrayList<Item> rules) {
        this.rules = rules;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class Item {
        private String rulename;
        private String rulecode;
        private String columnname;
        private String columncode;

        public String getRulename() {
            return rulename;
        }

        public void setRulename(String rulename) {
            this.rulename = rulename;
        }

        public String getRulecode() {
            return rulecode;
        }

        public void setRulecode(String rulecode) {
            this.rulecode = rulecode;
        }

        public String getColumnname() {
            return columnname;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public String getColumncode() {
            return columncode;
        }

        public void setColumncode(String columncode) {
            this.columncode = columncode;
        }
    }
}
