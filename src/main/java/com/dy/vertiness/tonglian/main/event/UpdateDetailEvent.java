/*
 * Empty event type; the instance's type alone is the whole message.
 */
package com.dy.vertiness.tonglian.main.event;

public class UpdateDetailEvent {
    /*
     * 更新详情
     *
     */
}
