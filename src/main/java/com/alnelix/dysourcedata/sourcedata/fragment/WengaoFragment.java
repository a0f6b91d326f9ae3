/*
 * Shows the text passed under the "wengao" argument, and shows rl_nodata when the view ends up
 * empty.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;

public class WengaoFragment extends BaseFragment {
    private TextView tv_wengao;
    RelativeLayout rl_nodata;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wengao;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_wengao=view.findViewById(R.id.tv_wengao);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        if (getArguments()!=null&&getArguments().getString("wengao")!=null){
            tv_wengao.setText(getArguments().getString("wengao"));
        }

        // The check reads the view's actual text, so when there is no argument, the layout's own
        // text decides whether no-data shows.
        if (tv_wengao.getText().toString().isEmpty()){
            rl_nodata.setVisibility(View.VISIBLE);
        }else {
            rl_nodata.setVisibility(View.GONE);
        }
    }
}
