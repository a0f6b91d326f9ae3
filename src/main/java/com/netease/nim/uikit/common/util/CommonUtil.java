/*
 * Treats the long tag of a RecentContact as a bit set: addTag ORs bits in, removeTag clears them
 * with AND NOT, and isTagSet tests them. Each change reads with getTag and writes back with
 * setTag. isEmpty treats a null collection the same as an empty one.
 */
package com.netease.nim.uikit.common.util;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

public class CommonUtil {

    /**
     * 给最近会话添加标记
     */
    public static void addTag(RecentContact recent, long tag) {
        long oldTag = recent.getTag();
        oldTag |= tag;
        recent.setTag(oldTag);
    }

    /**
     * 移除最近会话的标记
     */
    public static void removeTag(RecentContact recent, long tag) {
        long oldTag = recent.getTag();
        oldTag &= (~tag);
        recent.setTag(oldTag);
    }

    /**
     * 判断最近会话是否存在某个标记
     */
    public static boolean isTagSet(RecentContact recent, long tag){
        // True only when every bit of tag is set, e.g. stored 0b100 with tag 0b101 gives false; a
        // tag of 0 always gives true.
        return (recent.getTag() & tag) == tag;
    }


    /**
     * 判断列表是否为空
     */
    public static boolean isEmpty (Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
