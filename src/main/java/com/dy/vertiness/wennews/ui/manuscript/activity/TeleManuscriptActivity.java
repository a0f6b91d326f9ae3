/*
 * Edits one manuscript in a SummerEdit rich-text view, creating a new one when no GUID extra
 * arrives and loading an existing one otherwise. For an existing manuscript, the loading steps run
 * as a chain: onCreate requests the detail, getDetailSuccess then requests permissions, getAuthor
 * then requests history, and getHistory closes the wait dialog. The returned permissions decide
 * whether editing is locked, whether the shenhe button shows and whether the submit menu entry is
 * offered. Metadata is kept in string fields that are filled from the detail or from
 * TeleManuInfoActivity's result, and is sent with the HTML by save0rSubmit. The shared type field
 * records which request was started last, so success() can pick its toast before posting
 * UpdataVertEvent and closing.
 */
package com.dy.vertiness.wennews.ui.manuscript.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;
import com.dy.vertiness.wennews.main.info.AuthorInfo;
import com.dy.vertiness.wennews.main.info.ManuscriptDetailInfo;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleAuthorApi;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleHistoryApi;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleManuApi;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleOperateApi;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleAuthorListener;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleHistoryListener;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleManuListener;
import com.dy.vertiness.wennews.ui.manuscript.view.TeleHistortyDialog;
import com.dy.vertiness.wennews.util.TeleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the callback target for its own API objects, which are all built with this activity, and
 * for every clickable view and popup item.
 */
public class TeleManuscriptActivity extends BaseActivity implements TeleManuListener, TeleAuthorListener,
        TeleHistoryListener, View.OnClickListener, BasicListener{
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_telemanu;
    }

    /**
     * An absent or empty value under this extra key puts the screen in create mode.
     */
    public static final String GUID = "GUID";
    TeleManuscriptActivity activity;
    private String guid;
    TeleManuApi manuApi;
    TeleAuthorApi authorApi;
    TeleHistoryApi historyApi;
    /**
     * Set only by preview() and forwarded to the info screen so that screen can honour the locked
     * state.
     */
    private boolean isPreview;
    /**
     * Assigned only when a non-empty list arrives, which is also the only time the lishi button is
     * made visible.
     */
    List<AuthorHistoryInfo> historyInfos;
    private AuthorInfo authorInfo;
    private ImageView back, more, biaoqian, qingchu, redo, undo, jianpan, lishi, shenhe;
    private PopupWindow popupWindow;
    private TextView title;
    private EditText biaoti;
    private TextView info;
    private LinearLayout tools;
    private SummerEdit summer;
    private ManuscriptDetailInfo detailInfo;
    /**
     * These stay null in create mode, and save0rSubmit sends an empty string in their place.
     */
    private String createrGuid, ownColumn, ownColumnId;
    /**
     * Start empty, are overwritten from the loaded detail and from the info screen's result, and
     * are read together when saving.
     */
    private String broadTypeId = "", broadTypeName = "", estimateColumn = "", newsSource = "", newsType = "", reporter = "", newsKeyword = "",
            newsLevel = "";
    /**
     * Taken from the loaded detail; the value 13 makes the shenhe dialog hide its pass button.
     */
    private int newsState;
    /**
     * Request codes that onActivityResult uses to tell the info result from the tag result.
     */
    private static final int INFO_CODE = 1111, TAG_CODE = 2222;
    TeleOperateApi operateApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            guid = getIntent().getStringExtra(GUID);
        }
        // In create mode the screen opens with the no-animation transition, and finish() applies
        // the same transition when it closes.
        if (TextUtils.isEmpty(guid)) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        operateApi = new TeleOperateApi(this);
        manuApi = new TeleManuApi(this);
        authorApi = new TeleAuthorApi(this);
        historyApi = new TeleHistoryApi(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        biaoti = findViewById(R.id.biaoti);
        info = findViewById(R.id.info);
        summer = findViewById(R.id.summer);
        shenhe = findViewById(R.id.shenhe);
        biaoqian = findViewById(R.id.biaoqian);
        qingchu = findViewById(R.id.qingchu);
        redo = findViewById(R.id.redo);
        undo = findViewById(R.id.undo);
        jianpan = findViewById(R.id.jianpan);
        tools = findViewById(R.id.tools);
        lishi = findViewById(R.id.lishi);
        more = findViewById(R.id.more);
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        biaoqian.setOnClickListener(this);
        qingchu.setOnClickListener(this);
        redo.setOnClickListener(this);
        undo.setOnClickListener(this);
        jianpan.setOnClickListener(this);
        lishi.setOnClickListener(this);
        info.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        // Hides the editor toolbar while biaoti has focus and shows it again when focus leaves.
        biaoti.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tools.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        /*如果id为空,则为创建稿件,如果不为空则是编辑*/
        if (!TextUtils.isEmpty(guid)) {
            // No author request is made in create mode, so authorInfo stays null there: editing is
            // never locked and showPopu hides the submit entry.
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", TeleData.getUserID());
            params.put("newsGuid", guid);
            // The wait dialog stays up through the whole request chain and is dismissed only in
            // getHistory or getDetailFail.
            WaitDialog.show(this, "加载中...");
            manuApi.getDetail(params);
        }
    }

    /**
     * Locks biaoti and the editor and hides the toolbar and the more button, which removes the
     * only way to reach save or submit.
     */
    private void preview() {
        isPreview = true;
        summer.disable();
        biaoti.setEnabled(false);
        tools.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window closes so it does not stay on screen after the
        // activity goes away.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Called after super.finish() so the closing transition matches the no-animation one used
        // when a new manuscript was opened.
        if (TextUtils.isEmpty(guid)) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    @Override
    public void getDetailSuccess(ManuscriptDetailInfo detailInfo) {
        // A null detail leaves every field at its default, but the chain still continues to the
        // permission request.
        if (detailInfo != null) {
            this.detailInfo = detailInfo;
            newsState = detailInfo.getNewsState();
            createrGuid = this.detailInfo.getCreaterGuid();
            ownColumn = this.detailInfo.getOwnColumn();
            ownColumnId = this.detailInfo.getOwnColumnId();
            biaoti.setText(detailInfo.getNewsTitle() == null ? "" : detailInfo.getNewsTitle());
            // Each null title, body or metadata value is replaced with an empty string so the
            // views and the later save request never get null.
            summer.insertHtml(detailInfo.getContentRtf() == null ? "" : detailInfo.getContentRtf());
            // Concatenating with "" converts the broad type value to a string for broadTypeId.
            broadTypeId = "" + detailInfo.getBroadType();
            broadTypeName = detailInfo.getBroadTypeString() == null ? "" : detailInfo.getBroadTypeString();
            estimateColumn = detailInfo.getEstimateColumn() == null ? "" : detailInfo.getEstimateColumn();
            newsSource = detailInfo.getNewsSource() == null ? "" : detailInfo.getNewsSource();
            newsType = detailInfo.getNewsType() == null ? "" : detailInfo.getNewsType();
            reporter = detailInfo.getReporter() == null ? "" : detailInfo.getReporter();
            newsKeyword = detailInfo.getNewsKeyword() == null ? "" : detailInfo.getNewsKeyword();
            newsLevel = detailInfo.getNewsLevel() == null ? "" : detailInfo.getNewsLevel();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TeleData.getUserID());
        // The permission request and the history request both send type "0" with the manuscript
        // id.
        params.put("type", "0");
        params.put("id", guid);
        authorApi.getTeleAuthor(params);
    }

    @Override
    public void getDetailFail(String msg) {
        // Closes the screen when loading fails, because there is no detail to edit.
        WaitDialog.dismiss();
        Toast.makeText(getApplicationContext(), "获取稿件详情失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void getAuthor(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;

        // A null authorInfo is handled the same as a missing edit right, so the screen opens
        // locked.
        if (authorInfo == null || !authorInfo.isCanEdit()) {
            /*没有编辑的权限*/
            preview();
            Snackbar.make(getWindow().getDecorView(), "暂无权限不可编辑", Snackbar.LENGTH_SHORT).show();
        }

        // The shenhe button is only shown here, and only when the permissions allow it.
        if (authorInfo != null && authorInfo.isCanAudit()) {
            /*可以审核*/
            shenhe.setVisibility(View.VISIBLE);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", TeleData.getUserID());
        params.put("id", guid);
        params.put("type", "0");
        historyApi.getHistory(params);
    }

    @Override
    public void getHistory(List<AuthorHistoryInfo> historyInfos) {
        // Ends the loading chain; an empty or null list leaves historyInfos and the lishi button
        // unchanged.
        WaitDialog.dismiss();
        if (historyInfos != null && historyInfos.size() != 0) {
            this.historyInfos = historyInfos;
            lishi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses an open popup first so that tapping baocun or tijiao, whose listener is this
        // method, also closes the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int i = v.getId();
        if (i == R.id.back) {
            onBackPressed();
        } else if (i == R.id.more) {
            showPopu();
        } else if (i == R.id.tijiao) {
            // Code 2 means submit and code 1 means save; save0rSubmit turns them into request
            // state "2" or "1".
            save0rSubmit(2);
        } else if (i == R.id.baocun) {
            save0rSubmit(1);
        } else if (i == R.id.info) {
            // Sends the current title, metadata and lock flag; the edited values return through
            // onActivityResult under INFO_CODE.
            Intent intent = new Intent(this, TeleManuInfoActivity.class);
            intent.putExtra("preview", isPreview);
            intent.putExtra("title", biaoti.getText().toString());
            intent.putExtra("broadTypeId", broadTypeId);
            intent.putExtra("broadTypeName", broadTypeName);
            intent.putExtra("newsSource", newsSource);
            intent.putExtra("newsType", newsType);
            intent.putExtra("estimateColumn", estimateColumn);
            intent.putExtra("reporter", reporter);
            intent.putExtra("newsKeyword", newsKeyword);
            intent.putExtra("newsLevel", newsLevel);
            startActivityForResult(intent, INFO_CODE);
        } else if (i == R.id.shenhe) {
            shenhe();
        } else if (i == R.id.lishi) {
            TeleHistortyDialog.show(this, historyInfos);
        } else if (i == R.id.undo) {
            summer.undo();
        } else if (i == R.id.redo) {
            summer.redo();
        } else if (i == R.id.qingchu) {
            summer.removeFormat();
        } else if (i == R.id.biaoqian) {
            startActivityForResult(new Intent(this, TeleTagActivity.class), TAG_CODE);
        } else if (i == R.id.jianpan) {
            // Only hides the soft keyboard; it never opens it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Pass sends state "2" and sets type 3, back sends state "1" and sets type 4, and both send
     * the trimmed comment text from dialog_yijian. When newsState is 13 only back is offered.
     */
    private void shenhe() {
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(final FullScreenDialog dialog, View dialogView) {
                dialogView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                final EditText dialog_yijian = dialogView.findViewById(R.id.dialog_yijian);
                dialogView.findViewById(R.id.dialog_l_person).setVisibility(View.GONE);
                if (newsState == 13) {
                    /*该状态下只能打回*/
                    dialogView.findViewById(R.id.dialog_pass).setVisibility(View.GONE);
                }
                dialogView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", TeleData.getUserID());
                        params.put("newsGuid", guid);
                        params.put("state", "2");
                        params.put("content", dialog_yijian.getText().toString().trim());
                        operateApi.shenhe("ReviewManuscript", params);
                        // Records which action was started so success() shows the matching toast.
                        type = 3;
                        dialog.doDismiss();
                    }
                });
                dialogView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", TeleData.getUserID());
                        params.put("newsGuid", guid);
                        params.put("state", "1");
                        params.put("content", dialog_yijian.getText().toString().trim());
                        operateApi.shenhe("ReviewManuscript", params);
                        type = 4;
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    /**
     * The menu is inflated again on each open, and the submit entry is shown only when authorInfo
     * allows submitting. The window is kept so onClick can dismiss it.
     */
    private void showPopu() {
        View view = View.inflate(this, R.layout.v_popumenu_wennews, null);
        TextView baocun = view.findViewById(R.id.baocun);
        TextView tijiao = view.findViewById(R.id.tijiao);
        baocun.setOnClickListener(this);
        if (authorInfo != null && authorInfo.isCanSubmit()) {
            tijiao.setVisibility(View.VISIBLE);
        } else {
            tijiao.setVisibility(View.GONE);
        }
        tijiao.setOnClickListener(this);
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every metadata field is overwritten; an extra that is missing from the result reads as
        // null, and save0rSubmit sends that as an empty string.
        if (requestCode == INFO_CODE && resultCode == RESULT_OK && data != null) {
            broadTypeId = data.getStringExtra("broadTypeId");
            broadTypeName = data.getStringExtra("broadTypeName");
            newsSource = data.getStringExtra("newsSource");
            newsType = data.getStringExtra("newsType");
            estimateColumn = data.getStringExtra("estimateColumn");
            reporter = data.getStringExtra("reporter");
            newsKeyword = data.getStringExtra("newsKeyword");
            newsLevel = data.getStringExtra("newsLevel");
        } else if (requestCode == TAG_CODE && resultCode == RESULT_OK && data != null) {
            // The chosen tag is pasted at the cursor as red text followed by a non-breaking space.
            // An empty name, which TeleTagActivity returns for its "无" entry, pastes nothing.
            MoldInfo single_mold = data.getParcelableExtra("single_mold");
            if (single_mold != null && !TextUtils.isEmpty(single_mold.getName())) {
                summer.pasteHtml("<span style=\"color: red;\">" + single_mold.getName() + "</span>&nbsp;");
            }
        }
    }

    /**
     * 1 = save, 2 = submit, 3 = pass, 4 = back. It is set before the request starts, and success()
     * reads it.
     */
    private int type;

    /**
     * type is set before validation, so a rejected attempt still overwrites it. The HTML arrives
     * asynchronously through the listener, and only there is the input checked and sent.
     */
    private void save0rSubmit(final int i) {
        this.type = i;
        summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
                    Toast.makeText(activity.getApplicationContext(), "标题不能为空", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", TeleData.getUserID());
                    // An empty newsGuid is sent when the manuscript is new.
                    params.put("newsGuid", guid == null ? "" : guid);
                    params.put("newsTitle", biaoti.getText().toString().trim());
                    params.put("createrGuid", createrGuid == null ? "" : createrGuid);
                    params.put("ownColumn", ownColumn == null ? "" : ownColumn);
                    params.put("ownColumnID", ownColumnId == null ? "" : ownColumnId);
                    /*去掉html的内容*/
                    params.put("newsContent", Html2TextUtil.StripHT(html));
                    params.put("contentRtf", html);
                    params.put("broadType", broadTypeId == null ? "" : broadTypeId);
                    params.put("newsSource", newsSource == null ? "" : newsSource);
                    params.put("estimateColumn", estimateColumn == null ? "" : estimateColumn);
                    params.put("newsType", newsType == null ? "" : newsType);
                    params.put("reporter", reporter == null ? "" : reporter);
                    params.put("newsKeyword", newsKeyword == null ? "" : newsKeyword);
                    params.put("newsLevel", newsLevel == null ? "" : newsLevel);
                    if (i == 1) {
                        /*保存*/
                        params.put("state", "1");
                    } else {
                        /*提交*/
                        params.put("state", "2");
                    }
                    operateApi.saveSubmit(params);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void success(String msg) {
        // If type was never set (0), no toast appears, but the event is still posted and the
        // screen still closes.
        if (type == 1) {
            Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            Toast.makeText(activity.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
        } else if (type == 3) {
            Toast.makeText(activity.getApplicationContext(), "通过成功", Toast.LENGTH_SHORT).show();
        } else if (type == 4) {
            Toast.makeText(activity.getApplicationContext(), "打回成功", Toast.LENGTH_SHORT).show();
        }
        // Posted on the default bus after any successful operation, so subscribers on other
        // screens learn the manuscript changed.
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        // On failure the server message is shown and the screen stays open, so the user can try
        // again.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
