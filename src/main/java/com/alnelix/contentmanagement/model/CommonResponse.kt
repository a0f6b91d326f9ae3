package com.alnelix.contentmanagement.model

/**
 * 通用的返回类
 *
 */
data class CommonResponse(
        // 数据内容
        var data: Any?,
        // 返回信息
        var msg: String?,
        // 状态
        var status: Boolean)
