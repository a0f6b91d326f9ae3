/*
 * Field-less event type; posting an instance is the whole message, with no payload.
 */
package com.dy.vertiness.tonglian.main.event;

public class UpdateYuegaoEvent {
    /*
    * 更新约稿列表
    *
    */
}
