package com.pelvovik.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the editor's inner pages: the page's root view and a lookup in it.
 */
public abstract class BaseV4Fragment extends Fragment {
    protected View mRoot;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected View $(int id) {
        return mRoot.findViewById(id);
    }
}
