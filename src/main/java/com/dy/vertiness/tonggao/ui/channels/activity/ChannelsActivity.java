/*
 * Screen that edits one channel's publishing settings in two tabs, columns and templates, and
 * returns the edited channel to the caller. onCreate reads the channel and address from the intent
 * and hands the channel's column list and templates to the two fragments as arguments. It then
 * wires the fragments into a ViewPager with a sliding tab bar. The confirm button copies the
 * selections held by the fragments back into the channel object and finishes with RESULT_OK,
 * carrying the channel under CHANNELS.
 */
package com.dy.vertiness.tonggao.ui.channels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.fragment.ChannelsFenleiFragment;
import com.dy.vertiness.tonggao.ui.channels.fragment.ChannelsLanmuFragment;
import com.dy.vertiness.tonggao.ui.channels.fragment.ChannelsMouldsFragment;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelsActivity extends BaseActivity {


    private ImageView back;
    private TextView confirm;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * Intent extra key used both for the incoming channel and for the result sent back on confirm.
     */
    public final static String CHANNELS = "channels";
    public final static String ADDRESS = "ADDRESS";
    /**
     * Edited in place on confirm and returned as the result; null when the intent carried no
     * channel.
     */
    private ChannelsInfo.DataBean.ChannelListBean channels;
    public String address;
    /**
     * Taken from the channel in onCreate; stays 0 when no channel was passed.
     */
    public int channelId;
    private ChannelsLanmuFragment lanmuFragment;
    private ChannelsFenleiFragment fenleiFragment;
    private ChannelsMouldsFragment mouldsFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            channels = getIntent().getParcelableExtra(CHANNELS);
            address = getIntent().getStringExtra(ADDRESS);
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        confirm = findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        vp = findViewById(R.id.vp);

        List<Fragment> fragments = new ArrayList<>();
        // Titles are matched to fragments by index, so this order must follow the add order below.
        String[] titles = new String[]{"签发栏目", "签发模板"};

        lanmuFragment = new ChannelsLanmuFragment();
        mouldsFragment = new ChannelsMouldsFragment();
        // Without a channel, the fragments get no arguments at all.
        if (channels != null) {
            channelId = channels.getChannelId();
            Bundle args = new Bundle();
            // The keys "lanmu" and "MOULD" are the hand-off to the fragments and must match what
            // they read.
            args.putParcelableArrayList("lanmu", channels.getColumnList());
            lanmuFragment.setArguments(args);

            Bundle args2 = new Bundle();
            args2.putParcelableArrayList("MOULD", channels.getMoulds());

            mouldsFragment.setArguments(args2);


        }


        fragments.add(lanmuFragment);
        fragments.add(mouldsFragment);


        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(vp);
        // Keeps both pages alive, so the column fragment's adapter still exists when confirm reads
        // it after the user has moved to the templates tab.
        vp.setOffscreenPageLimit(2);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the column tree has nodes; otherwise the channel's column list is
                // left as it came in.
                if (channels != null && channels.getColumnList() != null && lanmuFragment != null && lanmuFragment.lanmuAdpater != null && lanmuFragment.lanmuAdpater.getAllNodes() != null && lanmuFragment.lanmuAdpater.getAllNodes().size() != 0) {
                    // The list is rebuilt from getAllNodes, so its new order is the adapter's node
                    // order, and each bean takes its node's check state; for example, a node
                    // ticked in the tree makes its bean's checked flag true.
                    channels.getColumnList().clear();
                    List<Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean>> columns = lanmuFragment.lanmuAdpater.getAllNodes();
                    for (Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> column : columns) {
                        column.getData().setChecked(column.isChecked());
                        channels.getColumnList().add(column.getData());
                    }
                }
                if (channels != null && channels.getCategoryList() != null && fenleiFragment != null && fenleiFragment.fenleiAdpater != null && fenleiFragment.fenleiAdpater.getAllNodes() != null && fenleiFragment.fenleiAdpater.getAllNodes().size() != 0) {
                    channels.getCategoryList().clear();
                    List<Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean>> categories = fenleiFragment.fenleiAdpater.getAllNodes();
                    for (Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> category : categories) {
                        category.getData().setChecked(category.isChecked());
                        channels.getCategoryList().add(category.getData());
                    }
                }
                // Templates are replaced wholesale with the fragment's list, with the beans and
                // their checked flags kept as the fragment holds them.
                if (channels != null && channels.getMoulds() != null && mouldsFragment != null && mouldsFragment.mBeans != null && mouldsFragment.mBeans.size() != 0) {
                    channels.getMoulds().clear();
                    channels.getMoulds().addAll(mouldsFragment.mBeans);
                }
                // If channels is null, the result still reports RESULT_OK, with a null extra.
                setResult(RESULT_OK, new Intent().putExtra(CHANNELS, channels));
                finish();
            }
        });
    }

}
