package com.alnelix.bizbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the layout given by setLayoutId and keeps the host
 * activity in mActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /** The view inflated from setLayoutId. */
    protected View mRootView;

    protected abstract int setLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    /**
     * Asks the fragment to reload its data. Nothing to reload here; pages that hold data
     * override it.
     */
    public void needRefresh() {
    }

    /**
     * Lets the fragment turn scrolling of its content on or off. Nothing scrolls here; pages
     * with scrolling content override it.
     */
    public void enableScroll(boolean enable) {
    }

    /** A view of the host activity's own layout (outside this fragment), or null. */
    public View findActivityViewById(int id) {
        return mActivity == null ? null : mActivity.findViewById(id);
    }
}
