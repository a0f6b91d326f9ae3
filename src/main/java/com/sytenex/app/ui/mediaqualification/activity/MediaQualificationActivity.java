/*
 * Shows a paged list of audit items still awaiting review, and lets the reviewer pass or reject
 * them one at a time or in bulk, reloading the list after each outcome. Pull-to-refresh and
 * load-more both reuse the single req object and the shared conditions list and send them through
 * GetAuditListPresenter. Its callbacks, getAuditListCompleted and getAuditListFailed, rebuild or
 * extend list and then ask MyHandler to redraw. Pass and reject go through DoAuditPresenter, and a
 * successful doAuditCompleted reloads from the first page. Edit mode (isEdit) turns on selection,
 * which lives in chooseList as item ids and is read back by the adapter through hasKey.
 */
package com.sytenex.app.ui.mediaqualification.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.mediaqualification.adapter.MediaQualificationAdapter;
import com.sytenex.app.ui.mediaqualification.listener.DoAuditListener;
import com.sytenex.app.ui.mediaqualification.listener.GetAuditListListener;
import com.sytenex.app.ui.mediaqualification.model.DoAuditReq;
import com.sytenex.app.ui.mediaqualification.model.DoAuditResp;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationReq;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationResp;
import com.sytenex.app.ui.mediaqualification.presenter.DoAuditPresenter;
import com.sytenex.app.ui.mediaqualification.presenter.GetAuditListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 媒资审核页面
 */

public class MediaQualificationActivity extends BaseActivity implements GetAuditListListener, View.OnClickListener, IKeyMgr, DoAuditListener {

    /**
     * Stays null when the launching intent carries no baseUrl extra; it is passed unchanged to
     * every presenter call and to the detail screen.
     */
    private String baseUrl;     //服务器地址
    private String userId;      //用户id
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rl_loadmore, rl_nodata;  //加载更多，无数据
    private EditText et_search;  //搜索框
    private TextView title, tv_cancel, tv_all;  //标题，取消，全选
    private RelativeLayout backButton;  //返回键
    private ImageView right_view;  //右边图标
    private LinearLayout ll_bottom;
    private TextView tv_nopass_all, tv_pass_all;   //全部不通过，全部通过
    private View view_line_bottom;

    /**
     * isAll only matters while isEdit is true; after a reload, getAuditListCompleted uses it to
     * decide whether every row is selected or the old selection is trimmed.
     */
    private boolean isEdit, isAll;     //是否编辑状态，是否全选

    /**
     * Counts top-level response items, not the rows kept in list: a refresh sets it to the first
     * page's item count, and each load-more adds that page's item count.
     */
    private int start = 0;      //下一页的起始位置

    /**
     * Holds ids rather than positions, so a selection survives reloads that reorder or remove
     * rows; bulk pass and reject send this list as the ids.
     */
    private ArrayList<String> chooseList = new ArrayList<>(); //选中结果集id

    private MediaQualificationAdapter adapter;

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place; assigning a
     * new ArrayList would leave the adapter showing the old rows.
     */
    private ArrayList<MediaQulificationResp.ItemsBean.ChildrenBean> list;

    /**
     * Shared by refresh and load-more; the search listener removes and may re-add nameBean, so it
     * holds the status condition plus at most one name condition.
     */
    private ArrayList<MediaQulificationReq.ConditionsBean> conditions;      //搜索条件

    private GetAuditListPresenter presenter;
    private DoAuditPresenter doAuditPresenter;

    /**
     * One request object is rewritten and reused for every list call; each listener sets start,
     * limit, user and conditions just before sending.
     */
    MediaQulificationReq req;
    /**
     * nameBean's value is also used locally to filter rows by name in getAuditListCompleted.
     */
    MediaQulificationReq.ConditionsBean nameBean;
    MediaQulificationReq.ConditionsBean statusBean;

    /**
     * Shown after a single-row pass or reject is sent, and dismissed in doAuditCompleted or
     * doAuditFailed; back or an outside touch also cancels it.
     */
    private LoadingDailog waittingDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_media_qualification;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller holding a non-activity Context, such as an application
     * context, start this screen.
     */
    public static void gotoActivity(Context context, String baseUrl) {
        Intent intent_media = new Intent(context, MediaQualificationActivity.class);
        intent_media.putExtra("baseUrl", baseUrl);
        intent_media.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_media);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waittingDialog = new LoadingDailog.Builder(MediaQualificationActivity.this)
                .setCancelable(true)
                .setMessage("正在提交审核结果...")
                .setCancelOutside(true)
                .create();

        if (getIntent() != null && getIntent().getStringExtra("baseUrl") != null) {
            baseUrl = getIntent().getStringExtra("baseUrl");
        }

        // Reads the account id once, when the screen is created.
        userId = UserinfoSP.getInstance().getUserinfo().getAccountId();

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);

        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        et_search = (EditText) findViewById(R.id.et_search);
        title = (TextView) findViewById(R.id.title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_all = (TextView) findViewById(R.id.tv_all);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        right_view = (ImageView) findViewById(R.id.right_view);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_nopass_all = (TextView) findViewById(R.id.tv_nopass_all);
        tv_pass_all = (TextView) findViewById(R.id.tv_pass_all);
        view_line_bottom = findViewById(R.id.view_line_bottom);

        backButton.setOnClickListener(this);
        right_view.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_all.setOnClickListener(this);

        tv_nopass_all.setOnClickListener(this);
        tv_pass_all.setOnClickListener(this);

        et_search.setOnEditorActionListener(editorActionListener);

        rl_loadmore.setVisibility(View.GONE);
        title.setText("媒资审核");

        // The name condition starts with an empty value, so the first load sends an empty name
        // filter and the local name check keeps every row.
        conditions = new ArrayList<>();

        nameBean = new MediaQulificationReq.ConditionsBean();
        statusBean = new MediaQulificationReq.ConditionsBean();

        nameBean.setId("taskDownloadName");
        nameBean.setValue("");
        statusBean.setId("statusArray");
        statusBean.setValue("0,1,2,3,4");     //全部状态

        conditions.add(nameBean);
        conditions.add(statusBean);

        doAuditPresenter = new DoAuditPresenter(this);
        presenter = new GetAuditListPresenter(this);
        req = new MediaQulificationReq();

//设置刷新头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for offset 0 with page size 10, and passes isLoadMore
                // false so the callback clears list before refilling it.
                req.setStart(0); //起始位置
                req.setLimit(10); //个数
                req.setUserId(userId); //用户id
                req.setConditions(conditions);
                presenter.getAuditList(false, baseUrl, req);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues from start, which the previous completed page advanced; isLoadMore
                // true makes the callback append instead of clearing.
                req.setStart(start); //起始位置
                req.setLimit(10); //个数
                req.setUserId(userId); //用户id
                req.setConditions(conditions);
                presenter.getAuditList(true, baseUrl, req);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        list = new ArrayList<>();

        adapter = new MediaQualificationAdapter(this, list);

        // The adapter calls hasKey on this activity to decide whether each row is drawn as
        // selected.
        adapter.setKeyMgr(this);

        recyclerView.setAdapter(adapter);

        // Fires the refresh listener to load the first page; the listeners and adapter are already
        // set at this point, so the callback finds them ready.
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new MediaQualificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Outside edit mode a tap opens the detail screen; inside it, the tap toggles the
                // row's id. Example: with 3 rows and 2 selected, tapping the unselected row makes
                // the sizes 3 and 3, so the button switches to select-none and isAll becomes true.
                if (!isEdit) {
                    MediaAuditDetailActivity.gotoActivity(MediaQualificationActivity.this, list.get(position).getId(), list.get(position).getTaskId()
                            , list.get(position).getResourceId(), baseUrl);
                } else {
                    if (chooseList.contains(list.get(position).getId())) {
                        chooseList.remove(list.get(position).getId());
                    } else {
                        chooseList.add(list.get(position).getId());
                    }

                    if (chooseList.size() != list.size()) {
                        isAll = false;  //非全选
                        tv_all.setText("全选");
                    } else {
                        tv_all.setText("全不选");
                        isAll = true;  //全选
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

        adapter.setItemOptionClickListener(new MediaQualificationAdapter.OnItemOptionClickListener() {
            @Override
            public void onItemOptionClick(final int position, String type) {
                // 1 通过    2 不通过
                if (type.equals("2")) {
                    // Rejection first opens a dialog to collect a reason, and only sends the
                    // request on confirm.
                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(MediaQualificationActivity.this);
                    View view2 = LayoutInflater.from(MediaQualificationActivity.this).inflate(R.layout.dialog_shenhe, null);
                    // 对话框的标题
                    TextView tv_targetName = (TextView) view2.findViewById(R.id.tv_censortarget);
                    tv_targetName.setText("打回审核意见");
                    final EditText ed_suggestion = (EditText) view2.findViewById(R.id.ed_suggestion);
                    ed_suggestion.setHint("输入审核意见");
                    Button bt_OK = (Button) view2.findViewById(R.id.dialog_btn_sure);
                    Button bt_Cancel = (Button) view2.findViewById(R.id.dialog_btn_cancel);
                    final Dialog dialog2 = builder2.create();
                    dialog2.show();
                    // Clearing FLAG_ALT_FOCUSABLE_IM after show lets the EditText in this custom
                    // content raise the soft keyboard, which an AlertDialog built without its own
                    // input field otherwise blocks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(dialog2.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                    // Called after show, so the custom layout replaces the dialog's default
                    // content.
                    dialog2.setContentView(view2);
                    final String auditId = list.get(position).getId();
                    bt_OK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final DoAuditReq doAuditReq = new DoAuditReq();
                            ArrayList<String> idsList = new ArrayList<>();
                            // The row id is read when the dialog opens, so later changes to list
                            // do not alter which row is sent.
                            idsList.add(auditId);
                            doAuditReq.setIds(idsList);
                            doAuditReq.setStatus("2");
                            doAuditReq.setUserId(userId);
                            // The reason is sent exactly as typed and may be empty.
                            doAuditReq.setRefuseReason(ed_suggestion.getText().toString());

                            // The input dialog closes and the waiting dialog appears until a
                            // DoAuditListener callback dismisses it.
                            doAuditPresenter.doAudit(baseUrl, doAuditReq);
                            dialog2.dismiss();
                            waittingDialog.show();
                        }
                    });
                    bt_Cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                } else if (type.equals("1")) {
                    // Passing needs no confirmation: the row id is read at tap time and sent at
                    // once with status 1.
                    DoAuditReq doAuditReq = new DoAuditReq();
                    doAuditReq.setUserId(userId);
                    doAuditReq.setStatus("1");
                    ArrayList<String> idsList = new ArrayList<>();
                    idsList.add(list.get(position).getId());
                    doAuditReq.setIds(idsList);

                    doAuditPresenter.doAudit(baseUrl, doAuditReq);
                    waittingDialog.show();
                }
            }
        });
    }

    /**
     * Builds the visible rows from a page. A refresh clears list and refills it, while a load-more
     * appends to it. In both cases each top-level item's children are flattened, keeping only
     * children with status 0 whose name contains the search text when one is set.
     */
    @Override
    public void getAuditListCompleted(boolean isLoadMore, MediaQulificationResp mediaQulificationResp) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            list.clear();

            // An absent response, absent items or zero items fall to the else branch, which shows
            // the empty view and resets paging and selection.
            if(mediaQulificationResp!=null && mediaQulificationResp.getItems()!=null && mediaQulificationResp.getItems().size()>0){
                if (mediaQulificationResp.getItems().size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }


                // Example: two items with 3 and 2 children, of which 4 have status 0 and match the
                // name, give list 4 rows, and start becomes 2.
                for (int i = 0; i < mediaQulificationResp.getItems().size(); i++) {

                    for (int j = 0; j < mediaQulificationResp.getItems().get(i).getChildren().size(); j++) {

                        MediaQulificationResp.ItemsBean.ChildrenBean child = mediaQulificationResp.getItems().get(i).getChildren().get(j);

                        if (child.getStatus() == 0) {
                            // The name filter is also applied locally with a case-sensitive
                            // contains, on top of the condition sent to the server.
                            if (nameBean.getValue().isEmpty()) {
                                list.add(child);
                            } else {
                                if (child.getName().contains(nameBean.getValue())) {
                                    list.add(child);
                                }
                            }
                        }

                    }
                }

                // The empty view depends on kept rows, so a page whose children all fail the
                // filters still shows it.
                rl_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

                // In select-all mode every reloaded row becomes selected; otherwise only ids still
                // present in list are kept. Example: chooseList [a, b] with new rows [b, c]
                // becomes [b].
                if (isEdit) {
                    if (isAll) {      //当前全选状态
                        chooseList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            chooseList.add(list.get(i).getId());
                        }
                    } else {
                        ArrayList<String> isChoose = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            for (int k = 0; k < chooseList.size(); k++) {
                                if (list.get(i).getId().equals(chooseList.get(k))) {
                                    isChoose.add(chooseList.get(k));
                                }
                            }
                        }
                        chooseList.clear();
                        chooseList.addAll(isChoose);
                    }
                }

                // Compares the number of top-level items with the page size 10: 10 or more keeps
                // load-more on and shows rl_loadmore, fewer turns it off and hides it.
                if (mediaQulificationResp.getItems().size() >= 10) {
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    if (mediaQulificationResp.getItems().size() > 0) {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                }
                // Queued after message 1 or 2, so the footer visibility changes before the list
                // redraws.
                mHandler.sendEmptyMessage(0);

                start = mediaQulificationResp.getItems().size();
            }else{
                // Paging restarts at 0 and the selection is emptied because no rows remain to be
                // selected.
                rl_nodata.setVisibility(View.VISIBLE);
                start = 0;
                chooseList.clear();
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
                mHandler.sendEmptyMessage(0);
            }

        } else {
            // An empty load-more page only stops the spinner and leaves start, list and the
            // selection unchanged.
            refreshLayout.finishLoadMore();
            if(mediaQulificationResp!=null && mediaQulificationResp.getItems()!=null && mediaQulificationResp.getItems().size()>0){
                for (int i = 0; i < mediaQulificationResp.getItems().size(); i++) {

                    for (int j = 0; j < mediaQulificationResp.getItems().get(i).getChildren().size(); j++) {

                        MediaQulificationResp.ItemsBean.ChildrenBean child = mediaQulificationResp.getItems().get(i).getChildren().get(j);

                        if (child.getStatus() == 0) {
                            if (nameBean.getValue().isEmpty()) {
                                list.add(child);
                            } else {
                                if (child.getName().contains(nameBean.getValue())) {
                                    list.add(child);
                                }
                            }
                            // In select-all mode, appended rows that passed the same filter are
                            // selected too, so chooseList keeps matching list.
                            if (isEdit) {
                                if (isAll && (nameBean.getValue().isEmpty() || child.getName().contains(nameBean.getValue()))) {
                                    chooseList.add(child.getId());     //当前全选状态
                                }
                            }

                        }
                    }
                }

                // Example: start 10 plus a page of 10 items gives 20 for the next load-more.
                start = start + mediaQulificationResp.getItems().size();
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Only stops the running spinner; list, start and the selection stay as they were.
     */
    @Override
    public void getAuditListFailed(boolean isLoadMore) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Routes UI updates by message code: 0 redraws the list, 1 shows rl_loadmore and 2 hides it.
     * Holding the activity weakly lets it be collected while messages are still queued; a message
     * that arrives after that goes to the base handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MediaQualificationActivity> mActivity;

        public MyHandler(MediaQualificationActivity activity) {
            mActivity = new WeakReference<MediaQualificationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MediaQualificationActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to that thread's
     * Looper, the main one, and its messages run on the UI thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    public void onClick(View v) {
        // Back is ignored in edit mode; leaving it goes through tv_cancel.
        if (v.getId() == R.id.backButton) {
            if (!isEdit) {
                this.onBackPressed();
            }

        } else if (v.getId() == R.id.right_view) {
            // Edit mode is entered only when at least one row is shown.
            if (list != null && list.size() > 0) {
                isEdit = true;
                adapter.setEdit(true);
                right_view.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                tv_all.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                ll_bottom.setVisibility(View.VISIBLE);
                view_line_bottom.setVisibility(View.VISIBLE);


            }
        } else if (v.getId() == R.id.tv_cancel) {
            // Leaving edit mode also drops the selection and resets select-all, so a later edit
            // session starts empty.
            isEdit = false;
            adapter.setEdit(false);
            chooseList.clear();
            right_view.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            tv_all.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            isAll = false;  //非全选
            tv_all.setText("全选");

            ll_bottom.setVisibility(View.GONE);
            view_line_bottom.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_all) {
            // Selects the ids of all rows currently in list; rows added later by load-more are
            // handled in getAuditListCompleted.
            if (!isAll) {
                chooseList.clear();
                for (int i = 0; i < list.size(); i++) {
                    chooseList.add(list.get(i).getId());
                }
                tv_all.setText("全不选");
                isAll = true;  //全选
            } else {
                chooseList.clear();
                tv_all.setText("全选");
                isAll = false;  //全不选
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_nopass_all) {
            // Bulk reject works only in edit mode with at least one selected id, and sends every
            // selected id with status 2 and no refuse reason.
            if (isEdit) {
                if (chooseList != null && chooseList.size() > 0) {
                    DoAuditReq doAuditReq = new DoAuditReq();
                    doAuditReq.setUserId(userId);
                    doAuditReq.setStatus("2");
                    doAuditReq.setIds(chooseList);

                    doAuditPresenter.doAudit(baseUrl, doAuditReq);
                }
            }
        } else if (v.getId() == R.id.tv_pass_all) {
            // Bulk pass follows the same rules as bulk reject, with status 1.
            if (isEdit) {
                if (chooseList != null && chooseList.size() > 0) {
                    DoAuditReq doAuditReq = new DoAuditReq();
                    doAuditReq.setUserId(userId);
                    doAuditReq.setStatus("1");
                    doAuditReq.setIds(chooseList);

                    doAuditPresenter.doAudit(baseUrl, doAuditReq);
                }
            }
        }
    }

    /**
     * On the keyboard's search action, nameBean is removed from conditions. For non-empty text it
     * is re-added with the new value; for empty text it stays out, so later requests send only the
     * status condition. Either way autoRefresh reloads from offset 0. Other actions return false
     * and keep the editor's default handling.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.getText().toString().isEmpty()) {
                    if (conditions.contains(nameBean)) {
                        conditions.remove(nameBean);
                    }
                    nameBean.setId("taskDownloadName");
                    nameBean.setValue("");
                    refreshLayout.autoRefresh();
                } else {
                    if (conditions.contains(nameBean)) {
                        conditions.remove(nameBean);
                    }
                    nameBean.setId("taskDownloadName");
                    nameBean.setValue(et_search.getText().toString());
                    conditions.add(nameBean);
                    refreshLayout.autoRefresh();
                }
                showSoftKeyboard(false);
                return true;
            }
            return false;
        }
    };

    //是否选中

    @Override
    public boolean hasKey(Object key) {
        // The adapter passes an item id; toString lets any key type be compared with the String
        // ids, and a null key would throw.
        return chooseList.contains(key.toString());
    }

    /**
     * A null response counts as failure. The waiting dialog is dismissed first in every case. On
     * success the reload rebuilds list, and getAuditListCompleted then drops from chooseList any
     * ids no longer shown.
     */
    @Override
    public void doAuditCompleted(DoAuditResp mResp, List<String> auditIds) {
        waittingDialog.dismiss();
        if (mResp != null && mResp.isSuccess()) {
            refreshLayout.autoRefresh();
            Toast.makeText(this, "审核成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doAuditFailed() {
        // Any failure reaching this callback closes the waiting dialog so the screen does not stay
        // blocked.
        waittingDialog.dismiss();
        Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Subscribes to every event type through Object, so any event posted on the bus triggers a
     * reload on the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        refreshLayout.autoRefresh();
    }

}
