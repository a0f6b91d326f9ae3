package com.alnelix.fast.groupfile;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.base.CloseClassifyByFragment;
import com.alnelix.fast.filelist.view.FileListFragment;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.ListAuthsByUserResponseInfo;
import com.alnelix.fast.utils.PublicResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The files of one group library ("fileBaseGuid", titled "baseName"), in a file list page of
 * type GROUP_FILE. The user's permissions in the library are loaded first (the group actions
 * check them); the page opens either way. Back first leaves the open folder.
 */
public class GroupFileActivity extends BaseActivity implements CloseClassifyByFragment {
    private FileListFragment fragment;
    private boolean filesPending;

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_group_file;
    }

    @Override
    protected void init() {
        String fileBaseGuid = getIntent().getStringExtra("fileBaseGuid");
        String baseName = getIntent().getStringExtra("baseName");
        boolean isForDYCMMEdit = getIntent().getBooleanExtra("isForDYCMMEdit", false);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(baseName);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null || !fragment.backKeyDown()) {
                    finish();
                }
            }
        });
        fragment = FileListFragment.newInstance(FileListFragment.GROUP_FILE, fileBaseGuid, baseName, isForDYCMMEdit);
        Map<String, String> map = new HashMap<>();
        map.put("filebaseGuid", fileBaseGuid);
        map.put("userId", PublicResource.getInstance().getUserId());
        RetrofitHelper.getInstance(this).listAuthsByUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListAuthsByUserResponseInfo>() {
                    @Override
                    public void onNext(ListAuthsByUserResponseInfo value) {
                        PublicResource.getInstance().addGroupAuth(value.isStatus() && value.getData() != null
                                ? value.getData() : new ArrayList<String>());
                        showFiles();
                    }

                    @Override
                    public void onError(Throwable e) {
                        PublicResource.getInstance().addGroupAuth(new ArrayList<String>());
                        showFiles();
                    }
                });
    }

    private void showFiles() {
        filesPending = getSupportFragmentManager().isStateSaved();
        if (isFinishing() || filesPending) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_group_file, fragment).commit();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (filesPending) {
            showFiles();
        }
    }

    @Override
    public void closeClassifyByFragment() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.backKeyDown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
