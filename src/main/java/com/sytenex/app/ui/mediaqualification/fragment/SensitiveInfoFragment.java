/*
 * Lists the sensitive-content hits for the current task and plays the matching clip when one is
 * tapped. onCreateView sets up a RecyclerView over a list shared with SensitiveItemAdapter. If the
 * host is MediaAuditDetailActivity, it then starts a face-info request through
 * GetFaceInfoPresenter, using that activity's taskId and baseUrl and passing this fragment as the
 * listener. The listener callbacks refill the shared list and switch between the list header and
 * the no-data panel.
 */
package com.sytenex.app.ui.mediaqualification.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.mediaqualification.activity.MediaAuditDetailActivity;
import com.sytenex.app.ui.mediaqualification.adapter.SensitiveItemAdapter;
import com.sytenex.app.ui.mediaqualification.listener.GetFaceInfoListener;
import com.sytenex.app.ui.mediaqualification.model.GetFaceInfoResp;
import com.sytenex.app.ui.mediaqualification.presenter.GetFaceInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class SensitiveInfoFragment extends BaseFragment implements GetFaceInfoListener {

    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private LinearLayout ll_top;
    /**
     * Backing list owned here and handed to the adapter by reference, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<GetFaceInfoResp.ItemsBean> list;
    SensitiveItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        ll_top = view.findViewById(R.id.ll_top);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();

        adapter = new SensitiveItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new SensitiveItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks only the tapped item as clicked and clears all others, giving single
                // selection for the adapter to draw.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setClick(true);
                    } else {
                        list.get(i).setClick(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (mActivity != null) {
                    // Only a MediaAuditDetailActivity host can play the clip. For example,
                    // in-point 50 and out-point 125 play from 2000 ms to 5000 ms.
                    if (mActivity instanceof MediaAuditDetailActivity) {
                        // frame points to milliseconds (25 fps)
                        ((MediaAuditDetailActivity) mActivity).play(list.get(position).getInPoint() * 40, list.get(position).getOutPoint() * 40);
                    }
                }

            }
        });

        GetFaceInfoPresenter presenter = new GetFaceInfoPresenter(SensitiveInfoFragment.this);
        // With any other host, no request is made, so the list stays empty and the views keep
        // their layout state.
        if (mActivity != null) {
            if (mActivity instanceof MediaAuditDetailActivity) {
                String baseurl = ((MediaAuditDetailActivity) mActivity).baseUrl;
                String taskId = ((MediaAuditDetailActivity) mActivity).taskId;
                presenter.getFaceInfo(taskId, baseurl);
            }
        }
        return view;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sensitive_info;
    }

    @Override
    public void getFaceInfoCompleted(GetFaceInfoResp resp) {
        if (resp != null && resp.isSuccess()) {
            List<GetFaceInfoResp.ItemsBean> itembeans = resp.getItems();
            // Cleared before refilling, so a repeated delivery replaces items rather than
            // appending them.
            list.clear();
            if (itembeans != null && itembeans.size() > 0) {
                for (GetFaceInfoResp.ItemsBean bean : itembeans) {
                    list.add(bean);
                }
                rl_nodata.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                // A successful response with no items is shown the same way as a failure.
                rl_nodata.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
            }
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure hides the header and shows the no-data panel, leaving the list contents as they
     * were.
     */
    @Override
    public void getFaceInfoFailed() {
        rl_nodata.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
    }

}
