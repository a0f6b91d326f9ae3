/*
 * Shows a news list for one channel at a time, with a horizontal strip of nine built-in channels
 * above a pull-to-refresh list. Picking a channel marks it as the only selected one and starts a
 * refresh. Refresh and load-more both ask NewsPresenter for a channel's page, and the result comes
 * back through getNewsComplete. That method rebuilds or extends the shared item list and decides
 * whether load-more stays enabled. Visible changes are queued as numbered messages on MyHandler,
 * which applies them in the order they were sent.
 */
package com.sytenex.app.ui.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.newhotspot.utils.HorizontalItemDecoration;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Activity.NewsInfoActivity;
import com.sytenex.app.ui.discovery.Adapter.DiscoveryTitleRecyclerAdapter;
import com.sytenex.app.ui.discovery.Adapter.NewsAdapter;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.Model.NewsInfo;
import com.sytenex.app.ui.discovery.Presenter.NewsInterface;
import com.sytenex.app.ui.discovery.Presenter.NewsPresenter;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.ValueUtil;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryListFragment extends BaseFragment implements NewsInterface {


    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_h;
    private NewsAdapter adapter;
    private DiscoveryTitleRecyclerAdapter titleAdapter;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    private ArrayList<NewsInfo.ContentlistItem> list;
    private ArrayList<NewsChannel> channelList = new ArrayList<>();
    private NewsChannel selectItem;
    /**
     * Messages: 0 redraws the list, 1 and 2 show and hide the load-more view, and 3 and 4 hide and
     * show the no-data view.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Static, holding only a weak reference, so queued messages do not keep a discarded fragment
     * alive. If the fragment has already been collected, the message falls through to the base
     * handler and changes nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DiscoveryListFragment> mfragment;
        public MyHandler(DiscoveryListFragment fragment) {
            this.mfragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            DiscoveryListFragment fragment = mfragment.get();
            if (fragment == null) {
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
                case 3:
                    fragment.rl_nodata.setVisibility(View.GONE);
                    break;
                case 4:
                    fragment.rl_nodata.setVisibility(View.VISIBLE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(setLayoutId(),container,false);
        // Placeholder so selectItem is never null. It is replaced below by the first parsed
        // channel.
        selectItem = new NewsChannel();
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) v.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) v.findViewById(R.id.rl_nodata);
        recyclerView_h = (RecyclerView) v.findViewById(R.id.recyclerView_h);
        recyclerView_h.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        recyclerView_h.addItemDecoration(new HorizontalItemDecoration(10,mActivity));
        Type listType = new TypeToken<List<NewsChannel>>() {
        }.getType();

        String channelJson = "" +
                "[\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001db\",\n" +
                "    \"channelName\": \"国内\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a108b3cdc86cf39001cd\",\n" +
                "    \"channelName\": \"焦点\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001de\",\n" +
                "    \"channelName\": \"国际\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001e0\",\n" +
                "    \"channelName\": \"财经\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001e3\",\n" +
                "    \"channelName\": \"互联网\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001e4\",\n" +
                "    \"channelName\": \"房产\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a109b3cdc86cf39001e6\",\n" +
                "    \"channelName\": \"体育\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a10ab3cdc86cf39001eb\",\n" +
                "    \"channelName\": \"娱乐\"\n" +
                "    },\n" +
                "    {\n" +
                "    \"channelId\": \"5572a10ab3cdc86cf39001ef\",\n" +
                "    \"channelName\": \"教育\"\n" +
                "    }\n" +
                "]\n";
        List<NewsChannel> list = new Gson().fromJson(channelJson, listType);
        channelList.clear();
        channelList.addAll(list);
        // The first channel starts selected, so the initial auto refresh loads that channel.
        channelList.get(0).setClicked(true);
        selectItem = channelList.get(0);
        titleAdapter = new DiscoveryTitleRecyclerAdapter(mActivity,channelList);
        recyclerView_h.setAdapter(titleAdapter);
        titleAdapter.setItemClickListener(new DiscoveryTitleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the channel that is already selected does nothing. Otherwise the loop
                // leaves exactly one channel flagged. For example, tapping position 2 clears 0 and
                // 1 and 3 to 8, then reloads page 1 of that channel.
                if(!channelList.get(position).isClicked()){
                    for(int i=0;i<channelList.size();i++){
                        if(position==i){
                            channelList.get(i).setClicked(true);
                        }else {
                            channelList.get(i).setClicked(false);
                        }
                    }
                    selectItem = channelList.get(position);
                    titleAdapter.notifyDataSetChanged();
                    refreshLayout.autoRefresh();
                }
            }
        });

        rl_loadmore.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 of the selected channel, with isLoadMore
                // false.
                presenter.loadNews(false,selectItem.getChannelId(), 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for currentPage, which getNewsComplete sets to one past the page
                // the server last reported.
                presenter.loadNews(true,selectItem.getChannelId(),currentPage);
            }
        });
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // initData must run before autoRefresh, because the refresh listener calls presenter and
        // getNewsComplete writes into list. Both are created there.
        initData();
        refreshLayout.autoRefresh();
        return v;
    }
    private void cacheListView(ArrayList<NewsInfo.ContentlistItem> list) {
        if(list != null){
            this.list.clear();
            for(NewsInfo.ContentlistItem item : list){
                this.list.add(item);
            }
            if(this.list.size()>=20){
                refreshLayout.setEnableLoadMore(true);
                mHandler.sendEmptyMessage(1);
            }else {
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
            mHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Next page to request. It starts at 1 and is advanced only when a response carries a page
     * bean.
     */
    private int currentPage = 1;
    private NewsPresenter presenter;
    /**
     * Creates the presenter, the item list and the adapter that shares that list. Item clicks open
     * NewsInfoActivity with the tapped item's link, HTML, title, first image, publish date and
     * source.
     */
    public void initData() {

        presenter = new NewsPresenter(this);
        list = new ArrayList<>();
        adapter = new NewsAdapter(mActivity,list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                L.i(""+position);
                // A click on an empty list is ignored, since the position cannot be read from it.
                if(list!=null&&list.size()>0){
                    Intent intent = new Intent(mActivity,NewsInfoActivity.class);
                    intent.putExtra("completeUrl",list.get(position).getLink());
                    intent.putExtra("html",list.get(position).getHtml());
                    intent.putExtra("title",list.get(position).getTitle());
                    // Only the first image URL is sent. Items without images send an empty string
                    // under "pic".
                    if(list.get(position).getImageurls()!=null&&list.get(position).getImageurls().size()>0){
                        intent.putExtra("pic",list.get(position).getImageurls().get(0).getUrl());
                    }else {
                        intent.putExtra("pic","");
                    }

                    intent.putExtra("time",list.get(position).getPubDate());
                    intent.putExtra("source",list.get(position).getSource());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is still null only if onCreateView never ran.
        if(presenter!=null)presenter.detachView();
    }

    @Override
    public void getNewsComplete(boolean isLoadMore, NewsInfo info) {
        if(!isLoadMore){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        List<NewsInfo.ContentlistItem> newsList = new ArrayList<>();
        if (info.getShowapi_res_body() !=null){
            if (info.getShowapi_res_body().getPagebean()!=null){
                // Example: a response reporting page 1 sets currentPage to 2, so the next
                // load-more requests page 2. If the body or page bean is missing, currentPage
                // stays unchanged and newsList stays empty.
                currentPage = info.getShowapi_res_body().getPagebean().getCurrentPage() + 1;
                newsList = info.getShowapi_res_body().getPagebean().getContentlist();
            }
        }
        if(!isLoadMore){
            // A refresh replaces the whole list, even when the new result is empty.
            list.clear();
            if(newsList!=null&&newsList.size()>0){
                mHandler.sendEmptyMessage(3);
                for(NewsInfo.ContentlistItem item : newsList){
                    // Items with empty HTML are dropped. The load-more threshold below counts only
                    // the items that remain.
                    if(!ValueUtil.isEmpty(item.getHtml()))list.add(item);
                }
                // Example: 20 items arrive and 3 have empty HTML, leaving 17. Since 17 is below
                // 20, load-more is disabled and its view hidden.
                if(list.size()>=20){
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                mHandler.sendEmptyMessage(0);
            }else {
                // Empty refresh: message 0 redraws the cleared list, then message 4 shows the
                // no-data view.
                mHandler.sendEmptyMessage(0);
                mHandler.sendEmptyMessage(4);
            }
        }else {
            // Load-more only appends. It does not re-check the 20-item threshold or touch the
            // no-data view, so load-more stays enabled after a short final page.
            if(newsList!=null&&newsList.size()>0){
                for(NewsInfo.ContentlistItem item : newsList){
                    if(!ValueUtil.isEmpty(item.getHtml()))list.add(item);
                }
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discoverlist;
    }


}
