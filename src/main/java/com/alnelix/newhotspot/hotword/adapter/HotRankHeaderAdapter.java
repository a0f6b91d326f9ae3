/*
 * Turns a list of strings into tags for a TagCloudView, one centered dark text view per string,
 * each with a popularity value taken from its position.
 */
package com.alnelix.newhotspot.hotword.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotRankHeaderAdapter extends TagsAdapter {
    private List<String> dataSet;

    /**
     * Keeps the given list by reference, so its size at each getCount call decides how many tags
     * appear.
     */
    public HotRankHeaderAdapter(ArrayList<String> mtagsList) {
            dataSet = mtagsList;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        final TextView tv = new TextView(context);
        tv.setText(dataSet.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * Cycles popularity through 0 to 6 by position, so position 9 gives 2 and position 14 gives 0.
     */
    @Override
    public int getPopularity(int position) {
        return position % 7;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
    }
}
