/*
 * Shows the signed-in user's community posts of one type in a pull-to-refresh list with paging,
 * and lets the user delete a post. onCreateView builds the list request and wires the refresh and
 * load-more listeners; initData then creates the presenter and adapter and starts a refresh. Pages
 * return through getCommunityListComplete, which updates the list and posts messages to MyHandler
 * to redraw. Paging uses markTime: a refresh sends it empty, and load-more sends the value from
 * the last non-empty page. A delete runs from a row's delete button through the bottom popup to
 * DeleteCommunityPresenter; success, like either subscribed event, triggers a new refresh.
 */
package com.sytenex.app.ui.mycommunity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.community.activity.PublishCommunityActivity;
import com.sytenex.app.ui.community.model.CommunityInfo;
import com.sytenex.app.ui.community.model.CommunityItem;
import com.sytenex.app.ui.community.model.CommunityListReq;
import com.sytenex.app.ui.community.model.UpdateCommunityListEvent;
import com.sytenex.app.ui.community.presenter.CommunityListListener;
import com.sytenex.app.ui.community.presenter.CommunityListPresenter;
import com.sytenex.app.ui.mycommunity.activity.MyCommunityDetailActivity;
import com.sytenex.app.ui.mycommunity.adapter.MyCommunityItemAdapter;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityEvent;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityReq;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityResp;
import com.sytenex.app.ui.mycommunity.model.DeleteListCommunityEvent;
import com.sytenex.app.ui.mycommunity.presenter.DeleteCommunityListener;
import com.sytenex.app.ui.mycommunity.presenter.DeleteCommunityPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.widget.MyBottomSelectorPopDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommunityListFragment extends BaseFragment implements CommunityListListener, DeleteCommunityListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommunityListPresenter presenter;
    private MyCommunityItemAdapter adapter;
    ArrayList<CommunityInfo> list;
    int type;
    private RelativeLayout rl_loadmore, rl_nodata;
    private TextView tv_publish;
    CommunityListReq req;
    String markTime = "";
    private View view;
    /**
     * Carries UI updates as message codes: 0 redraws the adapter, 1 shows the load-more footer and
     * 2 hides it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private DeleteCommunityPresenter deleteCommunityPresenter;
    LoadingDailog deleteDialog;
    MyBottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Id of the post whose delete button was pressed last; the popup's delete action reads it at
     * press time.
     */
    String clickId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setLayoutId(), container, false);

        deleteCommunityPresenter = new DeleteCommunityPresenter(this);

        deleteDialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("删除中...")
                .setCancelOutside(true).create();


        // Arguments must be set before the view is created; a missing type key falls back to 0.
        // The type goes into every list request.
        type = getArguments().getInt("type", 0);

        req = new CommunityListReq();
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setType(type);
        // Page size 20 is also the threshold checked after a refresh: a first page of 20 items
        // turns load-more on, and a first page of 7 turns it off.
        req.setNum(20);
        req.setOrgCode(UserinfoSP.getInstance().getUserinfo().getOrg_code());
        req.setTenantId(SPUtils.getString(mActivity, "tenantid"));

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        tv_publish = (TextView) view.findViewById(R.id.tv_publish);
        rl_nodata.setVisibility(View.GONE);


        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishCommunityActivity.gotoActivity(mActivity);
            }
        });


        rl_loadmore.setVisibility(View.GONE);


        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // An empty mark time asks for the newest page, which then replaces whatever the
                // list held.
                req.setMarkTime("");
                if (presenter != null) {
                    presenter.getCommunityListRequest(false, req, SPUtils.getString(mActivity, "platUrl", ""));
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Sends the cursor from the last non-empty page so the server returns the items
                // that follow it.
                req.setMarkTime(markTime);
                if (presenter != null) {
                    presenter.getCommunityListRequest(true, req, SPUtils.getString(mActivity, "platUrl", ""));
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);

        initBottomPop();
        // initData calls autoRefresh, so it runs after the refresh listener is set. It also
        // creates the presenter before that call, which lets the null check in onRefresh pass.
        initData();

        // onCreateView can run again for a recreated view while the fragment is still registered,
        // since unregistering happens only in onDestroy. EventBus rejects a second registration of
        // the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    private void initData() {
        presenter = new CommunityListPresenter(this);
        list = new ArrayList<>();
        adapter = new MyCommunityItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new MyCommunityItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes list, the same ArrayList handed to the adapter's constructor.
                String id = list.get(position).getId();
                MyCommunityDetailActivity.gotoAcitivty(mActivity, id);

            }
        });
        adapter.setDeleteItemClickListener(new MyCommunityItemAdapter.OnDeleteItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Dims the activity behind the popup. The dismiss listener restores full opacity,
                // so every path that dismisses the popup undoes this.
                BizUtils.backgroundAlpha(mActivity, 0.7f);
                mBottomSelectorPopDialog.showAtLocation((View) view.findViewById(R.id.rl_fragment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Stored after the popup opens; the delete action later sends this id, so it must
                // belong to the row the popup was shown for.
                clickId = list.get(position).getId();

            }
        });
    }

    private void initBottomPop() {

        mBottomSelectorPopDialog = new MyBottomSelectorPopDialog(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel_show:
                        mBottomSelectorPopDialog.dismiss();
                        break;
                    case R.id.tv_delete:
                        deleteDialog.show();
                        // This local req shadows the list request field, so the list request's
                        // user, type and mark time are left untouched.
                        DeleteCommunityReq req = new DeleteCommunityReq();
                        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                        req.setId(clickId);
                        // The loading dialog stays up until deleteCommunityComplete or
                        // deleteCommunityFail dismisses it together with the popup.
                        deleteCommunityPresenter.deleteCommunity(req, SPUtils.getString(mActivity, "platUrl", ""));
                        break;
                }

            }
        });
        mBottomSelectorPopDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BizUtils.backgroundAlpha(mActivity, 1.0f);

            }
        });


    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_communitylist;
    }

    @Override
    public void getCommunityListComplete(boolean isLoadmore, CommunityItem body) {
        // The flag picks which indicator to stop: the refresh header or the load-more footer.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (body != null) {
            if (body.getList() != null && body.getList().size() > 0) {
                // The cursor moves only for a non-empty page. An empty load-more page therefore
                // keeps the old mark time, and a later load-more asks for the same range again.
                markTime = body.getMarkTime();
            }
            ArrayList<CommunityInfo> infos = body.getList();
            if (infos != null) {
                if (!isLoadmore) {

                    if (infos.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }

                    // A refresh replaces the whole list, while a load-more only appends to it.
                    // Whether load-more is enabled is decided only here, from the size of the
                    // first page.
                    list.clear();
                    for (CommunityInfo c : infos) {
                        list.add(c);
                    }
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        // The handler processes messages in order, so this footer message is
                        // handled before message 0 redraws the list.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                } else {
                    // Load-more pages are appended without touching the no-data view or the
                    // load-more switch, even when they hold fewer than 20 items.
                    for (CommunityInfo c : infos) {
                        list.add(c);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void getCommunityListFail(boolean isLoadmore) {
        // On failure only the indicator stops; the list, markTime and the no-data view keep their
        // previous state.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void deleteCommunityComplete(DeleteCommunityResp resp) {
        // The popup and the loading dialog both close before the result is checked.
        mBottomSelectorPopDialog.dismiss();
        deleteDialog.dismiss();
        // DeleteCommunityApi only calls this method when the body code is 0, so this check repeats
        // that condition.
        if (resp.getCode() == 0) {
            ToastUtils.showToast(mActivity, "删除成功");

            // Tells other subscribers that the post is gone. This fragment does not subscribe to
            // DeleteListCommunityEvent, so it reloads itself on the next line instead.
            EventBus.getDefault().post(new DeleteListCommunityEvent());

            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void deleteCommunityFail() {
        mBottomSelectorPopDialog.dismiss();
        deleteDialog.dismiss();

    }

    /**
     * Static, and holds the fragment only through a weak reference, so queued messages don't keep
     * a destroyed fragment alive. Once the fragment is collected, messages go to the base Handler
     * and are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyCommunityListFragment> mfragment;

        public MyHandler(MyCommunityListFragment fragment) {
            mfragment = new WeakReference<MyCommunityListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyCommunityListFragment fragment = mfragment.get();
            if (null == fragment) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; after this, neither event handler below can
        // fire.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both events are delivered on the main thread, where refreshLayout may be touched, and each
     * reloads from the first page through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCommunityListEvent e) {

        refreshLayout.autoRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteCommunityEvent e) {

        // A delete reported from elsewhere reloads this list the same way.
        refreshLayout.autoRefresh();

    }
}
