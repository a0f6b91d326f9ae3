package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;

import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;

import java.util.ArrayList;

/**
 * The event news list of one emotion tab. Its rows are those of the related news list, so it is
 * that adapter under the name the tab uses.
 */
public class EventNewsItemAdapter extends EventNewsRelativeItemAdapter {

    public EventNewsItemAdapter(Context context, ArrayList<GetEventNewsResp.ResultListBean> list) {
        super(context, list);
    }
}
