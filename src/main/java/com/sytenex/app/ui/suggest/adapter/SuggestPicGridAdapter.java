/*
 * Backs a picture grid in which each cell is a square image: an entry equal to "add" shows a fixed
 * add-picture drawable, and any other entry is loaded as an image URL with Glide, center-cropped,
 * with the same error drawable used as placeholder and on failure. The adapter keeps a reference
 * to the caller's list, so the removal done in the constructor also changes the caller's list.
 */
package com.sytenex.app.ui.suggest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmerex.photopicker.utils.ScreenUtil;
import com.alnelix.bizbase.utils.BizUtils;
import com.sytenex.app.R;

import java.util.ArrayList;

public class SuggestPicGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> listUrls;

    public SuggestPicGridAdapter(Context context, ArrayList<String> listUrls) {
        this.listUrls = listUrls;
        this.context = context;
        // A list of exactly 10 entries loses its last one, leaving 9 cells; a list of any other
        // size is kept whole.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return listUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_image, parent, false);
            holder.image = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each side is one third of the screen width less 50dp, e.g. a 1080px screen at density 3
        // gives (1080 - 150) / 3 = 310px.
        BizUtils.setViewHeightAndWidth(holder.image, ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2PxInt(context, 50)) / 3), ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2PxInt(context, 50)) / 3));
        String url = listUrls.get(position);
        if (url.equals("add")) {
            // A recycled cell may still have a Glide load pending; clearing it stops that load
            // from later replacing the add drawable.
            Glide.with(context.getApplicationContext()).clear(holder.image);
            holder.image.setImageResource(R.drawable.tianjiatupian);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_error)
                    .placeholder(R.mipmap.default_error)
                    .centerCrop();
            Glide.with(context.getApplicationContext()).load(url).apply(options).into(holder.image);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
