/*
 * Shows a horizontal strip of blend-mode thumbnails and applies the tapped mode to one
 * MediaObject, refreshing it so the change shows at once. The strip has one more entry than the
 * blend list: position 0 is "none", and position n maps to blend entry n-1. The host activity must
 * implement VideoHandlerListener. setMediaObject must be called before the view is built, because
 * init reads the media object's current blend to pre-select its thumbnail. Pressing the confirm
 * button or going back reports onSure(false) to the host.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverInfo;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

public class MixedModeFragment extends BaseFragment {
    public static MixedModeFragment newInstance() {
        MixedModeFragment fragment = new MixedModeFragment();

        return fragment;
    }

    private VideoHandlerListener mListener;
    private RecyclerView mRvData;
    private ImageTextAdapter mAdapter;
    /**
     * Thumbnail and label entries for the adapter. They are in the same order as mBlendParameters,
     * with one extra "none" entry in front.
     */
    private final ArrayList<CoverInfo> mCoverList = new ArrayList<>();
    /**
     * Blend choices indexed from 0; adapter position p selects entry p-1.
     */
    private final ArrayList<BlendParameters> mBlendParameters = new ArrayList<>();
    private MediaObject mMediaObject;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_mixed_mode, container, false);
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_mixed_mode);
        init();
        return mRoot;
    }

    private void init() {
        mRvData = (RecyclerView) $(R.id.rv_data);
        mRvData.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new ImageTextAdapter();
        mRvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, url) -> {
            // Position 0, or any position outside 1..size, leaves blendParameters null, which
            // clears blending. For example, position 3 picks index 2, Overlay.
            BlendParameters blendParameters = null;
            if (position > 0 && position <= mBlendParameters.size()) {
                blendParameters = mBlendParameters.get(position - 1);
            }
            // Clicks that arrive before setMediaObject are ignored instead of throwing.
            if (mMediaObject != null) {
                mMediaObject.setBlendParameters(blendParameters);
                mMediaObject.refresh();
            }
        });
        // getData must run before the selection loop below, because the loop searches the list
        // that getData fills.
        getData();
        // mMediaObject is read without a null check here, so it must already be set. The current
        // choice is matched with equals: a match at index i checks adapter item i+1 (Screen at
        // index 0 checks item 1). If nothing matches, no item is checked.
        if (mMediaObject.getBlendMode() != null) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }

    private void getData() {
        // Both lists are cleared first, so a repeated getData does not duplicate entries.
        mCoverList.clear();
        mCoverList.add(new CoverInfo(getIcon("none.jpg"), mContext.getString(R.string.none)));
        mCoverList.add(new CoverInfo(getIcon("blend_screen.jpg"), mContext.getString(R.string.blend_screen)));
        mCoverList.add(new CoverInfo(getIcon("blend_darken.jpg"), mContext.getString(R.string.blend_darken)));
        mCoverList.add(new CoverInfo(getIcon("blend_overlay.jpg"), mContext.getString(R.string.blend_overlay)));
        mCoverList.add(new CoverInfo(getIcon("blend_multiplay.jpg"), mContext.getString(R.string.blend_multiplay)));
        mCoverList.add(new CoverInfo(getIcon("blend_lighten.jpg"), mContext.getString(R.string.blend_lighten)));
        mCoverList.add(new CoverInfo(getIcon("blend_hardlight.jpg"), mContext.getString(R.string.blend_hardlight)));
        mCoverList.add(new CoverInfo(getIcon("blend_softlight.jpg"), mContext.getString(R.string.blend_softlight)));
        mCoverList.add(new CoverInfo(getIcon("blend_linearburn.jpg"), mContext.getString(R.string.blend_linearburn)));
        mCoverList.add(new CoverInfo(getIcon("blend_colorburn.jpg"), mContext.getString(R.string.blend_colorburn)));
        mCoverList.add(new CoverInfo(getIcon("blend_colordodge.jpg"), mContext.getString(R.string.blend_colordodge)));

        mAdapter.addCoverData(mCoverList, 0);

        mBlendParameters.clear();
        // Order must match the cover list from its second entry onward, because clicks map
        // position p to index p-1.
        mBlendParameters.add(new BlendParameters.Screen());
        mBlendParameters.add(new BlendParameters.Darken());
        mBlendParameters.add(new BlendParameters.Overlay());
        mBlendParameters.add(new BlendParameters.Multiply());
        mBlendParameters.add(new BlendParameters.Lighten());
        mBlendParameters.add(new BlendParameters.HardLight());
        mBlendParameters.add(new BlendParameters.SoftLight());
        mBlendParameters.add(new BlendParameters.LinearBurn());
        mBlendParameters.add(new BlendParameters.ColorBurn());
        mBlendParameters.add(new BlendParameters.ColorDodge());
    }

    private String getIcon(String name) {
        return "file:///android_asset/mixed_mode/" + name;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    /**
     * Works before or after the view exists. Before, mAdapter is null and init picks the selection
     * later; after, the loop below checks the matching thumbnail. Unlike init, it does not test
     * getBlendMode first, and it changes nothing when no entry matches.
     */
    public void setMediaObject(MediaObject mediaObject) {
        this.mMediaObject = mediaObject;
        if (mAdapter != null) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(this.mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }
}
