/*
 * Event type with no fields, whose only information is its class.
 */
package com.sytenex.app.ui.mycommunity.model;

/**
 * 删除 Feed
 */

public class DeleteCommunityEvent {

    public DeleteCommunityEvent() {
    }
}
