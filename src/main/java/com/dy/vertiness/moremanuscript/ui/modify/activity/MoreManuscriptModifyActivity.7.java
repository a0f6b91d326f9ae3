package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.ui.censorperson.activity.MoreManuscriptCensorPersonActivity;
import com.dy.vertiness.moremanuscript.ui.modify.adapter.MoreManuscriptSystemAdapter;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Edit screen for a multi-manuscript item. It implements every request callback itself, and qianfa
 * builds the sign-off dialog and chooses which request to send.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener,
        CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener,
        MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener,
        ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener,
        UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    /**
     * Used as the Context for dialogs, toasts and intents, including inside anonymous callbacks.
     */
    MoreManuscriptModifyActivity activity;
    private ImageView add;
    private ChannelsAdapter channelsAdapter;
    /**
     * When nonzero, and mainStatu is 0 or 3, a censor auditor must be chosen before submitting.
     */
    private int cstIsNominator;
    TextView dialog_shenheren;
    private MoreManuscriptInfoFragment infoFragment;
    public String mainGuid;
    /**
     * 0 and 3 go through submitManuscript. Every other value goes through the batch distribute
     * calls.
     */
    private int mainStatu;
    MoreManuscriptOperateApi operateApi;
    /**
     * Chosen auditor. It stays null until one is picked, and while null the auditor fields are
     * sent as empty strings.
     */
    private MoldInfo shenherenMoldInfo;
    /**
     * Targets for the non-channel path. Read with size(), so it must be set before qianfa runs.
     */
    private ArrayList<MoreManuscriptTargetSystemInfo.DataBean> systemBean;
    /**
     * Channels for flag 3. Their checked flags hold the user's ticks and are shared with the check
     * and confirm handlers.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans;

    /**
     * 签发：按分发方式选择目标系统或渠道后提交
     */
    private void qianfa() {
        // Distribute flag 3 takes the channel path built from channelListBeans. Any other flag
        // takes the target system path built from systemBean. Inside each path, mainStatu 0 or 3
        // goes through submitManuscript and every other status goes through a batch distribute
        // call.
        if (MoreManuscriptDataUtil.getDistributeFlag() != 3) {
            // Flag 1 needs configured targets whatever the status. With other flags an empty list
            // is only refused when the status is not 0 or 3.
            if (MoreManuscriptDataUtil.getDistributeFlag() == 1 && systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            // Past this check, a status other than 0 or 3 always has at least one target, so
            // batchDistribute is never reached with nothing to pick from.
            if (mainStatu != 0 && mainStatu != 3 && systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            // The selection dialog opens when the status is neither 0 nor 3, when an auditor must
            // be nominated, or when targets exist. The only way past it is status 0 or 3 with
            // cstIsNominator 0 and no targets, which submits at once with empty target arrays.
            if ((mainStatu != 0 && mainStatu != 3) || cstIsNominator != 0 || systemBean.size() != 0) {
                WaitDialog.dismiss();
                // Each target is copied into a MoldInfo so the adapter can keep the checked state.
                // The list is final because the dialog callbacks below capture it, and it is
                // rebuilt on every call, so ticks do not carry over from one opening to the next.
                final ArrayList<MoldInfo> qianfaMoldInfo = new ArrayList<>();
                if (systemBean.size() != 0) {
                    for (MoreManuscriptTargetSystemInfo.DataBean bean : systemBean) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getCreTargetName());
                        moldInfo.setId(bean.getCreTargetGuid());
                        qianfaMoldInfo.add(moldInfo);
                    }
                }
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(final FullScreenDialog dialog, View rootView) {
                        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        // The auditor row appears only when cstIsNominator is nonzero and the
                        // status is 0 or 3. The picker is opened with request code 1111 and gets
                        // the current selection, which may still be null.
                        if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId", infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), 1111);
                                }
                            });
                        }
                        if (qianfaMoldInfo.size() != 0) {
                            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            final MoreManuscriptSystemAdapter adapter = new MoreManuscriptSystemAdapter(activity, qianfaMoldInfo);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, MoldInfo item, int position) {
                                    // Toggling only flips the flag on the shared MoldInfo.
                                    // dialog_sure reads these flags when pressed, so the whole
                                    // list is redrawn to show them.
                                    item.setChecked(!item.isChecked());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo item, int position) {
                                    return false;
                                }
                            });
                        }
                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status other than 0 or 3 uses batchDistribute. mainGuids is a
                                // JSON array holding only this guid, the auditor fields are sent
                                // blank, and at least one target must be ticked.
                                if (mainStatu != 0 && mainStatu != 3) {
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> names = new ArrayList<>();
                                    for (MoldInfo moldInfo : qianfaMoldInfo) {
                                        if (moldInfo.isChecked()) {
                                            ids.add(moldInfo.getId());
                                            names.add(moldInfo.getName());
                                        }
                                    }
                                    if (ids.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("mainGuids", new Gson().toJson(new String[]{mainGuid}));
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("targetIds", new Gson().toJson(ids));
                                    map.put("targetNames", new Gson().toJson(names));
                                    map.put("censorAuditor", "");
                                    map.put("censorAuditorId", "");
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistribute(map);
                                } else {
                                    // When cstIsNominator is nonzero an auditor must be picked
                                    // first. The auditor row is shown under the same condition, so
                                    // the user can always reach the picker.
                                    if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                        ToastUtils.showToastInCenter(activity, "请选择审核人");
                                        return;
                                    }
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> names = new ArrayList<>();
                                    // With no configured targets the check is skipped and ids
                                    // stays empty, so Gson sends "[]". With ids ["a","b"] it sends
                                    // ["a","b"] as a JSON array string.
                                    if (qianfaMoldInfo.size() != 0) {
                                        for (MoldInfo moldInfo : qianfaMoldInfo) {
                                            if (moldInfo.isChecked()) {
                                                ids.add(moldInfo.getId());
                                                names.add(moldInfo.getName());
                                            }
                                        }
                                        if (ids.size() == 0) {
                                            ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                            return;
                                        }
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("targetSystemIds", new Gson().toJson(ids));
                                    map.put("targetSystemNames", new Gson().toJson(names));
                                    if (shenherenMoldInfo != null) {
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                    } else {
                                        map.put("censorAuditor", "");
                                        map.put("censorAuditorId", "");
                                    }
                                    map.put("mainGuid", mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.submitManuscript(map);
                                }
                                // The selection dialog closes only after a request has been
                                // started. Every early return above leaves it open, with the
                                // user's ticks intact.
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            } else {
                // This direct submit sends literal "[]" strings in place of Gson output and shows
                // no selection dialog.
                Map<String, Object> map = new HashMap<>();
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("censorAuditor", "");
                map.put("mainGuid", mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);
            }
        } else {
            // The channel path needs at least one channel. Past this point the list is non-empty,
            // so the recycler and the check button are always set up.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            // Any wait dialog still showing is closed before the selection dialog opens, so the
            // two are never on screen together.
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(final FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                        rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class)
                                        .putExtra("mainGuid", mainGuid)
                                        .putExtra("columnId", infoFragment.mainColumnId)
                                        .putExtra("mold", shenherenMoldInfo), 1111);
                            }
                        });
                    }
                    if (channelListBeans.size() != 0) {
                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        // The adapter is kept in a field because the click callback below
                        // refreshes it through that field.
                        channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                        recyclerView.setAdapter(channelsAdapter);
                        channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean item, int position) {
                                item.setChecked(!item.isChecked());
                                channelsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean item, int position) {
                                return false;
                            }
                        });
                        // Tapping an item's right side opens channel settings for that channel
                        // with request code 2222, passing the bean and the base URL under
                        // "ADDRESS".
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean channelListBean) {
                                startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                        .putExtra("channels", channelListBean)
                                        .putExtra("ADDRESS", MoreManuscriptDataUtil.getBaseUrl()), 2222);
                            }
                        });
                        rootView.findViewById(R.id.dialog_jiaoyan).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.dialog_jiaoyan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At least one ticked channel is needed, otherwise the result
                                // dialog would be empty.
                                boolean anyChecked = false;
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        anyChecked = true;
                                        break;
                                    }
                                }
                                if (!anyChecked) {
                                    ToastUtils.showToastInCenter(activity, "请选择签发目标后再校验");
                                    return;
                                }
                                // This check is advisory only. dialog_sure does not read its
                                // result. Rows are added only for checked channels of type 3, 4,
                                // 6, 7, 8 or 9. A checked channel of any other type adds no row.
                                FullScreenDialog.show(activity, R.layout.v_view_jiaoyan, 0.3, new FullScreenDialog.OnBindView() {
                                    @Override
                                    public void onBind(final FullScreenDialog checkDialog, View checkView) {
                                        LinearLayout container = (LinearLayout) checkView.findViewById(R.id.container);
                                        for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                            if (!channelListBean.isChecked()) {
                                                continue;
                                            }
                                            if (TextUtils.equals("3", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_weibo);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b = true;
                                                // The list is copied so that removing the empty
                                                // placeholder image does not change the fragment's
                                                // own list. If only the placeholder is left, the
                                                // channel fails for having no cover image.
                                                ArrayList<MainImgSignBean> tempArrayList = new ArrayList<>(infoFragment.wbImages);
                                                tempArrayList.remove(infoFragment.emptyImgSignBean);
                                                if (tempArrayList.size() != 0) {
                                                    for (MainImgSignBean mainImgSignBean : tempArrayList) {
                                                        // Integer division by 1048576 truncates to whole
                                                        // mebibytes before the compare, so a 20.9 MiB image
                                                        // gives 20 and passes; only 21 MiB or more fails.
                                                        // Any one oversized image fails the whole channel.
                                                        if (mainImgSignBean.getSize() / 1048576L > 20L) {
                                                            b = false;
                                                        }
                                                    }
                                                } else {
                                                    b = false;
                                                }
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 封面图片不能为空，图片文件不能超过20M");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("4", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_weixin);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b;
                                                // Like the type 3 check, but the limit is 10 MiB.
                                                // The same truncation applies, so anything under 11
                                                // MiB passes.
                                                ArrayList<MainImgSignBean> tempArrayList = new ArrayList<>(infoFragment.wxImages);
                                                tempArrayList.remove(infoFragment.emptyImgSignBean);
                                                if (tempArrayList.size() != 0) {
                                                    b = true;
                                                    for (MainImgSignBean mainImgSignBean : tempArrayList) {
                                                        if (mainImgSignBean.getSize() / 1048576L > 10L) {
                                                            b = false;
                                                        }
                                                    }
                                                } else {
                                                    b = false;
                                                }
                                                String link = infoFragment.wxLianjie.getText().toString().trim();
                                                boolean isUrl = link.startsWith("http://") || link.startsWith("https://");
                                                iv2.setImageResource(b && isUrl ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 封面图片不能为空，图片文件不能超过10M");
                                                tv2.setText("• 原文链接格式[http(s)://]不正确");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                tv2.setVisibility(isUrl ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("6", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_qq);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                // Length counts UTF-16 chars of the trimmed title,
                                                // so leading and trailing spaces do not count toward
                                                // the 6.
                                                boolean b = infoFragment.qqTitle.getText().toString().trim().length() >= 6;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少6个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("7", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_baijiahao);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                // Same rule as above with a minimum of 8 chars after
                                                // trimming.
                                                boolean b = infoFragment.bjTitle.getText().toString().trim().length() >= 8;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少8个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("8", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_wangyi);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b = infoFragment.wyTitle.getText().toString().trim().length() >= 8;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少11个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("9", channelListBean.getChannelType())) {
                                                // Type 9 is always shown as passing. No field is
                                                // checked.
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_toutiao);
                                                ((ImageView) itemView.findViewById(R.id.iv2)).setImageResource(R.drawable.v_dui);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                container.addView(itemView);
                                            }
                                        }
                                        checkView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View confirmView) {
                                                checkDialog.doDismiss();
                                            }
                                        });
                                    }
                                }).setCancelButton("").setTitle("校验结果");
                            }
                        });
                    }
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelList = new ArrayList<>();
                            if (channelListBeans != null && channelListBeans.size() != 0) {
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        BatchDistributeToPlatformReq.ChannelListBean req = new BatchDistributeToPlatformReq.ChannelListBean();
                                        req.setChannelName(channelListBean.getChannelName());
                                        // The channel id is turned into a String by concatenation,
                                        // whatever its type.
                                        req.setChannelId("" + channelListBean.getChannelId());
                                        req.setChannelType(channelListBean.getChannelType());
                                        req.setDistrMould(channelListBean.getDistrMould());
                                        // 栏目列表不为空但未选中任何栏目时需要提示
                                        boolean missingColumn = false;
                                        // missingColumn is true only when the channel offers
                                        // columns and none is ticked. A channel with a null or
                                        // empty column list never counts as missing. Only the
                                        // first ticked column is used.
                                        if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                                            missingColumn = true;
                                            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                                                if (columnListBean.isChecked()) {
                                                    req.setDistrColumn(columnListBean.getColumnId());
                                                    req.setDistrColumnName(columnListBean.getColumnName());
                                                    missingColumn = false;
                                                    break;
                                                }
                                            }
                                        }
                                        // Only the first ticked category is sent. With none
                                        // ticked, distrCategory is left unset.
                                        if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                                                if (categoryListBean.isChecked()) {
                                                    req.setDistrCategory(categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        // A ticked mould replaces the distrMould copied from the
                                        // channel above. With no mould ticked, the channel's own
                                        // value stays.
                                        if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channelListBean.getMoulds()) {
                                                if (mouldsBean.isChecked()) {
                                                    req.setDistrMould(mouldsBean.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        // The channel is added even when a column is missing. The
                                        // missing name is collected for the confirm prompt below,
                                        // not used to reject the channel.
                                        channelList.add(req);
                                        if (missingColumn) {
                                            builder.append(channelListBean.getChannelName());
                                            builder.append(" ");
                                        }
                                    }
                                }
                            }
                            // If no channel is ticked the dialog stays open and nothing is sent.
                            if (channelList.size() == 0) {
                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                return;
                            }
                            // Status other than 0 or 3 sends a typed request holding this one guid
                            // and no auditor. Status 0 or 3 sends a map with empty target system
                            // arrays and the channels as JSON.
                            if (mainStatu != 0 && mainStatu != 3) {
                                final BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                req.setChannelList(channelList);
                                ArrayList<String> mainGuids = new ArrayList<>();
                                mainGuids.add(mainGuid);
                                req.setMainGuids(mainGuids);
                                // Collected names are trimmed and their separating spaces turned
                                // into commas, so "A B " shows as A,B in red. The request goes out
                                // only from the "继续" button. Without missing columns it is sent at
                                // once.
                                if (!TextUtils.isEmpty(builder.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>"
                                                    + builder.toString().trim().replace(" ", ",")
                                                    + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View view) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.batchDistributeToPlatformMultiple(req);
                                                    return false;
                                                }
                                            }).setButtonOrientation(0);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistributeToPlatformMultiple(req);
                                }
                            } else {
                                // The auditor check runs after the channels are gathered, so it
                                // applies only on the 0 or 3 branch, as in the target system path.
                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    return;
                                }
                                final Map<String, Object> map = new HashMap<>();
                                if (shenherenMoldInfo != null) {
                                    map.put("censorAuditor", shenherenMoldInfo.getName());
                                    map.put("censorAuditorId", shenherenMoldInfo.getId());
                                } else {
                                    map.put("censorAuditor", "");
                                    map.put("censorAuditorId", "");
                                }
                                map.put("targetSystemIds", "[]");
                                map.put("targetSystemNames", "[]");
                                map.put("channelList", new Gson().toJson(channelList));
                                map.put("mainGuid", mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                                // Same confirm step as the other branch, but it sends the map
                                // through submitManuscript. The map is final so the OK callback
                                // can reach it.
                                if (!TextUtils.isEmpty(builder.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>"
                                                    + builder.toString().trim().replace(" ", ",")
                                                    + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View view) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.submitManuscript(map);
                                                    return false;
                                                }
                                            }).setButtonOrientation(0);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.submitManuscript(map);
                                }
                            }
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("签发");
        }
    }

}
