/*
 * Event type with no fields, whose only information is its class.
 */
package com.sytenex.app.ui.mycommunity.model;

/**
 * 删除列表中 Feed
 */

public class DeleteListCommunityEvent {
    public DeleteListCommunityEvent() {
    }
}
