/*
 * Hosts two pager tabs, channel "0" for the company list and "1" for friends, in an XTabLayout. It
 * wires the host activity's btnSelect to confirm the selection on the current tab. onCreate reads
 * isMulti, isFromDucp and memberAccounts from the arguments before onCreateView hands them to
 * ContactSelectPagerAdapter. The adapter only sees the values present when it is built.
 */
package com.sytenex.app.ui.dyim.contactselect.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.widget.NewsViewPager;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.adapter.ContactSelectPagerAdapter;

import java.util.ArrayList;

public class ContactSelectFragment extends BaseFragment {

    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    ArrayList list;
    /**
     * Page index last reported by the pager. The confirm button uses it to pick which child
     * handles the click.
     */
    int selPos = 0;
    private boolean isMulti;
    private boolean isFromDucp;
    /**
     * Replaced in onCreate when arguments exist. It becomes null if the "memberAccounts" key is
     * absent.
     */
    private ArrayList memberAccounts = new ArrayList();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(setLayoutId(), container, false);
        viewPager = (NewsViewPager) mView.findViewById(R.id.viewPager);
        tab_scroll = (HorizontalScrollView) mView.findViewById(R.id.tab_scroll);
        xTablayout = (XTabLayout) mView.findViewById(R.id.xTablayout);

        // The order is fixed because the click handler casts page 0 to
        // ContactSelectCompanyFragment and page 1 to ContactSelectPersonFragment.
        list = new ArrayList();
        NewsChannel item0 = new NewsChannel();
        item0.setChannelId("0");
        item0.setChannelName("企业");
        NewsChannel item1 = new NewsChannel();
        item1.setChannelId("1");
        item1.setChannelName("好友");
        list.add(item0);
        list.add(item1);
        ContactSelectPagerAdapter adapter = new ContactSelectPagerAdapter(mActivity, getChildFragmentManager(), list, isMulti, isFromDucp, memberAccounts);
        viewPager.setAdapter(adapter);
        viewPager.init(xTablayout, tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        // With one offscreen page and only two pages, both tab fragments stay alive across tab
        // switches.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, this reports the leftmost visible page, so selPos can briefly
                // lag. onPageSelected then stores the settled page.
                selPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                selPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((ContactSelectActivityCopy) getActivity()).btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0, confirming with nothing chosen shows a toast and stops; otherwise it
                // sends the company fragment's two lists through onSelected. Page 1 delegates to
                // clickConfirm.
                if (selPos == 0) {
                    if (((ContactSelectCompanyFragment) adapter.getItem(selPos)).chooseList.size() == 0) {
                        Toast.makeText(mActivity, "请选择至少一个联系人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((ContactSelectCompanyFragment) adapter.getItem(selPos)).onSelected(((ContactSelectCompanyFragment) adapter.getItem(selPos)).chooseList,
                            ((ContactSelectCompanyFragment) adapter.getItem(selPos)).chooseNameList);
                } else if (selPos == 1) {
                    ((ContactSelectPersonFragment) adapter.getItem(selPos)).clickConfirm();
                }
            }
        });
        return mView;
    }

    /**
     * onCreate runs before onCreateView, so the flags are in place when the pager adapter is
     * constructed. Without arguments, isMulti stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isMulti = getArguments().getBoolean("isMulti", true);
            isFromDucp  = getArguments().getBoolean("isFromDucp", false);
            memberAccounts = getArguments().getStringArrayList("memberAccounts");
        }
    }
}
