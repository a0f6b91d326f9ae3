package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.linkman.LinkManInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The linkman list: letter headers (type 1235) and members (type 1234). A tap on a member
 * toggles its choice and tells the listener.
 */
public class LinkmanAdapter extends RecyclerView.Adapter<LinkmanAdapter.LinkmanHolder> {
    private static final int LETTER = 1235;
    private final Context context;
    private final List<LinkManInfo> list;
    private ChooseExchangeListener exchangeListener;

    public LinkmanAdapter(Context context, List<LinkManInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setExchangeListener(ChooseExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    @Override
    public LinkmanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == LETTER ? R.layout.fast_item_text : R.layout.fast_item_linkman;
        return new LinkmanHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final LinkmanHolder holder, int position) {
        final LinkManInfo info = list.get(position);
        holder.tv_text.setText(info.name);
        if (info.type == LETTER) {
            return;
        }
        holder.cb_choose.setChecked(info.isChoose);
        if (info.face != null && !info.face.equals("")) {
            ImageLoader.getInstance().displayImage(info.face, holder.iv_face);
        } else {
            holder.iv_face.setImageResource(R.drawable.fast_default_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.isChoose = !info.isChoose;
                holder.cb_choose.setChecked(info.isChoose);
                if (exchangeListener != null) {
                    exchangeListener.chooseExchange();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ChooseExchangeListener {
        void chooseExchange();
    }

    static class LinkmanHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        CheckBox cb_choose;
        ImageView iv_face;

        LinkmanHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            cb_choose = itemView.findViewById(R.id.cb_choose);
            iv_face = itemView.findViewById(R.id.iv_face);
        }
    }
}
