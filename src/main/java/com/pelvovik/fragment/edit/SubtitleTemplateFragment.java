/*
 * Lets the user pick a subtitle template from category pages and edit its text over the video. The
 * type and data URLs from the arguments feed a SortModelEx, whose callback fills the category
 * list, the tab strip and then a pager of selection pages. A click on a page item reaches
 * startSubtitle, which creates or updates the shared mTemplateInfo, hands it to the drag handler
 * and opens the text input row. mCurFragmentItem, mCurrentID and mTemplateInfo are shared by the
 * tab, pager and restore paths. setDragHandler must be called before any item click, because
 * startSubtitle uses mDragHandler without a null check.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateManager;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtViewPager;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * 编辑-字幕模板
 */
public class SubtitleTemplateFragment extends BaseFragment {
    /**
     * Argument keys used by newInstance to write the bundle and by onAttach to read it back.
     */
    private static final String TYPE_URL = "param_type_url";
    private static final String DATA_URL = "param_data_url";

    private VideoHandlerListener mListener;
    private RecyclerView mRvTemplateSort;
    private ExtViewPager mViewPager;
    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Categories shared by the tab adapter and the pager; a pager index is an index into this
     * list, and onSort clears and refills it.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the page on screen, kept in step by tab clicks, page selection and restoreSelect.
     */
    private int mCurFragmentItem = 0;
    private String mCheckID;
    private int mCheckPosition;
    private String mCurrentID;
    private CustomLoadingView mLoadingView;
    private String mTypeUrl;
    private String mDataUrl;
    private LinearLayout mLlInput;
    private TextView mTvSubtitle;
    private EditDragHandler mDragHandler;
    /**
     * Template being edited, or null when none is chosen; set by onEditWordTemplate or
     * startSubtitle and cleared by onBackPressed.
     */
    private WordTemplateInfo mTemplateInfo;
    private SortModelEx mModel;
    private ImageView mIvCancel;

    public static SubtitleTemplateFragment newInstance(String typeUrl, String dataUrl) {
        SubtitleTemplateFragment fragment = new SubtitleTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;

        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_template, container, false);
        // initView must run before init, because init uses the views it binds.
        initView();
        init();
        return mRoot;
    }

    private void init() {
        mRvTemplateSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvTemplateSort.setAdapter(mSortAdapter = new SortAdapter());
        mSortAdapter.setPoint();

        // A tab tap moves the pager and moves the check mark. setChecked takes the old page index
        // first, so that index is saved before the pager moves.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, mId) -> {
            mCurrentID = mId;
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

        // Both URLs are required; if either is empty, no request is made and only the error view
        // shows.
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "text_template", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(msg);
                }

                @Override
                public void onSort(ArrayList<ISortApi> dataList) {
                    mISortApis.clear();
                    mISortApis.addAll(dataList);
                    mSortAdapter.addAll(mISortApis, 0);
                    // The tab adapter has already received the list, so an empty result still
                    // clears the tabs before the no-data error shows.
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            // Starts the category request; results arrive through onSort or onFailed above.
            mModel.getApiSort();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        }
    }

    private void initView() {
        mRvTemplateSort = (RecyclerView) $(R.id.template_sort);
        mViewPager = (ExtViewPager) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Retry only works when a model exists; with missing URLs it returns false, since
                // there is nothing to reload.
                if (mModel != null) {
                    mModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

        mLlInput = (LinearLayout) $(R.id.ll_input);
        mTvSubtitle = (TextView) $(R.id.et_subtitle);
        mTvSubtitle.setOnClickListener(v -> {
            if (mDragHandler != null)
                mDragHandler.onTemplateInput();
        });
        // Clearing sets the template text to null and re-renders it, then shows the hint, or an
        // empty field if there is none.
        $(R.id.iv_clear).setOnClickListener(v -> {
            if (mTemplateInfo != null) {
                mTemplateInfo.setText(null);
                mTemplateInfo.refresh();

                String hintText = mTemplateInfo.getHintText();
                if (hintText == null) {
                    mTvSubtitle.setText("");
                } else {
                    mTvSubtitle.setText(hintText);
                }
            }
        });
        $(R.id.input_save).setOnClickListener(v -> {
            onBackPressed();
        });
        mIvCancel = (ImageView) $(R.id.cancel);
        mIvCancel.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initPager() {
        // The tab strip is hidden when there is only one category.
        mRvTemplateSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);

        // On a refetch the old page adapter is recycled before being replaced.
        if (mPageAdapter != null)
            mPageAdapter.recycler();
        mPageAdapter = new EditDataPageAdapter(getChildFragmentManager(), mISortApis, mDataUrl,
                "text_template",
                false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemClick(int index, Object data, ISortApi api) {
                if (data instanceof WordTemplateInfo) {
                    mCheckPosition = index;
                    // Records the clicked item index in the page adapter under the current
                    // category id.
                    mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                    startSubtitle((WordTemplateInfo) data);
                }
            }

            @Override
            public void onData(int pos, ArrayList list) {
                // Pages other than the current one may also load while offscreen; only the current
                // page hides the loader and restores the selection.
                if (pos == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApis.get(pos).getId();
                    restoreSelect();
                }

            }
        });

        // Each rebuild starts again at the first page.
        mCurFragmentItem = 0;
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // The limit equals the category count, so every page is kept alive and may report onData.
        mViewPager.setOffscreenPageLimit(mISortApis.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                // Keeps the tab highlight and scroll in step when the user swipes instead of
                // tapping a tab.
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvTemplateSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The first pick creates the template and its timeline, and later picks swap the template
     * source on the same object and keep the timeline.
     */
    private void startSubtitle(WordTemplateInfo info) {
        if (info == null) return;

        if (mTemplateInfo == null) {
            mTemplateInfo = new WordTemplateInfo(info.getUrl(), info.getIcon());
            mTemplateInfo.setId(Utils.getId());
            mTemplateInfo.setVirtualVideo(mListener.getEditorVideo(), mListener.getEditor());

            int currentPosition = mListener.getCurrentPosition();
            // The caption lasts 3 s from the playback position, capped at duration minus theme
            // length; for example position 10000, duration 12000 and theme 500 give min(13000,
            // 11500) = 11500.
            int end = Math.min(currentPosition + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast());
            mTemplateInfo.setTimeline(currentPosition, end);
            int index = mListener.getParamHandler().addWordTemplateInfo(mTemplateInfo);
            mDragHandler.edit(index, 3001);
        } else {
            // Old caption objects are removed before the new URL is applied.
            mTemplateInfo.getCaption().removeListLiteObject();
            mTemplateInfo.setUrl(info.getUrl(), info.getIcon());
        }
        mTemplateInfo.setSource(info.getCategory(), info.getResourceId());

        FrameLayout mContainer = mListener.getContainer();
        // Width over height as a float, so 1080 by 1920 gives 0.5625.
        float previewAsp = mContainer.getWidth() * 1.0f / mContainer.getHeight();
        mTemplateInfo.setPreviewAsp(previewAsp);
        // The template layout config is parsed from the picked item's local file.
        SubTemplateInfo subTemplateInfo = SubTemplateManager.getInstance().parsingConfig(info.getLocalPath());
        mTemplateInfo.setTemplateInfo(subTemplateInfo);

        mDragHandler.onGetPosition(mListener.getCurrentPosition());
        mListener.onSelectData(mTemplateInfo.getId());

        mDragHandler.unRegisteredCaption();
        // Auto-size captions are re-rendered and their position refreshed; others are moved onto
        // the drag handler's receiver.
        if (mTemplateInfo.getCaption().isAutoSize()) {
            mTemplateInfo.refresh(true);
            mDragHandler.onGetPosition(mListener.getCurrentPosition());
        } else {
            mTemplateInfo.getCaption().cutoverCaption(mDragHandler.getReceiver());
        }

        startInput();
    }

    private void startInput() {
        if (mTemplateInfo == null)
            return;

        // Shows the user's text, else the template hint, else the default prompt string.
        String text = mTemplateInfo.getText();
        if (TextUtils.isEmpty(text)) {
            text = mTemplateInfo.getHintText();
            if (text == null) {
                text = getString(R.string.please_sub_hint);
            }
        }
        mTvSubtitle.setText(text);

        mLlInput.setVisibility(View.VISIBLE);
        mIvCancel.setVisibility(View.GONE);

        if (mDragHandler != null) {
            // Mirrors the caption text into the field as it changes; onBackPressed removes this
            // listener.
            mDragHandler.setKeyListener(show -> {
                if (mTemplateInfo != null) {
                    mTvSubtitle.setText(mTemplateInfo.getCaption().getText());
                }
            });
        }
    }

    /**
     * Syncs tabs, pager and input row with mTemplateInfo, either reselecting its category and item
     * or resetting to an empty selection.
     */
    private void restoreSelect() {
        if (mTemplateInfo != null) {
            mCheckID = mTemplateInfo.getCategory();
            mSortAdapter.setCurrent(mTemplateInfo.getCategory());
            // A negative checked index means the category was not found, so the current page is
            // kept.
            if (mSortAdapter.getChecked() >= 0) {
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                mCurFragmentItem = mSortAdapter.getChecked();
            }
            mRvTemplateSort.scrollToPosition(mCurFragmentItem);
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mCurFragmentItem, mTemplateInfo.getResourceId());
            // Reads back the item position of the template's resource on the chosen page.
            mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mTemplateInfo.getResourceId());

            startInput();
        } else {
            // With no template, it resets to the first page, selects no item (-1), hides the input
            // row and shows cancel.
            mCurFragmentItem = 0;
            mCheckPosition = -1;
            mSortAdapter.setLastCheck(0);
            mRvTemplateSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);

            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);

            mLlInput.setVisibility(View.INVISIBLE);
            mIvCancel.setVisibility(View.VISIBLE);
        }
    }

    public void onEditWordTemplate(WordTemplateInfo info) {
        // Takes effect at the next restoreSelect, which runs on onData or when the fragment is
        // shown again.
        mTemplateInfo = info;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-syncing is skipped until the pager exists.
        if (!hidden && mPageAdapter != null) {
            restoreSelect();
        }
    }

    @Override
    public int onBackPressed() {
        if (mDragHandler != null)
            mDragHandler.setKeyListener(null);

        // Closing tells the host onSure(false), reselects the edited data id and drops the
        // template, so the next show starts with no selection.
        mListener.onSure(false);
        if (mTemplateInfo != null) {
            mListener.onSelectData(mTemplateInfo.getId());
        }
        mTemplateInfo = null;

        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
