/*
 * Holds one content item's detail as a single mutable record covering text, summary, source and
 * publishing media, engagement counts, sentiment, task state, string timestamps, and cover and
 * status fields.
 */
package com.alnelix.contentmanagement.model

/**
 * Every property is a constructor var, so equals, hashCode and copy use all of them. Among the
 * fields, only channelType and the counts other than transmitMediaTotalCount and
 * frequencyWordsCount accept null.
 */
data class ImageManageDetailModel(
    //助力总数
    var assistTotalCount: Int?,
    var channelId: String,
    //来源的媒体集团名称
    var channelName: String,
    var channelType: String?,
    var collectUserTotalCount: Int?,
    //评论数
    var commCnt: Int?,
    var commentSentiment: Int,//评论情感
    //情感
    var sentiment: Int,
    var containWords: Boolean,
    var content: String,//文章内容
    var createdAt: String,//创建时间
    var deleted: Boolean,
    var favCnt: Int?,
    var forbiddenWords: String,
    var frequencyWordsCount: Int,
    var id: String,
    var markContent: String,
    var orgUrl: String,
    //原稿媒体名称
    var originMediaName: String,
    var postedAt: String,
    //发布平台名称
    var publishMediaName: String,
    //阅读量
    var readCnt: Int?,
    var readUserTotalCount: Int?,
    var refreshing: Boolean,
    var resourceId: String,
    var summary: String,//摘要
    var taskId: String,
    var taskResult: String,
    var taskStatus: Int,
    var tenantId: String,
    //标题
    var title: String,
    //转发数
    var transmitMediaTotalCount: Int,
    var updatedAt: String,//更新时间
    var viewComments: Boolean,

    //封面图
    var cover: String,
    var videoStatus: String,
    var mntStatus: String
)
