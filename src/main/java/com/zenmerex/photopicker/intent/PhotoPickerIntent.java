package com.zenmerex.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.zenmerex.photopicker.PhotoPickerActivity;
import com.zenmerex.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Opens the photo picker; the picked paths come back under {@link PhotoPickerActivity#EXTRA_RESULT}.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCarema(boolean bool) {
        this.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, bool);
    }

    public void setMaxTotal(int total) {
        this.putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    public void setSelectModel(SelectModel model) {
        this.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model.ordinal());
    }

    /** Paths already chosen, shown checked; the grid's "add" tile is not a photo and is left out. */
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        ArrayList<String> paths = new ArrayList<>();
        if (imagePathis != null) {
            for (String path : imagePathis) {
                if (!"add".equals(path)) {
                    paths.add(path);
                }
            }
        }
        this.putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, paths);
    }
}
