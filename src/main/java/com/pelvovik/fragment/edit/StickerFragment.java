/*
 * Lets the user pick a sticker style for the video being edited and places it on the preview
 * timeline. Categories load through SortModelEx; onSort fills a horizontal category strip and then
 * builds a ViewPager of category pages, and the two are kept in step in both directions. Tapping a
 * style, or a broadcast after its download, goes through onStyleItem to startEdit. startEdit
 * creates a timeline StickerInfo if needed, fits its rectangle to the style's aspect ratio and
 * hands it to StickerExportHandler. onEditSticker must run before the fragment is shown again so
 * restoreSelect can reopen an existing sticker, and onBackPressed removes a sticker that was
 * created but never applied.
 */
package com.pelvovik.fragment.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtViewPager;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.FileUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：给视频添加贴纸
 */
public class StickerFragment extends BaseFragment {

    /**
     * Argument keys used by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "param_type_url";
    private static final String DATA_URL = "param_data_url";

    private String mTypeUrl;
    private String mDataUrl;
    private RecyclerView mRvStickerSort;
    private ExtViewPager mViewPager;
    private CustomLoadingView mLoadingView;

    private VideoHandlerListener mListener;
    /**
     * Category list shared by the sort strip, the page adapter and the page-change listener;
     * indexes into it are page positions.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Index of the page currently selected, kept in step with both the ViewPager and the sort
     * strip.
     */
    private int mCurFragmentItem = 0;

    /**
     * Passes both URLs through fragment arguments; init shows a "url null" error if either is
     * empty.
     */
    public static StickerFragment newInstance(String typeUrl, String dataUrl) {
        StickerFragment fe = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fe.setArguments(args);
        return fe;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;

        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_sticker, container, false);

        $(R.id.btnSure).setOnClickListener(view -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sticker);
        initView();
        init();
        return mRoot;
    }

    private void init() {

        // Download completion arrives as a local broadcast, handled by mReceiver; it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Sticker_download_success");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(mReceiver, filter);
        }

        mRvStickerSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter();
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        // The page adapter's check moves from the old page index to the new one; the pager's
        // page-selected callback sets mCurFragmentItem, so the old index is saved before the pager moves.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> {
            mCurrentID = item;
            int lastItem = mCurFragmentItem;
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(lastItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });
        // Without both URLs no model is created, so the loading view's reload callback returns
        // false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "stickers", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String info) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(info);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortApis) {
                    // The list is replaced, not appended, so a reload does not duplicate
                    // categories.
                    mISortApis.clear();
                    mISortApis.addAll(sortApis);
                    mSortAdapter.addAll(mISortApis, 0);
                    mSortAdapter.setCurrent(mCheckID);

                    // An empty result is reported through the same error path as a network
                    // failure.
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            mStickerModel.getApiSort(146);
        }
    }

    private void initView() {
        mRvStickerSort = (RecyclerView) $(R.id.sticker_sort);
        mViewPager = (ExtViewPager) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Reload is only possible once a model exists; returning true tells the loading
                // view a reload started.
                if (mStickerModel != null) {
                    mStickerModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
    }

    private void initPager() {
        // With one category or none the strip is hidden, as there is nothing to switch between.
        mRvStickerSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);

        // A pager built by an earlier load is released before the new adapter replaces it.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }

        // When an existing sticker is being edited, its category decides the start page;
        // getChecked can be negative if the category is not in the list, hence the clamp below.
        if (mCurrentInfo != null) {
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(getChildFragmentManager(), mISortApis, mDataUrl, "stickers", false, 5,
                new DataSelectionFragment.OnSelectionListener() {

                    @Override
                    public void onItemClick(int position, Object info, ISortApi sort) {
                        // 当前位置
                        int selectStart = mCurrentInfo == null ? mListener.getCurrentPosition()
                                : (int) mCurrentInfo.getStart();
                        // The listener can veto adding at this position; in that case the tap
                        // changes no selection state.
                        if (!mListener.isCanAdd(selectStart))
                            return;
                        // The category id and item position are stored so onStyleItem can fetch
                        // the StyleInfo from the page adapter.
                        mCurrentID = sort.getId();
                        mCheckID = mCurrentID;
                        mCheckPosition = position;
                        mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                        onStyleItem();
                    }

                    @Override
                    public void onData(int scrollState, ArrayList list) {
                        // Pages load on their own; only the page the user is on hides the loading
                        // view and restores the selection.
                        if (scrollState == mCurFragmentItem) {
                            mLoadingView.setVisibility(View.GONE);
                            mCurrentID = mISortApis.get(scrollState).getId();
                            restoreSelect();
                        }
                    }
                });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // Keeping every category page alive preserves each page's loaded data and check state
        // while paging.
        mViewPager.setOffscreenPageLimit(mISortApis.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Swiping the pager updates the strip, mirroring the strip's click listener in
                // init.
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvStickerSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /* ========================Data============================= */
    private SortModelEx mStickerModel;

    /**
     * Item position inside the current page, read by onStyleItem and startEdit's download branch.
     */
    private int mCheckPosition;
    private String mCheckID;
    private String mCurrentID;

    /**
     * Sticker on the timeline being created or edited; null means nothing is in progress.
     */
    private StickerInfo mCurrentInfo;

    /**
     * 恢复
     */
    private void restoreSelect() {

        // Editing an existing sticker: select its category and page, find its item by resource id,
        // then either apply the style directly if it is already stored locally or go through
        // onStyleItem.
        if (mCurrentInfo != null) {
            mCheckID = mCurrentInfo.getCategory();
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            if (mSortAdapter.getChecked() >= 0) {
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                mCurFragmentItem = mSortAdapter.getChecked();
                mRvStickerSort.scrollToPosition(mCurFragmentItem);
            }

            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mCurFragmentItem, mCurrentInfo.getResourceId());

            mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mCurrentInfo.getResourceId());

            StyleInfo info = StickerUtils.getInstance().getStyleInfo(mCurrentInfo.getStyleId(), mCurrentInfo.getResourceId());
            if (info == null) { //直接下载
                onStyleItem();
            } else { //直接编辑已下载的
                startEdit(info);
            }

        } else {
            // Nothing to restore: reset strip, pager and page selection to the first category with
            // no item checked.
            mSortAdapter.setLastCheck(0);
            mRvStickerSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }
    }

    /**
     * Ignored unless the fragment is running; the extra gives the downloaded item's position in
     * the current page, -1 if absent, and onStyleItem then applies that item.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!isRunning || !TextUtils.equals("Sticker_download_success", action)) {
                return;
            }
            mCheckPosition = intent.getIntExtra("downloaded_item_position", -1);
            onStyleItem();
        }
    };

    /**
     * Marks the next showing as an edit of an existing sticker, which keeps its size and keeps it
     * from being deleted on back.
     */
    public void onEditSticker(StickerInfo mStickerInfo) {
        this.mCurrentInfo = mStickerInfo;
        mEdit = true;
    }

    /**
     * True while editing an existing sticker; false for a sticker created in startEdit.
     */
    private boolean mEdit = false;

    /**
     * 子项被单击了
     */
    private void onStyleItem() {

        // Playback is paused and the StyleInfo is taken from the current page at mCheckPosition; a
        // null result makes startEdit return at once.
        mSortAdapter.setCurrent(mCurrentID);

        StyleInfo info = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);

        mListener.onVideoPause(); //停止

        startEdit(info);

        // The drag handler, if set, is told the current playback position after the edit starts.
        if (mDragHandler != null) {
            mDragHandler.onGetPosition(mListener.getCurrentPosition());
        }
    }

    /**
     * Set once a downloaded style with a config.json is applied; onBackPressed uses it to keep or
     * delete a new sticker.
     */
    private boolean mIsAddSuccess = false;

    /**
     * A new sticker gets its timeline range and id and is registered with the param handler before
     * the style is known to be downloaded, so a later failure leaves it for onBackPressed to
     * delete.
     */
    private void startEdit(StyleInfo info) {
        if (info == null)
            return;
        if (mCurrentInfo == null) {
            int selectStart = 0;
            mEdit = false;
            mCurrentInfo = new StickerInfo();

            // Example: position 1000, duration 10000, theme tail 500 gives start 950 and end
            // min(3950, 9500) = 3950.
            selectStart = mListener.getCurrentPosition() - 50;
            if (selectStart < 0)
                selectStart = 0;

            // 预设时长
            int selectEnd = Math.min(selectStart + 3000,
                    mListener.getDuration() - mListener.getParamHandler().getThemeLast());
            // If the span left before the theme tail is under 100, no sticker is added; e.g.
            // position 9450 with the values above gives start 9400, end 9500, span 100, which
            // passes.
            if (selectEnd - selectStart < 100) {
                onToast(getString(R.string.add_failed));
                mCurrentInfo = null;
                return;
            }

            mCurrentInfo.setTimelineRange(selectStart, selectEnd);
            mCurrentInfo.setId(Utils.getRandomId());

            mListener.getParamHandler().addSticker(mCurrentInfo, !mEdit);
        }

        if (info.isdownloaded) {
            // A downloaded style is only usable if its folder holds config.json; otherwise a
            // format error is shown and nothing is applied.
            File jsonFile = new File(info.mlocalpath, "config.json");
            if (!FileUtils.isExist(jsonFile)) {
                onToast(getString(R.string.error_format));
                return;
            }
            mIsAddSuccess = true;

            mCurrentInfo.setStyleId(info.pid);
            mCurrentInfo.setCategory(info.category, info.icon);
            mCurrentInfo.setResourceId(info.resourceId);

            // Letterboxes the existing rectangle to the source aspect ratio, keeping it centred;
            // e.g. a 200x200 rect and a 2:1 source give tf 100, tff 50, so top moves down 50 and
            // bottom up 50, leaving 200x100.
            if (info.srcWidth > 0 && info.srcHeight > 0) {
                RectF rect = mCurrentInfo.getRectOriginal();
                if (rect != null && !rect.isEmpty()) {
                    float sAst = info.srcWidth / info.srcHeight;
                    float tAst = rect.width() / rect.height();
                    if (Math.abs(sAst - tAst) > 1.0E-4f) {
                        if (sAst > tAst) {
                            float tf = rect.width() / sAst;
                            float tff = (rect.height() - tf) / 2;
                            rect.top += tff;
                            rect.bottom -= tff;
                        } else {
                            float sf = sAst * rect.height();
                            float sff = (rect.width() - sf) / 2;
                            rect.left += sff;
                            rect.right -= sff;
                        }
                    }
                }
            }

            // Size is set only for a new sticker, so an edited one keeps its scale; without a
            // preset width getCustomSize(20) is used.
            if (!mEdit) { //第一次

                if (info.isSetSizeW()) {
                    mCurrentInfo.setDisf(info.disf);
                } else {
                    mCurrentInfo.setDisf(getCustomSize(20));
                }
            }

            addSticker();

            mListener.onSelectData(mCurrentInfo.getId());
        } else { //下载
            // Not downloaded yet: the page adapter starts the download, and mReceiver resumes via
            // onStyleItem when it finishes.
            mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
        }
    }

    /**
     * 转换为系数
     */
    private float getCustomSize(int progress) {
        // Maps a progress value to a scale: clamp to 16..35, shift to 0..19, scale to 0..2.6 and
        // add 0.2, giving 0.2..2.8; e.g. 20 gives 4*2.6/19+0.2, about 0.747.
        int iProgress = Math.min(35, Math.max(16, progress));
        iProgress = iProgress - 16;
        float iConvert = iProgress * (2.6f - 0f) / 19;

        iConvert += 0.2f;
        return iConvert;
    }

    private void addSticker() {
        StickerInfo mStickerInfo = mCurrentInfo;
        if (mStickerInfo != null) { //再次拿一次


            // The style is looked up again by style id and resource id, and the sticker is
            // exported only if that copy is downloaded.
            int styleId = mStickerInfo.getStyleId();
            StyleInfo info = StickerUtils.getInstance()
                    .getStyleInfo(styleId, mStickerInfo.getResourceId());
            if (info != null && info.isdownloaded) {
                bindLiteList(mStickerInfo);
            } else {
                Log.e(TAG, "onSaveListener : error");
            }
        }
    }

    private void bindLiteList(StickerInfo info) {
        if (info == null) {
            return;
        }

        FrameLayout canvas = mListener.getContainer();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The preview aspect and parent size come from the live preview container, so the sticker
        // is laid out in its pixel space.
        info.setPreviewAsp(width * 1.0f / (height + 0.0f));
        info.setParent(width, height);
        VirtualVideo editorVideo = mListener.getEditorVideo();
        // Objects already on the video from an earlier export of this sticker are removed before
        // the new export, so re-styling replaces them.
        info.removeListLiteObject(editorVideo);

        StickerExportHandler handler = new StickerExportHandler(mContext, info, width, height);
        handler.export(editorVideo);
    }

    private EditDragHandler mDragHandler;

    /**
     * Optional; when null, onStyleItem skips the position update.
     */
    public void setDragHandler(EditDragHandler handler) {
        this.mDragHandler = handler;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-showing the fragment restores the selection for mCurrentInfo and re-enables the
        // download receiver.
        if (!hidden && mPageAdapter != null) {
            mIsAddSuccess = false;
            restoreSelect();
            isRunning = true;
        }
    }

    @Override
    public int onBackPressed() {
        // A sticker created here that never had a style applied is deleted, and the deletion is
        // also recorded as a step.
        if (!mEdit && !mIsAddSuccess && mCurrentInfo != null) {
            if (mListener.getParamHandler().deleteSticker(mCurrentInfo))
                mListener.getParamHandler().onDeleteStep();
        }
        mListener.onSure(false);
        if (mCurrentInfo != null) {
            mListener.onSelectData(mCurrentInfo.getId());
        }
        mCurrentInfo = null;
        isRunning = false;
        // State is cleared so the next showing starts fresh unless onEditSticker is called again.
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; the model is also released here.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mReceiver);
        }

        if (mStickerModel != null)
            mStickerModel.recycle();
    }
}
