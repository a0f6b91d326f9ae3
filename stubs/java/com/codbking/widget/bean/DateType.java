// Stand-in for codbking DatePicker's DateType (not served by Maven Central): called members only.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD,
    TYPE_YMDHM
}
