package com.alnelix.dysourcedata.evias.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.main.fragment.PersonPublicGroupFragment;
import com.alnelix.dysourcedata.evias.main.fragment.UploadFragment;
import com.alnelix.dysourcedata.evias.main.model.EviasListType;
import com.alnelix.dysourcedata.evias.ui.activity.EviasMoveActivity;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast library (tool code eVIAS): personal, public and group trees in tabs, with a
 * name search. Opened by entry it browses (and, outside select mode, moves the checked items or
 * renames the one checked);
 * opened by entrySelect it picks up to selectCount pictures and/or videos and hands them back as
 * the serializable extra "chooseList".
 */
public class EviasMainActivity extends BaseActivity implements View.OnClickListener {

    /** What a select-mode caller may pick. */
    public enum SELECT_TYPE {
        PIC, VIDEO, PIC_VIDEO
    }

    private static final String URL = "url";
    private static final String SELECT_MODE = "selectMode";
    private static final String SELECT = "selectType";
    private static final String COUNT = "count";
    /** Picture search: a picture from the gallery, its face cut out, then the search. */
    private static final int PICK_PICTURE = 3101;
    private static final int CAPTURE_FACE = 3102;

    public boolean selectMode;
    public SELECT_TYPE mSELECTType;
    public int selectCount;
    /** Checked items over all tabs. */
    public int totalSelected;
    public List<Fragment> mFragments = new ArrayList<>();
    public EditText search;

    private TextView title;
    private View back;
    private XTabLayout tab;
    private ViewPager viewPager;
    private LinearLayout bottom;
    private TextView tvConfirm;
    private TextView tvSelectAll;
    private TextView tvCancel;
    private TextView tvMove;
    private TextView tvRename;

    public static void entry(Context context, String url) {
        EviasData.setUrl(url);
        Intent intent = new Intent(context, EviasMainActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void entrySelect(Activity activity, String url, SELECT_TYPE type, int count, int requestCode) {
        EviasData.setUrl(url);
        Intent intent = new Intent(activity, EviasMainActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SELECT_MODE, true);
        intent.putExtra(SELECT, type);
        intent.putExtra(COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.evias_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectMode = intent.getBooleanExtra(SELECT_MODE, false);
        mSELECTType = (SELECT_TYPE) intent.getSerializableExtra(SELECT);
        selectCount = intent.getIntExtra(COUNT, 9);
        if (intent.getStringExtra(URL) != null) {
            EviasData.setUrl(intent.getStringExtra(URL));
        }

        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);
        bottom = findViewById(R.id.ll_bottom);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvCancel = findViewById(R.id.tv_cancel);
        tvMove = findViewById(R.id.tv_move);
        tvRename = findViewById(R.id.tv_rename);
        back.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvMove.setOnClickListener(this);
        tvRename.setOnClickListener(this);
        findViewById(R.id.tv_picture_search).setOnClickListener(this);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PersonPublicGroupFragment current = currentList();
                    if (current != null) {
                        current.setKeyWord(search.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        List<String> titles = new ArrayList<>();
        mFragments.add(list(EviasListType.PERSON));
        titles.add("个人库");
        mFragments.add(list(EviasListType.PUBLIC));
        titles.add("公共库");
        mFragments.add(list(EviasListType.GROUP));
        titles.add("群组库");
        if (!selectMode) {
            mFragments.add(new UploadFragment());
            titles.add("上传");
        }
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments,
                titles.toArray(new String[0])));
        viewPager.setOffscreenPageLimit(mFragments.size());
        tab.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTop();
                showBottom();
            }
        });
        showTop();
        showBottom();
    }

    private static PersonPublicGroupFragment list(EviasListType type) {
        PersonPublicGroupFragment fragment = new PersonPublicGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PersonPublicGroupFragment.TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The list tab shown, or null on the upload tab. */
    private PersonPublicGroupFragment currentList() {
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        return fragment instanceof PersonPublicGroupFragment ? (PersonPublicGroupFragment) fragment : null;
    }

    /** The title: the folder or group open in the current tab, else the library's name. */
    public void showTop() {
        PersonPublicGroupFragment current = currentList();
        if (current != null && current.isSubDir) {
            title.setText(current.mName);
        } else {
            title.setText(selectMode ? "选择资源" : "广电资源库");
        }
    }

    /** Counts the checked items of all tabs and shows the actions that fit. */
    public void showBottom() {
        totalSelected = 0;
        for (Fragment fragment : mFragments) {
            if (fragment instanceof PersonPublicGroupFragment) {
                totalSelected += ((PersonPublicGroupFragment) fragment).xuanzeItems.size();
            }
        }
        if (selectMode) {
            bottom.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvSelectAll.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvMove.setVisibility(View.GONE);
            tvRename.setVisibility(View.GONE);
            tvConfirm.setText("确定(" + totalSelected + "/" + selectCount + ")");
        } else {
            bottom.setVisibility(totalSelected > 0 ? View.VISIBLE : View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvSelectAll.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            PersonPublicGroupFragment current = currentList();
            tvMove.setVisibility(current != null && current.fragmentType != EviasListType.GROUP ? View.VISIBLE : View.GONE);
            // One checked resource (not a folder) of the tab shown can be renamed.
            tvRename.setVisibility(current != null && current.xuanzeItems.size() == 1
                    && current.xuanzeItems.get(0).getType() != 7 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        PersonPublicGroupFragment current = currentList();
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_confirm) {
            if (totalSelected == 0) {
                ToastUtils.showToastInCenter(this, "请选择资源");
                return;
            }
            ArrayList<SourceSearchResp.ItemListBean> chosen = new ArrayList<>();
            for (Fragment fragment : mFragments) {
                if (fragment instanceof PersonPublicGroupFragment) {
                    chosen.addAll(((PersonPublicGroupFragment) fragment).xuanzeItems);
                }
            }
            Intent data = new Intent();
            data.putExtra("chooseList", chosen);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.tv_select_all && current != null) {
            current.selectAll();
        } else if (v.getId() == R.id.tv_cancel && current != null) {
            current.cancel();
        } else if (v.getId() == R.id.tv_picture_search) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(PICK_PICTURE);
        } else if (v.getId() == R.id.tv_move && current != null && current.xuanzeItems.size() > 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (SourceSearchResp.ItemListBean item : current.xuanzeItems) {
                ids.add(item.getId());
            }
            Intent intent = new Intent(this, EviasMoveActivity.class);
            intent.putStringArrayListExtra(EviasMoveActivity.IDS, ids);
            intent.putExtra(EviasMoveActivity.MOVE_ID, current.mItemId);
            intent.putExtra(EviasMoveActivity.TYPE, current.fragmentType);
            intent.putExtra(EviasMoveActivity.FRAGMENT_TYPE, current.fragmentType);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_rename && current != null && current.xuanzeItems.size() == 1) {
            rename(current, current.xuanzeItems.get(0));
        }
    }

    /** Asks for the new name of the checked resource; the tab shows it once the library took it. */
    private void rename(final PersonPublicGroupFragment list, final SourceSearchResp.ItemListBean item) {
        new MaterialDialog.Builder(this)
                .content("请输入新的文件名")
                .positiveText("确定")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("文件名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        final String name = input.toString().trim();
                        if (name.isEmpty()) {
                            ToastUtils.showToastInCenter(EviasMainActivity.this, "文件名不能为空");
                            return;
                        }
                        UpdateResourceReq req = new UpdateResourceReq();
                        req.setUserId(BizInfos.getUserId());
                        req.setToken(BizInfos.getToken());
                        req.setTenantId(BizInfos.getTenantId());
                        List<UpdateResourceReq.ResourceListBean> resources = new ArrayList<>();
                        UpdateResourceReq.ResourceListBean bean = new UpdateResourceReq.ResourceListBean();
                        bean.setId(item.getId());
                        bean.setName(name);
                        resources.add(bean);
                        req.setResourceList(resources);
                        new UpdateResourcePresenter(new UpdateResourceListener() {
                            @Override
                            public void updateResourceCompleted(UpdateResourceResp resp) {
                                if (resp != null && resp.getResults() != null && resp.getResults().size() > 0
                                        && resp.getResults().get(0).isSuccess()) {
                                    list.refurbish(item.getId(), name);
                                } else {
                                    ToastUtils.showToastInCenter(EviasMainActivity.this, "重命名失败");
                                }
                            }

                            @Override
                            public void updateResourceFailed() {
                                ToastUtils.showToastInCenter(EviasMainActivity.this, "重命名失败");
                            }
                        }).updateResource(req, EviasData.getUrl());
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PICTURE) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (!picked.isEmpty()) {
                Intent capture = new Intent(this, CaptureFaceActivity.class);
                capture.putExtra("mediaInfo", picked.get(0));
                startActivityForResult(capture, CAPTURE_FACE);
            }
        } else if (requestCode == CAPTURE_FACE) {
            Intent recognize = new Intent(this, PictureRecognizeActivity.class);
            recognize.putExtra("filePath", data.getStringExtra("mediaInfo"));
            startActivity(recognize);
        }
    }

    @Override
    public void onBackPressed() {
        PersonPublicGroupFragment current = currentList();
        if (current == null || current.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
