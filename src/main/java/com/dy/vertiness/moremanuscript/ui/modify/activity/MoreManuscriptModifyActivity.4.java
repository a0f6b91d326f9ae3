package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.moremanuscript.ui.lvfun.activity.MoreManuscriptLvFunActivity;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptUnlockAndGrapApi;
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
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多媒体稿编辑
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {
    private SlidingTabLayout tabLayout;
    private MoreManuscriptInfoFragment infoFragment;
    private MoreManuscriptMatterFragment matterFragment;
    private ImageView back;
    public static final String GUID = "guid";
    public String mainGuid;
    private PopupWindow popupWindow;
    public ImageView more;
    private ControlScrollViewPager vp;
    private boolean isChange;
    CensorDetailOpitionInfo opitionInfo;
    MoreManuscriptUnlockAndGrapApi unlockAndGrapApi;
    MoreManuscriptOperateApi operateApi;
    private int mainStatu;
    MoreManuscriptModifyActivity activity;
    private LinearLayout rightOperate;
    private LinearLayout leftOperate;
    private TextView zhengwen;
    private LinearLayout bottomOperate;
    private boolean isEdit;
    private MoreManuscriptDetailInfo detailInfo;

    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }

    @Override
    public void onClick(View view) {
        // Any click first closes the popup menu, so an action picked from it runs with the menu
        // already gone; the "more" button then opens it again through showPopu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            // The soft keyboard is hidden before the popup opens. getSystemService can return
            // null, which is why the manager is checked.
            InputMethodManager inf = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inf != null) {
                inf.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (id == R.id.yulan) {
            //预览
            isEdit = false;
            // Only the matter fragment is given the main column name for preview; the info
            // fragment just switches mode.
            matterFragment.editOrPreview
                    (true,
                            infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            // Preview always returns to the first tab. The tab change itself is pushed onto the UI
            // thread with runOnUiThread, because the tab layout is a view and must be changed on
            // the main thread.
            if (tabLayout.getCurrentTab() != 0) {
                ExecutorService ex = Executors.newSingleThreadExecutor();
                ex.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (tabLayout.getCurrentTab() != 0) {
                            tabLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tabLayout.setCurrentTab(0);
                                            tabLayout.onPageSelected(0);
                                        }
                                    });
                                }
                            }, 150);
                        }
                    }
                });
            }
            // Swiping between pages is off while previewing and is turned back on when editing
            // starts.
            vp.setScrollable(false);
            showBottomOperate();
            // Only statuses 0 and 3 autosave. Preview stops autosaving and editing starts it
            // again, so the draft is not written while it is only being viewed.
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(false);

            }
        } else if (id == R.id.bianji || id == R.id.leftOperate) {
            //编辑
            isEdit = true;
            // Entering edit mode marks the manuscript as changed, even before anything has been
            // typed.
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(true);
                // The live-save notice is shown only in the two statuses that autosave.
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (id == R.id.rightOperate) {
            // The right-hand button depends on status: 0 or 3 submits, 1 audits and 2 signs off.
            // Any other status does nothing.
            switch (mainStatu) {
                case 0:
                case 3:
                    operate(TYPE_OPERATE.TIJIAO);
                    break;
                case 1:
                    operate(TYPE_OPERATE.SHENHE);
                    break;
                case 2:
                    operate(TYPE_OPERATE.QIANFA);
                    break;
            }
        } else if (id == R.id.baocun) {
            //保存
            operate(TYPE_OPERATE.SAVE);
        } else if (id == R.id.tijiao) {
            //提交
            operate(TYPE_OPERATE.TIJIAO);
        } else if (id == R.id.qianfa) {
            //签发
            operate(TYPE_OPERATE.QIANFA);
        } else if (id == R.id.shenhe) {
            //审核
            operate(TYPE_OPERATE.SHENHE);
        } else if (id == R.id.jiaodui) {
            // The editor returns its text through a callback, so the proofing screen is started
            // inside it and always gets the current text.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String text) {
                    startActivity(new Intent(activity, MoreManuscriptLvFunActivity.class).putExtra(MoreManuscriptLvFunActivity.TEXT, text).putExtra(MoreManuscriptLvFunActivity.GUID, mainGuid));
                }
            });
        } else if (id == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (id == R.id.fenxiang) {
            // Sharing needs loaded detail data with non-empty release H5 content. Otherwise a
            // toast is shown instead.
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content())) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(3);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(MoreManuscriptDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(4);
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                // Request code 3333 tells this share result apart from the version screen's 4444
                // when results come back.
                startActivityForResult(intent, 3333);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (id == R.id.chehui) {
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.shanchu) {
            // When the detail reports mainIsDeleted as 0, the permanent-delete dialog and call are
            // used. In every other case, including detail not loaded yet, the ordinary delete is
            // used.
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?",
                        "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        // The guid is sent as a JSON array with one string, e.g. mainGuid a1
                        // becomes ["a1"]. The ordinary delete and restore calls use the same form.
                        operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?",
                        "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?",
                    "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?",
                    "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getTONGGAO());
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.suo) {
            // Every lock click creates a new random UUID, so each unlock-and-grab attempt carries
            // its own token together with the "editing.edit" mode.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "editing.edit");
        } else if (id == R.id.banben) {
            // The version screen gets the base URL, and under "roll" whether the user has edit
            // privilege. Its result comes back under request code 4444.
            startActivityForResult(new Intent(this, VersionManagementActivity.class).putExtra(GUID, mainGuid).putExtra("url", MoreManuscriptDataUtil.getBaseUrl()).putExtra("roll", isEditPrivilege()), 4444);
        } else if (id == R.id.wangyiicon
                || id == R.id.weixinicon
                || id == R.id.weiboicon
                || id == R.id.qqicon
                || id == R.id.jibenicon
                || id == R.id.toutiaoicon
                || id == R.id.baijiaicon) {
            // A channel icon click updates the icon state first and then scrolls to the tab for
            // that icon.
            changIcon(id);
            tabScroll(id);
        }
    }

}
