package com.alnelix.contentmanagement.model

/**
 * 实体类：图文稿件列表请求参数
 *
 */
data class ImageManageRequestModel(
        var channelId: String,
        var channelType: String,
        var channelTypes: List<String>,
        var columnId: String,
        var currentPage: Int,
        var deleted: Boolean,
        var forbidden: Boolean,
        var enabled: Int,
        var mainStatus: String,
        var orderBy: String,
        var pageNum: Int,
        var q: String,
        var pageSize: Int,
        var sortDirection: String,
        var sortField: String,
        var tenantId: String,
        var videoStatus: String,
        var commentSentiments: ArrayList<Int>

)
