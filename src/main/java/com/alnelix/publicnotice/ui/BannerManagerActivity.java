/*
 * Lets the user review, add, edit, move and remove notice banners, keeping every change in the
 * adapter's list until the whole list is published in one batch. A pull-to-refresh asks the
 * presenter for the list of the tenant id stored in preferences, and the presenter's IView
 * callbacks update the views and the loading dialog. Adding and editing go through
 * EditBannerActivity with startActivityForResult, and onActivityResult merges the returned JSON
 * into the list. The needPublish flag records unpublished changes; it gates the publish button and
 * the exit prompt. Publishing checks for duplicate entries, sends every item, and on success posts
 * an UpdateBannerEent and closes the screen.
 */
package com.alnelix.publicnotice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.adapter.BannerAdapter;
import com.alnelix.publicnotice.model.AddNewBannerBody;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.model.model.UpdateBannerEent;
import com.alnelix.publicnotice.presenter.BannerManagerPresenter;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告轮播图管理界面
 */
public class BannerManagerActivity extends BaseActivity implements View.OnClickListener, BannerManagerPresenter.IView {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlAddNew;
    private TextView tvBannerCount;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private BannerAdapter mAdapter;
    private RelativeLayout rlNodata;

    private BannerManagerPresenter mPresenter;
    /**
     * Ids matched against each item's id in deleteBannerSuccess to prune the local list.
     */
    private List<String> deleteIds = new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell an edit result from an add result; the two
     * values differ.
     */
    private final int EDIT_BANNER = 0x0c9;
    private final int ADD_BANNER = 0x0ca;
    private TextView tvPublish;
    /**
     * Set to true by any add, edit, delete or move; nothing in this class sets it back to false.
     */
    private boolean needPublish = false;
    /**
     * Row position opened for editing, used in onActivityResult to find the item to patch; it
     * stays -1 until the first edit.
     */
    private int editIndex = -1;
    private AlertDialog bannerTypeDialog;
    private CustomizeMsgDialog messageDialog;
    /**
     * Created lazily by showLoadingDialog and dismissed by the presenter's delete and publish
     * callbacks.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_banner_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView calls autoRefresh, which
        // fires onRefresh and uses mPresenter.
        mPresenter = new BannerManagerPresenter(this);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("公告轮播图管理");
        ivBack.setOnClickListener(this);

        rlAddNew = (RelativeLayout) findViewById(R.id.rl_add_new);
        rlAddNew.setOnClickListener(this);

        tvBannerCount = (TextView) findViewById(R.id.tv_banner_count);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        MaterialHeader header = new MaterialHeader(this);
        smartRefreshLayout.setRefreshHeader(header);
        // Load-more is off because one request returns the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty string is the default when no tenant id is stored under "tenantid".
                String tenantId = SPUtils.getString(BannerManagerActivity.this, "tenantid", "");
                mPresenter.getBannerList(tenantId);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_banner);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BannerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        rlNodata.setOnClickListener(this);
        rlNodata.setVisibility(View.GONE);
        // The adapter reports row actions here; each one marks the list as needing publish.
        mAdapter.setOnEditListener(new BannerAdapter.EditListener() {
            @Override
            public void edit(int position) {
                needPublish = true;
                BannerInfo bannerInfo = mAdapter.getData().get(position);
                Intent intent = new Intent(BannerManagerActivity.this, EditBannerActivity.class);
                intent.putExtra("id", bannerInfo.getId());
                intent.putExtra("info", new Gson().toJson(bannerInfo));
                intent.putExtra("action", "edit");
                // The editor's type comes from the link: an empty link opens it as "GongGao", and
                // a link such as a web address opens it as "WaiLian".
                if (TextUtils.isEmpty(bannerInfo.getLinkAddress())) {
                    intent.putExtra("type", "GongGao");
                } else {
                    intent.putExtra("type", "WaiLian");
                }

                // Remembered so the edit result patches this same row.
                editIndex = position;
                startActivityForResult(intent, EDIT_BANNER);
            }

            @Override
            public void delete(List<String> ids) {
                // The adapter's count already reflects the removal; when it reaches 0, the no-data
                // panel replaces the list.
                tvBannerCount.setText(mAdapter.getItemCount() + "");
                if (mAdapter.getItemCount() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
                needPublish = true;
            }

            @Override
            public void move() {
                needPublish = true;

            }
        });

        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvPublish.setText("发布");
        tvPublish.setVisibility(View.VISIBLE);
        tvPublish.setOnClickListener(this);
        // Fires the onRefresh listener above, which loads the first list.
        smartRefreshLayout.autoRefresh();

        mPresenter.queryCreFlag();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so its window is not left attached to a dead
        // activity.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        super.onDestroy();
        mPresenter.unRegister();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_new) {
            // At most 5 banners; at 5, a toast appears instead of the type picker.
            if (mAdapter.getItemCount() >= 5) {
                Toast.makeText(this, "最多添加5个Banner公告", Toast.LENGTH_SHORT).show();
            } else {
                // The type picker is built once and reused on later taps.
                if (bannerTypeDialog == null) {
                    createBannerTypeDialog();
                }
                bannerTypeDialog.show();
                // The window is restyled on every show as a full-width, content-height sheet at
                // the bottom with a white body.
                Window window = bannerTypeDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        } else if (id == R.id.tv_publish) {
            // With no recorded change, nothing is sent.
            if (!needPublish) {
                Toast.makeText(this, "没做任何修改，无需发布", Toast.LENGTH_SHORT).show();
            } else {
                //校验是否存在重复的公告或外链（至少一方为新添加）
                List<BannerInfo> data = mAdapter.getData();
                boolean isSame = false;
                String sameType = "存在相同的置顶公告，是否继续";
                // Compares every ordered pair of distinct items. Two entries count as duplicates
                // only when at least one of them is new (empty id), so two items already saved on
                // the server never trigger the prompt. The first match ends both loops.
                for (int i = 0; i < data.size(); i++) {
                    BannerInfo bannerInfo = data.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        if (j == i) continue;
                        BannerInfo cmp = data.get(j);
                        // The kind is read from cmp only. Kind 0 compares announcement ids. Kind 1
                        // compares link addresses. Example: a saved item with id "7" and a new
                        // item with no id, both with announcement "A", gives the notice prompt.
                        if (cmp.getContentSourceType() == 0 && cmp.getAnnouncementId().equals(bannerInfo.getAnnouncementId())
                                && (TextUtils.isEmpty(cmp.getId()) || TextUtils.isEmpty(bannerInfo.getId()))) {
                            isSame = true;
                            break;
                        } else if (cmp.getContentSourceType() == 1 && cmp.getLinkAddress().equals(bannerInfo.getLinkAddress())
                                && (TextUtils.isEmpty(cmp.getId()) || TextUtils.isEmpty(bannerInfo.getId()))) {
                            // The prompt text switches to the external-link version.
                            sameType = "存在相同的置顶外链，是否继续";
                            isSame = true;
                            break;
                        }
                    }

                    if (isSame) {
                        break;
                    }
                }

                if (isSame) {
                    // Confirm publishes despite the duplicate, and cancel only closes the prompt.
                    showTipMessage("提示", sameType, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBannerList();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                } else
                    updateBannerList();
            }
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.rl_nodata) {
            smartRefreshLayout.autoRefresh();
        }

    }

    private void showLoadingDialog() {
        // Created once and reused; the user can cancel it with back or a tap outside it.
        if (loadingDailog == null) {
            loadingDailog = new LoadingDailog.Builder(this)
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setCancelOutside(true)
                    .create();
        }
        loadingDailog.show();
    }

    private void updateBannerList() {
        // Sends the whole list, not only the changed items. Items without an id are new entries.
        showLoadingDialog();
        List<BannerInfo> data = mAdapter.getData();
        List<AddNewBannerBody> bodies = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BannerInfo bannerInfo = data.get(i);
            // One body per item, added in the adapter's current order; no index is set, so the
            // order is carried only by list position.
            AddNewBannerBody body = new AddNewBannerBody.Builder()
                    .coverImageUrl(bannerInfo.getCoverImageUrl())
                    .contentSourceType(bannerInfo.getContentSourceType())
                    .announcementId(bannerInfo.getAnnouncementId())
                    .tenantId(bannerInfo.getTenantId())
                    .id(bannerInfo.getId())
                    .userId(bannerInfo.getUserId())
                    .linkAddress(bannerInfo.getLinkAddress())
                    .build();
            bodies.add(body);
        }
        String tenantId = SPUtils.getString(this, "tenantid");
        mPresenter.publishBanner(bodies, tenantId);
    }

    @Override
    public void requestCreFlagSuccess() {

    }

    @Override
    public void requestBannerList(List<BannerInfo> list) {
        smartRefreshLayout.finishRefresh();
        // A null or empty list shows the no-data panel and leaves the count label and the adapter
        // data unchanged.
        if (list == null || list.size() == 0) {
            smartRefreshLayout.setVisibility(View.INVISIBLE);
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
            tvBannerCount.setText(list.size() + "");
            mAdapter.setData(list);
        }

    }

    @Override
    public void requestBannerError(String errorMsg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setVisibility(View.INVISIBLE);
        rlNodata.setVisibility(View.VISIBLE);
        // Falls back to a fixed message when the presenter gives no text.
        Toast.makeText(this, TextUtils.isEmpty(errorMsg) ? "获取公告列表失败" : errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteBannerSuccess() {
        loadingDailog.dismiss();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        List<BannerInfo> data = mAdapter.getData();
        // Removes every item whose id equals one of deleteIds.
        for (int i = 0; i < deleteIds.size(); i++) {
            String id = deleteIds.get(i);
            Iterator<BannerInfo> iterator = data.iterator();
            while (iterator.hasNext()) {
                BannerInfo next = iterator.next();
                if (next.getId().equals(id)) {
                    iterator.remove();
                }
            }
        }

        // Renumbers the indexes 0..n-1 so they stay contiguous: items a, b, c with b deleted
        // become a=0, c=1.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIndex(i);
        }

        mAdapter.setData(data);
    }

    @Override
    public void deleteBannerFail(String errorMsg) {
        loadingDailog.dismiss();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void publishBannerSuccess() {
        loadingDailog.dismiss();
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK goes to the caller, and the event informs EventBus subscribers that the
        // banners changed.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new UpdateBannerEent());
        finish();
    }

    @Override
    public void publishBannerFail(String errorMsg) {
        loadingDailog.dismiss();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An added banner arrives as JSON in the "info" extra; the list is shown even if it was
        // empty before.
        if (requestCode == ADD_BANNER && resultCode == RESULT_OK) {
            String info = data.getStringExtra("info");
            rlNodata.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            BannerInfo bannerInfo = gson.fromJson(info, BannerInfo.class);
            List<BannerInfo> resultData = mAdapter.getData();
            // Inserted at position 0, so the newest banner appears first.
            resultData.add(0, bannerInfo);
            tvBannerCount.setText(resultData.size() + "");
            mAdapter.setData(resultData);
            needPublish = true;
        } else if (requestCode == EDIT_BANNER && resultCode == RESULT_OK) {
            String info = data.getStringExtra("info");
            Gson gson = new Gson();
            BannerInfo bannerInfo = gson.fromJson(info, BannerInfo.class);
            List<BannerInfo> resultData = mAdapter.getData();
            // Only the cover, title, announcement id and link are copied onto the existing item,
            // so its id, kind, tenant and user stay as loaded. The step is skipped while editIndex
            // is -1.
            if (editIndex != -1) {
                BannerInfo oldItem = resultData.get(editIndex);
                oldItem.setCoverImageUrl(bannerInfo.getCoverImageUrl());
                oldItem.setTitle(bannerInfo.getTitle());
                oldItem.setAnnouncementId(bannerInfo.getAnnouncementId());
                oldItem.setLinkAddress(bannerInfo.getLinkAddress());
            }
            needPublish = true;
            mAdapter.setData(resultData);
        }
    }

    @Override
    public void onBackPressed() {
        if (!needPublish) {
            finish();
        } else {
            showTipMessage("提示", "内容尚未发布，是否退出？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code -2 tells the caller the screen was left without publishing.
                    setResult(-2);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
        }

    }

    public void showTipMessage(String title, String msg, View.OnClickListener confirmCallback, View.OnClickListener cancelCallBack) {
        // One dialog instance is shared by the duplicate prompt and the exit prompt.
        if (messageDialog == null) {
            messageDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }

        // Title, message and both listeners are rebound on every call, so each prompt gets its own
        // buttons.
        messageDialog.tv_title.setText(title);
        messageDialog.tv_msg.setText(msg);
        messageDialog.okButton.setOnClickListener(confirmCallback);
        messageDialog.cancelButton.setOnClickListener(cancelCallBack);
        messageDialog.show();
    }

    private void createBannerTypeDialog() {
        // Builds the picker from a shared layout, showing the divider and title and relabelling
        // two options.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_image_method, null);
        bannerTypeDialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .create();
        View divider_1 = inflate.findViewById(R.id.view_divider_1);
        divider_1.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        // The template option becomes "notice" and the album option becomes "link"; both open the
        // editor for a new entry with id "addNew" and ADD_BANNER, and differ only in the type
        // extra.
        TextView gongGao = (TextView) inflate.findViewById(R.id.tv_from_template);
        gongGao.setText("公告");
        TextView waiLian = (TextView) inflate.findViewById(R.id.tv_from_album);
        waiLian.setText("外链");
        TextView cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        bannerTypeDialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerTypeDialog.dismiss();
            }
        });
        gongGao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerTypeDialog.dismiss();
                Intent intent = new Intent(BannerManagerActivity.this, EditBannerActivity.class);
                intent.putExtra("type", "GongGao");
                intent.putExtra("id", "addNew");
                intent.putExtra("action", "new");
                startActivityForResult(intent, ADD_BANNER);
                // Marked at launch, so the flag stays set even if the editor returns without a
                // result.
                needPublish = true;
            }
        });

        waiLian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerTypeDialog.dismiss();
                Intent intent = new Intent(BannerManagerActivity.this, EditBannerActivity.class);
                intent.putExtra("type", "WaiLian");
                intent.putExtra("id", "addNew");
                intent.putExtra("action", "new");
                startActivityForResult(intent, ADD_BANNER);
                needPublish = true;
            }
        });
    }
}
