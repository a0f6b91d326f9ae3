/*
 * Lays out every row of the grid at full height, and can toggle between that expanded state and a
 * collapsed height of three rows. onMeasure always passes an AT_MOST height bounded by maxValue.
 * spreadOrClose rewrites maxValue and the layout height together, then flips spread.
 */
package com.alnelix.contentmanagement.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alnelix.bizbase.utils.ScreenUtil;

public class MyGridView extends GridView {
    /**
     * Height bound used both by onMeasure and as the layout height; it starts at the expanded
     * value.
     */
    int maxValue = 0x1FFFFFFF;
    private Context context;
    boolean spread = true;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context,AttributeSet attrs)
    {
        this(context, attrs, -1);
    }
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("GRIDEVIEW","onMeasure:"+maxValue);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxValue, View.MeasureSpec.AT_MOST));
    }

    public boolean isSpread() {
        return spread;
    }

    public void spreadOrClose()
    {

        if (spread)
        {
            // With no children there is no row height to measure, so the call returns without
            // flipping spread.
            if (getChildCount()==0){
                return;
            }
            // Collapse to three rows plus a small margin
            maxValue = getChildAt(0).getMeasuredHeight() * 3 + ScreenUtil.dp2PxInt(context,15);


            // The cast requires the parent to be a LinearLayout; params from any other parent
            // throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.height = maxValue;
            setLayoutParams(params);
            invalidate();
        }else
        {
            maxValue = 0x1FFFFFFF;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.height = maxValue;
            setLayoutParams(params);
            invalidate();
        }
        spread = !spread;
    }
}
