/*
 * Holds one record's identifiers, text, integer counts and boolean flags in a single mutable value
 * object.
 */
package com.alnelix.contentmanagement.model

/**
 * Every property is non-null with no default, so all must be passed at construction; equality,
 * hashCode and copy cover them all, and since each is var, mutating an instance changes its hash
 * while used as a map key.
 */
data class ImageManagementModel (
var articleId:String,
var assistTotalCount:Int,
var channelId:String,
var channelName:String,
var channelType:String,
var collectUserTotalCount:Int,
var commCnt:Int,
var commentSentiment:String,
var containWords:Boolean,
var content:String,
var cover:String,
var createdAt:String,
var deleted:Boolean,
var favCnt:Int,
var forbiddenWords:String,
var forbiddenWordsCount:String,
var frequencyWordStatus:String,
var id:String,
var orgUrl:String,
var postedAt:String,
var publishMediaName:String,
var resourceId:String,
var sentiment:String,
var shareCnt:Int,
var taskId:String,
var taskResult:String,
var taskStatus:Int,
var tenantId:String,
var title:String,
var transmitMediaTotalCount:Int,
var updatedAt:String,
var viewComments:Boolean,
var readCnt:Int,
var playCnt:Int,
var top:Boolean,
var videoStatus:String,
var mntStatus:String,
var forwardCnt:Int





)
