/*
 * Shows recordings read from a DBHelper as rows with name, time and duration. Each bind fetches
 * its row through getItemAt and the count comes from getCount, so the adapter keeps no list of its
 * own. As an OnDatabaseChangedListener it announces a newly added entry to the RecyclerView and
 * ignores renames.
 */
package com.sytenex.app.ui.soundrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.db.DBHelper;
import com.sytenex.app.ui.soundrecord.domain.RecordingItem;
import com.sytenex.app.ui.soundrecord.listeners.OnDatabaseChangedListener;

import java.util.concurrent.TimeUnit;

public class SoundRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDatabaseChangedListener{

    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private DBHelper mDatabase;
    private LayoutInflater mInflater;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public SoundRecordListAdapter(Context context) {
        mContext = context;
        // The helper is created here and serves every count and row lookup.
        mDatabase = new DBHelper(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = mInflater.inflate(R.layout.item_sourndrecord_seekbar, parent, false);
        ViewHolder myViewHolder = new ViewHolder(itemView);
        // A tap on the whole row reports the position that onBindViewHolder stored in the tag, and
        // is dropped when no listener is set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        RecordingItem item = getItem(position);
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.tv_name.setText(item.getName());
        // Here getLength is used directly as milliseconds, e.g. 65000 gives "00:01:05".
        long itemDuration = item.getLength();
        long hours = TimeUnit.MILLISECONDS.toHours(itemDuration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours);
        myViewHolder.tv_length.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        // The converted time string is shown whole, without the trimming that
        // SoundRecordItemAdapter applies.
        myViewHolder.tv_time.setText(TimeUtils.missionTimeDeverse(item.getTime()));
        // A tap on rl reports the bind-time position and, unlike the row-level handler, calls the
        // listener without a null check.
        myViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    public RecordingItem getItem(int position) {
        return mDatabase.getItemAt(position);
    }

    @Override
    public int getItemCount() {
        return mDatabase.getCount();
    }

    @Override
    public void onNewDatabaseEntryAdded() {
        // The new entry is taken to be stored last, so its index is the new count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Rename events trigger no refresh.
     */
    @Override
    public void onDatabaseEntryRenamed() {

    }

    /**
     * Caches only the four child views this adapter fills; the layout's other views keep their
     * inflated state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        View itemView;
        TextView tv_name;
        TextView tv_time;
        TextView tv_length;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
