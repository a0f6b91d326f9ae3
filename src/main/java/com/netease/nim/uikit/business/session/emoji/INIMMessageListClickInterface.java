/*
 * Callback that receives the position of a clicked message-list item.
 */
package com.netease.nim.uikit.business.session.emoji;

public interface INIMMessageListClickInterface {
    void nimMessageListClick(int position);
}
