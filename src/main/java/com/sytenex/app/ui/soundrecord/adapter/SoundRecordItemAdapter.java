/*
 * Binds an in-memory list of recordings to playback rows and supplies the grouping by calendar day
 * that SoundRecordDecoration draws. isGourpHeader and getGroupName compare neighbouring items with
 * isSameDay, so they rely on items of one day sitting next to each other in the list.
 * onBindViewHolder fills each row from its RecorderItem and switches between the playing and idle
 * layouts. It forwards clicks, delete, play and user seek moves to listeners set through the
 * setters, each tagged with the position captured at bind time. The list is kept by reference and
 * is not copied.
 */
package com.sytenex.app.ui.soundrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecordUtils;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SoundRecordItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnItemPlayListener mItemPlayListener;
    private OnItemSeekChangeListener mItemSeekChangeListener;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Items in display order; grouping only works if same-day items are adjacent.
     */
    private ArrayList<RecorderItem> list;

    /**
     * Position 0 always starts a group, and any later position starts one when its day differs
     * from the item before it. An empty or null list has no headers, nor has a removed row (-1).
     */
    public boolean isGourpHeader(int position) {
        if (list!=null&&list.size()>0&&position>=0){
            if (position == 0) {
                return true;
            }else{
                return !isSameDay(position-1,position);
            }
        }else{
            return false;
        }
    }

    /**
     * Returns "summary@time" for the group that holds position. The summary is the item count, a
     * fixed label and the summed size from FileUtils.getDataSize, and the time is that of the
     * group's first item, formatted by BizUtils.getTimeMD.
     */
    public String getGroupName(int position) {
        if(isGourpHeader(position)){
            // For a header, counts the following items on the same day up to the first that
            // differs; e.g. days [A, A, A, B] at position 0 give count 2, so three items are
            // reported and the sizes at indexes 0 to 2 are summed.
            int count=0;
            for (int i=position+1;i<list.size();i++){
                if (isSameDay(position,i)){
                    count++;
                }else{
                    break;
                }
            }
            long size=0;
            for (int i=position;i<position+count+1;i++){
                size+=list.get(i).getSize();
            }
            return (count+1)+"个录音 - "+ FileUtils.getDataSize(size)+"@"+ BizUtils.getTimeMD(list.get(position).getTime());
        }else{
            // For a non-header row, start is the lowest index on the same day, found by scanning
            // up from 0; for position 2 in [A, A, A, B] that is 0, so the row yields the same text
            // as its header.
            int start = 0;
            for (int i = 0; i < position; i++) {
                // find the first item of the same day
                if (isSameDay(i, position)) {
                    start = i;
                    break;
                }
            }
            int count = 0;
            for (int i = start + 1; i < list.size(); i++) {
                if (isSameDay(start, i)){
                    count++;
                }else {
                    break;
                }
            }
            long size=0;
            for (int i=start;i<start+count+1;i++){
                size+=list.get(i).getSize();
            }
            return (count+1)+"个录音 - "+FileUtils.getDataSize(size)+"@"+BizUtils.getTimeMD(list.get(start).getTime());
        }
    }

    /**
     * A position at or past the end counts as a different day; otherwise the test is
     * TimeUtil.isSameDay on the two items' time values.
     */
    private boolean isSameDay(int posA, int posB) {
        if (posA<list.size()&&posB<list.size()&&list!=null){
            return TimeUtil.isSameDay(list.get(posA).getTime(), list.get(posB).getTime());
        }else{
            return false;
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.mItemDeleteListener = itemDeleteListener;
    }

    public void setItemPlayListener(OnItemPlayListener onItemPlayListener) {
        this.mItemPlayListener = onItemPlayListener;
    }

    public void setItemSeekChangeListener(OnItemSeekChangeListener onItemSeekChangeListener) {
        this.mItemSeekChangeListener = onItemSeekChangeListener;
    }

    /**
     * Because the list is stored as given, later changes to it are seen by the next count and
     * bind.
     */
    public SoundRecordItemAdapter(Context context, ArrayList<RecorderItem> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = mInflater.inflate(R.layout.item_sourndrecord_seekbar, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        RecorderItem item = list.get(position);
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.tv_name.setText(item.getName());
        // Here getLength is in seconds and is turned into milliseconds before being split into
        // parts, e.g. 3725 s gives 1 h, 62 - 60 = 2 min and 3725 - 120 - 3600 = 5 s, shown as
        // "01:02:05".
        long itemDuration = item.getLength()*1000;
        long hours = TimeUnit.MILLISECONDS.toHours(itemDuration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours);
        // The end label shows the full length through RecordUtils.formatMiss, and the start
        // label's "00:00:00" is replaced further down with the current position.
        myViewHolder.tv_end_time.setText(RecordUtils.formatMiss(list.get(position).getLength()));
        myViewHolder.tv_start_time.setText("00:00:00");
        myViewHolder.tv_length.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        myViewHolder.tv_size.setText(FileUtils.getDataSize(item.getSize()));
        // A time string shorter than 16 characters leaves tv_time untouched, so a recycled row
        // keeps the text from its previous binding.
        if (TimeUtils.missionTimeDeverse(item.getTime())==null||TimeUtils.missionTimeDeverse(item.getTime()).isEmpty()||TimeUtils.missionTimeDeverse(item.getTime()).length()<16){
            }else{
            // When the first four characters match those of TimeUtils.getEndTime(), characters 5
            // to 15 are shown, otherwise characters 0 to 15; in both cases dashes become slashes.
            if (TimeUtils.getEndTime().substring(0,4).equals(TimeUtils.missionTimeDeverse(item.getTime()).substring(0,4))){
                myViewHolder.tv_time.setText(TimeUtils.missionTimeDeverse(item.getTime()).substring(5,16).replace("-","/"));
            }else{
                myViewHolder.tv_time.setText(TimeUtils.missionTimeDeverse(item.getTime()).substring(0,16).replace("-","/"));
            }
        }
        // A playing item gets the pause icon, shows rl2 and hides delete, and the idle case
        // reverses all three, so a recycled row keeps no stale state.
        if (list.get(position).isPlaying()){
            myViewHolder.iv_play.setImageResource(R.drawable.ic_recorder_zanting);
            myViewHolder.rl2.setVisibility(View.VISIBLE);
            myViewHolder.tv_delete.setVisibility(View.GONE);
        }else{
            myViewHolder.iv_play.setImageResource(R.drawable.ic_recorder_bofang);
            myViewHolder.rl2.setVisibility(View.GONE);
            myViewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        // iv_wenzi is shown only when the item has non-empty words.
        if (item.getWords()==null||item.getWords().isEmpty()){
            myViewHolder.iv_wenzi.setVisibility(View.GONE);
        }else{
            myViewHolder.iv_wenzi.setVisibility(View.VISIBLE);
        }

        // Each listener captures the bind-time position and is called with no null check, so the
        // matching setter must be called before that control is tapped.
        myViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });
        myViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemDeleteListener.onItemDelete(position);
            }
        });
        myViewHolder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemPlayListener.onItemPlay(position);
            }
        });
        // The seek range is the length in seconds, and progress is getCurrentPos divided by 1000,
        // so the position is in milliseconds; a position of 90000 on a 300 s item sits at 90 of
        // 300.
        myViewHolder.seekBar.setMax(list.get(position).getLength());
        myViewHolder.seekBar.setProgress((int) (list.get(position).getCurrentPos()/1000));
        myViewHolder.tv_start_time.setText(RecordUtils.formatMiss(list.get(position).getCurrentPos()/1000));
        myViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags are forwarded; the setProgress call made while binding reports
                // fromUser as false and is ignored.
                if (b){
                    mItemSeekChangeListener.ItemSeekChange(seekBar,i,b,position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Each item is one row, because group headers are drawn by the decoration and are not
        // rows.
        return list.size() ;
    }

    /**
     * Holds the row's child views, looked up once from item_sourndrecord_seekbar, so binding does
     * not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        View itemView;
        TextView tv_name;
        TextView tv_time;
        TextView tv_length;
        RelativeLayout rl;
        ImageView iv_wenzi;
        TextView tv_delete;
        ImageView iv_play;
        RelativeLayout rl2;
        TextView tv_start_time;
        TextView tv_end_time;
        TextView tv_size;
        SeekBar seekBar;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            iv_wenzi= (ImageView) itemView.findViewById(R.id.iv_wenzi);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            iv_play= (ImageView) itemView.findViewById(R.id.iv_play);
            rl2 = (RelativeLayout) itemView.findViewById(R.id.rl2);
            seekBar=(SeekBar)itemView.findViewById(R.id.seekBar);
            tv_start_time=(TextView)itemView.findViewById(R.id.tv_start_time);
            tv_end_time=(TextView)itemView.findViewById(R.id.tv_end_time);
            tv_size=(TextView)itemView.findViewById(R.id.tv_size);

        }
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public interface OnItemDeleteListener{
        void onItemDelete(int position);
    }
    public interface OnItemPlayListener{
        void onItemPlay(int position);
    }
    public interface OnItemSeekChangeListener{
        void ItemSeekChange(SeekBar seekBar, int i, boolean b,int position);
    }
}
