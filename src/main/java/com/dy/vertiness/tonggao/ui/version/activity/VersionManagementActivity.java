/*
 * Lists the saved versions of one document, lets the user tick up to three, and shows an HTML
 * comparison of the ticked ones in a web view. It can also roll back to a chosen version. The
 * activity is itself the listener for the list, compare and rollback API objects, which report
 * through getVersionList, getCompare, rollback and fail. Every request first shows mDialog, and
 * the matching callback dismisses it. mMarkGuidJson records the key of the latest compare request
 * so that getCompare can drop replies to earlier selections. The blank view covers the web view
 * whenever no comparison for the current selection is shown.
 */
package com.dy.vertiness.tonggao.ui.version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.TipDialog;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.version.adapter.VersionManagementAdapter;
import com.dy.vertiness.tonggao.ui.version.api.VersionCompareApi;
import com.dy.vertiness.tonggao.ui.version.api.VersionManagementListApi;
import com.dy.vertiness.tonggao.ui.version.api.VersionRollbackApi;
import com.dy.vertiness.tonggao.ui.version.info.VersionManagermentListInfo;
import com.dy.vertiness.tonggao.ui.version.listener.VersionCompareListener;
import com.dy.vertiness.tonggao.ui.version.listener.VersionManagementListListener;
import com.dy.vertiness.tonggao.ui.version.listener.VersionRollbackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本管理
 */
public class VersionManagementActivity extends BaseActivity implements VersionManagementListListener, VersionCompareListener, VersionRollbackListener {

    /**
     * RESULT is the key under which the rollback user name is returned to the caller; the other
     * three keys name Intent extras read in onCreate.
     */
    public static final String RESULT = "result";
    public static final String URL = "url";
    public static final String GUID = "guid";
    public static final String ROLLBACK = "roll";

    private ImageView back;
    private RecyclerView recyclerView;
    private LinearLayout blank;
    private GoBlankWebView webView;
    private List<VersionManagermentListInfo.DataBean> mDataBeans = new ArrayList<>();

    MiniDialog mDialog;
    private String url;
    private String mainGuid;
    private VersionManagementListApi mVersionManagementListApi;
    private VersionCompareApi mVersionCompareApi;
    private VersionManagementAdapter mAdapter;
    /**
     * JSON array of the currently ticked mmMarkGuids, used as the key of the latest compare
     * request; it is null when nothing is ticked.
     */
    private String mMarkGuidJson;

    private VersionRollbackApi mRollbackApi;
    /**
     * Read from the ROLLBACK extra, default false, and passed only to the adapter.
     */
    private boolean edit;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_versionmanagement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            url = getIntent().getStringExtra(URL);
            edit = getIntent().getBooleanExtra(ROLLBACK, false);
        }

        mDialog = MiniDialog.build(this);
        mVersionManagementListApi = new VersionManagementListApi(this);
        mVersionCompareApi = new VersionCompareApi(this);
        mRollbackApi = new VersionRollbackApi(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        webView = findViewById(R.id.webView);
        blank = findViewById(R.id.blank);
        // The list is laid out horizontally, but the override disables horizontal scrolling, so
        // the user cannot scroll it sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VersionManagementAdapter(this, mDataBeans, edit);
        recyclerView.setAdapter(mAdapter);

        // The blank view stays hidden until a version list arrives in getVersionList.
        blank.setVisibility(View.GONE);

        // The dialog opened here is closed by either getVersionList or fail.
        mDialog.show();
        mVersionManagementListApi.getList(mainGuid, url);

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<VersionManagermentListInfo.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, VersionManagermentListInfo.DataBean item, int position) {
                // The limit is checked only when ticking an unticked item, so unticking is always
                // allowed. With three already ticked, tapping a fourth shows the toast and returns
                // before anything is toggled.
                if (!item.isCheck()) {
                    int check = 0;
                    for (VersionManagermentListInfo.DataBean dataBean : mDataBeans) {
                        if (dataBean.isCheck()) {
                            check++;
                        }
                    }
                    if (check == 3) {
                        ToastUtils.showToastInCenter(VersionManagementActivity.this, "最多选择3个版本");
                        return;
                    }
                }

                // After the toggle, three parallel lists are rebuilt in mDataBeans order, so index
                // i in each one refers to the same version.
                item.setCheck(!item.isCheck());
                List<String> colors = new ArrayList<>();
                List<String> versions = new ArrayList<>();
                List<String> mmMarkGuids = new ArrayList<>();
                for (VersionManagermentListInfo.DataBean dataBean : mDataBeans) {
                    if (dataBean.isCheck()) {
                        colors.add(dataBean.getColor());
                        versions.add(dataBean.getVersionNum() + "");
                        mmMarkGuids.add(dataBean.getMmMarkGuid());
                    }
                }
                // For example, ticking versions 2 and 5 sends versionsJson ["2","5"], with their
                // colors and mark guids in the same order, and stores the guid array as the new
                // request key.
                if (mmMarkGuids.size() != 0) {
                    mDialog.show();
                    Gson gson = new Gson();
                    String colorsJson = gson.toJson(colors);
                    String versionsJson = gson.toJson(versions);
                    mMarkGuidJson = gson.toJson(mmMarkGuids);
                    mVersionCompareApi.compare(mMarkGuidJson, colorsJson, versionsJson, url);
                } else {
                    // Setting the key to null means a later compare reply carrying a non-null key
                    // no longer matches in getCompare, so stale HTML is not loaded over the blank
                    // view.
                    mMarkGuidJson = null;
                    mDialog.doDismiss();
                    blank.setVisibility(View.VISIBLE);
                }


                // A full refresh redraws every item's ticked state, including items changed by
                // earlier taps.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, VersionManagermentListInfo.DataBean item, int position) {
                return false;
            }
        });

        // The adapter supplies the version guid to restore; the reply arrives in rollback or fail.
        mAdapter.setOnResetListener(new VersionManagementAdapter.OnResetListener() {
            @Override
            public void reset(String versionGuid) {
                mDialog.show();
                mRollbackApi.rollback(versionGuid, url);
            }
        });

    }

    @Override
    public void getVersionList(VersionManagermentListInfo versionManagermentListInfo) {
        // An empty or missing list shows an error tip and leaves any current items unchanged.
        mDialog.doDismiss();
        if (versionManagermentListInfo == null || versionManagermentListInfo.getData() == null || versionManagermentListInfo.getData().size() == 0) {
            TipDialog.show(this, "未获取到版本", TipDialog.TYPE.ERROR);
        } else {
            // Straight after loading, nothing is ticked yet, so the blank view is shown in place
            // of a comparison.
            blank.setVisibility(View.VISIBLE);
            mDataBeans.clear();
            mDataBeans.addAll(versionManagermentListInfo.getData());
            mAdapter.setDatas(mDataBeans);
        }
    }

    @Override
    public void getCompare(String mmMarks, String html) {
        // Replies can arrive out of order when the selection changes quickly. Only the reply for
        // the latest key is shown, and for an older reply the dialog stays open until the matching
        // one arrives.
        if (TextUtils.equals(mmMarks, mMarkGuidJson)) {
            webView.loadData(html, "text/html", "utf-8");
            mDialog.doDismiss();
            blank.setVisibility(View.GONE);
        }
    }

    @Override
    public void rollback(String userName) {
        mDialog.doDismiss();
        // The caller receives the user name under RESULT with RESULT_OK, and the screen closes.
        setResult(RESULT_OK, new Intent().putExtra(RESULT, userName));
        finish();
    }

    @Override
    public void fail(String msg) {
        // The failure message is shown as an error tip, and the current selection and any
        // comparison on screen are left as they were.
        mDialog.doDismiss();
        TipDialog.show(this, msg, TipDialog.TYPE.ERROR);
    }
}
