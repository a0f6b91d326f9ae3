/*
 * Shows one of three ranking lists (wechat, weibo, toutiao) in a single child container and
 * switches between them with tab labels. onViewCreated binds the views and click handlers, then
 * initFragment builds all three lists, shows the wechat one and requests the board time.
 * getBoardTimeCompleted stores that time through HotpotInfoUtils. switchFragment changes
 * currentpos and currentFragment, and the popup handlers use currentpos to pick whose public type
 * to change. Each list keeps its own type field, which the tab handlers read back to set the
 * tv_rank label.
 */
package com.alnelix.newhotspot.boardlist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.activity.BoardActivity;
import com.alnelix.newhotspot.mediarank.api.GetBoardTimeApi;
import com.alnelix.newhotspot.mediarank.listener.GetBoardTimeListener;
import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;

/**
 * 榜单页面，切换微信、微博、头条榜单
 */

public class BoardFragment extends BaseFragment implements View.OnClickListener, GetBoardTimeListener {

    /**
     * tv_rank shows the label for the current list's public type and anchors the popup; ll_rank
     * opens that popup and tv_new opens BoardActivity.
     */
    private TextView tv_wechat, tv_weibo, tv_toutiao, tv_rank, tv_new;

    private RelativeLayout rl_tab, rl_nodata;

    private LinearLayout ll_rank;

    private ImageView iv_rank;

    /**
     * The list now shown. switchFragment hides it before showing another, and it is always set
     * together with currentpos.
     */
    private Fragment currentFragment;

    /**
     * Built once per initFragment call; switchFragment and the popup reuse these instances and
     * never create new ones.
     */
    private WechatBoardListFragment wechatRankFragment;
    private WeiboBoardListFragment weiboRankFragment;
    private TTBoardListFragment toutiaoRankFragment;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_board;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_wechat = view.findViewById(R.id.tv_wechat);
        tv_weibo = view.findViewById(R.id.tv_weibo);
        tv_toutiao = view.findViewById(R.id.tv_toutiao);
        tv_rank = view.findViewById(R.id.tv_rank);
        tv_new = view.findViewById(R.id.tv_new);
        rl_tab = view.findViewById(R.id.rl_tab);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        ll_rank = view.findViewById(R.id.ll_rank);
        iv_rank = view.findViewById(R.id.iv_rank);

        tv_wechat.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_toutiao.setOnClickListener(this);
        ll_rank.setOnClickListener(this);
        tv_new.setOnClickListener(this);

        // Runs on each view creation, so a recreated view gets fresh list instances and a new
        // board-time request.
        initFragment();
    }


    /**
     * Each list gets its own "type" string in its arguments: "2" for wechat, "1" for weibo and "7"
     * for toutiao.
     */
    private void initFragment() {
        wechatRankFragment = new WechatBoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        wechatRankFragment.setArguments(bundle);
        weiboRankFragment = new WeiboBoardListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "1");
        weiboRankFragment.setArguments(bundle2);
        toutiaoRankFragment = new TTBoardListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "7");
        toutiaoRankFragment.setArguments(bundle3);
        // The lists live in this fragment's own container, so they go through its child fragment
        // manager.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A freshly created instance is never added yet, so this branch always runs and the wechat
        // list is always shown first. It replaces the lists a rebuilt page gets back from its saved
        // state, which would otherwise show under it.
        if (!wechatRankFragment.isAdded()) {
            transaction.replace(R.id.rl_board_content, wechatRankFragment).commit();
            currentFragment = wechatRankFragment;
            currentpos = 0;
        }
        // The token comes from preferences under "hotspot_token", falling back to an empty string.
        // The answer arrives in getBoardTimeCompleted or getBoardTimeFailed.
        new GetBoardTimeApi(this).getBoardTime(PreferenceUtils.getPrefString(mActivity, "hotspot_token", ""));
    }

    /**
     * 0 is wechat, 1 is weibo and 2 is toutiao; starting at 0 matches the list that initFragment
     * shows.
     */
    private int currentpos = 0;

    /**
     * Hides the current list and shows the target, adding it on first use instead of replacing it,
     * so hidden lists keep their state. If pos is already current, the transaction is never
     * committed and the same fields are only reassigned; a pos outside 0 to 2 changes nothing.
     * Example: the first move from 0 to 2 hides wechat and adds toutiao, and a later move from 1
     * to 2 hides weibo and shows toutiao.
     */
    private void switchFragment(int pos) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (pos == 0) {
            if (currentpos != 0) {
                // Set by initFragment, so this is null only if a switch runs before it.
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (!wechatRankFragment.isAdded()) {
                    transaction.add(R.id.rl_board_content, wechatRankFragment).commit();
                } else {
                    transaction.show(wechatRankFragment).commit();
                }
            }
            currentFragment = wechatRankFragment;
            currentpos = 0;
        } else if (pos == 1) {
            if (currentpos != 1) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (!weiboRankFragment.isAdded()) {
                    transaction.add(R.id.rl_board_content, weiboRankFragment).commit();
                } else {
                    transaction.show(weiboRankFragment).commit();
                }
            }
            currentFragment = weiboRankFragment;
            currentpos = 1;
        } else if (pos == 2) {
            if (currentpos != 2) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (!toutiaoRankFragment.isAdded()) {
                    transaction.add(R.id.rl_board_content, toutiaoRankFragment).commit();
                } else {
                    transaction.show(toutiaoRankFragment).commit();
                }
            }
            currentFragment = toutiaoRankFragment;
            currentpos = 2;
        }
    }


    /**
     * Each tab highlights its own label with color_FFFEFE on bg_newhot_grid_item and resets the
     * other two to color_666666 with the default background. It then sets tv_rank from that list's
     * own type and switches. A type other than 0 or 1 leaves tv_rank as it was.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat) {
            tv_wechat.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_weibo.setTextColor(getResources().getColor(R.color.color_666666));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            // Reads the type before switching because each list remembers its own choice. For
            // example, with wechat left at 1 and weibo at 0, going back to wechat shows the type-1
            // label.
            if (wechatRankFragment.wechatPublicType == 0) {
                tv_rank.setText("我的");
            } else if (wechatRankFragment.wechatPublicType == 1) {
                tv_rank.setText("公共");

            }
            switchFragment(0);
        } else if (v.getId() == R.id.tv_weibo) {
            tv_weibo.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_wechat.setTextColor(getResources().getColor(R.color.color_666666));
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            if (weiboRankFragment.weiboPublicType == 0) {
                tv_rank.setText("我的");
            } else if (weiboRankFragment.weiboPublicType == 1) {
                tv_rank.setText("公共");

            }
            switchFragment(1);
        } else if (v.getId() == R.id.tv_toutiao) {
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item);

            tv_weibo.setTextColor(getResources().getColor(R.color.color_666666));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);

            tv_wechat.setTextColor(getResources().getColor(R.color.color_666666));
            if (toutiaoRankFragment.ttPublicType == 0) {
                tv_rank.setText("我的");
            } else if (toutiaoRankFragment.ttPublicType == 1) {
                tv_rank.setText("公共");

            }
            // Finishes resetting the wechat tab, split around the label update; the final styling
            // matches the other two branches.
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            switchFragment(2);
        } else if (v.getId() == R.id.ll_rank) {
            // Opens a newly built type popup on every click.
            initTypePopup();
        } else if (v.getId() == R.id.tv_new) {
            startActivity(new Intent(mActivity, BoardActivity.class));
        }


    }

    /**
     * Holds the most recently built popup so the dismiss listener and the two item handlers can
     * reach it.
     */
    PopupWindow typePopupWindow;

    /**
     * Builds a new popup on every call; its two items write type 0 or type 1 into the current list
     * only.
     */
    private void initTypePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_myboard_type, null);
        TextView tv_day = contentView.findViewById(R.id.tv_day);
        TextView tv_week = contentView.findViewById(R.id.tv_week);
        // The day and week views are reused as the type 0 and type 1 items, labelled the same way
        // as tv_rank.
        tv_day.setText("我的");
        tv_week.setText("公共");
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        typePopupWindow = new PopupWindow(contentView, width, height);

        //设置点击弹出pop框以外位置可以取消pop框
        typePopupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a tap outside, or the back key, close the
        // popup and fire the dismiss listener.
        typePopupWindow.setFocusable(true);
        // The arrow shows ic_shouqi while the popup is open; the dismiss listener puts ic_zhankai
        // back.
        iv_rank.setImageResource(R.drawable.ic_shouqi);
        typePopupWindow.showAsDropDown(tv_rank, -100, 0);//以某个控件的x和y的偏移量位置开始显示窗口
        typePopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), -200));

        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_rank.setImageResource(R.drawable.ic_zhankai);
                typePopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(getActivity(), -200));
            }
        });
        // Sets the label first, then dismisses, then sets the current list's type to 0 and
        // refreshes it. Only that list changes: on weibo (currentpos 1), weiboPublicType becomes 0
        // and only weibo reloads.
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_rank.setText("我的");
                typePopupWindow.dismiss();
                if (currentpos == 0) {
                    wechatRankFragment.wechatPublicType = 0;
                    wechatRankFragment.refreshData();
                } else if (currentpos == 1) {
                    weiboRankFragment.weiboPublicType = 0;
                    weiboRankFragment.refreshData();
                } else if (currentpos == 2) {
                    toutiaoRankFragment.ttPublicType = 0;
                    toutiaoRankFragment.refreshData();
                }
            }
        });
        // Same as the other item but writes 1, so switching tabs later shows each list's own
        // choice.
        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_rank.setText("公共");
                typePopupWindow.dismiss();

                if (currentpos == 0) {
                    wechatRankFragment.wechatPublicType = 1;
                    wechatRankFragment.refreshData();
                } else if (currentpos == 1) {
                    weiboRankFragment.weiboPublicType = 1;
                    weiboRankFragment.refreshData();
                } else if (currentpos == 2) {
                    toutiaoRankFragment.ttPublicType = 1;
                    toutiaoRankFragment.refreshData();
                }
            }
        });
    }

    @Override
    public void getBoardTimeCompleted(GetBoradTimeResp data) {
        // Stores the result only when the response exists, reports success and carries a result;
        // otherwise the earlier stored time stays.
        if (data != null && data.isSuccess() && data.getResult() != null) {
            HotpotInfoUtils.getInstance().setBoardTime(mActivity, data.getResult());
        }
    }

    /**
     * Nothing is stored or shown on failure, so any previously stored board time remains.
     */
    @Override
    public void getBoardTimeFailed() {

    }
}
