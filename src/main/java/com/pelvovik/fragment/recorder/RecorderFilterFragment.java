/*
 * Lets the user choose a colour filter from downloadable categories and set its strength.
 * Categories loaded by SortModelEx fill a horizontal strip whose index 0 is a fixed "none" entry.
 * The ViewPager holds one EditDataPageAdapter page per real category, so page index = strip index
 * - 1. Tapping an item builds a FilterInfo if its file exists locally, or otherwise starts a
 * download. Changes reach the OnFilterListener through selectFilter. A FilterInfo set through
 * setFilterInfo is reselected when the current page's data arrive and when the fragment is shown
 * again.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.ExtViewPager;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.FileUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

public class RecorderFilterFragment extends BaseFragment {
    private static final String TYPE_URL = "type_url";
    private static final String DATA_URL = "data_url";
    /**
     * Id of the "none" strip entry, also used as the lookup id of a FilterInfo that applies no
     * lookup.
     */
    private static final String NONE_ID = "0";
    /**
     * mISortApis backs the strip (the none entry plus categories). mISortApiList holds only the
     * categories and backs the pager pages.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private CustomLoadingView mLoadingView;
    private RecyclerView mRvSortFilter;
    private ExtViewPager mViewPager;
    private EditDataPageAdapter mPageAdapter;
    private SortModelEx mFilterModel;
    /**
     * mCheckID and mCheckPosition identify the last tapped item: its category id and its index
     * inside that page.
     */
    private String mTypeUrl, mDataUrl, mCheckID;
    // 当前是第几个选中了
    private int mCurFragmentItem = 0, mCheckPosition;
    private ExtSeekBar2 mStrengthBar;
    /**
     * The filter currently applied, or null when none is chosen.
     */
    private FilterInfo mFilterInfo;
    private String mCurrentID;

    public static RecorderFilterFragment newInstance(String typeUrl, String dataUrl) {
        RecorderFilterFragment fragment = new RecorderFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private OnRecorderFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnRecorderFragmentListener, otherwise this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
        mStrengthBar = ((ExtSeekBar2) $(R.id.seekbar));
        mStrengthBar.setVisibility(View.VISIBLE);
        mRvSortFilter = (RecyclerView) $(R.id.filter_sort);
        mViewPager = ((ExtViewPager) $(R.id.viewpager));
        mLoadingView = (CustomLoadingView) $(R.id.loading);

        mStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                    @Override
                                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                        // Moving the bar has no effect until a filter is
                                                        // chosen. The stored strength is only replaced when
                                                        // it differs by more than 0.1. With a stored 0.5 and
                                                        // a max of 100, progress 55 keeps 0.5 but progress
                                                        // 70 sets 0.7. The listener is notified on every
                                                        // progress change either way.
                                                        if (mFilterInfo != null) {
                                                            VisualFilterConfig visualFilterConfig = mFilterInfo.getLookupConfig();
                                                            float current = visualFilterConfig.getDefaultValue();
                                                            float f = (progress * 1.0f / seekBar.getMax());
                                                            if (Math.abs(current - f) > 0.1) {
                                                                visualFilterConfig.setDefaultValue(progress * 1.0f
                                                                        / seekBar.getMax());
                                                            }
                                                            selectFilter();
                                                        }
                                                    }

                                                    @Override
                                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                                    }

                                                    @Override
                                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                                    }
                                                }
        );
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // A retry is only possible once the model exists, which means both URLs were
                // given.
                if (mFilterModel != null) {
                    mFilterModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortFilter.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter();
        mRvSortFilter.setAdapter(mSortAdapter);
        mISortApis.clear();
        mISortApiList.clear();
        // Until categories load, the strip shows only the none entry.
        mISortApis.add(0, new ISortApi(NONE_ID,
                Integer.toString(R.drawable.none_p),
                Integer.toString(R.drawable.none_n)));
        mSortAdapter.addAll(mISortApis, 1);
        mSortAdapter.setNone(true);


        mSortAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String sortId) {
                int newPosition = position;
                // Strip index 0 is none. This clears the item highlight in the current category
                // and reports a null filter.
                if (newPosition == 0) {
                    if (mPageAdapter != null) {
                        mPageAdapter.setPosition(mCurrentID, -1);
                    }
                    mFilterInfo = null;
                    selectFilter();
                    return;
                }

                mCurrentID = sortId;
                // Converts the strip index to a page index. lastItem lets the adapter move the
                // check from the old page to the new one.
                newPosition--;
                int lastItem = mCurFragmentItem;
                if (mViewPager.getCurrentItem() != newPosition) {
                    mViewPager.setCurrentItem(newPosition, true);
                }
                if (mPageAdapter != null) {
                    mPageAdapter.setChecked(lastItem, newPosition);
                    mPageAdapter.scrollToPosition(newPosition, 0);
                }
                mCurFragmentItem = newPosition;
            }
        });

        // Without both URLs no model is created, so the error remains and reloadLoading returns
        // false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        mFilterModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "filter2", new SortModel.SortCallBack() {
            @Override
            public void onFailed(String msg) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(msg);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortApis) {
                mISortApis.clear();
                mISortApiList.clear();

                // The none entry is only prepended when categories arrived. An empty result leaves
                // the strip empty and is reported as data_null through onFailed.
                if (sortApis != null && sortApis.size() > 0) {
                    mISortApis.add(0, new ISortApi(NONE_ID,
                            Integer.toString(R.drawable.none_p),
                            Integer.toString(R.drawable.none_n)));
                    mISortApis.addAll(sortApis);
                    mSortAdapter.setCurrent(mCheckID);
                    mISortApiList.addAll(sortApis);
                }

                mSortAdapter.addAll(mISortApis, 1);
                if (mISortApiList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                } else {
                    initPager();
                }
            }
        });
        mFilterModel.getApiSort();
    }

    private void initPager() {
        // Old pages are recycled before a new adapter is built, because onSort can run again after
        // a reload.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }

        mCurFragmentItem = 0;

        // Starts on the page of a preset filter's category: the strip's checked index minus one,
        // clamped to 0 below.
        if (mFilterInfo != null && !NONE_ID.equals(mFilterInfo.getLookupID())) {
            mSortAdapter.setCurrent(mFilterInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked() - 1;
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }

        mPageAdapter = new EditDataPageAdapter(getChildFragmentManager(), mISortApiList, mDataUrl, "filter2",
                false, 5, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemClick(int position, Object object, ISortApi sort) {
                // Records the tap so that onSelected can fetch the item from this page.
                mPageAdapter.setPosition(sort.getId(), position);
                mCurrentID = sort.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                onSelected();
            }

            @Override
            public void onData(int position, ArrayList objects) {
                // Pages report data independently. Only the current page hides the loading view
                // and restores the preset selection.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApiList.get(position).getId();
                    restoreSelect();
                }
            }
        });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // Every page is kept alive, so their loaded data and check state survive paging.
        mViewPager.setOffscreenPageLimit(mISortApiList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();

                mSortAdapter.setCurrent(mCurrentID);
                // Page p sits at strip index p + 1. The strip scrolls to p for the first two pages
                // and to p + 1 otherwise.
                if (position <= 1)
                    mRvSortFilter.scrollToPosition(position);
                else
                    mRvSortFilter.scrollToPosition(position + 1);

                // The neighbouring pages are passed as position - 1 and position + 1. These are -1
                // on the first page and one past the end on the last page.
                mPageAdapter.scrollToPositionLast(position - 1);
                mPageAdapter.scrollToPositionBegin(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_filter;
    }

    @Override
    public int onBackPressed() {
        if (null != mListener) {
            mListener.onSure();
        }
        return 0;
    }

    private OnFilterListener mFilterListener;

    public interface OnFilterListener {
        void onFilter(FilterInfo config);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reselects only once pages exist. While hidden, a new FilterInfo may have arrived through
        // setFilterInfo.
        if (!hidden && mPageAdapter != null) {
            restoreSelect();
        }
    }

    private void restoreSelect() {
        if (mFilterInfo != null) {

            if (NONE_ID.equals(mFilterInfo.getLookupID())) {
                selectNone();
            } else {
                // Finds the strip entry of the filter's category, turns its index into a page
                // index, and moves the pager and item check there.
                mSortAdapter.setCurrent(mFilterInfo.getCategory());
                mSortAdapter.setSelectNone(false);
                if (mSortAdapter.getChecked() >= 0) {
                    int page = Math.max(mSortAdapter.getChecked() - 1, 0);
                    mPageAdapter.setChecked(mCurFragmentItem, page);
                    mCurFragmentItem = page;
                    mRvSortFilter.scrollToPosition(mCurFragmentItem);
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);
                mPageAdapter.setPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                // The stored item's index is read back from the adapter so that a later onSelected
                // can find the item.
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                mStrengthBar.setEnabled(true);
            }
        } else {
            selectNone();
        }
    }

    // 选中为空
    private void selectNone() {
        // Resets the strip to none and the pager to the first page, and clears that page's item
        // highlight. The bar is disabled because no filter is left to scale.
        if (mSortAdapter != null && mStrengthBar != null) {
            mStrengthBar.setEnabled(false);
            mSortAdapter.setSelectNone(true);
            mSortAdapter.setLastCheck(1);
            mRvSortFilter.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }
    }

    private void onSelected() {
        mSortAdapter.setCurrent(mCurrentID);

        // The item is looked up by current page and tapped index. Null means there is nothing to
        // apply.
        WebFilterInfo filterInfo = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (filterInfo == null) {
            return;
        }
        boolean isExist = FileUtils.isExist(filterInfo.getLocalPath());
        if (isExist) { // 已下载
            VisualFilterConfig config = new VisualFilterConfig(filterInfo.getLocalPath());
            // The new filter takes the bar's current strength, for example progress 80 of 100
            // gives 0.8.
            config.setDefaultValue(mStrengthBar.getProgress() * 1.0f / mStrengthBar.getMax());
            mStrengthBar.setEnabled(true);
            mSortAdapter.setSelectNone(false);
            mFilterInfo = new FilterInfo(config, mCheckPosition, mCheckID);
            // A config id of 0 is recorded as none with lookup index -1, so restoreSelect will
            // show the none state.
            if (config.getId() != 0) {
                mFilterInfo.setLookupID(mCheckID);
                mFilterInfo.setLookupIndex(mCheckPosition);
            } else {
                mFilterInfo.setLookupID(NONE_ID);
                mFilterInfo.setLookupIndex(-1);
            }
            selectFilter();
        } else {
            int state = CoreUtils.checkNetworkInfo(getActivity());
            // When checkNetworkInfo returns 0, the user only sees the please_open_wifi prompt.
            // Otherwise the adapter downloads the item, and a later tap can apply it.
            if (state == 0) {
                SysAlertDialog.showAutoHideDialog(getContext(), "", getString(R.string.please_open_wifi), Toast.LENGTH_SHORT);
            } else {
                // 下载
                mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
            }
        }
    }

    private void selectFilter() {
        // A null filter disables the bar. The listener still receives the null value.
        if (mFilterInfo == null) {
            mStrengthBar.setEnabled(false);
        }

        if (mFilterListener != null) {
            mFilterListener.onFilter(mFilterInfo);
        }
    }

    /**
     * Only stores the filter. The view is brought in line later by initPager or restoreSelect.
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
    }

    public void setFilterListener(OnFilterListener listener) {
        mFilterListener = listener;
    }


}
