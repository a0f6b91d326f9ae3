/*
 * Shows area classifications in a grid fed by a presenter. When the view is created it reads a
 * token and base URL from the hosting activity, and only starts the fetch when both are non-empty.
 * The presenter answers through the completed or failed callback. On success the results are
 * copied into the list the adapter already holds, then the adapter is notified. A missing response
 * or a failure reveals the no-data layout instead.
 */
package com.solvito.hotspot.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.solvito.hotspot.adapter.AreaClassifyItemAdapter;
import com.solvito.hotspot.listener.GetAllAreaClassifyListener;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.solvito.hotspot.presenter.GetAllAreaClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

public class AreaClassifyFragment extends BaseFragment implements GetAllAreaClassifyListener {
    private GridView gv_area;
    private GetAllAreaClassifyPresenter getAllAreaClassifyPresenter;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<AllAreaClassifyResp.ResultListBean> list;
    private AreaClassifyItemAdapter adapter;
    private RelativeLayout rl_nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_areaclassify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gv_area = view.findViewById(R.id.gv_area);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        getAllAreaClassifyPresenter = new GetAllAreaClassifyPresenter(this);
        list = new ArrayList<>();
        adapter = new AreaClassifyItemAdapter(mActivity,list);
        gv_area.setAdapter(adapter);
        // Assumes the host activity is a ClueSubscribeActivity; any other host throws
        // ClassCastException here. With a missing token or URL no request is made and the grid
        // stays empty.
        if(((ClueSubscribeActivity)mActivity).token!=null && !((ClueSubscribeActivity)mActivity).token.isEmpty()
                && ((ClueSubscribeActivity)mActivity).baseUrl!=null && !((ClueSubscribeActivity)mActivity).baseUrl.isEmpty()){
            getAllAreaClassifyPresenter.getAllAreaClassify(((ClueSubscribeActivity)mActivity).token,((ClueSubscribeActivity)mActivity).baseUrl);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void getAllAreaClassifyCompleted(AllAreaClassifyResp allAreaClassifyResp) {
        if(allAreaClassifyResp!=null && allAreaClassifyResp.getResultList()!=null){
            // Clearing first makes a repeated callback replace the grid contents instead of
            // appending to them.
            list.clear();
            for (AllAreaClassifyResp.ResultListBean resultBean : allAreaClassifyResp.getResultList()) {
                list.add(resultBean);
            }
            adapter.notifyDataSetChanged();
        }else{
            // Only a null response or a null result list reaches here; an empty but non-null list
            // just leaves the grid empty.
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAllAreaClassifyFailed() {
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
