/*
 * Opens the image at index 2 of the captured list with FilePreviewUtil, on the owning activity,
 * passing an empty third argument.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.dy.picvid.lib.preview.FilePreviewUtil;

import java.util.ArrayList;

class OpenThirdImageListener implements View.OnClickListener {
    final WeixinModifyActivity$1$1 outer;
    final ArrayList images;
    OpenThirdImageListener(WeixinModifyActivity$1$1 outer, ArrayList images) { this.outer = outer; this.images = images; }
    /**
     * A list with fewer than three elements throws IndexOutOfBoundsException here.
     */
    public void onClick(View view) { FilePreviewUtil.open(outer.this$1.this$0.activity, (String) images.get(2), ""); }
}
