package com.dy.vertiness.tonglian3.main.info;

public class FuzzySearchAllColumnReq3 {

    private String columnName;

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
