package com.sytenex.app.ui.community.model;

/**
 * 更新社区列表事件
 */
public class UpdateCommunityListEvent {
}
