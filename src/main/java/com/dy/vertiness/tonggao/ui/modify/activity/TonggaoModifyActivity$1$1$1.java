/*
 * Click listener that opens the first path in a shared image list in the file previewer, using the
 * activity reached through parent as context.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;

import com.dy.picvid.lib.preview.FilePreviewUtil;

import java.util.ArrayList;

class TonggaoModifyActivity$1$1$1 implements View.OnClickListener {
    final TonggaoModifyActivity$1$1 parent;
    final ArrayList val$images;

    TonggaoModifyActivity$1$1$1(TonggaoModifyActivity$1$1 outer, ArrayList array) {
        this.parent = outer;
        this.val$images = array;
    }

    @Override
    public void onClick(View v) {
        // The list needs at least one element, because get(0) throws on an empty list, and the
        // element must be a String for the cast.
        FilePreviewUtil.open(parent.this$1.this$0.activity, (String) this.val$images.get(0), "");
    }
}
