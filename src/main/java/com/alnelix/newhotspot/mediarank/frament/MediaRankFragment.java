/*
 * Hosts the media ranking screen, with three child rank lists (WeChat, Weibo, Toutiao) in one
 * container and a popup for picking the daily, weekly or monthly board. When its view is created
 * it requests the board time. Only a non-null, successful result reveals the tabs and builds the
 * children, with the WeChat list shown first and given the WeChat day board time. A tab click
 * restyles the three labels, copies the chosen child's day type into the board label, and switches
 * children by hiding the current one and adding or showing the target. currentpos and
 * currentFragment track the visible child and decide which child the popup and the filter act on.
 */
package com.alnelix.newhotspot.mediarank.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.mediarank.api.GetBoardTimeApi;
import com.alnelix.newhotspot.mediarank.listener.GetBoardTimeListener;
import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;
import com.alnelix.newhotspot.mediarank.model.OpenMediaRankDrawer;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description:媒体排行
 */
public class MediaRankFragment extends BaseFragment implements View.OnClickListener, GetBoardTimeListener {

    private TextView tv_wechat;//微信公众号
    private TextView tv_weibo;//新浪微博
    private TextView tv_toutiao;//头条号
    private TextView tv_rank;//榜单类型
    private TextView tv_shaixuan;//筛选
    private RelativeLayout rl_tab;//有数据显示
    private RelativeLayout rl_nodata;//无数据显示
    private LinearLayout ll_rank;
    private ImageView iv_rank;// 箭头

    /**
     * The three children are created only after the board time loads, so they are null until then.
     */
    private WechatRankFragment wechatRankFragment;
    private WeiboRankFragment weiboRankFragment;
    private ToutiaoRankFragment toutiaoRankFragment;

    /**
     * Child now on screen, which switchFragment hides before showing another.
     */
    private Fragment currentFragment;
    /**
     * WeChat day board time taken from the board time result and passed to the WeChat child under
     * the key TIME.
     */
    private String wechatDayBillBoardDay;
    private String billboardTimeTypeDay = "day";
    private String billboardTimeTypeWeek = "week";
    private String billboardTimeTypeMonth = "month";
    /**
     * Index of the visible child: 0 WeChat, 1 Weibo, 2 Toutiao. It chooses which child the popup
     * updates and whether the filter opens the drawer.
     */
    private int currentpos = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_rank;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_wechat = view.findViewById(R.id.tv_wechat);
        tv_weibo = view.findViewById(R.id.tv_weibo);
        tv_toutiao = view.findViewById(R.id.tv_toutiao);
        tv_rank = view.findViewById(R.id.tv_rank);
        tv_shaixuan = view.findViewById(R.id.tv_shaixuan);
        rl_tab = view.findViewById(R.id.rl_tab);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        ll_rank = view.findViewById(R.id.ll_rank);
        iv_rank = view.findViewById(R.id.iv_rank);
        tv_wechat.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_toutiao.setOnClickListener(this);
        ll_rank.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);

        // The token comes from preferences with an empty default, so a request is sent even
        // without a stored token. The answer arrives later in getBoardTimeCompleted or
        // getBoardTimeFailed.
        new GetBoardTimeApi(this).getBoardTime(PreferenceUtils.getPrefString(mActivity, "hotspot_token", ""));
    }

    /**
     * Rebuilds all three children on each successful board time load. If an earlier set exists,
     * the old instances are removed in one transaction first, so repeated loads do not stack lists
     * in the container. Only the WeChat child is added here; Weibo and Toutiao are added by
     * switchFragment on their first selection.
     */
    private void initFragment() {
        if (getActivity() != null && wechatRankFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(wechatRankFragment)
                    .remove(weiboRankFragment).remove(toutiaoRankFragment).commit();
        }
        wechatRankFragment = new WechatRankFragment();
        // Only the WeChat child receives arguments. Weibo and Toutiao are created without a TIME
        // value.
        Bundle bundle=new Bundle();
        bundle.putString("TIME",wechatDayBillBoardDay);
        wechatRankFragment.setArguments(bundle);
        weiboRankFragment = new WeiboRankFragment();
        toutiaoRankFragment = new ToutiaoRankFragment();
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // A freshly constructed instance is not yet added, so with an activity present this
            // branch runs and resets the visible child to WeChat.
            if (!wechatRankFragment.isAdded()) {
                fragmentTransaction.add(R.id.rl_media_content, wechatRankFragment).commit();
                currentFragment = wechatRankFragment;
                currentpos = 0;
            }
        }
    }

    /**
     * Shows the child at index 0, 1 or 2 in the shared container. When the index differs from
     * currentpos, one transaction hides the current child and either adds the target on its first
     * visit or shows it later. Each child therefore keeps its list between switches. For example,
     * going from WeChat to Weibo the first time hides WeChat and adds Weibo, and going back hides
     * Weibo and shows WeChat. Picking the visible index commits nothing. With no activity, nothing
     * changes, including currentpos.
     */
    private void switchFragment(int index) {
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (index == 0) {
                if (currentpos != 0) {
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment);
                    }
                    if (!wechatRankFragment.isAdded()) {
                        fragmentTransaction.add(R.id.rl_media_content, wechatRankFragment).commit();
                    } else {
                        fragmentTransaction.show(wechatRankFragment).commit();
                    }
                }
                // The trackers are set even when nothing was committed, keeping them in step with
                // the requested index.
                currentFragment = wechatRankFragment;
                currentpos = 0;
            } else if (index == 1) {
                if (currentpos != 1) {
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment);
                    }
                    if (!weiboRankFragment.isAdded()) {
                        fragmentTransaction.add(R.id.rl_media_content, weiboRankFragment).commit();
                    } else {
                        fragmentTransaction.show(weiboRankFragment).commit();
                    }
                }
                currentFragment = weiboRankFragment;
                currentpos = 1;
            } else if (index == 2) {
                if (currentpos != 2) {
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment);
                    }
                    if (!toutiaoRankFragment.isAdded()) {
                        fragmentTransaction.add(R.id.rl_media_content, toutiaoRankFragment).commit();
                    } else {
                        fragmentTransaction.show(toutiaoRankFragment).commit();
                    }
                }
                currentFragment = toutiaoRankFragment;
                currentpos = 2;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click paints its own label white on the selected background and the other two
        // grey, then mirrors that child's day type in tv_rank before switching.
        if (v.getId() == R.id.tv_wechat) {
            tv_wechat.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_weibo.setTextColor(getResources().getColor(R.color.color_666666));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);

            // Types 0, 1 and 2 map to the day, week and month boards. Any other value leaves the
            // label text unchanged.
            if (wechatRankFragment.wxDayType == 0) {
                tv_rank.setText("日榜");
            } else if (wechatRankFragment.wxDayType == 1) {
                tv_rank.setText("周榜");
            } else if (wechatRankFragment.wxDayType == 2) {
                tv_rank.setText("月榜");
            }
            // Only the WeChat tab shows the filter entry; the Weibo and Toutiao tabs hide it.
            tv_shaixuan.setVisibility(View.VISIBLE);
            switchFragment(0);
        } else if (v.getId() == R.id.tv_weibo) {
            tv_weibo.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_wechat.setTextColor(getResources().getColor(R.color.color_666666));
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);

            if (weiboRankFragment.wbDayType == 0) {
                tv_rank.setText("日榜");
            } else if (weiboRankFragment.wbDayType == 1) {
                tv_rank.setText("周榜");
            } else if (weiboRankFragment.wbDayType == 2) {
                tv_rank.setText("月榜");
            }
            tv_shaixuan.setVisibility(View.GONE);
            switchFragment(1);
        } else if (v.getId() == R.id.tv_toutiao) {
            tv_toutiao.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_toutiao.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_weibo.setTextColor(getResources().getColor(R.color.color_666666));
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_wechat.setTextColor(getResources().getColor(R.color.color_666666));
            tv_wechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            // Only types 0 and 1 are checked here, matching the popup, which offers no month
            // option on this tab.
            if (toutiaoRankFragment.ttDayType == 0) {
                tv_rank.setText("日榜");
            } else if (toutiaoRankFragment.ttDayType == 1) {
                tv_rank.setText("周榜");
            }
            tv_shaixuan.setVisibility(View.GONE);
            switchFragment(2);
        } else if (v.getId() == R.id.ll_rank) {
            // A new popup is built on every tap of the board selector.
            initTypePopup();
        } else if (v.getId() == R.id.tv_shaixuan) {
            // The filter acts only while WeChat is visible. It posts a drawer-open event for
            // whichever subscriber handles OpenMediaRankDrawer.
            if (currentpos == 0) {
                EventBus.getDefault().post(new OpenMediaRankDrawer());
            }
        }
    }

    /**
     * Kept in a field so the item listeners and the dismiss listener can close and animate the
     * same popup.
     */
    PopupWindow typePopupWindow;

    /**
     * Builds and shows the board type chooser under tv_rank. Picking an item sets the label and
     * dismisses the popup. It then writes the matching day type into the visible child and calls
     * refreshData, so that child reloads with the new board.
     */
    private void initTypePopup() {
        final View realView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_dayrank_type, null);
        TextView tv_day = realView.findViewById(R.id.tv_day);
        TextView tv_week = realView.findViewById(R.id.tv_week);
        TextView tv_month = realView.findViewById(R.id.tv_month);
        View view_line = realView.findViewById(R.id.view_line2);
        // 头条号没有月榜
        if (currentpos == 2) {
            tv_month.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_month.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        typePopupWindow = new PopupWindow(realView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key close the popup, which
        // runs the dismiss listener below.
        typePopupWindow.setOutsideTouchable(true);
        typePopupWindow.setFocusable(true);
        // The arrow shows ic_shouqi while the popup is open, and onDismiss restores ic_zhankai.
        iv_rank.setImageResource(R.drawable.ic_shouqi);
        // The popup is placed 100 pixels left of tv_rank's left edge, directly below it.
        typePopupWindow.showAsDropDown(tv_rank, -100, 0);
        typePopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), -200));
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_rank.setImageResource(R.drawable.ic_zhankai);
                typePopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(getActivity(), -200));
            }
        });
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_rank.setText("日榜");
                // Dismissing before the refresh means the arrow and exit animation run on every
                // choice, even when the board type is unchanged.
                typePopupWindow.dismiss();
                // currentpos picks the target. With Weibo visible, for example, this sets
                // wbDayType to 0 and refreshes the Weibo list.
                if (currentpos == 0) {
                    wechatRankFragment.wxDayType = 0;
                    wechatRankFragment.refreshData();
                } else if (currentpos == 1) {
                    weiboRankFragment.wbDayType = 0;
                    weiboRankFragment.refreshData();
                } else if (currentpos == 2) {
                    toutiaoRankFragment.ttDayType = 0;
                    toutiaoRankFragment.refreshData();
                }
            }
        });
        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_rank.setText("周榜");
                typePopupWindow.dismiss();
                if (currentpos == 0) {
                    wechatRankFragment.wxDayType = 1;
                    wechatRankFragment.refreshData();
                } else if (currentpos == 1) {
                    weiboRankFragment.wbDayType = 1;
                    weiboRankFragment.refreshData();
                } else if (currentpos == 2) {
                    toutiaoRankFragment.ttDayType = 1;
                    toutiaoRankFragment.refreshData();
                }
            }
        });
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_rank.setText("月榜");
                typePopupWindow.dismiss();
                // Only WeChat and Weibo are handled, since this option is hidden while Toutiao is
                // visible.
                if (currentpos == 0) {
                    wechatRankFragment.wxDayType = 2;
                    wechatRankFragment.refreshData();
                } else if (currentpos == 1) {
                    weiboRankFragment.wbDayType = 2;
                    weiboRankFragment.refreshData();
                }
            }
        });
    }

    @Override
    public void getBoardTimeCompleted(GetBoradTimeResp response) {
        // The board time is usable only if the response exists, reports success and carries a
        // result. The WeChat day value must be captured before initFragment, because initFragment
        // reads it into the WeChat child's arguments.
        if (response != null && response.isSuccess() && response.getResult() != null) {
            // The result is stored through HotpotInfoUtils, where code outside this fragment can
            // read it.
            HotpotInfoUtils.getInstance().setBoardTime(mActivity, response.getResult());
            rl_tab.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
            wechatDayBillBoardDay= response.getResult().getWechatDayBillBoardDay();
            initFragment();
        } else {
            rl_tab.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBoardTimeFailed() {
        rl_tab.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
