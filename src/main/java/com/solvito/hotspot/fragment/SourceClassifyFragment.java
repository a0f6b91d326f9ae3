/*
 * Shows the fragment_sourceclassify layout and adds no behaviour of its own beyond BaseFragment.
 */
package com.solvito.hotspot.fragment;

import com.alnelix.bizbase.base.BaseFragment;
import com.solvito.hotspot.R;

public class SourceClassifyFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sourceclassify;
    }
}
