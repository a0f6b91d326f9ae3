package com.dy.picvid.lib.fileselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.picvid.lib.fileselector.model.FileSelectInfo;

import java.util.List;

/**
 * Rows of the file selector: name, size and date, with a tick box. A tap on the row opens the
 * file; a tap on the box chooses it. type (the document kind listed) is the caller's filter.
 */
public class FileSelectAdapter extends RecyclerView.Adapter<FileSelectAdapter.Holder> {

    public interface onItemClickListener {
        void onItemClic(FileSelectInfo fileSelectInfo);

        void onImageCheckClick(FileSelectInfo fileInfo);
    }

    private final Context context;
    private final List<FileSelectInfo> items;
    private onItemClickListener listener;

    public FileSelectAdapter(Context context, List<FileSelectInfo> items, String type) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final CheckBox check;

        Holder(LinearLayout row, TextView name, TextView detail, CheckBox check) {
            super(row);
            this.name = name;
            this.detail = detail;
            this.check = check;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        TextView detail = new TextView(context);
        texts.addView(name);
        texts.addView(detail);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox check = new CheckBox(context);
        row.addView(check);
        return new Holder(row, name, detail, check);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FileSelectInfo info = items.get(position);
        holder.name.setText(info.getFileName());
        holder.detail.setText(Formatter.formatFileSize(context, info.getFileSize()) + "  " + (info.getTime() == null ? "" : info.getTime()));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(info.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClic(info);
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onImageCheckClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
