package com.sytenex.app.ui.censor.model;

/**
 * 获取栏目列表
 */
public class GetCensorColumnListReq {

}
