package com.alnelix.dysourcedata.sourcedata.model;

/**
 * TODO
 */
public class SearchConditionItem {
    private String id;
    private String value;
    private String operator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
