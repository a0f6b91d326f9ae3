/*
 * Shared constants: a gateway base address and five distinct integer codes, 0x65 through 0x69,
 * which are 101 to 105.
 */
package com.alnelix.publicnotice.constant;

public class Constant {

    public static final String RESOURCE_URL = "http://notice-gateway.example:81/gateway/";
    public static final int PHOTO_ALBUM = 0x65;
    public static final int SOURCE_CODE = 0x66; //稿件跳转
    public static final int PRE_PUB_CODE = 0x67; //预发布跳转
    public static final int COLUMN_LIST = 0x68;
    public static final int TO_DETAIL = 0x69;

}
