package com.alnelix.dysourcedata.sourcedata.model;

/**
 * One condition of a resource search: field id, value and operator (0 equals, 1 not equal, 5 one of).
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
