/*
 * Field-free event object: it carries no data, so receivers can act only on its type.
 */
package com.dy.vertiness.xuanguan.annou.model;

/**
 * 更新公告列表
 */

public class UpdateAnnouListEvent {

    public UpdateAnnouListEvent() {
    }
}
