package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCanAuditTaskApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptLockOrUnlockApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Screen for viewing one manuscript across several platform tabs, with a bottom bar whose two
 * buttons depend on status, privileges and the edit lock.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener,
        MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener,
        ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    /**
     * Used as the Context in tabScroll and showBottomOperate, so it must be set before either
     * runs.
     */
    MoreManuscriptModifyActivity activity;
    private MoreManuscriptDetailInfo detailInfo;
    private boolean isAudit;
    private boolean isRevokeManuscript;
    MoreManuscriptCanAuditTaskApi canAuditTaskApi;
    MoreManuscriptLockOrUnlockApi lockOrUnlockApi;
    /**
     * When true, every button in the bottom bar is drawn disabled with no click listener.
     */
    boolean isLock;
    private LinearLayout selectIcon;
    private HorizontalScrollView scroll;
    public String mainGuid;
    private String releaseGuid;
    private String mainCreateUserId;
    private String mainCreateUserName;
    /**
     * Drives the bottom bar: 0 and 3 give edit and submit, 1 gives edit and review, 2 gives edit
     * and issue. Any other value shows the bar without changing the buttons.
     */
    private int mainStatu;
    private SmartRefreshLayout smartWX;
    private SmartRefreshLayout smartBJ;
    private SmartRefreshLayout smartQQ;
    private SmartRefreshLayout smartJB;
    private SmartRefreshLayout smartTT;
    private SmartRefreshLayout smartWY;
    private SmartRefreshLayout smartWB;
    private LinearLayout bottomOperate;
    private ImageView leftImage;
    private TextView leftText;
    private LinearLayout leftOperate;
    private ImageView rightImage;
    private TextView rightText;
    private LinearLayout rightOperate;
    private MoreManuscriptInfoFragment infoFragment;
    private MoreManuscriptMatterFragment matterFragment;

    // 将所点击的菜单项滚动到屏幕中间
    private void tabScroll(int menuId) {
        // indexOfChild returns -1 when menuId is not a child, so the loop never matches and the
        // bar scrolls back to 0.
        int menuIndex = selectIcon.indexOfChild(selectIcon.findViewById(menuId));// 获取所点击的子Nav索引值
        int scrollX = 0; // 新的屏幕滚动条的坐标
        int totalWidth = 0; // 已遍历菜单项的测量宽度之和
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            ViewGroup frameLayout = (ViewGroup) selectIcon.getChildAt(i);
            int menuWidth = frameLayout.getMeasuredWidth();  // 菜单项的宽度

            int leftX = frameLayout.getLeft(); // 获取到每个菜单距离布局左Left值
            totalWidth += menuWidth;

            int smlOffset = menuWidth == 0 ? frameLayout.getWidth() : 0; // 未测量时使用实际宽度
            int screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

            if (i == menuIndex) {
                if (menuWidth != 0 && leftX > 0) {
                    // Centres the item: leftX 900, width 120, screen 1080 gives 900 + 60 - 540 =
                    // 420. A negative result such as -80 is held at 0 by the scroll view, so items
                    // near the start simply show from the left edge.
                    scrollX = leftX + menuWidth / 2 - screenWidth / 2;
                } else {
                    // Fallback when the item is unmeasured or sits at left 0. totalWidth already
                    // includes this item, so for a measured first item of width 120 on a 1080
                    // screen it gives 120 - 540, which scrolls to the start.
                    scrollX = totalWidth + smlOffset * (menuIndex + 1) - screenWidth / 2;
                }
                break;
            }
        }

        scroll.smoothScrollTo(scrollX, 0);
    }

    private void changIcon(int id) {
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            if (selectIcon.getChildAt(i).getId() == id) {
                // dp to px, rounded to nearest: 42 dp at density 3.0 is 126.5, giving 126. Each
                // child must be a LinearLayout with the icon at index 0 and a TextView at index 1,
                // or the casts throw.
                int width = (int) (42 * this.getResources().getDisplayMetrics().density + 0.5f);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#333333"));
            } else {
                int width = (int) (30 * this.getResources().getDisplayMetrics().density + 0.5f);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#7E7E7E"));
            }
        }
        // Exactly one panel is visible for a known icon id; an id matching none of these hides all
        // seven.
        smartWX.setVisibility(id == R.id.weixinicon ? View.VISIBLE : View.GONE);                 //微信
        smartBJ.setVisibility(id == R.id.baijiaicon ? View.VISIBLE : View.GONE);                 //百家号
        smartQQ.setVisibility(id == R.id.qqicon ? View.VISIBLE : View.GONE);                     //企鹅号
        smartJB.setVisibility(id == R.id.jibenicon ? View.VISIBLE : View.GONE);
        smartTT.setVisibility(id == R.id.toutiaoicon ? View.VISIBLE : View.GONE);                //头条
        smartWY.setVisibility(id == R.id.wangyiicon ? View.VISIBLE : View.GONE);                 //网易
        smartWB.setVisibility(id == R.id.weiboicon ? View.VISIBLE : View.GONE);                  //微博
    }


    @Override
    public void detailSuccess(MoreManuscriptDetailInfo detailInfo) {
        // Stored even when null. The main* fields keep their earlier values if the response has no
        // data, and both fragments still receive the object.
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getData() != null) {
            mainGuid = detailInfo.getData().getMainGuid();
            releaseGuid = detailInfo.getData().getReleaseGuid();
            mainStatu = detailInfo.getData().getMainStatus();
            mainCreateUserId = detailInfo.getData().getMainCreateUserId();
            mainCreateUserName = detailInfo.getData().getMainCreateUserName();
        }
        // Both fragments must already exist here; they are initialised on every load, including a
        // null result.
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);


        // Status 1 first asks whether this user may audit. canAudit then takes the same lock or
        // show-bar path, so isAudit is set before showBottomOperate draws the review button.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            if (MoreManuscriptDataUtil.isWebSocket() && isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        }
    }

    @Override
    public void detailFrail(String msg) {
        // A failed load closes the screen after the message, so no later callback expects this
        // activity to stay open.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        // Stored only; the bottom bar does not read it.
        this.isRevokeManuscript = isRevokeManuscript;
    }

    @Override
    public void canAudit(boolean isAudit) {
        this.isAudit = isAudit;


        // The lock is only requested for users with edit rights while the socket mode is on;
        // otherwise the bar is shown directly.
        if (MoreManuscriptDataUtil.isWebSocket() && isEditPrivilege())
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);

        else {
            showBottomOperate();
            WaitDialog.dismiss(500);
        }
    }

    private boolean isEditPrivilege() {

        if (detailInfo!=null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0){
            return false;
        }

        boolean isColumn = false;
        if (MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo moldInfo : MoreManuscriptDataUtil.getUserColumn()) {
                if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumn = true;
                    break;
                }
            }
        }
        // && binds before ||, so EDITALLSCRIPTS or EDITAUDITSCRIPTS alone grant editing in every
        // status. WRITESCRIPTS needs status 0 or 3 and the current user as creator;
        // EDITCOLUMNSCRIPTS needs status 1 and a matching column. isLock is not consulted here.
        return (mainStatu == 0 || mainStatu == 3) && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId) ||
                (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) || (mainStatu == 1 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) ||
                (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")) || (mainStatu == 2 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));
    }


    @Override
    public void lockOrUnlock(boolean isLock, String msg) {
        this.isLock = isLock;
        showBottomOperate();
        WaitDialog.dismiss(500);

        // The message is shown only when the lock result is true; a false result only redraws the
        // bar.
        if (isLock && msg != null) {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
        }
    }


    @Override
    public void unLock(boolean isUnLock) {
        // Only a successful unlock clears isLock and redraws the bar; on failure the buttons stay
        // as they were.
        if (isUnLock) {
            this.isLock = false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this, "解锁成功");
        } else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }

    }

    private void showBottomOperate() {
        if (detailInfo!=null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0){
            return;
        }

        bottomOperate.setVisibility(View.VISIBLE);


        switch (mainStatu) {
            case 0:
            case 3:
                // Edit is enabled for the creator holding WRITESCRIPTS or for anyone with
                // EDITALLSCRIPTS, and only while unlocked.
                if (!isLock && ((MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                        BizInfos.getUserId().equals(mainCreateUserId)) || MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    // Clearing the listener, not just greying the icon, is what stops a disabled
                    // button from reacting to taps.
                    leftOperate.setOnClickListener(null);
                }
                // Submit is creator-only; EDITALLSCRIPTS alone does not enable it.
                if (!isLock && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) {
                    rightImage.setImageResource(R.drawable.v_tijiao3);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_tijiao_disable);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
            case 1:
                boolean isColumn = false;
                if (MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo moldInfo : MoreManuscriptDataUtil.getUserColumn()) {
                        if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                            isColumn = true;
                            break;
                        }
                    }
                }

                if (!isLock && (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                        (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) ||
                        MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                }

                // isAudit comes from canAudit, which runs only for status 1 before this is drawn.
                if (!isLock && isAudit) {
                    rightImage.setImageResource(R.drawable.v_shenhe3);
                    rightText.setText("审核");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_shenhe_disable);
                    rightText.setText("审核");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
            case 2:
                if (!isLock && (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                        MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                }
                // Issuing also requires getDistributeSecretFlag() to differ from 1, independent of
                // privileges.
                if (!isLock && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && MoreManuscriptDataUtil.getDistributeSecretFlag() != 1) {
                    rightImage.setImageResource(R.drawable.v_qianfa3);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_qianfa_disable);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
        }
    }

}
