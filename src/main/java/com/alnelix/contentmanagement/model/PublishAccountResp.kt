/*
 * Describes one publishing account; the data class compares by all eleven fields and stores
 * platform, channel and status as integer codes.
 */
package com.alnelix.contentmanagement.model

data class PublishAccountResp(
    var customUuid: String,/*账号别名*/
    var accSource: Int,/*平台*/
    var account: String,/*账号*/
    var channelType: Int,/*渠道类型*/
    var createdAt: String,/*创建时间*/
    var enabled: Int,/*状态*/
    var id: String,
    var monitored: Boolean,
    var name: String,/*昵称*/
    var tenantId: String,
    var updatedAt: String
)
