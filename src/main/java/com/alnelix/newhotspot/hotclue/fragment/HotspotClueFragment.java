/*
 * Hosts the clue screen: a horizontal row of channel titles above a content area that shows one
 * list fragment per channel. onViewCreated wires the title row and the filter icon, then requests
 * the media type list if a token and base URL are stored. getMediaTypeListCompleted turns each
 * response entry except "视频" into a NewsChannel and builds a list fragment for each recognised
 * channel name. It then highlights the first shown channel and adds that channel's fragment to
 * rl_new_content. Title clicks move the highlight, update selectItem and call switchFragment,
 * which hides the current fragment and adds or shows the chosen one; openDrawer posts selectItem
 * to the event bus once channels have loaded.
 */
package com.alnelix.newhotspot.hotclue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.adapter.HotClueTitleRecyclerAdapter;
import com.alnelix.newhotspot.hotclue.api.GetMediaTypeListApi;
import com.alnelix.newhotspot.hotclue.listener.GetMediaTypeListListener;
import com.alnelix.newhotspot.hotclue.model.GetMediaTypeListResp;
import com.alnelix.newhotspot.hotclue.model.OpenClueDrawerEvent;
import com.alnelix.newhotspot.main.model.NewsChannel;
import com.alnelix.newhotspot.utils.HorizontalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:发现线索fragment
 */
public class HotspotClueFragment extends BaseFragment implements GetMediaTypeListListener {

    /**
     * Title row; its adapter is bound to channels, so changes to that list only appear after
     * notifyDataSetChanged.
     */
    private RecyclerView recyclerView_h;
    /**
     * Shared with titleAdapter; the NewsChannel objects here are the same ones placed in the
     * fragment bundles and compared by reference against selectItem.
     */
    private ArrayList<NewsChannel> channels = new ArrayList<>();
    private HotClueTitleRecyclerAdapter titleAdapter;

    //要切换的fragment
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //当前显示的fragment
    private Fragment currentFragment;

    //四种具体fragment
    private ClueNewsListFragment newsListFragment;
    private ClueWechatListFragment wechatListFragment;
    /**
     * Both the "微博" and "论坛" channels use ClueBBSListFragment; the two instances differ only by
     * the channel in their arguments.
     */
    private ClueBBSListFragment weiboListFragment;
    private ClueBBSListFragment bbsListFragment;

    //筛选下拉框图标
    private TextView tv_shaixuan_issue;

    /**
     * Channel whose id and name openDrawer sends; it starts as an empty NewsChannel and is
     * replaced by the first shown channel, then by each tapped title.
     */
    private NewsChannel selectItem = new NewsChannel();

    /**
     * Set only after a successful response with at least one entry; until then openDrawer does
     * nothing.
     */
    private boolean hasInited;

    @Override
    protected int setLayoutId() {
        return R.layout.newfragment_discovery_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_shaixuan_issue = (TextView) view.findViewById(R.id.tv_shaixuan_issue);

        //初始化线索标题（横列栏）
        recyclerView_h = (RecyclerView) view.findViewById(R.id.recyclerView_h);
        recyclerView_h.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        HorizontalItemDecoration mitemDecoration = new HorizontalItemDecoration(10, mActivity);
        recyclerView_h.addItemDecoration(mitemDecoration);
        titleAdapter = new HotClueTitleRecyclerAdapter(mActivity, channels);
        titleAdapter.setItemClickListener(new HotClueTitleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Recorded before the check below, so tapping the highlighted title re-assigns the
                // same channel and nothing else happens.
                selectItem = channels.get(position);

                // Tapping the highlighted title stops here, which also keeps switchFragment from
                // being called with the fragment that is already current.
                if (!channels.get(position).isClicked()) {//点击未选中的item
                    //先去除原来的选中状态改为新的选中状态
                    for (int i = 0; i < channels.size(); i++) {
                        if (position == i) {
                            channels.get(i).setClicked(true);
                        } else {
                            channels.get(i).setClicked(false);
                        }
                    }
                    titleAdapter.notifyDataSetChanged();

                    // Used only when a fragment for this channel has to be created here; the list
                    // fragment reads the channel back under the "fChannel" key.
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("fChannel", channels.get(position));
                    // Branches match the same four names used in getMediaTypeListCompleted; any
                    // other name changes only the highlight and selectItem.
                    if (channels.get(position).getChannelName().equals("资讯")) {//选择资讯
                        switchFragment(newsListFragment);

                    } else if (channels.get(position).getChannelName().equals("微信")) {//选择微信
                        // The fragment built at load time is reused; the else path creates one
                        // only if none exists yet.
                        if (wechatListFragment != null) {
                            switchFragment(wechatListFragment);
                        } else {
                            wechatListFragment = new ClueWechatListFragment();
                            wechatListFragment.setArguments(mbundle);
                            switchFragment(wechatListFragment);
                        }

                    } else if (channels.get(position).getChannelName().equals("论坛")) {//选择论坛
                        if (bbsListFragment != null) {
                            switchFragment(bbsListFragment);
                        } else {
                            bbsListFragment = new ClueBBSListFragment();
                            bbsListFragment.setArguments(mbundle);
                            switchFragment(bbsListFragment);
                        }

                    } else if (channels.get(position).getChannelName().equals("微博")) {//选择微博
                        if (weiboListFragment != null) {
                            switchFragment(weiboListFragment);
                        } else {
                            weiboListFragment = new ClueBBSListFragment();
                            weiboListFragment.setArguments(mbundle);
                            switchFragment(weiboListFragment);
                        }
                    }

                }
            }
        });
        recyclerView_h.setAdapter(titleAdapter);


        tv_shaixuan_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });


        list = new ArrayList<>();
        getMediaTypeListApi = new GetMediaTypeListApi(this);
        // Both values come from shared preferences; when either is empty no request is sent, the
        // title row stays empty and hasInited stays false.
        String token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        String baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        if (token != null && !token.isEmpty() && baseUrl != null && !baseUrl.isEmpty()) {
            getMediaTypeListApi.getMediaTypeList(token, baseUrl);
        }
    }

    /**
     * 筛选ICON点击事件
     */
    public void openDrawer() {
        // Keeps the drawer event from being posted before any channel has loaded.
        if (hasInited) {
            // The event carries the selected channel's id and name to subscribers on the default
            // EventBus.
            EventBus.getDefault().post(new OpenClueDrawerEvent(selectItem.getChannelId(), selectItem.getChannelName()));
        }
    }

    private void initChannel(ArrayList<NewsChannel> list, int index) {
    }

    GetMediaTypeListApi getMediaTypeListApi;
    ArrayList<NewsChannel> list;

    @Override
    public void getMediaTypeListCompleted(GetMediaTypeListResp response) {
        // A failed response changes nothing, so earlier channels and fragments stay in place.
        if (response.isSuccess()) {
            // Rebuilt in title order below; its first entry is the fragment shown by default.
            fragments.clear();
            List<GetMediaTypeListResp.ResultListBean> resultList = response.getResultList();
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    // Entries named "视频" get no title; e.g. a response of [视频, 资讯, 微信] yields
                    // titles for 资讯 and 微信 only.
                    if (!resultList.get(i).getMediaTypeName().equals("视频")) {
                        NewsChannel bean = new NewsChannel();
                        // The numeric media type becomes the string channel id;
                        // HotspotClueListFragment parses it back with Integer.parseInt.
                        bean.setChannelId(resultList.get(i).getMediaType() + "");
                        bean.setChannelName(resultList.get(i).getMediaTypeName());
                        // i counts response entries, so the entry at response index 0 starts
                        // highlighted until the displayed channel is marked below.
                        if (i == 0) {
                            bean.setClicked(true);
                        }
                        list.add(bean);
                    }

                }
                channels.clear();
                // channels is refilled from list, which collects the beans created above.
                channels.addAll(list);
                titleAdapter.notifyDataSetChanged();
                // From here on openDrawer may post events.
                hasInited = true;
                // Builds one fragment for each channel whose name matches one of four names, in
                // title order; other names get a title but no fragment.
                for (NewsChannel channel : channels) {
                    if (channel.getChannelName().equals("资讯")) {
                        // 资讯模块
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("fChannel", channel);
                        newsListFragment = new ClueNewsListFragment();
                        newsListFragment.setArguments(mbundle);
                        // The first recognised channel, whose fragment is shown, becomes the
                        // drawer's selected channel.
                        if (fragments.isEmpty()) {
                            selectItem = channel;
                        }
                        fragments.add(newsListFragment);
                    } else if (channel.getChannelName().equals("微信")) {
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("fChannel", channel);
                        wechatListFragment = new ClueWechatListFragment();
                        wechatListFragment.setArguments(mbundle);
                        if (fragments.isEmpty()) {
                            selectItem = channel;
                        }
                        fragments.add(wechatListFragment);
                    } else if (channel.getChannelName().equals("微博")) {
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("fChannel", channel);
                        weiboListFragment = new ClueBBSListFragment();
                        weiboListFragment.setArguments(mbundle);
                        if (fragments.isEmpty()) {
                            selectItem = channel;
                        }
                        fragments.add(weiboListFragment);
                    } else if (channel.getChannelName().equals("论坛")) {
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("fChannel", channel);
                        bbsListFragment = new ClueBBSListFragment();
                        bbsListFragment.setArguments(mbundle);
                        if (fragments.isEmpty()) {
                            selectItem = channel;
                        }
                        fragments.add(bbsListFragment);
                    }
                }
                for (NewsChannel channel : channels) {
                    // Compared by reference, so the highlight moves to the selectItem object and
                    // replaces the index-0 default set while parsing.
                    channel.setClicked(channel == selectItem);
                }
                titleAdapter.notifyDataSetChanged();

                // 添加默认选择fragment
                if (getActivity() != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Only the first built fragment is added now; the others are added on their
                    // first switch. The isAdded check keeps a repeated response from adding it
                    // twice.
                    if(fragments!=null && fragments.size()>0 && !fragments.get(0).isAdded()){
                        // commitAllowingStateLoss lets the transaction commit even after the
                        // activity's state has been saved.
                        transaction.add(R.id.rl_new_content, fragments.get(0)).commitAllowingStateLoss();
                        currentFragment = fragments.get(0);
                    }
                }
            }
        }
    }

    @Override
    public void getMediaTypeListFailed() {

    }

    private void switchFragment(Fragment fragment) {
        // All steps go into one transaction, so the hide and the add or show take effect together.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        //判断当前fragment不为空时，则隐藏
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        //判断fragment是否已经添加
        if (!fragment.isAdded()) {
            // A fragment is added to rl_new_content only once; later switches just show it, so its
            // state is kept while it is hidden.
            transaction.add(R.id.rl_new_content, fragment).commitAllowingStateLoss();
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
        }
        // Remembered so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }
}
