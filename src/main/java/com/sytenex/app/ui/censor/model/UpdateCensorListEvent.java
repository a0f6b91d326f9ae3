/*
 * Carries no data; the event's type alone is the signal, so any two instances are interchangeable.
 */
package com.sytenex.app.ui.censor.model;

/**
 * 消息事件 更新任务列表
 */
public class UpdateCensorListEvent {
    public UpdateCensorListEvent() {
    }
}
