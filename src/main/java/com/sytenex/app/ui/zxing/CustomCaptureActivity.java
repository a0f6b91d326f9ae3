/*
 * Shows a QR scanner and returns a scanned text to the caller only when it is a JSON object of an
 * accepted shape. onCreate puts a CaptureFragment with a custom camera layout into the container
 * and attaches analyzeCallback, so each decoded text goes through judgeIllegal. Accepted text goes
 * into the result intent and the activity finishes. Rejected text gets a toast, and scanning
 * restarts one second later through mHandler.
 */
package com.sytenex.app.ui.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Map;

public class CustomCaptureActivity extends BaseActivity{
    /**
     * This toast text is for a code without scanType that arrives while an account is stored;
     * QRCODE_NOT_RIGHT below covers every other rejection.
     */
    public static final String LOGIN_STATE_SWITCH_FORBIDDEN = "请退出登录再进行扫码切换服务";
    public static final String QRCODE_NOT_RIGHT = "二维码数据不匹配";
    private CaptureFragment captureFragment;
    private LinearLayout llBack;

    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.i("CODE",result);
            // Despite its name, judgeIllegal returns true for an acceptable code. The text then
            // goes back under the library's RESULT_TYPE and RESULT_STRING extras with RESULT_OK.
            if (judgeIllegal(result)){
                Intent intent = new Intent();
                intent.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                intent.putExtra(CodeUtils.RESULT_STRING, result);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // Pausing and then resuming the fragment restarts its scanning. The 1000 ms task
                // is posted on mHandler so that onDestroy can drop it if the screen closes first.
                if (captureFragment !=null){
                    // 重启扫描以便再次识别
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureFragment.onPause();
                            captureFragment.onResume();
                        }
                    },1000);
                }
            }
        }

        @Override
        public void onAnalyzeFailed() {
            Toast.makeText(CustomCaptureActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_custom_capture_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        /*
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Parses result with Gson into a raw Map and accepts one of two shapes. Without scanType, the
     * code needs platformUrl and authorizationUrl, and no account may be stored. With scanType,
     * the value must equal 1 and a loginId must be present. Every rejection shows a toast and
     * returns false.
     */
    public boolean judgeIllegal(String result){
        try{
            Gson gson = new Gson();
            Map<String,Object> map = gson.fromJson(result,Map.class);
            // Concatenating with "" turns a missing key into the text "null", which is why the
            // checks below compare against "null" as well as empty.
            String scanType = "" + map.get("scanType");
            Log.i("CODE","scanType:" + scanType);
            if(TextUtils.isEmpty(scanType) || "null".equals(scanType)){
                String platformUrl = "" + map.get("platformUrl");
                String authorizationUrl = "" + map.get("authorizationUrl");
                Log.i("CODE","platformUrl:" + platformUrl + ";authorizationUrl" + authorizationUrl);
                if(TextUtils.isEmpty(platformUrl) || TextUtils.isEmpty(authorizationUrl)
                        || "null".equals(platformUrl) || "null".equals(authorizationUrl)){
                    //返回为假会重新执行扫码
                    Toast.makeText(this,QRCODE_NOT_RIGHT, Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                   if(TextUtils.isEmpty(Preferences.getUserAccount())){
                       return true;
                   }else {
                       //已登录时不允许扫码切换服务
                       Toast.makeText(this,LOGIN_STATE_SWITCH_FORBIDDEN, Toast.LENGTH_SHORT).show();
                       return false;
                   }

                }
            }else{
                // Gson reads JSON numbers in a raw Map as Double, so {"scanType":1} becomes "1.0",
                // which parses to 1.0 and equals 1. A value of "2" is rejected, and non-numeric
                // text throws into the catch.
                double cigaretteType = Double.parseDouble(scanType);
                if(cigaretteType == 1){
                    String loginId = "" + map.get("loginId");
                    Log.i("CODE",loginId);
                    if(TextUtils.isEmpty(loginId) || "null".equals(loginId)){
                        Toast.makeText(this,QRCODE_NOT_RIGHT, Toast.LENGTH_SHORT).show();
                        return false;
                    }else{
                        return true;
                    }
                }else{
                    Toast.makeText(this,QRCODE_NOT_RIGHT, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,QRCODE_NOT_RIGHT, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending scan restart so it cannot touch the fragment after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
