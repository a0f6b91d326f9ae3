/*
 * Sets up the module's shared state and then opens its main screen. A caller gets the single,
 * lazily created instance from getInstance and calls init with a context, two URLs and a Selecter.
 * init resets PublicResource, sets up the upload manager and rejects an empty base URL or a null
 * Selecter with a toast. It then configures the global ImageLoader once, copies the user's
 * identity from BizInfos into PublicResource and drops the cached Retrofit helpers so they are
 * rebuilt with the new values. Last, it sends a CAS login request off the main thread and opens
 * FastMainActivity when that request ends, whether it succeeds or fails.
 */
package com.alnelix.fast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.fast.R;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.http.RetrofitHelper2;
import com.alnelix.fast.info.LoginByCasInfo;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.uploadlib.UploadFileManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FastManager {
    /**
     * Held statically so every getInstance call returns the same object; it is created on first
     * use, not when the class loads.
     */
    static FastManager fastManager;
    public UploadFileManager uploadFileManager;
    /**
     * Set by init and reached through the shared instance; init leaves it unchanged when the base
     * URL check fails first.
     */
    public Selecter selecter;

    private FastManager() {

    }

    public static FastManager getInstance() {
        if (fastManager == null) {
            fastManager = new FastManager();
        }
        return fastManager;
    }

    public interface Selecter {
        void select(Fragment fragment, int position);
    }


    /**
     * Must run before the module's screens, because they read URLs and user fields from
     * PublicResource. The clear and the upload manager setup come before the argument checks, so a
     * rejected call still leaves PublicResource empty and starts no activity.
     */
    public void init(final Context activity, String fastUrl, String baseUrl, Selecter iSelecter) {
        PublicResource.getInstance().clear();
        Log.d("FastManager__", "baseUrl: " + baseUrl);
        Log.d("FastManager__", "fastUrl: " + fastUrl);
        uploadFileManager = UploadFileManager.getInstance().init(activity.getApplicationContext());
        if (baseUrl == null || baseUrl.equals("")) {
            Toast.makeText(activity, "信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (iSelecter == null) {
            Toast.makeText(activity, "信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // ImageLoader is a process-wide singleton, so it is configured only if nothing has
        // initialized it yet; a second init call, or a host's own setup, keeps the existing
        // configuration.
        boolean isInit = ImageLoader.getInstance().isInited();
        fastManager.selecter = iSelecter;
        if (!isInit) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.fast_default_image)
                    .showImageForEmptyUri(R.drawable.fast_default_image)
                    .showImageOnFail(R.drawable.fast_default_image)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(activity)
                    .defaultDisplayImageOptions(options)
                    .build();

            ImageLoader.getInstance().init(configuration);

        }
        // These values are copied from BizInfos at this moment, so later changes in BizInfos are
        // not seen until init runs again.
        PublicResource.getInstance().setUserId(BizInfos.getUserId());
        PublicResource.getInstance().setToken(BizInfos.getToken());
        PublicResource.getInstance().setTenantId(BizInfos.getTenantId());
        PublicResource.getInstance().setUserName(BizInfos.getUserName());
        PublicResource.getInstance().setBaseUrl(baseUrl);
        PublicResource.getInstance().setFastUrl(fastUrl);

        // Cached helpers may still hold the old base URL or tenant, so they are dropped here,
        // after PublicResource has the new values, and rebuilt on their next use.
        RetrofitHelper.clear();
        RetrofitHelper2.clear();
        RetrofitHelper.clearTenantIdInstance();
        RetrofitHelper2.clearTenantIdInstance();

        Map<String, String> map = new HashMap<>();
        map.put("cloudType", "0");
        map.put("tenantId", PublicResource.getInstance().getTenantId());
        map.put("token", PublicResource.getInstance().getUserId());
        map.put("userId", PublicResource.getInstance().getUserId());
        map.put("userName", PublicResource.getInstance().getUserName());
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the logging and startActivity calls take place.
        RetrofitHelper.getInstance(activity).loginByCas(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginByCasInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginByCasInfo loginByCasInfo) {
                        Log.d("loginByCas", loginByCasInfo.getMsg() + loginByCasInfo.isStatus());

                    }

                    // A failed login still opens the main screen. RxJava ends a stream with either
                    // onError or onComplete, so each init call that passes the checks opens the
                    // screen once.
                    @Override
                    public void onError(Throwable e) {
                        Intent intent = new Intent();
                        intent.setClass(activity, FastMainActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        intent.setClass(activity, FastMainActivity.class);
                        activity.startActivity(intent);
                    }
                });
    }
}
