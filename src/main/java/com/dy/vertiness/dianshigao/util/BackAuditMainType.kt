package com.dy.vertiness.dianshigao.util

/**
 * Type codes are kept as strings, and no constant is defined for 9 or 10.
 */
class BackAuditMainType {
    companion object {
        //typeList	0  cms			8 广播
        //1  微信
        //2  微博
        //3  电视			11 电话
        //4  通稿			12 外链
        //5  抖音			13 微信公号组合
        //6  机器人		14 报刊
        //7  新华社		15 图集
        val CMS = "0"
        val WECHAT = "1"
        val WEIBO = "2"
        val TELEVISION = "3"
        val TONGGAO = "4"
        val DOUYIN = "5"
        val ROBOT = "6"
        val XINHUASHE = "7"
        val GUANGBO = "8"
        val TELEOHONE = "11"
        val WAILIAN = "12"
        val WECHAT_COMBINE = "13"
        val NEWSPAPER = "14"
        val TUJI = "15"
    }

}
