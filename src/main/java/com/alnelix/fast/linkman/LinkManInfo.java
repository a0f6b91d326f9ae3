package com.alnelix.fast.linkman;

/**
 * A row of the linkman list: a letter header (type 1235) or a member (type 1234) that can be
 * chosen.
 */
public class LinkManInfo {
    public String name;
    public int type;
    public String face;
    public String id;
    public boolean isChoose;

    public LinkManInfo(String name, int type, String face, String id) {
        this.name = name;
        this.type = type;
        this.face = face;
        this.id = id;
    }
}
