/*
 * Shows every content classification from the server in a grid inside ClueSubscribeActivity. The
 * view is built in onViewCreated, and the request is only sent when the host activity's token and
 * baseUrl are both non-empty. The presenter's callback then fills the adapter's list in place.
 */
package com.solvito.hotspot.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.alnelix.newhotspot.main.adapter.ClueClassifyItemAdapter;
import com.solvito.hotspot.listener.GetAllContentClassifyListener;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;
import com.solvito.hotspot.presenter.GetAllContentClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContentClassifyFragment extends BaseFragment implements GetAllContentClassifyListener {
    private ClueClassifyItemAdapter adapter;
    private List<ClueAllContentClassifyResp.ResultListBean> list;
    private GetAllContentClassifyPresenter getAllContentClassifyPresenter;
    private GridView gv_content;
    private RelativeLayout rl_nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contentclassify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gv_content = view.findViewById(R.id.gv_content);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        getAllContentClassifyPresenter = new GetAllContentClassifyPresenter(this);
        list = new ArrayList<>();
        adapter = new ClueClassifyItemAdapter(mActivity, list);
        gv_content.setAdapter(adapter);
        // The host must be a ClueSubscribeActivity or this cast throws; without a token and a base
        // URL no request is sent, and the grid stays empty without the no-data view.
        if (((ClueSubscribeActivity) mActivity).token != null && !((ClueSubscribeActivity) mActivity).token.isEmpty() && ((ClueSubscribeActivity) mActivity).baseUrl != null && !((ClueSubscribeActivity) mActivity).baseUrl.isEmpty()) {
            getAllContentClassifyPresenter.getAllContentClassify(((ClueSubscribeActivity) mActivity).token, ((ClueSubscribeActivity) mActivity).baseUrl);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void getContentClassifyCompleted(ClueAllContentClassifyResp respone) {
        if (respone != null && respone.getResultList() != null) {
            // Each response replaces the whole list. An empty but non-null result gives an empty
            // grid and does not show the no-data view.
            list.clear();
            for (ClueAllContentClassifyResp.ResultListBean data : respone.getResultList()) {
                list.add(data);
            }
            adapter.notifyDataSetChanged();
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getContentClassifyFailed() {
        rl_nodata.setVisibility(View.VISIBLE);
    }

}
