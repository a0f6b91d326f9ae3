package com.dy.picvid.lib.pictureselect;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The options of one gallery opening, handed to {@link PictureSelectorActivity} by forResult.
 */
public class PictureSelectionModel {

    static final String CHOOSE_MODE = "chooseMode";
    static final String MAX_SELECT_NUM = "maxSelectNum";
    static final String COMPRESS = "compress";
    static final String MINIMUM_COMPRESS_SIZE = "minimumCompressSize";
    static final String SYN_OR_ASY = "synOrAsy";
    static final String QUERY_MAX_FILE_SIZE = "queryMaxFileSize";

    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private boolean compress;
    private int minimumCompressSize = 100;
    private boolean synOrAsy = true;
    private float queryMaxFileSize;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Pictures up to this many KB are kept as they are. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    /** True: compress before returning; false: compress in the background. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    /** Files larger than this many MB are not offered. */
    public PictureSelectionModel queryMaxFileSize(float mb) {
        this.queryMaxFileSize = mb;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(CHOOSE_MODE, chooseMode)
                .putExtra(MAX_SELECT_NUM, maxSelectNum)
                .putExtra(COMPRESS, compress)
                .putExtra(MINIMUM_COMPRESS_SIZE, minimumCompressSize)
                .putExtra(SYN_OR_ASY, synOrAsy)
                .putExtra(QUERY_MAX_FILE_SIZE, queryMaxFileSize);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
