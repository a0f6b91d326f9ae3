/*
 * Builds the friend list screen. onCreateView binds the views and loads the index-bar letters from
 * a string array. It then fetches the friend accounts from the UIKit contact provider and their
 * user info from UserService, and drops the logged-in account. Each remaining user is wrapped in
 * ImUserSort, the list is sorted, and it is shown through ImIndexAdapter. userSorts and letters
 * are shared between this load step and the index-bar listener, so letter jumps find rows only
 * after fillNameAndSort has filled userSorts. An empty result or any exception during loading
 * shows the empty layout instead.
 */
package com.sytenex.app.ui.dyim.contactlist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.ImIndexAdapter;
import com.sytenex.app.widget.LetterSort.ImUserSort;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友列表
 */
public class NewContactListFragment extends BaseFragment {

    private TextView tv_company;
    private ListView lv_contact;
    private RelativeLayout rl_empty;
    private ImageView iv_center;
    private TextView mTvLetter;
    /**
     * Resource id of the string array whose entries become the initial index-bar letters.
     */
    private int stringArrayId = R.array.letter_list2;
    /**
     * Stays null until friends load successfully; the row click listener checks it before use.
     */
    ImIndexAdapter adapter = null;
    //姓名分类后，用于查询分类用户
    private ArrayList<ImUserSort> userSorts = new ArrayList<ImUserSort>();
    /**
     * Index letters copied from the string array; fillNameAndSort may add "#" and then sorts them.
     */
    private ArrayList<String> letters = new ArrayList<>();

    public NewContactListFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newcontactlist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        lv_contact = view.findViewById(R.id.lv);
        iv_center = view.findViewById(R.id.iv_center);
        mTvLetter = view.findViewById(R.id.tv_center);
        rl_empty =  view.findViewById(R.id.rl_empty);
        IndexBar indexBar = (IndexBar) view.findViewById(R.id.index_bar);
        // Both lists are cleared because onCreateView can run again on the same fragment instance
        // when its view is recreated, which would otherwise duplicate entries.
        letters.clear();
        userSorts.clear();
        for (int i = 0; i < mActivity.getResources().getStringArray(stringArrayId).length; i++) {
            letters.add(mActivity.getResources().getStringArray(stringArrayId)[i]);
        }
        indexBar.setLetters(letters);
        indexBar.setVisibility(View.VISIBLE);
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position, String letter) {
                //触摸的时候显示中间的提示框
                showTextView(letter);
                // "#" always jumps to the top instead of searching for a matching row.
                if ("#".equals(letter)) {
                    lv_contact.setSelection(0);
                } else {//遍历列表中首字母，当和触摸的字母相同时，让listview获取焦点
                    // Scans the sorted list in order, so the first match is the first row of that
                    // letter's group; if nothing matches, the list does not move.
                    for (int i = 0; i < userSorts.size(); i++) {
                        ImUserSort userSort = userSorts.get(i);
                        String pinyin = userSort.getPinyin();
                        // The key is the first character of the pinyin, falling back to the first
                        // character of the name, or "" when both are empty. For example, pinyin
                        // "zhang" gives "z", which equals the touched "Z" ignoring case.
                        if (letter.compareToIgnoreCase(TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(userSort.getName()) ? "" : String.valueOf(TextUtils.isEmpty(pinyin) ? userSort.getName().charAt(0) : pinyin.charAt(0))) == 0) {
                            lv_contact.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                //去掉中间的提示
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);

            }
        });
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is still null when loading failed or there were no friends.
                if (adapter == null)
                    return;

                // A failed cast or missing user info is logged and the tap is ignored.
                try {
                    ImUserSort userSort = (ImUserSort) adapter.getItem(position);
                    IMUserInfoActivity.gotoActivity(getActivity(),userSort.getUserInfo().getAccount(),true);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        });
        /***
         * 获取我的所有好友以及相关信息
         */
        try {
            List<String> getMyFriends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();

            List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getUserInfoList(getMyFriends);


            // Returning here leaves the adapter unset, so row clicks do nothing.
            if (nimUserInfos == null || nimUserInfos.size() == 0) {
                rl_empty.setVisibility( View.VISIBLE);
                return view;
            }
            rl_empty.setVisibility( View.GONE );
            // Removes the user's own account. The break right after the removal matters:
            // continuing the for-each over a modified list would throw
            // ConcurrentModificationException.
            for (NimUserInfo nimUserInfo : nimUserInfos) {
                if (nimUserInfo.getAccount().equals(DemoCache.getAccount())) {
                    nimUserInfos.remove(nimUserInfo);
                    break;
                }
            }
            //姓名分类
            fillNameAndSort(nimUserInfos);

            //设置适配器
            adapter = new ImIndexAdapter(mActivity, userSorts);
            lv_contact.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while loading or sorting falls back to the empty-state layout.
            rl_empty.setVisibility(View.VISIBLE);
        }

        return view;
    }

    //触摸监听之后  显示展示的字母
    protected void showTextView(String text) {
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(text);
    }

    /**
     * Appends one ImUserSort per user, adds "#" at most once when a name is numeric, then sorts
     * both lists. userSorts uses ImUserSort's own ordering; letters uses String order, so "#"
     * sorts before the letters.
     */
    private void fillNameAndSort(List<NimUserInfo> nimUserInfos) {
        for (int i = 0; i < nimUserInfos.size(); i++) {
            ImUserSort userSort = new ImUserSort(nimUserInfos.get(i));
            userSorts.add(userSort);
            if (DigitalUtil.isDigital(userSort.getName())) {
                if (!letters.contains("#")) {
                    letters.add("#");
                }
            } else {
                String pinyin = userSort.getPinyin();
                String firstStr = TextUtils.isEmpty(pinyin) ? userSort.getName().substring(0, 1).toUpperCase() : pinyin.substring(0, 1).toUpperCase();
                if (!letters.contains(firstStr)) {
                }
            }

        }
        Collections.sort(userSorts);
        Collections.sort(letters);

    }
}
