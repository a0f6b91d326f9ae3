package com.pelvovik.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the recorder's panels: the panel inflates its layout and sets up its views; the
 * recorder hands it the back press while it is open.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRoot;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView(mRoot);
        return mRoot;
    }

    protected View $(int id) {
        return mRoot.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract int onBackPressed();
}
