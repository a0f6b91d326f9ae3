package com.alnelix.fast.permissionSetting;

import android.view.View;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.ListRoleAndAuthsByUserResponseInfo;
import com.alnelix.fast.utils.PublicResource;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's system roles and scene permission groups.
 */
public class MemberPermissionFragment extends BaseFragment {
    private TextView tv_permission;

    public static MemberPermissionFragment newInstance() {
        return new MemberPermissionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_fragment_permission;
    }

    @Override
    public void init(View view) {
        tv_permission = view.findViewById(R.id.tv_permission);
        tv_permission.setText("加载中...");
        PublicResource resource = PublicResource.getInstance();
        RetrofitHelper.getInstance(getContext())
                .listRoleAndAuthsByUser(resource.getUserId(), resource.getTenantId(), false, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListRoleAndAuthsByUserResponseInfo>() {
                    @Override
                    public void onNext(ListRoleAndAuthsByUserResponseInfo value) {
                        if (value.isStatus()) {
                            tv_permission.setText(new GsonBuilder().setPrettyPrinting().create().toJson(value.getData()));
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
