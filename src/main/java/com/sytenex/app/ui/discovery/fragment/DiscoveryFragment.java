/*
 * Sets up a news screen with one page per channel. After the view is created, it parses a built-in
 * JSON array of nine channels into NewsChannel objects and passes them to a NewsPagerAdapter on
 * the NewsViewPager. It then links the pager to an XTabLayout inside a horizontal scroll view. The
 * three view fields are looked up in onViewCreated before initChannel uses them, so initChannel
 * depends on running after that lookup.
 */
package com.sytenex.app.ui.discovery.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Adapter.NewsPagerAdapter;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.widget.NewsViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment{

    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    /**
     * Channel list shared with the pager adapter. It is recreated empty on each onViewCreated,
     * then filled by initChannel.
     */
    ArrayList<NewsChannel>list;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (NewsViewPager) view.findViewById(R.id.viewPager);
        tab_scroll = (HorizontalScrollView) view.findViewById(R.id.tab_scroll);
        xTablayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        list = new ArrayList<>();
        // The stored flag defaults to false when absent. Either value leads to the same
        // initChannel call with height 0.
        boolean isPublic = PreferenceUtils.getPrefBoolean(mActivity,"isPublic",false);
        if(!isPublic){
            initChannel(list,0);
        }else {
            initChannel(list,0);
        }
    }

    /**
     * Fills the field list from the embedded JSON, then wires the pager and tabs. When called from
     * onViewCreated, channelList is the same object as the field, so the adapter holds the nine
     * channels added here. height is handed to the adapter unchanged.
     */
    private void initChannel(ArrayList<NewsChannel>channelList,int height){
        // The anonymous TypeToken subclass keeps the generic List<NewsChannel> type at runtime, so
        // Gson builds NewsChannel elements instead of plain maps.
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
        // This local list shadows the field. Gson's result is copied into the field with addAll
        // rather than replacing it.
        List<NewsChannel> list = new Gson().fromJson(channelJson, listType);
        this.list.addAll(list);
        NewsPagerAdapter adapter = new NewsPagerAdapter(mActivity, getChildFragmentManager(), channelList, height);
        viewPager.setAdapter(adapter);
        if(viewPager!=null&&xTablayout!=null){
            // The pager's own init with the tab layout and its scroll view runs before
            // setupWithViewPager, which creates one tab per adapter page.
            viewPager.init(xTablayout,tab_scroll);
            xTablayout.setupWithViewPager(viewPager);
            // Keeps one page on each side of the current one alive, so moving to a neighbouring
            // channel reuses its page.
            viewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_layout;
    }
}
