package com.pelvovik.model;

/**
 * A category of online material (music, stickers, templates): its id and its title. An entry
 * shown as an icon (such as "none") carries the drawable ids of its checked and unchecked icons
 * as its title and second icon.
 */
public class ISortApi {
    private final String mId;
    private final String mName;
    private final String mIconN;

    public ISortApi(String id, String name) {
        this(id, name, null);
    }

    public ISortApi(String id, String iconP, String iconN) {
        mId = id;
        mName = iconP;
        mIconN = iconN;
    }

    /** The unchecked icon's drawable id, for an entry shown as an icon. */
    public String getIconN() {
        return mIconN;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
