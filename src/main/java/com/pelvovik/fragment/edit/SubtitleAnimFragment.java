/*
 * Shows a horizontal list of caption animation choices and reports the tapped index to an
 * IPreviewCaptionAnim callback. Each choice is a CoverInfo holding a drawable resource id as a
 * string plus a label. setIn rebuilds the list for entering or leaving animations, and setChecked
 * marks the item for the matching direction.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverInfo;

import java.util.ArrayList;

/**
 * 字幕动画设置
 */
public class SubtitleAnimFragment extends BaseV4Fragment {


    private ImageTextAdapter mImageAdapter;

    /**
     * Eight choices; only index 5 depends on isIn, zoom for entering and narrow for leaving.
     */
    private final ArrayList<CoverInfo> mArrayList = new ArrayList<>();

    private IPreviewCaptionAnim mIPreviewCaptionAnim;

    /**
     * Direction the list is built for; true means entering animations.
     */
    private boolean isIn = true;

    public static SubtitleAnimFragment newInstance() {
        return new SubtitleAnimFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_subtitle_anim, container, false);
        initView();
        getData();
        return mRoot;
    }

    private void initView() {
        RecyclerView mRvAnim = (RecyclerView) $(R.id.rv_anim);
        mRvAnim.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ImageTextAdapter();
        mImageAdapter.setLocal(true);
        mRvAnim.setAdapter(mImageAdapter);
        mImageAdapter.setCircle(true);
        // The callback must be set before a tap, otherwise this call throws NullPointerException.
        mImageAdapter.setOnItemClickListener((position, item) -> mIPreviewCaptionAnim.previewAnim(position));
    }

    private void getData() {
        mArrayList.clear();
        // Drawable ids are stored as strings, and the adapter is set to local mode to load them.
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_none), mContext.getString(R.string.none)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_left), mContext.getString(R.string.caption_anim_push_left)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_right), mContext.getString(R.string.caption_anim_push_right)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_top), mContext.getString(R.string.caption_anim_push_top)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_bottom), mContext.getString(R.string.caption_anim_push_bottom)));
        if (isIn) {
            mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_zoom), mContext.getString(R.string.caption_anim_zoom)));
        } else {
            mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_narrow), mContext.getString(R.string.caption_anim_narrow)));
        }
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_scroll), mContext.getString(R.string.caption_anim_scroll)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_fade_in), mContext.getString(R.string.caption_anim_fade_in)));
        mImageAdapter.addCoverData(mArrayList, 0);
    }

    /**
     * Checks the in position when isIn is true, otherwise the out position; does nothing before
     * the view exists.
     */
    public void setChecked(boolean isIn, int inPosition, int outPosition) {
        if (mImageAdapter != null)
            mImageAdapter.setChecked(!isIn ? outPosition : inPosition);
    }

    /**
     * Uses mImageAdapter, so it must be called only after onCreateView has run.
     */
    public void setIn(boolean in) {
        isIn = in;
        getData();
        mImageAdapter.notifyDataSetChanged();
    }

    public void setIPreviewCaptionAnim(IPreviewCaptionAnim IPreviewCaptionAnim) {
        mIPreviewCaptionAnim = IPreviewCaptionAnim;
    }

    /**
     * Receives the list index of the tapped animation, in the order built by getData.
     */
    public interface IPreviewCaptionAnim {
        void previewAnim(int index);
    }
}
