/*
 * Hosts the hotspot channel tabs, built through a chain of callbacks. On view creation it requests
 * a token, uses that token to fetch the default address, and only then builds the channel list,
 * the pager and its tab strip. The channel list comes from a per-user JSON preference when one is
 * saved; otherwise it is a fixed set plus the channels enabled by the module infos. If the token
 * request fails, the fragment only shows a toast and the tabs are never built. The drag icon opens
 * a reorder screen whose returned order refills the shared list, refreshes the pager and is saved
 * back to the same preference.
 */
package com.alnelix.newhotspot.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.drag.activity.HotDragActivity;
import com.alnelix.newhotspot.main.adapter.NewHotspotPagerAdapter;
import com.alnelix.newhotspot.main.api.GetDefaultAddressApi;
import com.alnelix.newhotspot.main.api.GetTokenApi;
import com.alnelix.newhotspot.main.listener.GetAdressListener;
import com.alnelix.newhotspot.main.listener.GetTokenListener;
import com.alnelix.newhotspot.main.model.GetAddressResp;
import com.alnelix.newhotspot.main.model.GetTokenResp;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewHotspotFragment extends BaseFragment implements GetTokenListener, GetAdressListener {

    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    NewsViewPager viewPager;
    ImageView iv_tiaoxu;

    private GetTokenApi getTokenPresenter;
    private GetDefaultAddressApi defaultAddressApi;

    /**
     * Stays null until initViewpager runs after the address reply, so tapping the drag icon
     * earlier sends a null extra.
     */
    private ArrayList<HotspotChannel> list;
    private NewHotspotPagerAdapter adapter;
    /**
     * Request code that onActivityResult matches to recognise the reorder screen's result.
     */
    private final int DRAG_CODE = 111;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newhotspot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);

        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        iv_tiaoxu = view.findViewById(R.id.iv_tiaoxu);
        getTokenPresenter = new GetTokenApi(this);
        defaultAddressApi = new GetDefaultAddressApi(this);
        // Starts the chain with the tenant id from SPUtils and the "userId" argument, so the
        // fragment must be created with arguments.
        getTokenPresenter.getToken("client_credentials", SPUtils.getString(mActivity, "tenantid"), getArguments().getString("userId"));
        iv_tiaoxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current channel list to the drag screen, whose reply arrives in
                // onActivityResult.
                Intent intent = new Intent(mActivity, HotDragActivity.class).putParcelableArrayListExtra("list", list);
                startActivityForResult(intent, DRAG_CODE);
            }
        });
    }

    private void initViewpager() {

        list = new ArrayList<>();

        // The key is "HotspotChannel" plus the user id, so each user keeps their own saved order.
        // An empty string means nothing has been saved.
        String object = PreferenceUtils.getPrefString(mActivity, "HotspotChannel" + BizInfos.getUserId(), "");
        List<HotspotChannel> fromJson = null;
        if (!TextUtils.isEmpty(object)) {
            fromJson = new Gson().fromJson(object, new TypeToken<List<HotspotChannel>>() {
            }.getType());
        }
        // Falls back to the defaults when nothing was saved or the saved list has no channels.
        if (fromJson == null || fromJson.size() == 0){
            HotspotChannel channel1 = new HotspotChannel("0","热点事件");
            HotspotChannel channel2 = new HotspotChannel("1","热门新闻");
            HotspotChannel channel3 = new HotspotChannel("2","媒体榜单");
            HotspotChannel channel4 = new HotspotChannel("3","我的榜单");
            HotspotChannel channel5 = new HotspotChannel("4","热词排行");
            HotspotChannel channel6 = new HotspotChannel("5","事件跟踪");
            HotspotChannel channel7 = new HotspotChannel("6","线  索");
            HotspotChannel channel8 = new HotspotChannel("7","爆料中心");
            HotspotChannel channel9 = new HotspotChannel("8","极速看板");
            // The six base channels, ids "0" to "5", always come first.
            list.add(channel1);
            list.add(channel2);
            list.add(channel3);
            list.add(channel4);
            list.add(channel5);
            list.add(channel6);
            if (BizInfos.getModuleInfos()!=null && BizInfos.getModuleInfos().size()!=0){
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                // Each module whose type is Clue, Baoliao or SpeedBoard appends the channel with
                // id "6", "7" or "8", in module order and once per matching module. For example,
                // module types [SpeedBoard, Clue] give ids 0–5, then 8, then 6, and two Clue
                // modules would add id 6 twice.
                for (BizInfos.ModuleInfo info : moduleInfos) {
                    if (TextUtils.equals("Clue",info.getType())){
                        list.add(channel7);
                        continue;
                    }
                    if (TextUtils.equals("Baoliao",info.getType())){
                        list.add(channel8);
                        continue;
                    }
                    if (TextUtils.equals("SpeedBoard",info.getType())){
                        list.add(channel9);
                    }
                }
            }
        }else {
            // A saved order is used exactly as stored; the module infos are not consulted on this
            // path.
            list.addAll(fromJson);
        }

        adapter = new NewHotspotPagerAdapter(mActivity, getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.init(xTablayout, tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void requestGetTokenCompleted(GetTokenResp resp) {
        // Only a non-null token moves the chain on. The token is stored under "hotspot_token", and
        // the address reply, whether it succeeds or not, is what builds the tabs.
        if (resp != null && resp.getAccess_token() != null) {
            defaultAddressApi.getDefaultAddress(resp.getAccess_token());
            PreferenceUtils.setPrefString(mActivity, "hotspot_token", resp.getAccess_token());
        } else {
            Toast.makeText(mActivity, "获取token失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestGetTokenFailed() {
        Toast.makeText(mActivity, "获取token失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getDefaultAdress(GetAddressResp resp) {
        // A null or result-less response leaves HotDataUtil's default address unchanged, but the
        // tabs below are still built.
        if (resp != null && resp.getResult() != null)
            HotDataUtil.setDefaultAddress(resp.getResult());
        // Skipped once the fragment is no longer added (detached, or its activity destroyed) or
        // while it is being removed, because building the tabs needs its views and child fragment
        // manager.
        if (isAdded() && !isRemoving())
            initViewpager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reorder screen's OK result with data is used. A null or empty returned list is
        // ignored, and the current order stays.
        if (requestCode == DRAG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<HotspotChannel> list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() != 0) {
                // The existing list object is refilled in place, so the object given to the
                // adapter and the drag screen stays the same one.
                this.list.clear();
                this.list.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // The position index is read before the adapter is set again and restored
                    // afterwards. The same tab position stays selected, which may now hold a
                    // different channel after reordering.
                    int currentItem = viewPager.getCurrentItem();
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(currentItem);
                }
                // Saves the new order under the same per-user key that initViewpager reads, so it
                // replaces the defaults the next time the tabs are built.
                PreferenceUtils.setPrefString(mActivity, "HotspotChannel"+ BizInfos.getUserId(), new Gson().toJson(list));
            }
        }
    }
}
