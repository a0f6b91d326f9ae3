// Stand-in for SmartRefreshLayout's ClassicsHeader (library not served by Maven Central): called members only.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A text line shown above the content while it refreshes. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
