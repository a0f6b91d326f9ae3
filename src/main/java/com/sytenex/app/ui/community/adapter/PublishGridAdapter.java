/*
 * Backs the grid of images chosen for a new post, with one square cell per entry in the caller's
 * list of strings. An entry equal to "add" is drawn as the add-picture tile instead of being
 * loaded. Cells are recycled through a ViewHolder kept in each view's tag.
 */
package com.sytenex.app.ui.community.adapter;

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

public class PublishGridAdapter extends BaseAdapter {

    private ArrayList<String> listUrls;

    private Context context;

    public PublishGridAdapter(Context context, ArrayList<String> listUrls) {
        this.listUrls = listUrls;
        this.context = context;
        // A list of exactly 10 is cut to 9 by dropping its last entry, and this edits the caller's
        // list itself; any other size is left alone.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Each cell is square with side (screen width - 30 dp) / 3. For example, a 1080 px wide
        // screen at 3x density gives (1080 - 90) / 3 = 330 px.
        BizUtils.setViewHeightAndWidth(holder.image, (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2PxInt(context, 30)) / 3, (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2PxInt(context, 30)) / 3);

        String url = listUrls.get(position);
        if (url.equals("add")) {
            // Clearing the Glide request first stops a load still running for this recycled view
            // from replacing the add tile.
            Glide.with(context.getApplicationContext()).clear(holder.image);
            holder.image.setImageResource(R.drawable.tianjiatupian);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_error)
                    .placeholder(R.mipmap.default_error).centerCrop();
            Glide.with(context.getApplicationContext()).load(url).apply(options).into(holder.image);
        }
        return view;


    }
}
