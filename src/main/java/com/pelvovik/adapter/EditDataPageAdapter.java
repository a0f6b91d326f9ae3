package com.pelvovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;

/**
 * The pages of a material panel, one {@link DataSelectionFragment} per category, and the checked
 * item: only one page shows a check at a time. (The panels all pass false for the flag, which
 * changes nothing here.)
 */
public class EditDataPageAdapter extends FragmentPagerAdapter {
    private final ArrayList<ISortApi> mSorts;
    private final String mType;
    private final int mSpanCount;
    private final DataSelectionFragment.OnSelectionListener mListener;
    private final String mDataUrl;
    private final SparseArray<DataSelectionFragment> mPages = new SparseArray<>();

    public EditDataPageAdapter(FragmentManager fm, ArrayList<ISortApi> sorts, String dataUrl, String type,
                               boolean flag, int spanCount, DataSelectionFragment.OnSelectionListener listener) {
        super(fm);
        mSorts = sorts;
        mType = type;
        mSpanCount = spanCount;
        mListener = listener;
        mDataUrl = dataUrl;
    }

    @Override
    public Fragment getItem(int position) {
        return new DataSelectionFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DataSelectionFragment page = (DataSelectionFragment) super.instantiateItem(container, position);
        page.init(position, mSorts.get(position), mDataUrl, mType, mSpanCount, mListener);
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return mSorts.size();
    }

    private DataSelectionFragment page(int index) {
        return index >= 0 ? mPages.get(index) : null;
    }

    private int index(String sortId) {
        for (int i = 0; i < mSorts.size(); i++) {
            if (TextUtils.equals(mSorts.get(i).getId(), sortId)) {
                return i;
            }
        }
        return -1;
    }

    /** The check leaves the old page; the new page shows none until an item is set. */
    public void setChecked(int oldPage, int newPage) {
        if (page(oldPage) != null && oldPage != newPage) {
            page(oldPage).setChecked(-1);
        }
    }

    /** Checks the item at the position in the category's page (-1: none). */
    public void setPosition(String sortId, int position) {
        for (int i = 0; i < mSorts.size(); i++) {
            DataSelectionFragment page = page(i);
            if (page != null) {
                page.setChecked(TextUtils.equals(mSorts.get(i).getId(), sortId) ? position : -1);
            }
        }
    }

    /** Checks the item with the resource id in the page. */
    public void setPosition(int pageIndex, String resourceId) {
        if (pageIndex >= 0 && pageIndex < mSorts.size()) {
            setPosition(mSorts.get(pageIndex).getId(), getPosition(pageIndex, resourceId));
        }
    }

    public int getPosition(int pageIndex, String resourceId) {
        DataSelectionFragment page = page(pageIndex);
        return page == null ? -1 : page.getPosition(resourceId);
    }

    public Object getObject(int pageIndex, int position) {
        DataSelectionFragment page = page(pageIndex);
        return page == null ? null : page.getObject(position);
    }

    public void scrollToPosition(int pageIndex, int position) {
        if (page(pageIndex) != null) {
            page(pageIndex).scrollToPosition(position);
        }
    }

    public void scrollToPositionBegin(int pageIndex) {
        scrollToPosition(pageIndex, 0);
    }

    public void scrollToPositionLast(int pageIndex) {
        if (page(pageIndex) != null) {
            page(pageIndex).scrollToLast();
        }
    }

    public void onDown(int pageIndex, int position) {
        if (page(pageIndex) != null) {
            page(pageIndex).onDown(position);
        }
    }

    /** Stops every page's load; the adapter is being replaced. */
    public void recycler() {
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).recycle();
        }
        mPages.clear();
    }
}
