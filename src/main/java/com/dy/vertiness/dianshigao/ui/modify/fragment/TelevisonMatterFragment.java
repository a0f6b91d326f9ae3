/*
 * Extends the rich-text editor fragment into a TV manuscript screen. It adds a header showing the
 * manuscript's details and its first review record, and sets edit or preview mode from the
 * arguments. It also pre-fills the title and HTML content from a TransmitInfo argument. init and
 * opition can be called before the view exists; such calls are queued in pendingLoads and replayed
 * at the end of onViewCreated. Choosing a tag in TelevisionConfigSelectActivity pastes it into the
 * editor as red HTML, and a word count is kept in the header.
 */
package com.dy.vertiness.dianshigao.ui.modify.fragment;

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
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.activity.TelevisionConfigSelectActivity;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;

import java.util.ArrayList;
import java.util.List;

public class TelevisonMatterFragment extends SummerEditFragment
{
    /**
     * Set to true only at the end of onViewCreated and never reset here; it decides whether init
     * and opition write to views or queue themselves.
     */
    private boolean isCreate;

    /**
     * These header views are bound in onViewCreated and stay null before that, which is why
     * textLength checks tv_zishu for null.
     */
    private LinearLayout lvHistory;
    private TextView tvHistoryClbaname,tvHistoryShenhe,tvHistoryStatus,tvHistoryClboption;
    private TextView tvName,tvLanmu,tvStatu,tvPerson,tvTime;
    private TextView tv_zishu;

    /**
     * Request code for the tag picker, matched again in onActivityResult.
     */
    private final int TAG_CODE=111;

    /**
     * Kept for the review-history screen opened from onClick; opition assigns it before
     * validating, so even null or empty info replaces the previous value.
     */
    private CensorDetailOpitionInfo opitionInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated without a parent and then appended to the container inherited
        // from SummerEditFragment.
        View headerView = View.inflate(mActivity, R.layout.v_view_manuscriptheader, null);
        container.addView(headerView);

        tvHistoryClbaname = headerView.findViewById(R.id.tv_history_clbaname);
        tvHistoryShenhe = headerView.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = headerView.findViewById(R.id.tv_history_status);
        tvHistoryClboption = headerView.findViewById(R.id.tv_history_clboption);
        lvHistory = headerView.findViewById(R.id.lv_history);

        tvName = headerView.findViewById(R.id.tv_name);
        tvLanmu = headerView.findViewById(R.id.tv_lanmu);
        tvStatu = headerView.findViewById(R.id.tv_statu);
        tvPerson = headerView.findViewById(R.id.tv_person);
        tvTime = headerView.findViewById(R.id.tv_time);
        tv_zishu = headerView.findViewById(R.id.tv_zishu);


        if(getArguments()!=null){
            // In preview mode the edit area becomes INVISIBLE, so it keeps its layout space, while
            // in edit mode the preview area becomes GONE.
            if(getArguments().getBoolean("preview",false)){
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            }else{
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
            }
            // An optional TransmitInfo pre-fills the title and the editor HTML; any null field is
            // skipped.
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if(transmitInfo!=null){
                if(transmitInfo.getTitle()!=null){
                    biaoti.setText(transmitInfo.getTitle());
                }
                if(transmitInfo.getContent()!=null){
                    summer.insertHtml(transmitInfo.getContent());
                }
            }
        }
        wenjian.setVisibility(View.GONE);
        xiangce.setVisibility(View.GONE);
        // isCreate is set before the queue is drained so replayed calls take the direct branch;
        // otherwise they would add to pendingLoads during iteration and throw
        // ConcurrentModificationException.
        isCreate=true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing the queue keeps the replayed calls from running again if onViewCreated runs a
        // second time.
        pendingLoads.clear();
    }

    /**
     * Each entry is one deferred init or opition call, and they are replayed in call order, so a
     * later call overwrites what an earlier one wrote.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    public void init(final TelevisionManuscriptDetailInfo info){
        // Null info or data returns before queueing, so such calls are dropped rather than
        // deferred.
        if(info==null||info.getData()==null){
            return;
        }
        // Until onViewCreated has set isCreate, the call is queued with the same info and run
        // once the view is created.
        if(!isCreate){
            pendingLoads.add(() -> init(info));
        }else {
            // Nothing is touched once the activity has started finishing.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // Loaded data always switches to preview, whatever the preview argument set earlier.
            bianjiqu.setVisibility(View.GONE);
            yulanqu.setVisibility(View.VISIBLE);
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The same HTML goes into the editor and, wrapped by getHtmlFormat, into the preview
            // web view.
            if(info.getData().getTvContentH5()!=null) {
                summer.insertHtml(info.getData().getTvContentH5());
                yulanleirong.loadData(getHtmlFormat(info.getData().getTvContentH5()), "text/html", "utf-8");
            }
            if(info.getData().getMainHeader()!=null) {
                biaoti.setText(info.getData().getMainHeader());
                tvName.setText(info.getData().getMainHeader());
            }
            if(info.getData().getMainColumnName()!=null) {
                tvLanmu.setText(info.getData().getMainColumnName());
            }
            // State codes map to labels and colour pairs: 1 and 2 use sets 0 and 1, 4 uses set 2
            // and 3 uses set 3; any other code leaves the status view unchanged.
            if(info.getData().getTvTextState()==1){
                tvStatu.setText("待提交");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0_bg));
            }else if(info.getData().getTvTextState()==2){
                tvStatu.setText("待审核");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1_bg));
            }else if(info.getData().getTvTextState()==4){
                tvStatu.setText("已通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2_bg));
            }else if(info.getData().getTvTextState()==3){
                tvStatu.setText("未通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
            }
            // A non-empty reserve string replaces only the label text; for example, state 2 with a
            // reserve value keeps the state-2 colours but shows the reserve text.
            if(!TextUtils.isEmpty(info.getData().getMainStrReserve1())){
                tvStatu.setText(info.getData().getMainStrReserve1());
            }
            if(info.getData().getMainCreateUserName()!=null){
                tvPerson.setText(info.getData().getMainCreateUserName());
            }
            if(info.getData().getMainCreateTime()!=null){
                tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
            }
        }
    }

    /**
     * 字数改变时回调
     */
    @Override
    protected void textLength(long length) {
        super.textLength(length);
        // This callback can arrive before the header is bound, when tv_zishu is still null.
        if(tv_zishu!=null){
            tv_zishu.setText("共"+length+"字");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // The lv_history listener is only attached at the end of opition, so this branch only runs
        // after a review record has been shown.
        if (id == R.id.lv_history) {
            //审核历史
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).
                    putExtra("opition",opitionInfo));
        } else if (id == R.id.biaoqian) {
            //标签
            startActivityForResult(new Intent(
                    mActivity, TelevisionConfigSelectActivity.class).putExtra("config", TelevisionConfigSelectActivity.TAG_CONFIG),TAG_CODE);
        }
    }

    public void opition(final CensorDetailOpitionInfo info) {
        this.opitionInfo=info;
        // Only the first opinion of the first data item is shown; every other entry is ignored
        // here but still reaches the history screen through opitionInfo.
        if (info == null||info.getData()==null||info.getData().size()==0||
                info.getData().get(0).getCensorDetailOpition()==null||
                info.getData().get(0).getCensorDetailOpition().size()==0) {
            return;
        }
        // Same queueing as init, so the header views are bound before anything is written
        // to them.
        if(!isCreate){
            pendingLoads.add(() -> opition(info));
        }else {
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            lvHistory.setVisibility(View.VISIBLE);
            if(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName()!=null) {
                tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
            }
            // The review line is built as the reviewer-group name plus two spaces and a mode
            // label. For example, name "A" with censor type 1 gives "A" followed by the second
            // label, and any type other than 0 or 1 leaves only the name.
            String shenhe="";
            if(info.getData().get(0).getCensorDetailOpition().get(0).getClbName()!=null) {
                shenhe+=info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
            }
            if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType()==0){
                shenhe+="  单审即过";
            }else if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType()==1){
                shenhe+="  全审即过";
            }
            tvHistoryShenhe.setText(shenhe);
            // States 3 and 4 share colours and the same background drawable and differ only in
            // label text; a state outside 1 to 4 leaves the text and background unchanged.
            if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==1){
                tvHistoryStatus.setText("待审核");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_shenhe_bg);
            }else if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==2){
                tvHistoryStatus.setText("已通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tongguo_bg);
            }else if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==3){
                tvHistoryStatus.setText("未通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            }else if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==4){
                tvHistoryStatus.setText("逐级打回");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            }
            // The opinion is trimmed first, so a null or whitespace-only opinion falls back to the
            // placeholder text.
            if(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion()!=null
                    &&!TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())){
                tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
            }else{
                tvHistoryClboption.setText("暂无审核意见");
            }
            lvHistory.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the tag request that carries data is handled; cancelled or
        // other requests are ignored.
        if(requestCode==TAG_CODE&&resultCode==Activity.RESULT_OK&&data!=null){
            String tags = data.getStringExtra("name");
            if (!TextUtils.isEmpty(tags)) {
                // A non-empty tag name is pasted at the cursor as a red span followed by a
                // non-breaking space.
                summer.pasteHtml("<span style=\"color: red;\">" + tags + "</span>&nbsp;");
            }
        }
    }
}
