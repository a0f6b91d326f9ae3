package com.alnelix.bizbase.picshow.model;

import java.io.Serializable;

/**
 * One picture of the viewer: small (thumbnail) and full address, and the download state the
 * viewer keeps for it.
 */
public class ItemPic implements Serializable {
    public String clue_url_small;
    public String clue_url;
    public boolean isDownloadFailed;
    public boolean isToastFailed;

    public static ItemPic getItemCluePic(String smallUrl, String url) {
        ItemPic pic = new ItemPic();
        pic.clue_url_small = smallUrl;
        pic.clue_url = url;
        return pic;
    }
}
