package com.alnelix.fast.permissionSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.ListAuthsByUserResponseInfo;
import com.alnelix.fast.utils.PublicResource;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's file permissions: on the personal library (PERSON_FILE_MANAGE) or on the others'
 * (OTHER_FILE_MANAGE).
 */
public class FilePermissionFragment extends BaseFragment {
    private TextView tv_permission;

    public static FilePermissionFragment newInstance(int manageType) {
        FilePermissionFragment fragment = new FilePermissionFragment();
        Bundle args = new Bundle();
        args.putInt("manageType", manageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_fragment_permission;
    }

    @Override
    public void init(View view) {
        tv_permission = view.findViewById(R.id.tv_permission);
        tv_permission.setText("加载中...");
        int manageType = getArguments().getInt("manageType");
        Map<String, String> map = new HashMap<>();
        map.put("userId", PublicResource.getInstance().getUserId());
        Map<String, Integer> ints = new HashMap<>();
        ints.put("filebaseType", manageType == PermissionDetailActivity.PERSON_FILE_MANAGE ? 0 : 2);
        RetrofitHelper.getInstance(getContext()).listAuthsByUser(map, ints)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListAuthsByUserResponseInfo>() {
                    @Override
                    public void onNext(ListAuthsByUserResponseInfo value) {
                        if (value.isStatus() && value.getData() != null) {
                            tv_permission.setText(value.getData().isEmpty() ? "没有权限" : TextUtils.join("\n", value.getData()));
                        } else {
                            tv_permission.setText(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tv_permission.setText("加载失败");
                    }
                });
    }
}
