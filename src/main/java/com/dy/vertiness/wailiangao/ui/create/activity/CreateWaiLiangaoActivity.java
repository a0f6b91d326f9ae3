/*
 * Screen for creating an external-link item from a title, a link, a chosen unit and chosen publish
 * accounts, offering save or submit from a popup menu. Each action validates the form and sends
 * one create request, and the callback branches on the action kept in type. Save ends with a
 * toast, an UpdatePublishEvent and finish. Submit stores the returned guid, fetches the review
 * strategy, then either submits at once or opens a dialog where an auditor must be picked first.
 * The unit, account and auditor pickers are separate activities whose results come back through
 * onActivityResult, keyed by request code.
 */
package com.dy.vertiness.wailiangao.ui.create.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonggao.ui.censorperson.activity.TonggaCensorPersonActivity;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.wailiangao.ui.detail.api.CreateLinkApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianCensorStrategyApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianChannelsApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianOperateApi;
import com.dy.vertiness.wailiangao.ui.detail.listener.CreateLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCanAuditTaskListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCensorStrategyListener;
import com.dy.vertiness.wailiangao.ui.detail.model.GetLinkDetailResp;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetailReq;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdatePublishEvent;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建外链稿件
 */
public class CreateWaiLiangaoActivity extends BaseActivity implements View.OnClickListener, CreateLinkDetailListener, BasicListener, WailianCanAuditTaskListener, WailianCensorStrategyListener {

    private RelativeLayout backButton;
    private ImageView more;
    private PopupWindow popupWindow;

    /**
     * Action chosen in the popup; set just before operate() so createLinkCompleted and
     * createLinkFailed know whether to finish or continue into review.
     */
    private TYPE_OPERATE type;

    private CreateLinkApi updateLinkDetailApi;

    private EditText et_title;
    private EditText et_link;

    private WailianOperateApi operateApi;
    private WailianCensorStrategyApi censorStrategyApi;

    CensorDetailOpitionInfo opitionInfo;

    /**
     * Both stay empty until a unit is picked; submit refuses to start while the id is empty, but
     * save allows it.
     */
    private String mainColumnName = "";// 单位名称
    private String mainColumnId = "";// 单位Code

    /**
     * Request codes that onActivityResult uses to tell the unit, account and auditor pickers
     * apart.
     */
    private final int LANMU_CODE = 244;
    private final int ZHANGHAO_CODE = 245;
    private final int SHENHEREN_CODE = 1111;

    private TextView danwei;

    private TextView fabuzhanghao;

    /**
     * JSON form of mainAccounts sent with each create request; reset to "[]" whenever the picker
     * returns no accounts.
     */
    private String mainAccountList = "[]";//发布账号List(JSON)

    /**
     * Current account selection, used to pre-check entries when the account picker is opened
     * again.
     */
    private List<GetLinkDetailResp.DataBean.MainAccountBean> mainAccounts = new ArrayList<>();

    /**
     * Starts the screen with no extras, so every field begins empty and mainGuid is "".
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, CreateWaiLiangaoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_wailiangao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window rather than resizing it, so the focused input stays visible above the
        // soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Each API gets this activity, and its results come back through the callback methods
        // implemented below.
        operateApi = new WailianOperateApi(this);
        updateLinkDetailApi = new CreateLinkApi(this);
        censorStrategyApi = new WailianCensorStrategyApi(this);
        backButton = findViewById(R.id.backButton);
        more = findViewById(R.id.more);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_title = findViewById(R.id.tv_title);
        et_link = findViewById(R.id.tv_link);

        fabuzhanghao = findViewById(R.id.fabuzhanghao);
        danwei = findViewById(R.id.danwei);

        // Both pickers share onClick, which dispatches on the view id.
        danwei.setOnClickListener(this::onClick);
        fabuzhanghao.setOnClickListener(this::onClick);
    }

    private boolean isAudit;

    @Override
    public void canAudit(boolean canAudit) {
        isAudit = canAudit;
        WaitDialog.dismiss(500);
    }

    /**
     * Validates in a fixed order (title, then link, then the unit only for submit), so the user
     * sees one toast at a time. It then builds the request with trimmed text. mainGuid is "" until
     * a submit's create call succeeds; after that, later requests carry the returned guid.
     */
    private void operate() {

        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(et_link.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入链接");
            return;
        }

        if (type == TYPE_OPERATE.TIJIAO && TextUtils.isEmpty(mainColumnId)) {
            ToastUtils.showToastInCenter(this, "请选择单位");
            return;
        }

        // The wait dialog stays up until one of the callbacks dismisses or fails it.
        WaitDialog.show(this, "加载中...");
        UpdateLinkDetailReq updateLinkDetailReq = new UpdateLinkDetailReq();
        updateLinkDetailReq.setLinkLinkAddress(et_link.getText().toString().trim());
        // The same trimmed link text fills both the address and the source field.
        updateLinkDetailReq.setMainSources(et_link.getText().toString().trim());
        updateLinkDetailReq.setMainGuid(mainGuid);
        updateLinkDetailReq.setMainHeader(et_title.getText().toString().trim());
        updateLinkDetailReq.setMainColumnId(mainColumnId);
        updateLinkDetailReq.setMainColumnName(mainColumnName);
        updateLinkDetailReq.setMainAccountList(mainAccountList);
        updateLinkDetailApi.createLink(updateLinkDetailReq);
    }

    /**
     * Inflates a new menu on each tap of the more button and keeps the window in popupWindow so
     * the item handlers can close it.
     */
    private void showPopu() {
        View popupView = View.inflate(this, R.layout.popumenu_wailian, null);
        TextView tv_save = popupView.findViewById(R.id.baocun);
        TextView tv_tijiao = popupView.findViewById(R.id.tijiao);

        tv_save.setVisibility(View.VISIBLE);
        tv_tijiao.setVisibility(View.VISIBLE);
        // These shared handlers are replaced by the specific listeners set a few lines below,
        // which record the action before calling operate().
        tv_save.setOnClickListener(this::onClick);
        tv_tijiao.setOnClickListener(this::onClick);
        popupWindow = PopupWindowUtil.showPopuDown(this, popupView, more);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_OPERATE.SAVE;
                operate();
                popupWindow.dismiss();
            }
        });
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_OPERATE.TIJIAO;
                operate();
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Unit picker: marks the first unit whose id equals the current mainColumnId as checked,
        // so the picker opens with that selection shown.
        if (v.getId() == R.id.danwei) {
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) WailiangaoDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && list != null && list.size() != 0) {
                for (MoldInfo info : list) {
                    if (mainColumnId.equals(info.getId())) {
                        info.setChecked(true);
                        break;
                    }
                }
            }

            Intent intent = new Intent(CreateWaiLiangaoActivity.this, SingleMoldInfoActivity.class);
            intent.putParcelableArrayListExtra("single_mold", list);
            intent.putExtra("title", "选择单位");
            startActivityForResult(intent, LANMU_CODE);

        } else if (v.getId() == R.id.fabuzhanghao) {
            // The account list is fetched from the server on every tap. The picker opens only when
            // the channel list is non-empty, and getChannelsFail does nothing, so on failure the
            // picker just doesn't open.
            WailianChannelsApi channelsApi = new WailianChannelsApi(new ChannelsListener() {
                @Override
                public void getChannelsSuccess(ChannelsInfo info) {
                    if (info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() > 0) {
                        List<ChannelsInfo.DataBean.ChannelListBean> channels = info.getData().getChannelList();

                        ArrayList<MoldInfo> systems = new ArrayList<>();
                        for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channels) {
                            MoldInfo moldInfo = new MoldInfo();
                            moldInfo.setName(channelListBean.getChannelName());
                            // Channel ids become strings so they can be matched against accountId
                            // + "" below and parsed back with Integer.parseInt on return.
                            moldInfo.setId(channelListBean.getChannelId() + "");
                            systems.add(moldInfo);
                        }

                        // Pre-checks channels already selected; for example, a stored accountId 12
                        // checks the entry whose id is "12".
                        for (GetLinkDetailResp.DataBean.MainAccountBean mainAccountBean : mainAccounts) {
                            for (MoldInfo moldInfo : systems) {
                                if (moldInfo.getId().equals(mainAccountBean.getAccountId() + "")) {
                                    moldInfo.setChecked(true);
                                }
                            }
                        }

                        Intent intent = new Intent(CreateWaiLiangaoActivity.this, MultipleMoldActivity.class);
                        intent.putParcelableArrayListExtra("multiple_mold", systems);
                        intent.putExtra("title", "选择发布账号");
                        startActivityForResult(intent, ZHANGHAO_CODE);
                    }
                }

                @Override
                public void getChannelsFail(String errMsg) {

                }
            });
            channelsApi.getChannels();
        }
    }

    /**
     * With cstIsNominator 0 the item is submitted at once, with empty target lists and no auditor.
     * With any other value, the wait dialog is closed and a full-screen dialog requires an auditor
     * before submitting.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", WailiangaoDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog.show(this, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    // Shows the submit section and the auditor row of the shared operate layout.
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);

                    // Kept in a field so onActivityResult can write the chosen auditor's name into
                    // this view.
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the guid, unit and current auditor so the picker can load
                            // candidates and show the existing choice.
                            startActivityForResult(new Intent(CreateWaiLiangaoActivity.this, TonggaCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo)
                                    .putExtra("baseUrl", WailiangaoDataUtil.getBaseUrl()), SHENHEREN_CODE);
                        }
                    });

                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirm stays blocked until an auditor has come back from the
                            // SHENHEREN_CODE picker.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(CreateWaiLiangaoActivity.this, "请选择审核人");
                                return;
                            }

                            WaitDialog.show(CreateWaiLiangaoActivity.this, "加载中...");
                            Map<String, Object> map = new HashMap<>();
                            map.put("targetSystemIds", "[]");
                            map.put("targetSystemNames", "[]");
                            map.put("censorAuditor", shenherenMoldInfo.getName());
                            // Unlike the direct path, this request also carries the auditor's id
                            // alongside the name.
                            map.put("censorAuditorId", shenherenMoldInfo.getId());
                            map.put("mainGuid", mainGuid);
                            map.put("orgCode", BizInfos.getOrgCode());
                            map.put("distributeFlag", WailiangaoDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);

                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");


        }
    }

    /**
     * Cleared in getCensorStrategySuccess, so each submit attempt starts with no auditor chosen.
     */
    private MoldInfo shenherenMoldInfo;
    TextView dialog_shenheren;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 单选单位
        if (requestCode == LANMU_CODE && resultCode == RESULT_OK && data != null) {
            // A missing parcel clears the selection instead of keeping the old unit.
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName = moldInfo != null ? moldInfo.getName() : "";
            danwei.setText(mainColumnName);
            // 选择发布账号
        } else if (requestCode == ZHANGHAO_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("multiple_mold");
            // The selection is rebuilt from scratch, so accounts unchecked in the picker drop out.
            mainAccounts.clear();
            if (moldInfos != null && moldInfos.size() != 0) {
                for (MoldInfo moldInfo : moldInfos) {
                    GetLinkDetailResp.DataBean.MainAccountBean mainAccountBean = new GetLinkDetailResp.DataBean.MainAccountBean();

                    // The ids were built from numeric channel ids in onClick, which is what lets
                    // them be parsed back to int here.
                    mainAccountBean.setAccountId(Integer.parseInt(moldInfo.getId()));
                    mainAccountBean.setAccountName(moldInfo.getName());
                    mainAccounts.add(mainAccountBean);
                }
            }

            if (mainAccounts != null && mainAccounts.size() != 0) {
                // Serializes the beans with Gson; the result is sent as mainAccountList on the
                // next create request.
                mainAccountList = new Gson().toJson(mainAccounts);

                // Joins names with commas for display; for example, accounts A and B give "A,B".
                String str = "";
                for (GetLinkDetailResp.DataBean.MainAccountBean mainAccountBean_ : mainAccounts) {

                    if (str.isEmpty()) {
                        str = mainAccountBean_.getAccountName();
                    } else {
                        str = str + "," + mainAccountBean_.getAccountName();
                    }
                }

                fabuzhanghao.setText(str);
            } else {
                mainAccountList = "[]";
                fabuzhanghao.setText("");
            }
        } else if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {

            // The auditor picker returns a list, but only its first entry is used.
            ArrayList<MoldInfo> mold = data.getParcelableArrayListExtra("mold");


            if (mold != null && mold.size() != 0) {
                shenherenMoldInfo =
                        mold.get(0);
                dialog_shenheren.setText(mold.get(0).getName());
            } else {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            }

        }
    }


    /**
     * For submit, the guid returned by the server is stored and the review strategy is requested,
     * and the flow continues in getCensorStrategySuccess. For save, the server message is shown
     * (or a default text if none), an UpdatePublishEvent is posted and the screen closes.
     */
    @Override
    public void createLinkCompleted(UpdateLinkDetail updateLinkDetail) {

        WaitDialog.dismiss();
        if (type == TYPE_OPERATE.TIJIAO) {
            mainGuid = updateLinkDetail.getData().getMainGuid();
            censorStrategyApi.censorStrategy(mainGuid);
        } else {
            ToastUtils.showToastInCenter(this, updateLinkDetail != null && !TextUtils.isEmpty(updateLinkDetail.getMsg()) ? updateLinkDetail.getMsg() : "保存或更新成功!");

            EventBus.getDefault().post(new UpdatePublishEvent());

            finish();
        }
    }

    /**
     * Chooses the failure text by action: a save or update message for SAVE, a retry prompt
     * otherwise.
     */
    @Override
    public void createLinkFailed() {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(this, "保存或更新失败");
        } else {
            WaitDialog.fail(this, "请求接口失败,请重试");
        }
    }

    /**
     * Final step of a submission: shows the returned state text, notifies EventBus subscribers
     * with UpdatePublishEvent and closes the screen.
     */
    @Override
    public void success(String state) {
        WaitDialog.dismiss();
        ToastUtils.showToast(this, state);

        EventBus.getDefault().post(new UpdatePublishEvent());
        finish();
    }

    @Override
    public void fail(String errMsg) {
        WaitDialog.fail(this, errMsg);
    }

    String mainGuid = "";
    private int cstIsNominator;

    /**
     * Resets the auditor and nominator flag, then reads the flag from the first strategy entry
     * only. A null or empty strategy counts as 0, meaning direct submission. It then continues
     * with tijiao().
     */
    @Override
    public void getCensorStrategySuccess(TonggaoCensorStrategyInfo tonggaoCensorStrategyInfo) {
        cstIsNominator = 0;
        shenherenMoldInfo = null;

        if (tonggaoCensorStrategyInfo == null || tonggaoCensorStrategyInfo.getData() == null || tonggaoCensorStrategyInfo.getData().size() == 0) {
            cstIsNominator = 0;
        } else {
            cstIsNominator = tonggaoCensorStrategyInfo.getData().get(0).getCstIsNominator();
        }
        tijiao();
    }

    /**
     * Only closes the wait dialog. The item was already created at this point, and mainGuid keeps
     * its guid for a later attempt.
     */
    @Override
    public void getCensorStrategyFail(String errMsg) {
        WaitDialog.dismiss();
    }

    /**
     * Values stored in type to tell the popup actions apart in the callbacks.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, SHENHE
    }

}
