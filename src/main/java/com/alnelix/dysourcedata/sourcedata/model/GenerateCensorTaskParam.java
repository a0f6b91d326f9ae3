package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Sends a resource to review under a rule and column.
 */
public class GenerateCensorTaskParam {
    private String itemColumnCode;
    private String itemColumnName;
    private String itemRuleCode;
    private String ruleCode;
    private String columnCode;
    private String columnName;

    public String getItemColumnCode() {
        return itemColumnCode;
    }

    public void setItemColumnCode(String itemColumnCode) {
        this.itemColumnCode = itemColumnCode;
    }

    public String getItemColumnName() {
        return itemColumnName;
    }

    public void setItemColumnName(String itemColumnName) {
        this.itemColumnName = itemColumnName;
    }

    public String getItemRuleCode() {
        return itemRuleCode;
    }

    public void setItemRuleCode(String itemRuleCode) {
        this.itemRuleCode = itemRuleCode;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public GenerateCensorTaskParam() {
    }

    public GenerateCensorTaskParam(String itemColumnCode, String itemColumnName, String itemRuleCode, String ruleCode, String columnCode, String columnName) {
        this.itemColumnCode = itemColumnCode;
        this.itemColumnName = itemColumnName;
        this.itemRuleCode = itemRuleCode;
        this.ruleCode = ruleCode;
        this.columnCode = columnCode;
        this.columnName = columnName;
    }
}
