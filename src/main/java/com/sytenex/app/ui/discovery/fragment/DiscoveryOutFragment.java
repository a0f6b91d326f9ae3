/*
 * Hosts a community list under a top bar with a publish button. On view creation it embeds a
 * CommunityListFragment as a child in rl_content. A click on the publish image opens the
 * publishing screen through PublishCommunityActivity's static helper.
 */
package com.sytenex.app.ui.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.community.activity.PublishCommunityActivity;
import com.sytenex.app.ui.community.fragment.CommunityListFragment;

public class DiscoveryOutFragment extends BaseFragment implements View.OnClickListener{

    RelativeLayout rl_content;
    RelativeLayout topbar;
    ImageView iv_fabu;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topbar = (RelativeLayout) view.findViewById(R.id.topbar);
        iv_fabu = (ImageView) view.findViewById(R.id.iv_fabu);


        // The list is added through this fragment's child fragment manager into rl_content, with "type"
        // set to 0. commit() is asynchronous, so the fragment attaches after this method returns.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        fragment.setArguments(bundle);
        // After recreation, the child fragment manager restores the earlier list into rl_content.
        // Adding only when the container is empty prevents two stacked lists.
        if (manager.findFragmentById(R.id.rl_content) == null) {
            ft.add(R.id.rl_content, fragment).commit();
        }
        iv_fabu.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discoveryout;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // iv_fabu is the only view given this listener, so it is the only case handled.
            case R.id.iv_fabu:
                PublishCommunityActivity.gotoActivity(mActivity);
            break;
        }
    }
}
