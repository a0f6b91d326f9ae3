/*
 * Shows the manuscripts for the host DetailTopicActivity's topicGuid as a paged pull-to-refresh
 * list, and opens the matching editor activity when an item is clicked. onViewCreated wires the
 * list and starts a refresh. Each page request goes through TopicManuscriptApi, which calls back
 * topicManuscriptSuccess or topicManuscriptFail, and both of those end in notifyData. notifyData
 * updates visibility, the adapter and the refresh layout. currentPage, totalPage and isRefresh are
 * shared between the refresh listener and these callbacks. showPopu offers a bottom menu, limited
 * to the module types in BizInfos, that starts a new manuscript from the host's
 * detailTopicFragment fields.
 */
package com.dy.vertiness.topic.ui.detail.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.detail.adapter.TopicManuscriptAdapter;
import com.dy.vertiness.topic.ui.detail.api.TopicManuscriptApi;
import com.dy.vertiness.topic.ui.detail.info.TopicManuscriptInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicManuscriptListener;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 稿件
 */
public class GaojianFragment extends BaseFragment implements TopicManuscriptListener {

    private SwipeRecyclerView srv;
    /**
     * Empty-state view shown instead of srv whenever items is empty.
     */
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Paging starts at 1. A successful refresh resets currentPage to 1, and load-more stops once currentPage
     * reaches the last totalPage the server reported.
     */
    int currentPage;
    int totalPage;
    /**
     * True from the moment a refresh is requested until the next response, success or failure,
     * reaches notifyData.
     */
    private boolean isRefresh;

    /**
     * The adapter is built on this same list, and notifyData passes it again through setDatas
     * after every response.
     */
    private List<TopicManuscriptInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Host activity, set in onViewCreated; it supplies topicGuid, detailTopicFragment and the
     * popup anchor more.
     */
    DetailTopicActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    TopicManuscriptAdapter adapter;
    /**
     * Created with this fragment as its listener, so its results arrive in topicManuscriptSuccess
     * and topicManuscriptFail.
     */
    TopicManuscriptApi topicManuscriptApi;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be hosted by DetailTopicActivity, or this cast throws
        // ClassCastException.
        activity = (DetailTopicActivity) mActivity;
        topicManuscriptApi = new TopicManuscriptApi(this);
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TopicManuscriptAdapter(mActivity, items);
        srv.setAdapter(adapter);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Before the first successful page both counters are 0, so load-more reports no
                // more data at once. After a refresh that returned totalPage 3, load-more requests
                // pages 2 and 3, and the next attempt sees 3 >= 3 and stops.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // currentPage advances before the request returns, and a failed request steps
                    // it back.
                    currentPage++;
                    // Pages are requested 10 items at a time for the host's topicGuid.
                    topicManuscriptApi.getManuscript(currentPage, 10, activity.topicGuid);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A previous "no more data" state or an empty-list disable in notifyData would
                // otherwise keep load-more off after the refresh.
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                isRefresh = true;
                // Always asks for page 1; currentPage is set to 1 only when that request succeeds.
                topicManuscriptApi.getManuscript(1, 10, activity.topicGuid);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is created.
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TopicManuscriptInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, TopicManuscriptInfo.DataBean.ListBean bean, int position) {

                // Each URL stays empty unless a module of its type exists, and an empty URL is
                // then passed to the editor activity.
                String wangyeUrl = "";
                String weixinUrl = "";
                String weiboUrl = "";
                String tvUrl = "";
                String douyinUrl = "";
                String caibianUrl = "";
                String broadcastsUrl = "";
                String tonggaoUrl = "";

                // With no module infos, clicking an item does nothing, and main types other than
                // 0–5, 8 and 15 open nothing either. A "Tonggao" module writes tonggaoUrl and a
                // "Caibian" module writes caibianUrl, and a later module of the same type
                // overwrites an earlier URL.
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if (TextUtils.equals("Tonggao",moduleInfo.getType())) {
                            //通稿
                            tonggaoUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("Web",moduleInfo.getType())) {
                            //网页稿 0
                            wangyeUrl = moduleInfo.getUrl();
                        } else if (TextUtils.equals("Weibo",moduleInfo.getType())||TextUtils.equals("Sina",moduleInfo.getType())) {
                            //微博稿 2
                            weiboUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("Wechat",moduleInfo.getType())||TextUtils.equals("Weixin",moduleInfo.getType())) {
                            //微信稿 1
                            weixinUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("TV",moduleInfo.getType())||TextUtils.equals("Television",moduleInfo.getType())) {
                            //电视稿 3
                            tvUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("Broadcasts",moduleInfo.getType())) {
                            //广播稿	8
                            broadcastsUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("Caibian",moduleInfo.getType())) {
                            //采编
                            caibianUrl = moduleInfo.getUrl();

                        } else if (TextUtils.equals("Douyin",moduleInfo.getType())) {
                            //视频稿 5
                            douyinUrl = moduleInfo.getUrl();

                        }

                    }
                    //稿件类型(MainType)(0网页稿 1微信稿 2微博稿 3电视稿 4通稿 5视频稿 8广播稿  15采编稿)
                    if (bean.getMainType() == 0) {
                        //网页稿  0  录入
                        WangyeMainActivity.enterGuid(mActivity, wangyeUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 1) {
                        //微信稿   1  录入
                        WeixinMainActivity.enterGuid(mActivity, weixinUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 2) {
                        //微博稿  2  录入
                        WeiboMainActivity.enterGuid(mActivity, weiboUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 3) {
                        //电视稿  3  录入
                        TelevisionMainActivity.enterGuid(mActivity, tvUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 4) {
                        //通稿  4
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {


                            // Type 4 opens the Tonggao or the MoreManuscript editor, whichever of
                            // those two module types comes first in the module list. Each uses its
                            // own URL, and when neither module exists nothing opens.
                            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {


                                if (TextUtils.equals("Tonggao",moduleInfo.getType())) {
                                    //通稿
                                    TonggaoMainActivity.enterGuid(mActivity, tonggaoUrl, bean.getMainGuid());
                                    break;

                                } else if (TextUtils.equals("Caibian",moduleInfo.getType())) {
                                    //采编
                                    MoreManuscriptActivity.enterGuid(mActivity, caibianUrl, bean.getMainGuid());
                                    break;
                                }
                            }
                        }

                    } else if (bean.getMainType() == 5) {
                        //视频稿   5  录入
                        DouyinMainActivity.enterGuid(mActivity, douyinUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 8) {
                        //广播稿   8
                        BroadcastsMainActivity.enterGuid(mActivity, broadcastsUrl, bean.getMainGuid());
                    } else if (bean.getMainType() == 15) {
                        //采编稿 15
                        MoreManuscriptActivity.enterGuid(mActivity, caibianUrl, bean.getMainGuid());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, TopicManuscriptInfo.DataBean.ListBean bean, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });

    }

    @Override
    public void topicManuscriptSuccess(TopicManuscriptInfo topicManuscriptInfo) {
        // Only a successful refresh replaces the list; a failed refresh leaves the old items in
        // place.
        if (isRefresh) {
            items.clear();
            currentPage = 1;
        }
        // totalPage and the items change only for a non-empty page. An empty page therefore keeps
        // the old totalPage, or shows the empty state when a refresh just cleared the list.
        if (topicManuscriptInfo != null && topicManuscriptInfo.getData() != null && topicManuscriptInfo.getData().getList() != null && topicManuscriptInfo.getData().getList().size() != 0) {
            totalPage = topicManuscriptInfo.getData().getTotalPage();
            items.addAll(topicManuscriptInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void topicManuscriptFail() {
        // Undoes the early increment from onLoadMore, so the next load-more retries the same page;
        // a failed refresh does not change currentPage.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }


    private void notifyData() {
        // An empty list also turns load-more off, and only onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Clearing the flag here means the next response is treated as a page append unless
        // another refresh starts first.
        isRefresh = false;
        // Both are finished whichever kind of request just returned.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    private PopupWindow popupWindow;
    /**
     * Inflates a popup with one visible entry and shows it below activity.more. Tapping that entry
     * dismisses the popup and opens a bottom menu of manuscript types built from BizInfos.
     */
    public void showPopu() {
        View contentView = View.inflate(mActivity, R.layout.v_popumenu_topic, null);
        TextView xuantiquxiang = (TextView) contentView.findViewById(R.id.xuantiquxiang);
        xuantiquxiang.setVisibility(View.VISIBLE);

        xuantiquxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is read when the entry is tapped, after showPopu has assigned it.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Without the host's detailTopicFragment and its dataBean, the tap only dismisses
                // the popup.
                if(activity.detailTopicFragment!=null&&activity.detailTopicFragment.dataBean!=null){

                    if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {

                        // This local list of menu labels shadows the items field used by the
                        // manuscript list.
                        ArrayList<String> items = new ArrayList<>();
                        String wangyeUrl = "";
                        String weixinUrl = "";
                        String weiboUrl = "";
                        String tvUrl = "";
                        String tonggaoUrl = "";
                        String douyinUrl = "";


                        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                            // Tonggao and Caibian modules both add a "通稿" entry and both write
                            // tonggaoUrl. When both exist, the menu holds two such entries and the
                            // later module's URL is kept.
                            if (TextUtils.equals("Tonggao",moduleInfo.getType())||TextUtils.equals("Caibian",moduleInfo.getType())) {
                                items.add("通稿");
                                //通稿、采编
                                tonggaoUrl = moduleInfo.getUrl();

                            } else if (TextUtils.equals("Web",moduleInfo.getType())) {
                                items.add("网页稿");
                                //网页稿 0
                                wangyeUrl = moduleInfo.getUrl();
                            } else if (TextUtils.equals("Weibo",moduleInfo.getType())||TextUtils.equals("Sina",moduleInfo.getType())) {
                                //微博稿 2
                                items.add("微博稿");
                                weiboUrl = moduleInfo.getUrl();

                            } else if (TextUtils.equals("Wechat",moduleInfo.getType())||TextUtils.equals("Weixin",moduleInfo.getType())) {
                                //微信稿 1
                                items.add("微信稿");
                                weixinUrl = moduleInfo.getUrl();

                            } else if (TextUtils.equals("TV",moduleInfo.getType())||TextUtils.equals("Television",moduleInfo.getType())) {
                                //电视稿 3
                                items.add("电视稿");
                                tvUrl = moduleInfo.getUrl();

                            } else if (TextUtils.equals("Douyin",moduleInfo.getType())) {
                                //视频稿 5
                                items.add("视频稿");
                                douyinUrl = moduleInfo.getUrl();

                            }

                        }
                        // Effectively final copies let the anonymous menu listener capture URLs
                        // that the loop reassigns.
                        String finalTonggaoUrl = tonggaoUrl;
                        String finalWangyeUrl = wangyeUrl;
                        String finalWeiboUrl = weiboUrl;
                        String finalWeixinUrl = weixinUrl;
                        String finalTvUrl = tvUrl;
                        String finalDouyinUrl = douyinUrl;

                        BottomMenu.show((AppCompatActivity) mActivity, "选题去向", items, new OnBottomMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                // The choice is dispatched by the label text; index is not used.
                                if ("通稿".equals(text)) {
                                    if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {


                                        // As in the item click, the first Tonggao or Caibian
                                        // module in the list decides the activity, and both
                                        // branches pass finalTonggaoUrl.
                                        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {


                                            if (TextUtils.equals("Tonggao",moduleInfo.getType())) {
                                                //通稿
                                                TonggaoMainActivity.enterFolder(mActivity,
                                                        finalTonggaoUrl,
                                                        activity.detailTopicFragment.biaotiStr,
                                                        activity.detailTopicFragment.neirongStr,
                                                        activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                                break;

                                            } else if (TextUtils.equals("Caibian",moduleInfo.getType())) {
                                                //采编
                                                MoreManuscriptActivity.enterFolder(mActivity, finalTonggaoUrl,
                                                        activity.detailTopicFragment.biaotiStr,
                                                        activity.detailTopicFragment.neirongStr,
                                                        activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                                break;
                                            }
                                        }
                                    }

                                } else if ("网页稿".equals(text)) {
                                    // Every branch passes the same arguments in the same order:
                                    // the type's URL, biaotiStr, neirongStr, topicGuid, then
                                    // biaotiStr again, all read from the host when the menu item
                                    // is chosen.
                                    WangyeMainActivity.enterFolder(mActivity, finalWangyeUrl,
                                            activity.detailTopicFragment.biaotiStr,
                                            activity.detailTopicFragment.neirongStr,
                                            activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                } else if ("微博稿".equals(text)) {
                                    WeiboMainActivity.enterFolder(mActivity, finalWeiboUrl,
                                            activity.detailTopicFragment.biaotiStr,
                                            activity.detailTopicFragment.neirongStr,
                                            activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                } else if ("微信稿".equals(text)) {
                                    WeixinMainActivity.enterFolder(mActivity, finalWeixinUrl,
                                            activity.detailTopicFragment.biaotiStr,
                                            activity.detailTopicFragment.neirongStr,
                                            activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                } else if ("电视稿".equals(text)) {
                                    TelevisionMainActivity.enterFolder(mActivity, finalTvUrl,
                                            activity.detailTopicFragment.biaotiStr,
                                            activity.detailTopicFragment.neirongStr,
                                            activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                } else if ("视频稿".equals(text)) {
                                    DouyinMainActivity.enterFolder(mActivity, finalDouyinUrl,
                                            activity.detailTopicFragment.biaotiStr,
                                            activity.detailTopicFragment.neirongStr,
                                            activity.topicGuid, activity.detailTopicFragment.biaotiStr);
                                }
                            }
                        });
                    }

                }
            }
        });

        // The popup is stored so that the entry's click handler can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(mActivity, contentView, activity.more);

    }

}
