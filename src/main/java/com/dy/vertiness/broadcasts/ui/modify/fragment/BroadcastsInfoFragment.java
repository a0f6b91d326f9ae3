/*
 * Shows a manuscript record's detail fields in one fragment and lets the user edit them, either by
 * typing or through picker screens. onViewCreated binds the views, picks one of two reporter
 * layouts by organisation code, applies the lock state and any folder passed in the arguments, and
 * then replays init calls that arrived before the views existed. init fills every field from the
 * record and asks the attachment API for the attachment list. The API reports back through
 * getManuscriptAttachmentSuccess or getManuscriptAttachmentFail, which set the attachment count.
 * Clicks open picker screens under request codes, and onActivityResult writes each choice back
 * into the views and into the public id and name fields.
 */
package com.dy.vertiness.broadcasts.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.broadcasts.ui.creuser.activity.BroadcastsCreuserActivity;
import com.dy.vertiness.broadcasts.ui.folder.activity.BroadcastsFolderActivity;
import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsManuscriptAttchmentListActivity;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsManuscriptAttachmentAndDetailApi;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.broadcasts.ui.userconfig.activity.BroadcastsConfigSelectActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.util.ArrayList;
import java.util.List;

public class BroadcastsInfoFragment extends BaseFragment implements View.OnClickListener, BroadcastsManuscriptAttachmentAndDetailListener {

    /**
     * Created in onViewCreated with this fragment as its listener, so attachment results come back
     * through the two callback methods below.
     */
    BroadcastsManuscriptAttachmentAndDetailApi attachmentAndDetailApi;
    /**
     * Becomes true at the end of onViewCreated and is never reset; init checks it to choose
     * between queueing and filling the views.
     */
    private boolean isCreate;
    public EditText et_subtitle, et_reporter, et_summary, et_reporter_out, et_subcolumn, et_quxian, et_reporter_join;
    public TextView tv_lanmu, tv_nibodate, tv_shexiang, tv_jianji_list, tv_bianji, xuanti, tv_level, tv_type;
    /**
     * l_reporter with view1, and ll, are opposite layouts: onViewCreated shows exactly one of them
     * depending on the organisation code.
     */
    LinearLayout l_reporter,ll;
    /**
     * The arrow shown at the right of a clickable field, and cleared from fields that are locked
     * or have nothing to open.
     */
    Drawable arrowDrawable;
    /**
     * The last non-null record passed to init; the attachment list click reads its main GUID.
     */
    private BroadcastsManuscriptDetailInfo detailInfo;
    /**
     * The six request codes are distinct, which lets onActivityResult tell each picker's result
     * apart by code alone.
     */
    private final int SHEXIANG_CODE = 211;
    private final int BIANJI_CODE = 222;
    private final int LANMU_CODE = 233;
    private final int LEVEL_CODE = 244;
    private final int TYPE_CODE = 255;
    private final int FOLDER_CODE = 266;
    /**
     * These hold the selected column and folder as id and name, apart from the displayed text.
     * They are set from TransmitInfo, from init and from picker results.
     */
    public String mainColumnId;
    public String mainColumnName;
    public String mainFolderId;
    public String mainFolderName;
    View view1;
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_broadcastsinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachmentAndDetailApi = new BroadcastsManuscriptAttachmentAndDetailApi(this);
        arrowDrawable = getResources().getDrawable(R.drawable.v_arrowright);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so without this
        // line the arrow would stay invisible in every field.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        et_subtitle = view.findViewById(R.id.et_subtitle);
        et_reporter = view.findViewById(R.id.et_reporter);
        et_summary = view.findViewById(R.id.et_summary);
        et_reporter_out = view.findViewById(R.id.et_reporter_out);
        et_subcolumn = view.findViewById(R.id.et_subcolumn);
        et_quxian = view.findViewById(R.id.et_quxian);
        et_reporter_join = view.findViewById(R.id.et_reporter_join);
        tv_lanmu = view.findViewById(R.id.tv_lanmu);
        tv_nibodate = view.findViewById(R.id.tv_nibodate);
        tv_shexiang = view.findViewById(R.id.tv_shexiang);
        tv_shexiang.setOnClickListener(this);
        tv_jianji_list = view.findViewById(R.id.tv_jianji_list);
        tv_bianji = view.findViewById(R.id.tv_bianji);
        tv_bianji.setOnClickListener(this);
        xuanti = view.findViewById(R.id.xuanti);
        tv_level = view.findViewById(R.id.tv_level);
        tv_type = view.findViewById(R.id.tv_type);
        view1 = view.findViewById(R.id.view1);
        l_reporter = view.findViewById(R.id.l_reporter);
        ll = view.findViewById(R.id.ll);
        // Only for this one organisation code is the l_reporter block with view1 hidden and ll
        // shown; every other code gets the reverse.
        if("hhtv.com".equals(BizInfos.getOrgCode())){
            l_reporter.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }else{
            l_reporter.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
        // Without arguments, editOrPreview is never called, so only tv_shexiang and tv_bianji have
        // the click listeners set above.
        if (getArguments() != null) {
            // A true "preview" flag locks every field. When the flag is missing it defaults to
            // false, which enables the fields and attaches the other click listeners.
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            // A folder handed in through TransmitInfo preselects the id and name. A later init
            // whose record has a folder name replaces the name, and it always replaces the id.
            if (transmitInfo != null) {
                if (transmitInfo.getFolderId() != null) {
                    mainFolderId = transmitInfo.getFolderId();
                }
                if (transmitInfo.getFolderNAME() != null) {
                    mainFolderName = transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }
            }
        }
        // isCreate must be set before the queued calls run, so that each replayed init takes the
        // fill branch. Otherwise it would add itself to pendingLoads again while the list is being
        // iterated. Clearing afterwards stops the calls from running twice.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Calls to init made before the views exist, kept in arrival order. When several are queued
     * they all run, and the last record's values stay on screen.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Does nothing for a null record or null data. detailInfo is stored before the call is queued
     * so the attachment list click can use it.
     */
    public void init(BroadcastsManuscriptDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        detailInfo = info;
        // Before onViewCreated has run, the call is queued and run once onViewCreated sets isCreate.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
        } else {
            // Once the views exist, a finishing or destroyed host activity stops the fill, though
            // detailInfo has already been replaced.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // Starts the attachment request before the fields are filled. The count appears later
            // through the success or fail callback.
            attachmentAndDetailApi.getAttachment(info.getData().getMainGuid());
            mainColumnId = info.getData().getMainColumnId();
            mainColumnName = info.getData().getMainColumnName();
            et_subtitle.setText(info.getData().getTvSubtitle() == null ? "" : info.getData().getTvSubtitle());
            tv_lanmu.setText(info.getData().getMainColumnName() == null ? "" : info.getData().getMainColumnName());
            tv_shexiang.setText(info.getData().getTvCamerist() == null ? "" : info.getData().getTvCamerist());
            et_reporter.setText(info.getData().getTvReporter() == null ? "" : info.getData().getTvReporter());
            tv_bianji.setText(info.getData().getTvEditor() == null ? "" : info.getData().getTvEditor());
            tv_level.setText(info.getData().getTvLevel() == null ? "" : info.getData().getTvLevel());
            tv_type.setText(info.getData().getTvType() == null ? "" : info.getData().getTvType());
            et_summary.setText(info.getData().getMainSummary() == null ? "" : info.getData().getMainSummary());
            et_reporter_out.setText(info.getData().getTvGuestman() == null ? "" : info.getData().getTvGuestman());
            et_subcolumn.setText(info.getData().getTvProgramCode() == null ? "" : info.getData().getTvProgramCode());
            et_quxian.setText(info.getData().getMainSources() == null ? "" : info.getData().getMainSources());
            // et_reporter_join is filled from the same getTvReporter value as et_reporter.
            et_reporter_join.setText(info.getData().getTvReporter() == null ? "" : info.getData().getTvReporter());
            // A value ending in " 00:00:00" loses that suffix, so "yyyy-MM-dd 00:00:00" shows as
            // "yyyy-MM-dd". Any other time part stays as it is.
            tv_nibodate.setText(info.getData().getTvEstimateTime() != null ? info.getData().getTvEstimateTime().replace(" 00:00:00", "") : "");
            if (info.getData().getMainFolderName() != null) {
                mainFolderName = info.getData().getMainFolderName();
                xuanti.setText(info.getData().getMainFolderName());
            }
            // Unlike the name above, the id is assigned even when the record's folder id is null,
            // which clears an id that came from TransmitInfo.
            mainFolderId = info.getData().getMainFolderId();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_shexiang) {
            // The current text is sent as the "USER" extra, and the result comes back under the
            // same key in onActivityResult.
            startActivityForResult(new Intent(mActivity, BroadcastsCreuserActivity.class).putExtra("USER", tv_shexiang.getText().toString()), SHEXIANG_CODE);
        } else if (id == R.id.tv_bianji) {
            startActivityForResult(new Intent(mActivity, BroadcastsCreuserActivity.class).putExtra("USER", tv_bianji.getText().toString()), BIANJI_CODE);
        } else if (id == R.id.tv_jianji_list) {
            // Normally reached only after a successful attachment load has attached this listener.
            // The check still covers a click before init has stored a record.
            if (detailInfo == null || detailInfo.getData() == null) {
                return;
            }
            startActivity(new Intent(mActivity, BroadcastsManuscriptAttchmentListActivity.class).putExtra("mainGuid", detailInfo.getData().getMainGuid()));
        } else if (id == R.id.tv_lanmu) {
            ArrayList<MoldInfo> lanmus = (ArrayList<MoldInfo>) BroadcastsDataUtil.getManuscriptCloumn();
            // Marks as checked the first column whose id equals mainColumnId, then stops. With no
            // current id or an empty list nothing is marked.
            if (!TextUtils.isEmpty(mainColumnId) && lanmus != null && lanmus.size() != 0) {
                for (MoldInfo lan : lanmus) {
                    if (mainColumnId.equals(lan.getId())) {
                        lan.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", lanmus).putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.tv_level) {
            startActivityForResult(new Intent(mActivity, BroadcastsConfigSelectActivity.class).putExtra("config", BroadcastsConfigSelectActivity.LEVEL_CONFIG).putExtra("select", tv_level.getText().toString()), LEVEL_CODE);
        } else if (id == R.id.tv_type) {
            startActivityForResult(new Intent(mActivity, BroadcastsConfigSelectActivity.class).putExtra("config", BroadcastsConfigSelectActivity.TYPE_CONFIG).putExtra("select", tv_type.getText().toString()), TYPE_CODE);
        } else if (id == R.id.xuanti) {
            // Sends the current folder id, which may be null, under "FOLDER". The picked folder
            // comes back under that same key.
            startActivityForResult(new Intent(mActivity, BroadcastsFolderActivity.class).putExtra("FOLDER",mainFolderId), FOLDER_CODE);
        } else if (id == R.id.tv_nibodate) {
            // The picked date only changes the text of tv_nibodate; no separate field keeps it.
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    tv_nibodate.setText(time);
                }
            }, "yyyy-MM-dd");
        }

    }

    /**
     * true disables all seven EditTexts and strips the listener, arrow and hint from the seven
     * picker TextViews. false restores the hints, enables the inputs and makes this fragment the
     * click listener for each picker field.
     */
    public void editOrPreview(boolean edit) {
        if (edit) {
            et_subtitle.setHint("");
            et_subtitle.setEnabled(false);
            et_reporter.setHint("");
            et_reporter.setEnabled(false);
            et_summary.setHint("");
            et_summary.setEnabled(false);
            et_reporter_out.setHint("");
            et_reporter_out.setEnabled(false);
            et_subcolumn.setHint("");
            et_subcolumn.setEnabled(false);
            et_quxian.setHint("");
            et_quxian.setEnabled(false);
            et_reporter_join.setHint("");
            et_reporter_join.setEnabled(false);
            // Removing the listener and the arrow together keeps a locked field from looking or
            // acting clickable.
            tv_lanmu.setOnClickListener(null);
            tv_lanmu.setCompoundDrawables(null, null, null, null);
            tv_lanmu.setHint("");
            tv_nibodate.setOnClickListener(null);
            tv_nibodate.setCompoundDrawables(null, null, null, null);
            tv_nibodate.setHint("");
            tv_shexiang.setOnClickListener(null);
            tv_shexiang.setCompoundDrawables(null, null, null, null);
            tv_shexiang.setHint("");
            tv_bianji.setOnClickListener(null);
            tv_bianji.setCompoundDrawables(null, null, null, null);
            tv_bianji.setHint("");
            tv_level.setOnClickListener(null);
            tv_level.setCompoundDrawables(null, null, null, null);
            tv_level.setHint("");
            tv_type.setOnClickListener(null);
            tv_type.setCompoundDrawables(null, null, null, null);
            tv_type.setHint("");
            xuanti.setOnClickListener(null);
            xuanti.setCompoundDrawables(null, null, null, null);
            xuanti.setHint("");
        } else {
            et_subtitle.setEnabled(true);
            et_subtitle.setHint("请输入副标题");
            et_reporter.setEnabled(true);
            et_reporter.setHint("请输入记者");
            et_summary.setEnabled(true);
            et_summary.setHint("请输入摘要");
            et_reporter_out.setEnabled(true);
            et_reporter_out.setHint("请输入台外记者");
            et_subcolumn.setEnabled(true);
            et_subcolumn.setHint("请输入子栏目");
            et_quxian.setEnabled(true);
            et_quxian.setHint("请输入送稿区县");
            et_reporter_join.setEnabled(true);
            et_reporter_join.setHint("请输入参与记者");
            // The arrow marks the field as a picker, and the listener sends its clicks to onClick.
            tv_lanmu.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_lanmu.setOnClickListener(this);
            tv_lanmu.setHint("请选择栏目");
            tv_nibodate.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_nibodate.setOnClickListener(this);
            tv_nibodate.setHint("请选择拟播日期");
            tv_shexiang.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_shexiang.setOnClickListener(this);
            tv_shexiang.setHint("请选择摄像");
            tv_bianji.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_bianji.setOnClickListener(this);
            tv_bianji.setHint("请选择编辑");
            tv_level.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_level.setOnClickListener(this);
            tv_level.setHint("请选择等级");
            tv_type.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_type.setOnClickListener(this);
            tv_type.setHint("请选择类型");
            xuanti.setCompoundDrawables(null, null, arrowDrawable, null);
            xuanti.setOnClickListener(this);
            xuanti.setHint("请选择选题");
        }
    }

    @Override
    public void getManuscriptAttachmentSuccess(BroadcastsManuscriptAttachmentAndDetailInfo info) {
        // Only a non-empty attachment list gives a non-zero size. With three attachments the text
        // shows "3", the arrow appears and a click opens the list. A null response or empty list
        // gives "0" with no arrow and no listener.
        int size = 0;
        if (info != null && info.getData() != null && info.getData().getAttachmentList() != null && info.getData().getAttachmentList().size() > 0) {
            size = info.getData().getAttachmentList().size();
        }
        if (size != 0) {
            tv_jianji_list.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_jianji_list.setOnClickListener(this);
        } else {
            tv_jianji_list.setCompoundDrawables(null, null, null, null);
            tv_jianji_list.setOnClickListener(null);
        }
        tv_jianji_list.setText(size + "");
    }

    @Override
    public void getManuscriptAttachmentFail() {
        // A failed request leaves the field in the same state as an empty list: "0", no arrow, not
        // clickable.
        tv_jianji_list.setText("0");
        tv_jianji_list.setCompoundDrawables(null, null, null, null);
        tv_jianji_list.setOnClickListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its own request code, RESULT_OK and non-null data. A cancelled picker,
        // or any other code, leaves the fields as they were.
        if (requestCode == SHEXIANG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String shexiangName = data.getStringExtra("USER");
            tv_shexiang.setText(shexiangName == null ? "" : shexiangName);
        } else if (requestCode == BIANJI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String bianjiName = data.getStringExtra("USER");
            tv_bianji.setText(bianjiName == null ? "" : bianjiName);
        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A result without a "single_mold" parcelable clears the column id, the name and the
            // text to empty strings.
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName = moldInfo != null ? moldInfo.getName() : "";
            tv_lanmu.setText(moldInfo != null ? moldInfo.getName() : "");
        } else if (requestCode == LEVEL_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String levelName = data.getStringExtra("name");
            tv_level.setText(levelName == null ? "" : levelName);
        } else if (requestCode == TYPE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String typeName = data.getStringExtra("name");
            tv_type.setText(typeName == null ? "" : typeName);
        } else if (requestCode == FOLDER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            BroadcastsFolderInfo.DataBean.ListBean moldInfo = data.getParcelableExtra("FOLDER");
            // A missing folder sets both the name and the id to empty strings. A folder with a
            // null title leaves mainFolderName null, while the text still shows "".
            mainFolderName =moldInfo!=null? moldInfo.getTitle():"";
            mainFolderId =moldInfo!=null? moldInfo.getId():"";
            xuanti.setText(mainFolderName==null?"":mainFolderName);
        }
    }


}
