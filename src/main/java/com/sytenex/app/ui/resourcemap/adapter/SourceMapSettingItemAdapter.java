package com.sytenex.app.ui.resourcemap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.sytenex.app.R;

import java.util.List;

/**
 * The layers of the resource map (people, missions, ...) with a check for the shown ones (asked
 * of the key manager); a tap reports the row.
 */
public class SourceMapSettingItemAdapter extends RecyclerView.Adapter<SourceMapSettingItemAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> list;
    private IKeyMgr keyMgr;
    private OnItemClickListener itemClickListener;

    public SourceMapSettingItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_resource_map_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        String label = list.get(position);
        holder.name.setText(label);
        holder.check.setImageResource(keyMgr != null && keyMgr.hasKey(label)
                ? R.drawable.nim_picker_image_selected : R.drawable.nim_contact_checkbox_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            check = (ImageView) itemView.findViewById(R.id.imgSel);
        }
    }
}
