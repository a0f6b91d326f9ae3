/*
 * Feeds a list of ToolsItem entries into an adapter view, one tool cell per entry with a label and
 * an icon. getView reuses cells through a ViewHolder kept in the view tag. It takes the label from
 * the entry's name, or uses a fixed label for the entry whose id is "all", and picks the icon
 * source from isH5. Taps on the rl1 area are passed by position to the one OnItemClickListener set
 * through setItemClickListener, which may be left unset.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.bizbase.model.ToolsItem;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.utils.ImgSetUtils;

import java.util.ArrayList;

public class HomeToolsAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<ToolsItem> list;

    /**
     * Receives the adapter position of the tapped tool.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * The list is kept by reference and must not be null, since the log call here and getCount
     * both dereference it.
     */
    public HomeToolsAdapter(Context context, ArrayList<ToolsItem> list) {
        this.context = context;
        this.list = list;
        Log.i("list", list.toString());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new cell is inflated with attachToRoot false so the parent supplies its layout params,
        // and its children are looked up once into the holder. A recycled cell gets that holder
        // back from its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_tools_adapter, parent, false);
            mHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            mHolder.iv_add = convertView.findViewById(R.id.iv_add);
            mHolder.iv_delete = convertView.findViewById(R.id.iv_delete);

            mHolder.rl1 = convertView.findViewById(R.id.rl1);
            mHolder.rl2 = convertView.findViewById(R.id.rl2);
            mHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Every item needs a non-null id, because equals is called on it. The "all" entry shows
        // the fixed label 全部 instead of a name.
        if (list.get(position).getId().equals("all")){
            mHolder.image.setImageResource(R.drawable.new_quanbu_icon);
            mHolder.textView.setText("全部");
            // The listener is set again on every bind so a recycled cell reports the position it
            // now shows. It sits on rl1, so only taps inside that layout count.
            mHolder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }else {
            mHolder.textView.setText(list.get(position).getName());
            mHolder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        // H5 entries load appIcon through Glide when it is non-blank after trim, showing the
        // default drawable while loading. A null or blank appIcon falls back to the same drawable.
        // Other entries get their icon from ImgSetUtils, keyed by id.
        if (list.get(position).isH5()){
            if (list.get(position).getAppIcon()!=null && !TextUtils.isEmpty(list.get(position).getAppIcon().trim())){
                Glide.with(context.getApplicationContext())
                        .load(list.get(position).getAppIcon())
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.shebeiguanli_icon))
                        .into(mHolder.image);
            }else {
                mHolder.image.setImageResource(R.drawable.shebeiguanli_icon);
            }
        }else {
            ImgSetUtils.setSmallImg(list.get(position).getId(), mHolder.image);  //logo
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl1, rl2;
        TextView textView;

        ImageView image;
        ImageView iv_add, iv_delete;
    }

}
