/*
 * Binds a list of ReplaceMedia entries to RecyclerView rows, with one bind routine per
 * ReplaceType: title headers, scene and pip media, watermark, word, ending and cover. Behaviour
 * splits on the mGroup flag. In normal mode, row controls toggle locking or ask the
 * TrackInfoListener to open group and limit choices. In group-selection mode, eligible rows can be
 * ticked into mAddGroupList, and groupSure turns that selection into a new group number. Changes
 * to the data or selection call notifyDataSetChanged, so every row is rebound from the shared list
 * and selection state.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class TrackInfoAdapter extends BaseRVAdapter<TrackInfoAdapter.TrackInfoHolder> {

    /**
     * Backing list, replaced wholesale by addStyles. Listeners and selection entries refer to rows
     * by their index in this list as it was at bind time.
     */
    private final ArrayList<ReplaceMedia> mTemplateMediaList = new ArrayList<>();

    private final Context mContext;
    /**
     * Thumbnail edge in pixels, 48dp converted for this context. It is passed as both width and
     * height to every cover load.
     */
    private final int mSize;
    /**
     * When true, groupSure accepts a single selected row as its own group; otherwise at least two
     * rows must be selected.
     */
    private final boolean mWriteGroup;

    /**
     * Group-selection mode. While true, bind shows select ticks instead of lock controls, and the
     * locking, group and limit listeners ignore clicks.
     */
    private boolean mGroup = false;

    /**
     * Cover corner radius, 3dp converted to pixels once in the constructor.
     */
    private final int ROUNDED_CORNER;

    /**
     * Receives group and limit requests from rows; while null, those clicks do nothing.
     */
    private TrackInfoListener mListener;
    /**
     * Rows ticked in group mode, held as decimal strings such as "3". Because they are Strings,
     * remove(String) removes by value rather than by index. The first entry is the reference row
     * whose locking type later picks must match.
     */
    private final ArrayList<String> mAddGroupList = new ArrayList<>();

    public TrackInfoAdapter(Context context, boolean writeGroup) {
        mContext = context;
        mWriteGroup = writeGroup;
        ROUNDED_CORNER = CoreUtils.dip2px(context, 3f);
        mSize = CoreUtils.dip2px(mContext, 48);
    }


    /**
     * Each row gets one BaseItemClickListener. On a single click it calls setChecked and, when
     * mOnItemClickListener is set, passes it the position and getItem(position), which is null for
     * an out-of-range index.
     */
    @Override
    public TrackInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_info, parent, false);

        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setChecked(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        // The same listener object is kept as the view's tag so it can be reached from the row
        // view later.
        view.setTag(itemClickListener);
        return new TrackInfoHolder(view);
    }


    @Override
    public int getItemCount() {
        return mTemplateMediaList.size();
    }

    /**
     * Dispatches on the entry's media type. Each branch sets every control it uses, because rows
     * are recycled and may still carry another type's state.
     */
    @Override
    public void onBindViewHolder(final TrackInfoHolder holder, final int i) {

        // A recycled row may have been hidden by the final else branch, so visibility is restored
        // before choosing a branch.
        holder.itemView.setVisibility(View.VISIBLE);

        final ReplaceMedia media = mTemplateMediaList.get(i);
        final ReplaceType type = media.getMediaType();
        // Title rows show only the header with the entry's name; the edit area is hidden.
        if (type == ReplaceType.TypeTitle) {
            holder.mRlTitle.setVisibility(View.VISIBLE);
            holder.mRlEdit.setVisibility(View.GONE);
            holder.mTvWord.setVisibility(View.INVISIBLE);
            holder.mTvName.setText(media.getName());
        } else if (type == ReplaceType.TypeWord) {
            onBindWord(holder, media);
        } else if (type == ReplaceType.TypeWater) {
            onBindWater(holder, i, media);
        } else if (type == ReplaceType.TypeScene || type == ReplaceType.TypePip) {
            onBindMedia(holder, i, media);
        } else if (type == ReplaceType.TypeEnding) {
            onBindEnding(holder, media);
        } else if (type == ReplaceType.TypeCover) {
            onBindCover(holder, media);
        } else {
            // Any other type, including a null type since every comparison above fails, hides the
            // row while it still counts as a position.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds scene and pip rows: cover, duration, group and limit labels, then either selection
     * ticks or lock, limit and group controls. Both mode branches set visibility and listeners
     * explicitly so recycled rows carry nothing stale.
     */
    private void onBindMedia(TrackInfoHolder holder, int i, ReplaceMedia media) {
        holder.mRlTitle.setVisibility(View.GONE);
        holder.mRlEdit.setVisibility(View.VISIBLE);
        holder.mTvWord.setVisibility(View.INVISIBLE);

        GlideUtils.setCover(holder.mIvIcon, media.getCover(), false, mSize, mSize, ROUNDED_CORNER);

        holder.mTvTime.setText(getTime(media.getDuration()));
        // A group value of 0 means ungrouped: the group label shows the none text and the limit
        // arrow is offered. Otherwise, for example group 2, R.string.group_num is formatted with
        // 2, the group arrow shows and the limit arrow is removed.
        if (media.getGroup() == 0) {
            holder.mBtnGroup.setText(mContext.getString(R.string.group_none));
            holder.mIvArrowGroup.setVisibility(View.INVISIBLE);
            holder.mIvArrowLimit.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnGroup.setText(mContext.getString(R.string.group_num, (media.getGroup())));
            holder.mIvArrowGroup.setVisibility(View.VISIBLE);
            holder.mIvArrowLimit.setVisibility(View.GONE);
        }
        holder.mBtnLimit.setVisibility(View.VISIBLE);

        // Image and video locking types get their own labels. Every other value,
        // LockingType.Locking included, shows the none label.
        String limit;
        if (media.getLockingType() == LockingType.LockingImage) {
            limit = mContext.getString(R.string.limit_picture);
        } else if (media.getLockingType() == LockingType.LockingVideo) {
            limit = mContext.getString(R.string.limit_video);
        } else {
            limit = mContext.getString(R.string.limit_none);
        }
        holder.mBtnLimit.setText(limit);


        // In selection mode the lock button is replaced by the select tick. mLocking still marks
        // rows that are locked by flag or by LockingType.Locking.
        if (mGroup) {
            holder.mIvLocking.setVisibility(View.GONE);
            holder.mIvGroup.setVisibility(View.VISIBLE);
            if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                holder.mLocking.setVisibility(View.VISIBLE);
            } else {
                holder.mLocking.setVisibility(View.GONE);
            }
            // Only ungrouped, unlocked rows can be ticked, and the tick image reflects whether
            // this position is in mAddGroupList. Other rows lose the listener and the tick is
            // hidden.
            if (media.getGroup() == 0 && !media.isLocking()) {
                AddGroupListener innerListener = new AddGroupListener(i);
                holder.mIvGroup.setOnClickListener(innerListener);
                holder.mIvGroup.setVisibility(View.VISIBLE);

                if (mAddGroupList.contains(String.valueOf(i))) {
                    GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_p, 0);
                } else {
                    GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_n, 0);
                }
            } else {
                holder.mIvGroup.setOnClickListener(null);
                GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_enabled, 0);
                holder.mIvGroup.setVisibility(View.GONE);
            }

        } else {
            // In normal mode the lock icon has three states. Grouped rows get the enabled variant
            // and no mLocking badge. Rows locked by flag or type show ic_locking_un with the
            // badge. Everything else shows the plain icon.
            holder.mIvLocking.setVisibility(View.VISIBLE);
            holder.mIvGroup.setVisibility(View.GONE);

            if (media.getGroup() > 0) {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_enabled, 0);
                holder.mLocking.setVisibility(View.GONE);
            } else if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
                holder.mLocking.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking, 0);
                holder.mLocking.setVisibility(View.GONE);
            }
            // Limit choices open only for ungrouped rows. Grouped rows have the listeners cleared
            // so a recycled row cannot keep one bound to an earlier position.
            if (media.getGroup() == 0) {
                LimitListener limitListener = new LimitListener(i, holder.mIvArrowLimit);
                holder.mBtnLimit.setOnClickListener(limitListener);
                holder.mIvArrowLimit.setOnClickListener(limitListener);
            } else {
                holder.mBtnLimit.setOnClickListener(null);
                holder.mIvArrowLimit.setOnClickListener(null);
            }

            // New listener objects are made on each bind to capture the current position. The
            // group arrow is handed over as the view later passed to onGroup.
            GroupListener groupListener = new GroupListener(i, holder.mIvArrowGroup);
            holder.mBtnGroup.setOnClickListener(groupListener);
            holder.mIvArrowGroup.setOnClickListener(groupListener);

            // The holder is captured so a lock toggle can repaint its icons directly instead of
            // rebinding the list.
            LockingListener lockingListener = new LockingListener(i, holder);
            holder.mIvLocking.setOnClickListener(lockingListener);
        }
    }

    /**
     * Binds watermark rows like scene rows, except that the limit label is fixed to the picture
     * text, has no click handler and never shows its arrow.
     */
    private void onBindWater(TrackInfoHolder holder, int i, ReplaceMedia media) {
        holder.mRlTitle.setVisibility(View.GONE);
        holder.mRlEdit.setVisibility(View.VISIBLE);
        holder.mTvWord.setVisibility(View.INVISIBLE);

        GlideUtils.setCover(holder.mIvIcon, media.getCover(), false, mSize, mSize, ROUNDED_CORNER);

        holder.mTvTime.setText(getTime(media.getDuration()));
        if (media.getGroup() == 0) {
            holder.mBtnGroup.setText(mContext.getString(R.string.group_none));
            holder.mIvArrowGroup.setVisibility(View.INVISIBLE);
        } else {
            holder.mBtnGroup.setText(mContext.getString(R.string.group_num, (media.getGroup())));
            holder.mIvArrowGroup.setVisibility(View.VISIBLE);
        }
        holder.mBtnLimit.setVisibility(View.VISIBLE);
        holder.mIvArrowLimit.setVisibility(View.GONE);
        // Watermark rows always show the picture limit label, whatever their stored locking type
        // is.
        holder.mBtnLimit.setText(mContext.getString(R.string.limit_picture));
        holder.mBtnLimit.setOnClickListener(null);

        if (mGroup) {
            holder.mIvLocking.setVisibility(View.GONE);
            holder.mIvGroup.setVisibility(View.VISIBLE);
            holder.mLocking.setVisibility(media.isLocking() || media.getLockingType() == LockingType.Locking ? View.VISIBLE : View.GONE);
            // Same eligibility as media rows: only ungrouped, unlocked watermarks can be ticked
            // into the selection.
            if (media.getGroup() == 0 && !media.isLocking()) {
                AddGroupListener innerListener = new AddGroupListener(i);
                holder.mIvGroup.setOnClickListener(innerListener);

                holder.mIvGroup.setVisibility(View.VISIBLE);
                if (mAddGroupList.contains(String.valueOf(i))) {
                    GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_p, 0);
                } else {
                    GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_n, 0);
                }
            } else {
                holder.mIvGroup.setOnClickListener(null);
                GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_enabled, 0);
                holder.mIvGroup.setVisibility(View.GONE);
            }
        } else {
            holder.mIvLocking.setVisibility(View.VISIBLE);
            holder.mIvGroup.setVisibility(View.GONE);
            // Same three-state lock icon as media rows: grouped, locked, or plain.
            if (media.getGroup() > 0) {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_enabled, 0);
                holder.mLocking.setVisibility(View.GONE);
            } else if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
                holder.mLocking.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking, 0);
                holder.mLocking.setVisibility(View.GONE);
            }
            GroupListener groupListener = new GroupListener(i, holder.mIvArrowGroup);
            holder.mBtnGroup.setOnClickListener(groupListener);
            holder.mIvArrowGroup.setOnClickListener(groupListener);

            LockingListener lockingListener = new LockingListener(i, holder);
            holder.mIvLocking.setOnClickListener(lockingListener);
        }
    }

    /**
     * Binds word rows. They show their text and have no group or limit controls. Lock and
     * group-button clicks are cleared, and the row always ends with ic_locking_un and the mLocking
     * badge showing.
     */
    private void onBindWord(TrackInfoHolder holder, ReplaceMedia media) {
        holder.mRlTitle.setVisibility(View.GONE);
        holder.mRlEdit.setVisibility(View.VISIBLE);
        holder.mTvWord.setVisibility(View.VISIBLE);
        holder.mTvWord.setText(media.getText());
        holder.mIvLocking.setOnClickListener(null);
        holder.mBtnGroup.setOnClickListener(null);

        GlideUtils.setCover(holder.mIvIcon, media.getCover(), false, mSize, mSize, ROUNDED_CORNER);

        holder.mTvTime.setText(getTime(media.getDuration()));
        holder.mBtnGroup.setText(mContext.getString(R.string.group_none));
        holder.mIvArrowGroup.setVisibility(View.INVISIBLE);

        // In selection mode the tick is set to the disabled image and then hidden, so word rows
        // can never join a selection.
        if (mGroup) {
            holder.mIvLocking.setVisibility(View.GONE);
            holder.mIvGroup.setVisibility(View.VISIBLE);
            holder.mIvGroup.setOnClickListener(null);
            GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_enabled, 0);
            holder.mIvGroup.setVisibility(View.GONE);
        } else {
            holder.mIvLocking.setVisibility(View.VISIBLE);
            holder.mIvGroup.setVisibility(View.GONE);
        }

        holder.mBtnLimit.setVisibility(View.GONE);
        holder.mIvArrowLimit.setVisibility(View.GONE);
        // The lock icon image is set in both modes, but in selection mode mIvLocking is GONE, so
        // only the badge is seen.
        GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
        holder.mLocking.setVisibility(View.VISIBLE);
    }

    /**
     * Binds ending rows with the same fixed, non-interactive layout as word rows, minus the text.
     */
    private void onBindEnding(TrackInfoHolder holder, ReplaceMedia media) {
        holder.mRlTitle.setVisibility(View.GONE);
        holder.mRlEdit.setVisibility(View.VISIBLE);
        holder.mTvWord.setVisibility(View.INVISIBLE);
        holder.mIvLocking.setOnClickListener(null);
        holder.mBtnGroup.setOnClickListener(null);

        GlideUtils.setCover(holder.mIvIcon, media.getCover(), false, mSize, mSize, ROUNDED_CORNER);

        holder.mTvTime.setText(getTime(media.getDuration()));
        holder.mBtnGroup.setText(mContext.getString(R.string.group_none));
        holder.mIvArrowGroup.setVisibility(View.INVISIBLE);

        if (mGroup) {
            holder.mIvLocking.setVisibility(View.GONE);
            holder.mIvGroup.setVisibility(View.VISIBLE);
            holder.mIvGroup.setOnClickListener(null);
            GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_enabled, 0);
            holder.mIvGroup.setVisibility(View.GONE);
        } else {
            holder.mIvLocking.setVisibility(View.VISIBLE);
            holder.mIvGroup.setVisibility(View.GONE);
        }

        holder.mBtnLimit.setVisibility(View.GONE);
        holder.mIvArrowLimit.setVisibility(View.GONE);
        GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
        holder.mLocking.setVisibility(View.VISIBLE);

    }

    /**
     * Binds cover rows with the same fixed layout as ending rows: no grouping, no limit, and
     * always shown as locked.
     */
    private void onBindCover(TrackInfoHolder holder, ReplaceMedia media) {
        holder.mRlTitle.setVisibility(View.GONE);
        holder.mRlEdit.setVisibility(View.VISIBLE);
        holder.mTvWord.setVisibility(View.INVISIBLE);
        holder.mIvLocking.setOnClickListener(null);
        holder.mBtnGroup.setOnClickListener(null);

        GlideUtils.setCover(holder.mIvIcon, media.getCover(), false, mSize, mSize, ROUNDED_CORNER);

        holder.mTvTime.setText(getTime(media.getDuration()));
        holder.mBtnGroup.setText(mContext.getString(R.string.group_none));
        holder.mIvArrowGroup.setVisibility(View.INVISIBLE);

        if (mGroup) {
            holder.mIvLocking.setVisibility(View.GONE);
            holder.mIvGroup.setVisibility(View.VISIBLE);
            holder.mIvGroup.setOnClickListener(null);
            GlideUtils.setCover(holder.mIvGroup, R.drawable.ic_select_enabled, 0);
            holder.mIvGroup.setVisibility(View.GONE);
        } else {
            holder.mIvLocking.setVisibility(View.VISIBLE);
            holder.mIvGroup.setVisibility(View.GONE);
        }

        holder.mBtnLimit.setVisibility(View.GONE);
        holder.mIvArrowLimit.setVisibility(View.GONE);
        GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
        holder.mLocking.setVisibility(View.VISIBLE);
    }

    /**
     * Formats a duration in milliseconds through DateTimeUtils, with both of its boolean options
     * turned on.
     */
    public String getTime(int duration) {
        return DateTimeUtils.stringForMillisecondTime(duration, true, true);
    }

    /**
     * Replaces the list contents. Null or empty input leaves the adapter empty. addAll copies
     * references, so later setLocking, setGroup and setLockingType calls change the caller's
     * ReplaceMedia objects.
     */
    public void addStyles(ArrayList<ReplaceMedia> templateMediaList) {
        mTemplateMediaList.clear();
        if (templateMediaList != null && templateMediaList.size() > 0) {
            mTemplateMediaList.addAll(templateMediaList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than throwing for an index outside the list.
     */
    public ReplaceMedia getItem(int i) {
        if (i >= 0 && i < mTemplateMediaList.size()) {
            return mTemplateMediaList.get(i);
        }
        return null;
    }

    /**
     * Stores the chosen locking type on the row and rebinds all rows. Out-of-range indexes are
     * ignored.
     */
    public void setLimitType(LockingType type, int i) {
        if (i >= 0 && i < mTemplateMediaList.size()) {
            mTemplateMediaList.get(i).setLockingType(type);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes one row from its group. It then counts the rows still holding that group number, and
     * if one or none remain, that last member is reset to 0 as well. Example: rows 1 and 4 in
     * group 2; cancelling row 1 leaves a count of 1, so row 4 also becomes 0. On an ungrouped row
     * nothing changes, since only group 0 is counted and reset.
     */
    public void cancelGroup(int i) {
        if (i >= 0 && i < mTemplateMediaList.size()) {
            ReplaceMedia media = mTemplateMediaList.get(i);
            int group = media.getGroup();
            media.setGroup(0);
            int size = 0;
            for (ReplaceMedia templateMedia : mTemplateMediaList) {
                if (templateMedia.getGroup() == group) {
                    size++;
                }
            }
            if (size <= 1) {
                for (ReplaceMedia templateMedia : mTemplateMediaList) {
                    if (templateMedia.getGroup() == group) {
                        templateMedia.setGroup(0);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public boolean isGroup() {
        return mGroup;
    }

    /**
     * Entering selection mode clears any earlier picks. Leaving it keeps them, so groupSure can
     * still read the selection afterwards.
     */
    public void setGroup(boolean group) {
        mGroup = group;
        if (mGroup)
            mAddGroupList.clear();
        notifyDataSetChanged();
    }

    /**
     * The new group number is one more than the largest existing one, with a minimum of 1.
     * Example: groups {0, 2, 3} give 4. Two or more picks all receive it; a single pick does only
     * when mWriteGroup is set. Otherwise it returns false and changes nothing. The selection list
     * is not cleared here.
     */
    public boolean groupSure() {
        if (mAddGroupList.size() > 1) {
            int group = 1;
            for (ReplaceMedia media : mTemplateMediaList) {
                if (media.getGroup() >= group) {
                    group = media.getGroup() + 1;
                }
            }
            for (String position : mAddGroupList) {
                mTemplateMediaList.get(Integer.parseInt(position)).setGroup(group);
            }
            notifyDataSetChanged();
            return true;
        } else if (mWriteGroup && mAddGroupList.size() == 1) {
            int group = 1;
            for (ReplaceMedia media : mTemplateMediaList) {
                if (media.getGroup() >= group) {
                    group = media.getGroup() + 1;
                }
            }
            mTemplateMediaList.get(Integer.parseInt(mAddGroupList.get(0))).setGroup(group);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when nothing is selected, or when at least one selected row is a scene. Example: picks
     * of one pip and one scene give true; picks of only pip or watermark rows give false.
     */
    public boolean isGroupReasonable() {
        if (mAddGroupList.size() > 0) {
            for (String position : mAddGroupList) {
                ReplaceMedia media = mTemplateMediaList.get(Integer.parseInt(position));
                if (media.getMediaType() == ReplaceType.TypeScene) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first title row whose name equals the argument. Returns -1 for a
     * null or empty name, or when no title matches.
     */
    public int getPosition(String name) {
        if (TextUtils.isEmpty(name))
            return -1;
        for (int i = 0; i < mTemplateMediaList.size(); i++) {
            ReplaceMedia media = mTemplateMediaList.get(i);
            if (ReplaceType.TypeTitle == media.getMediaType()) {
                if (name.equals(media.getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces any earlier listener; passing null turns off the group and limit callbacks.
     */
    public void setListener(TrackInfoListener listener) {
        mListener = listener;
    }

    /**
     * Caches the row's child views once per inflated view, so binds avoid repeated findViewById.
     * The casts must match the view types in item_track_info.
     */
    static class TrackInfoHolder extends RecyclerView.ViewHolder {

        LinearLayout mRlTitle;
        TextView mTvName;
        RelativeLayout mRlEdit;
        ImageView mIvIcon, mIvLocking;
        TextView mTvTime;
        TextView mBtnLimit, mBtnGroup;
        ImageView mIvArrowLimit, mIvArrowGroup, mLocking;
        ImageView mIvGroup;
        TextView mTvWord;

        TrackInfoHolder(View itemView) {
            super(itemView);
            mRlTitle = (LinearLayout) itemView.findViewById(R.id.rl_title);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mRlEdit = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mIvLocking = (ImageView) itemView.findViewById(R.id.iv_locking);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mBtnLimit = (TextView) itemView.findViewById(R.id.tv_limit);
            mBtnGroup = (TextView) itemView.findViewById(R.id.tv_group);
            mIvArrowLimit = (ImageView) itemView.findViewById(R.id.iv_limit_arrow);
            mIvArrowGroup = (ImageView) itemView.findViewById(R.id.iv_group_arrow);
            mLocking = (ImageView) itemView.findViewById(R.id.iv_locking_2);
            mIvGroup = (ImageView) itemView.findViewById(R.id.iv_group);
            mTvWord = (TextView) itemView.findViewById(R.id.tv_word);
        }
    }


    /**
     * 组事件
     */
    private class AddGroupListener implements View.OnClickListener {

        /**
         * Row index captured at bind. It is looked up in mTemplateMediaList on click, so it stays
         * valid only while the list is unchanged.
         */
        private final int position;

        public AddGroupListener(int position) {
            this.position = position;
        }

        /**
         * Toggles this row in the selection. Grouped or locked rows are ignored. A row already
         * selected is removed. A new row is added only if its locking type equals that of the
         * first selected row. For example, with a video-limited row picked first, tapping an
         * image-limited row adds nothing but still rebinds.
         */
        @Override
        public void onClick(View v) {
            ReplaceMedia media = mTemplateMediaList.get(position);
            if (media.getGroup() > 0 || media.isLocking())
                return;
            if (mAddGroupList.size() > 0) {
                if (mAddGroupList.contains(String.valueOf(position))) {
                    mAddGroupList.remove(String.valueOf(position));
                    notifyDataSetChanged();
                    return;
                } else {
                    int index = Integer.parseInt(mAddGroupList.get(0));
                    ReplaceMedia tempMedia = mTemplateMediaList.get(index);
                    if (media.getLockingType() == tempMedia.getLockingType())
                        mAddGroupList.add(String.valueOf(position));
                }
            } else {
                mAddGroupList.add(String.valueOf(position));
            }
            notifyDataSetChanged();
        }
    }

    private class LockingListener implements View.OnClickListener {

        private final int position;
        private final TrackInfoHolder holder;

        public LockingListener(int position, TrackInfoHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        /**
         * Ignored in selection mode and for grouped rows. Otherwise it flips the row's locking
         * flag and repaints only the captured holder's lock icon and badge, without notifying the
         * adapter.
         */
        @Override
        public void onClick(View view) {
            if (mGroup)
                return;
            ReplaceMedia media = mTemplateMediaList.get(position);
            if (media.getGroup() > 0)
                return;
            media.setLocking(!media.isLocking());
            if (media.isLocking()) {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking_un, 0);
                holder.mLocking.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.setCover(holder.mIvLocking, R.drawable.ic_locking, 0);
                holder.mLocking.setVisibility(View.GONE);
            }
        }
    }

    private class GroupListener implements View.OnClickListener {

        private final int position;
        private final View view;

        public GroupListener(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Forwards only when a listener is set, selection mode is off, and the row is grouped and
         * unlocked. It passes the arrow view captured at bind rather than the view that was
         * clicked.
         */
        @Override
        public void onClick(View view) {
            if (mListener == null || mGroup)
                return;
            ReplaceMedia media = mTemplateMediaList.get(position);
            if (media.getGroup() != 0 && !media.isLocking()) {
                mListener.onGroup(this.view, position);
            }
        }
    }

    private class LimitListener implements View.OnClickListener {
        private final int position;
        private final View mView;

        public LimitListener(int position, View view) {
            this.position = position;
            this.mView = view;
        }

        /**
         * Forwards the row's media only for ungrouped, unlocked rows outside selection mode. The
         * limit arrow captured at bind is handed over as the view.
         */
        @Override
        public void onClick(View view) {
            if (mListener == null || mGroup)
                return;
            ReplaceMedia media = mTemplateMediaList.get(position);
            if (media.getGroup() > 0)
                return;
            if (!media.isLocking()) {
                mListener.onLimit(this.mView, media, position);
            }
        }
    }

    /**
     * Callbacks raised from row controls. The position they deliver is the same index accepted by
     * setLimitType, cancelGroup and getItem.
     */
    public interface TrackInfoListener {
        void onGroup(View view, int position);

        void onLimit(View view, ReplaceMedia media, int position);
    }
}
