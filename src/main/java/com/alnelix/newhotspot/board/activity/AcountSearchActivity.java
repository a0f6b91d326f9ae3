/*
 * Lets the user search accounts of one type by keyword, tick results, and either return the ticked
 * ones to the caller or add them to a board. onCreate reads an optional board id and a type
 * (default 2) from the Intent, wires the views, and sends a keyboard search through
 * refresh.autoRefresh into the refresh listener, which calls AcountSearchApi. Its callbacks refill
 * the items list shown by the adapter. The confirm button collects the checked items: with no
 * board id it returns them as an activity result, otherwise it sends them through AcountAddApi
 * behind a dialog, and success posts UploadBoardEvent and closes. Whether a board id is present
 * also picks the open and close animations.
 */
package com.alnelix.newhotspot.board.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.adapter.AccountSearchAdapter;
import com.alnelix.newhotspot.board.api.AcountAddApi;
import com.alnelix.newhotspot.board.api.AcountSearchApi;
import com.alnelix.newhotspot.board.listener.AccountAddListener;
import com.alnelix.newhotspot.board.listener.AcountSearchListener;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;
import com.alnelix.newhotspot.board.model.AddAccountReq;
import com.alnelix.newhotspot.board.model.BoardAddInfo;
import com.alnelix.newhotspot.boardlist.event.UploadBoardEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号添加搜索 Activity
 */

public class AcountSearchActivity extends BaseActivity implements
        AcountSearchListener, AccountAddListener {
    /**
     * Intent extra key for the board id; when it is absent or empty, the screen runs in
     * pick-and-return mode instead of adding to a board.
     */
    public static final String ID = "id";
    /**
     * Intent extra key read for the account type on entry, and reused as the result extra key for
     * the picked accounts.
     */
    public static final String TYPE = "type";
    private TextView queding;
    private TextView count;
    private TextView tip;
    private LinearLayout nodata;
    private EditTextClear et;
    private ImageView back;
    private TextView title;
    private RecyclerView recyclerView;
    private AccountSearchAdapter adapter;
    private SmartRefreshLayout refresh;
    /**
     * Read once in onCreate from preferences, defaulting to an empty string, and passed to both
     * API calls.
     */
    private String token;
    /**
     * Built with this activity as argument; the activity implements both listener interfaces whose
     * methods appear at the end.
     */
    AcountSearchApi acountSearchApi;
    AcountAddApi acountAddApi;
    /**
     * Shown while an add request runs and dismissed in both add callbacks.
     */
    MiniDialog dialog;
    private int type;// 1：微博类型，2：微信类型,7：头条类型
    /**
     * Null until the first search; the refresh listener sends an empty string in that case.
     */
    private String keyWord;// 关键字
    private String userBillboardId;// 用户版块id
    /**
     * Handed to the adapter at construction and only ever changed in place (clear, addAll, checked
     * flags), each time followed by notifyDataSetChanged.
     */
    private List<AcountSearchInfo.ResultListBean> items = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_boardsearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (getIntent() != null) {
            userBillboardId = getIntent().getStringExtra(ID);
            // Defaults to 2 when the extra is missing; values other than 1, 2 or 7 leave the title
            // as the layout sets it.
            type = getIntent().getIntExtra(TYPE, 2);
        }

        // With no board id the screen opens without a slide-in; finish mirrors this choice for the
        // exit.
        if (TextUtils.isEmpty(userBillboardId)) {
            overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_no);
        } else {
            overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);
        }
        dialog = MiniDialog.build(this);
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        acountSearchApi = new AcountSearchApi(this);
        acountAddApi = new AcountAddApi(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        if (type == 1) {
            title.setText("搜索微博号");
        } else if (type == 2) {
            title.setText("搜索公众号");
        } else if (type == 7) {
            title.setText("搜索头条号");
        }
        et = (EditTextClear) findViewById(R.id.et);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountSearchAdapter(this, items);
        recyclerView.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        tip = (TextView) findViewById(R.id.tip);
        count = (TextView) findViewById(R.id.count);
        count = (TextView) findViewById(R.id.count);
        queding = (TextView) findViewById(R.id.queding);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh starts disabled and is turned on only when a search is submitted, so
        // nothing can be pulled before then.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        // Every search, whether triggered by autoRefresh from the keyboard or by a later pull,
        // runs here with the last submitted keyword.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                acountSearchApi.getAccountSearch(token, type, keyWord == null ? "" : keyWord);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search IME action does anything; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text still searches, with an empty keyword; the hint text is hidden
                    // once a search starts.
                    if (et.getText() != null) {
                        refresh.setEnableRefresh(true);
                        tip.setVisibility(View.GONE);
                        keyWord = et.getText().toString().trim();
                        refresh.autoRefresh();
                    }
                    // The keyboard is hidden after every search action so the results are not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(
                new BaseAdapter.OnItemClickListener<AcountSearchInfo.ResultListBean>() {
                    @Override
                    public boolean onItemLongClick(ViewGroup parent,
                                                   View view, AcountSearchInfo.ResultListBean data,
                                                   int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(ViewGroup parent, View view,
                                            AcountSearchInfo.ResultListBean data, int position) {
                        // Toggles the tapped item, then recounts all checked items rather than
                        // adjusting a counter, e.g. ticking a third result after two shows 已选择 :
                        // 3.
                        data.setChecked(!data.isChecked());
                        int cut = 0;
                        for (AcountSearchInfo.ResultListBean bean : items) {
                            if (bean.isChecked()) {
                                cut++;
                            }
                        }
                        count.setText("已选择 : " + cut);
                        adapter.notifyDataSetChanged();
                    }
                });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<AcountSearchInfo.ResultListBean> re = new ArrayList<>();
                if (items.size() != 0) {
                    for (AcountSearchInfo.ResultListBean bean : items) {
                        if (bean.isChecked()) {
                            re.add(bean);
                        }
                    }
                }
                // With nothing checked, a toast asks for at least one and the screen stays open.
                if (re.size() == 0) {
                    ToastUtils.showToast(AcountSearchActivity.this, "请至少选择一个");
                } else {
                    // Without a board id the picks go back to the caller as a parcelable list
                    // under the TYPE key, so the bean type must be Parcelable.
                    if (TextUtils.isEmpty(userBillboardId)) {
                        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(TYPE, re));
                        finish();
                    } else {
                        // With a board id, only the id and name of each pick are copied into
                        // requests, and the dialog stays up until an add callback dismisses it.
                        List<AddAccountReq> reqs = new ArrayList<>();
                        for (AcountSearchInfo.ResultListBean bean : re) {
                            AddAccountReq addAccountReq = new AddAccountReq();
                            addAccountReq.setAccountId(bean.getAccountId());
                            addAccountReq.setAccountName(bean.getAccountName());
                            reqs.add(addAccountReq);
                        }
                        dialog.show();
                        acountAddApi.add(token, userBillboardId, reqs);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Reached from the back button, after a result is set, and after a successful add; the
        // keyboard is hidden first in each case.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // The transition is overridden after super.finish so it applies to this exit, sliding out
        // only in board mode.
        if (TextUtils.isEmpty(userBillboardId)) {
            overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_no);
        } else {
            overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
        }
    }

    @Override
    public void getSearchResultSuccess(AcountSearchInfo info) {
        // A successful search always drops previous results and resets the count, even when the
        // new list is null or empty; the no-data view then shows.
        items.clear();
        count.setText("已选择 : 0");
        if (info != null) {
            if (info.getResultList() != null) {
                if (info.getResultList().size() != 0) {
                    items.addAll(info.getResultList());
                }
            }
        }
        notifyData();
    }

    @Override
    public void getSearchResultFail() {
        // Keeps the previously shown items; only visibility and the refresh state are updated.
        notifyData();
    }

    /**
     * Swaps between the list and the no-data view by item count, then ends the refresh spinner
     * started by autoRefresh or a pull.
     */
    private void notifyData() {
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        refresh.finishRefresh();
    }

    @Override
    public void addAccountSuccess(BoardAddInfo info) {
        dialog.doDismiss();
        // Posted on the default EventBus before closing, for any subscriber of UploadBoardEvent.
        EventBus.getDefault().post(new UploadBoardEvent());
        finish();
    }

    @Override
    public void addAccountFail(String message) {
        // The selection is kept after a failure, so confirming again resends the same accounts.
        dialog.doDismiss();
        ToastUtils.showToast(this, message);
    }
}
