/*
 * Field-less EventBus event; GonggaoListFragment reapplies the activity's filters and reloads on
 * receipt.
 */
package com.dy.vertiness.tonglian.main.event;

public class UpdateGonggaoEvent {
    /*
     * 更新供稿列表
     *
     */
}
