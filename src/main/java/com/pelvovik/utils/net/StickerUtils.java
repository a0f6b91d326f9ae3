package com.pelvovik.utils.net;

import com.pelvovik.model.StyleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The sticker styles listed so far, by style id and resource id, so that a sticker on the
 * timeline finds its style again.
 */
public class StickerUtils {
    private static final StickerUtils INSTANCE = new StickerUtils();
    private final Map<String, StyleInfo> mStyles = new HashMap<>();

    public static StickerUtils getInstance() {
        return INSTANCE;
    }

    private static String key(int styleId, String resourceId) {
        return styleId + "/" + resourceId;
    }

    public synchronized StyleInfo getStyleInfo(int styleId, String resourceId) {
        return mStyles.get(key(styleId, resourceId));
    }

    /**
     * Keeps the style; one already kept under the same ids is returned instead, with the addresses
     * it was listed at now (the library's address may have changed since).
     */
    public synchronized StyleInfo putStyleInfo(StyleInfo info) {
        StyleInfo old = mStyles.get(key(info.pid, info.resourceId));
        if (old != null) {
            old.url = info.url;
            old.icon = info.icon;
            return old;
        }
        mStyles.put(key(info.pid, info.resourceId), info);
        return info;
    }
}
