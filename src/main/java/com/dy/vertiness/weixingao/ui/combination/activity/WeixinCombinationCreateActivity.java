/*
 * Screen for creating a combination or editing an existing one; the presence of a wcCtGuid extra
 * decides which mode is used. The user picks a column through SingleMoldInfoActivity and a folder
 * through WeixinFolderActivity, and both results return in onActivityResult, matched by request
 * code. Saving checks the inputs, builds a WeixinSaveCombinationReq from the fields and sends it
 * through WeixinCombinationOperateApi. The activity is that api's BasicListener: success closes
 * the screen after posting UpdataVertEvent, while fail keeps it open.
 */
package com.dy.vertiness.weixingao.ui.combination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinSaveCombinationReq;
import com.dy.vertiness.weixingao.ui.folder.activity.WeixinFolderActivity;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeixinCombinationCreateActivity extends BaseActivity implements View.OnClickListener,BasicListener{

    ImageView iv_back;//返回
    TextView tv_sure;//保存
    TextView tv_title;//标题
    EditText et_head;//标题
    TextView tv_column;//栏目
    TextView tv_topic;//专题
    private WeixinCombinationOperateApi operateApi;//组合相关api请求
    private final int LANMU_CODE = 1111;//选择栏目
    private final int FLODER_CODE = 2222;//选择专题
    /**
     * These fields start as empty strings, so any value the user never picks is sent as "" rather
     * than null; for a new combination wcCtGuid stays "".
     */
    private String wcColumnId = "";//把微信内容存放的栏目
    private String wcColumnName = "";//把微信内容存放的栏目名称
    private String wcCtGuid = ""; //	微信组合ID
    private String wcCtName= "";//	微信组合名称
    private String wcFolderId = "";//	微信内容所属专题ID
    private String wcFolderName = "";//微信内容所属专题

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_combinationcreate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        iv_back = findViewById(R.id.back);
        tv_sure = findViewById(R.id.tv_sure);
        tv_title = findViewById(R.id.title);
        et_head = findViewById(R.id.et_head);
        tv_column = findViewById(R.id.tv_column);
        tv_topic = findViewById(R.id.tv_topic);

        iv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_column.setOnClickListener(this);
        tv_topic.setOnClickListener(this);
        // The activity passes itself, so save results come back through success and fail below.
        operateApi = new WeixinCombinationOperateApi(this);
        // Each extra is copied only when non-null, so extras that are absent leave the "" defaults
        // in place.
        if(getIntent() != null){
            String ctGuid = getIntent().getStringExtra("wcCtGuid");
            String columnId = getIntent().getStringExtra("wcColumnId");
            String columnName = getIntent().getStringExtra("wcColumnName");
            String folderId = getIntent().getStringExtra("wcFolderId");
            String folderName = getIntent().getStringExtra("wcFolderName");
            String ctName = getIntent().getStringExtra("wcCtName");
            // A non-null guid alone switches the screen to edit mode; the title field is filled
            // from wcCtName even if that extra is missing.
            if(ctGuid != null){
                wcCtGuid = ctGuid;
                et_head.setText(ctName);
                tv_title.setText("更新组合信息");
            }else{
                tv_title.setText("新建组合");
            }
            if(columnId != null){
                wcColumnId = columnId;
            }
            if(columnName != null){
                wcColumnName = columnName;
                tv_column.setText(columnName);
            }
            if(folderId != null){
                wcFolderId = folderId;
            }
            if(folderName != null){
                wcFolderName = folderName;
                tv_topic.setText(folderName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_sure) {//保存
            // Validation runs title first, then column, and stops at the first empty one. The
            // column check reads the displayed text, not wcColumnId.
            if(TextUtils.isEmpty(et_head.getText().toString().trim())){
                ToastUtils.showToastInCenter(this,"标题不能为空");
                return;
            }
            if(TextUtils.isEmpty( tv_column.getText().toString().trim())){
                ToastUtils.showToastInCenter(this,"栏目不能为空");
                return;
            }
            // The trimmed title is stored, so surrounding spaces never reach the request.
            wcCtName = et_head.getText().toString().trim();
            WeixinSaveCombinationReq build = new WeixinSaveCombinationReq();
            build.setWcColumnId(wcColumnId);
            build.setWcCtName(wcCtName);
            build.setWcColumnName(wcColumnName);
            build.setWcCtGuid(wcCtGuid);
            build.setWcFolderId(wcFolderId);
            build.setWcFolderName(wcFolderName);
            // Every save, new or update, sends the flag as 1.
            build.setWcIsDeleted(1);
            operateApi.saveOrUpdateWechatCombination(build);
        } else if (id == R.id.tv_column) {//选择栏目
            List<MoldInfo> newsMolds = WeixinDataUtil.getUserColumn();
            // Marks the currently chosen column as checked before the picker opens, so it can show
            // the selection. Only the first item with a matching id is marked, and nothing is
            // marked when no column is set or the list is null or empty.
            if (!TextUtils.isEmpty(this.wcColumnId) && newsMolds != null && newsMolds.size() != 0) {
                for (MoldInfo item : newsMolds) {
                    if (this.wcColumnId.equals(item.getId())) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", (ArrayList<? extends Parcelable>) newsMolds).putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.tv_topic) {//选择专题
            // Passes the current folder id, which is "" when none is chosen.
            startActivityForResult(new Intent(this, WeixinFolderActivity.class).putExtra("FOLDER",wcFolderId), FLODER_CODE);
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a null intent leave the current choice unchanged. A result with no
        // parcel clears the column id and name to "".
        if (requestCode == LANMU_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");//栏目
            this.wcColumnId = moldInfo != null ? moldInfo.getId() : "";
            this.wcColumnName = moldInfo != null ? moldInfo.getName() : "";
            tv_column.setText(this.wcColumnName );
        }else if(requestCode == FLODER_CODE && resultCode == RESULT_OK && data != null){
            // A returned null folder clears both id and name, which lets the user remove the
            // topic.
            WeixinFolderInfo.DataBean.ListBean listBean = data.getParcelableExtra("FOLDER");//专题
            if(listBean != null){
                this.wcFolderName = listBean.getTitle();
                this.wcFolderId = listBean.getId();
            }else{
                this.wcFolderId = "";
                this.wcFolderName = "";
            }
            // The title from the folder item may be null, so it is shown as empty text instead.
            tv_topic.setText(this.wcFolderName != null ? this.wcFolderName : "");
        }
    }
    @Override
    public void success(String data) {
        // On success the wait dialog is closed and the server text is shown. UpdataVertEvent is
        // posted before finish, so subscribers can refresh while this screen closes.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this,data);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }
    @Override
    public void fail(String data) {
        // The screen stays open with the entered values, so the user can correct them and save
        // again.
        WaitDialog.fail(this,data);
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before closing, using the decor view's token, because the
        // title field may still hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Called after super.finish() to replace the exit animation with the same one used in
        // onCreate.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
