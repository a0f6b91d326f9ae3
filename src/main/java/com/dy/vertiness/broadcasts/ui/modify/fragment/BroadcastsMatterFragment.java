/*
 * Extends the summernote edit fragment by adding a header view to the container. init fills that
 * header with manuscript details, and opition fills it with the first review opinion. Both loaders
 * may be called before onViewCreated. In that case they queue themselves in pendingLoads, which
 * onViewCreated replays and clears once the header views have been found. Fragment arguments
 * choose between the preview and edit areas and may prefill the title and HTML from a
 * TransmitInfo. Clicks open the review history screen with the stored opinion info, or a config
 * picker whose returned name is pasted into the editor.
 */
package com.dy.vertiness.broadcasts.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.activity.BroadcastsConfigSelectActivity;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通稿内容
 */
public class BroadcastsMatterFragment extends SummerEditFragment {
    /**
     * Request code for the config picker; onActivityResult acts only on results carrying this
     * code.
     */
    private final int TAG_CODE = 111;
    /**
     * These views live inside the inflated header, so they stay null until onViewCreated runs;
     * textLength therefore checks tv_zishu before using it.
     */
    private TextView tvHistoryClbaname, tvHistoryShenhe, tvHistoryStatus, tvHistoryClboption, tv_zishu, tvName, tvLanmu, tvStatu, tvPerson, tvTime;
    private LinearLayout lvHistory;
    /**
     * Holds whatever the latest opition call passed, including null or empty info, because it is
     * assigned before any validation.
     */
    private CensorDetailOpitionInfo opitionInfo;
    /**
     * False until the end of onViewCreated; init and opition read it to decide whether to queue or
     * apply.
     */
    private boolean isCreate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent and then appended, so the header sits after anything the base
        // fragment already put into container.
        View history_view = View.inflate(mActivity, R.layout.v_view_manuscriptheader, null);
        container.addView(history_view);
        tvHistoryClbaname = history_view.findViewById(R.id.tv_history_clbaname);
        tvHistoryShenhe = history_view.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = history_view.findViewById(R.id.tv_history_status);
        tvHistoryClboption = history_view.findViewById(R.id.tv_history_clboption);
        lvHistory = history_view.findViewById(R.id.lv_history);
        tvName = history_view.findViewById(R.id.tv_name);
        tvLanmu = history_view.findViewById(R.id.tv_lanmu);
        tvStatu = history_view.findViewById(R.id.tv_statu);
        tvPerson = history_view.findViewById(R.id.tv_person);
        tvTime = history_view.findViewById(R.id.tv_time);
        tv_zishu = history_view.findViewById(R.id.tv_zishu);
        // With no arguments neither visibility branch runs, and bianjiqu and yulanqu keep whatever
        // the base fragment set.
        if (getArguments() != null) {
            if (getArguments().getBoolean("preview", false)) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
            }
            // Title and content are applied independently, so a TransmitInfo with only a title
            // still sets biaoti.
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                if (transmitInfo.getTitle() != null) {
                    biaoti.setText(transmitInfo.getTitle());
                }
                if (transmitInfo.getContent() != null) {
                    summer.insertHtml(transmitInfo.getContent());
                }
            }
        }
        // wenjian and xiangce are hidden in both preview and edit modes.
        wenjian.setVisibility(View.GONE);
        xiangce.setVisibility(View.GONE);
        // This is set last, so queued init and opition calls run only after every header view has
        // been found.
        isCreate = true;
        // Replay follows arrival order. Because isCreate is now true, each re-call goes straight
        // through, and a later init overwrites the non-null fields of an earlier one.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Each entry re-invokes init or opition with its original argument.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    public void init(final BroadcastsManuscriptDetailInfo info) {
        // Invalid input returns before the queue check, so nothing is stored for it.
        if (info == null || info.getData() == null) {
            return;
        }
        // Callers may pass details before onViewCreated has run. Until then the call is queued, and
        // the header views are only touched once they have been looked up.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }
        // The host may already be finishing. Colors are resolved through mActivity, so stop here
        // if it is gone.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Any valid detail switches the fragment into preview layout, whatever the "preview"
        // argument said.
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        yulanbiaoti.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // The same HTML goes into the summer editor and, after getHtmlFormat wraps it, into
        // yulanleirong as UTF-8 text/html.
        if (info.getData().getTvContentH5() != null) {
            summer.insertHtml(info.getData().getTvContentH5());
            yulanleirong.loadData(getHtmlFormat(info.getData().getTvContentH5()), "text/html", "utf-8");
        }
        // The main header fills both the editable title and the header's name line.
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());
            tvName.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }
        // State codes 1, 2, 4 and 3 map in turn to color_manuscript0 through color_manuscript3
        // with matching backgrounds. Any other code leaves tvStatu as the layout defines it.
        if (info.getData().getTvTextState() == 1) {
            tvStatu.setText("待提交");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0_bg));
        } else if (info.getData().getTvTextState() == 2) {
            tvStatu.setText("待审核");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
        } else if (info.getData().getTvTextState() == 4) {
            tvStatu.setText("已通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
        } else if (info.getData().getTvTextState() == 3) {
            tvStatu.setText("未通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
        }
        // A non-empty reserve string replaces only the label text. For example, state 2 with
        // reserve "X" shows "X" in the color_manuscript1 colors.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }
        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());
        }
        if (info.getData().getMainCreateTime() != null) {
            // The raw create time is shown through TimeDiffUtils.getTime rather than as received.
            tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
        }
    }

    /**
     * 当前文章字数
     */
    @Override
    protected void textLength(long merLength) {
        super.textLength(merLength);
        // For merLength 120 the label reads "共120字".
        if (tv_zishu != null) {
            tv_zishu.setText("共" + merLength + "字");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; this switch only adds the history and biaoqian
        // cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_history://审核历史
                // opitionInfo can be newer than what the header shows, if a later opition call
                // stored it and then returned at validation.
                startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
                break;
            case R.id.biaoqian:
                startActivityForResult(new Intent(mActivity, BroadcastsConfigSelectActivity.class).putExtra("config", BroadcastsConfigSelectActivity.TAG_CONFIG), TAG_CODE);
                break;
        }
    }

    public void opition(final CensorDetailOpitionInfo info) {
        opitionInfo = info;
        // The guard requires a first data item with a non-empty CensorDetailOpition list. Only the
        // first opinion of that first item is displayed.
        if (info == null || info.getData() == null || info.getData().size() == 0 || info.getData().get(0).getCensorDetailOpition() == null || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }
        // This is the same wait-for-views queueing as in init.
        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        lvHistory.setVisibility(View.VISIBLE);
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }
        // The review name is followed by two spaces and a type label, for type 0 or 1 only. For
        // example, name "A" with type 1 gives "A  全审即过". A null name with type 0 gives the label
        // with leading spaces, and any other type leaves the name alone.
        String typename = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            typename = typename + info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
        }
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            typename = typename + "  单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            typename = typename + "  全审即过";
        }
        tvHistoryShenhe.setText(typename);
        // Each state 1 to 4 sets the label, colors and a background drawable for lvHistory. States
        // 3 and 4 share colors and drawable and differ only in label. Other states keep the
        // previous styling.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 1) {
            tvHistoryStatus.setText("待审核");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_shenhe_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 2) {
            tvHistoryStatus.setText("已通过");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tongguo_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 3) {
            tvHistoryStatus.setText("未通过");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 4) {
            tvHistoryStatus.setText("逐级打回");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        }
        // The opinion is trimmed before the emptiness test, so whitespace-only text falls back to
        // the placeholder.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion() != null
                && !TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())) {
            tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }
        // The listener is attached only after a valid opinion has been rendered, so the history
        // block stays unclickable through this path until then.
        lvHistory.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a non-empty name is inserted, as a red span followed by one
        // &nbsp;.
        if (requestCode == TAG_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A null Intent or an empty name inserts nothing into the editor.
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    String text = "<span style=\"color: red;\">" + name + "</span>&nbsp;";
                    // Pasted through pasteHtml, whereas the loaded content uses insertHtml.
                    summer.pasteHtml(text);
                }
            }
        }
    }
}
