package com.zenmerex.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.zenmerex.photopicker.ImageInfor;
import com.zenmerex.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the preview of picked photos; the paths left after it come back under
 * {@link PhotoPreviewActivity#EXTRA_RESULT}.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /** Compressed copies by picked path; the preview shows the copy where there is one. */
    public void setPhotoMaps(HashMap<String, ImageInfor> maps) {
        this.putExtra(PhotoPreviewActivity.EXTRA_PHOTO_MAPS, maps);
    }

    public void setCurrentItem(int currentItem) {
        this.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    /** {@link com.zenmerex.photopicker.PhotoPagerAdapter#IMAGE_VIEW_STYLE} or PHOTO_VIEW_STYLE. */
    public void setPhotoStyle(int style) {
        this.putExtra(PhotoPreviewActivity.EXTRA_PHOTO_STYLE, style);
    }
}
