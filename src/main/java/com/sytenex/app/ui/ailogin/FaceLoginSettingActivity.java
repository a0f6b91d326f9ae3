/*
 * Lets the signed-in user register or remove face data for face login. Clicking the upload row
 * opens FaceCaptureActivity for a result, and onActivityResult then sends the image path plus a
 * JSON string of the account id, org code and stored password to FaceLoginManager.uploadFaceData.
 * Clicking the delete row calls deleteFace for the same account id. One loading dialog is shown
 * around each upload or delete and is dismissed in its callback, and a successful upload tags the
 * loginType preference with 5.
 */
package com.sytenex.app.ui.ailogin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.ailogin.face.FaceLoginManager;
import com.alnelix.ailogin.face.ui.FaceCaptureActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.JsonObject;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;

public class FaceLoginSettingActivity extends BaseActivity implements View.OnClickListener{
    //上传照片请求码
    public static final int RC_FACE_UPLOAD = 134;
    //人脸识别登陆请求码
    public static final int RC_FACE_RECOGNIZE = 135;
    //加载提示
    private LoadingDailog dialog;
    private RelativeLayout rlUploadImage;
    private RelativeLayout rlDeleteEntity;

    @Override
    protected int setLayoutId() {
        // onCreate looks up rl_upload_face and rl_delete_entity in this layout and attaches
        // listeners at once, so both ids must exist in it.
        return R.layout.activity_face_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rlUploadImage = findViewById(R.id.rl_upload_face);
        rlDeleteEntity = findViewById(R.id.rl_delete_entity);
        rlUploadImage.setOnClickListener(this);
        rlDeleteEntity.setOnClickListener(this);

        // Built once and reused by the delete and upload flows; it can be cancelled by back or by
        // an outside touch, so it may close before the callback's dismiss runs.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_upload_face:
                Intent intentUpload = new Intent(FaceLoginSettingActivity.this, FaceCaptureActivity.class);
                // The captured image path returns through onActivityResult under RC_FACE_UPLOAD.
                startActivityForResult(intentUpload, RC_FACE_UPLOAD);
                break;
            case R.id.rl_delete_entity:
                Userinfo userinfo = UserinfoSP.getInstance().getUserinfo();
                // The account id comes from the mutiaccount preference, empty if unset; the upload
                // flow reads the same key, so deleteFace gets the username that uploadFaceData is
                // given.
                String username = SPUtils.getString(this,"mutiaccount","");
                dialog.show();
                // Each FaceLoginManager call in this activity is preceded by init.
                FaceLoginManager.getInstance(this).init();
                FaceLoginManager.getInstance(this).deleteFace(username, new FaceLoginManager.Callback() {
                    @Override
                    public void success(String message) {
                        dialog.dismiss();
                        Toast.makeText(FaceLoginSettingActivity.this, "人脸识别功能关闭成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String message) {
                        dialog.dismiss();
                        Toast.makeText(FaceLoginSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 人脸采集返回结果
        if (requestCode == RC_FACE_UPLOAD && resultCode == RESULT_OK) {
            String imgPath = data.getStringExtra("FILE_PATH");
            Log.i("FaceRecognize", imgPath);
            FaceLoginManager.getInstance(this).init();
            dialog.show();
            Userinfo userinfo = UserinfoSP.getInstance().getUserinfo();
            String username = SPUtils.getString(this,"mutiaccount","");
            // The JSON carries userid, org_code from the saved Userinfo and the psw preference,
            // and is passed to the upload as one string.
            JsonObject info = new JsonObject();
            info.addProperty("userid", username);
            info.addProperty("org_code", userinfo.getOrg_code());
            info.addProperty("psw", PreferenceUtils.getPrefString(this,"psw",""));
            String userinfomation = info.toString();
            FaceLoginManager.getInstance(this).uploadFaceData(username, imgPath, userinfomation, new FaceLoginManager.Callback() {
                @Override
                public void success(String message) {
                    dialog.dismiss();
                    Toast.makeText(FaceLoginSettingActivity.this, "上传数据成功,为提高识别率，请多添加人脸图片", Toast.LENGTH_SHORT).show();
                    String logintype = SPUtils.getString(FaceLoginSettingActivity.this,"loginType","");
                    // indexOf finds any 5 in the comma list, so the tag is added only once: an
                    // empty value becomes ",5" and "1,3" becomes "1,3,5".
                    if(logintype.indexOf("5")==-1){
                        logintype = logintype + ",5";
                        SPUtils.putString(FaceLoginSettingActivity.this,"loginType",logintype);
                    }
                }

                @Override
                public void fail(String message) {
                    Toast.makeText(FaceLoginSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // This exact message means the limit of five faces is reached, so face data
                    // exists and the 5 tag is still added; any other failure leaves loginType as
                    // it was.
                    if("最多支持上传5张人脸数据".equals(message)){
                        String logintype = SPUtils.getString(FaceLoginSettingActivity.this,"loginType","");
                        if(logintype.indexOf("5")==-1){
                            logintype = logintype + ",5";
                            SPUtils.putString(FaceLoginSettingActivity.this,"loginType",logintype);
                        }
                    }
                }
            });
        } else if (requestCode == RC_FACE_RECOGNIZE && resultCode == RESULT_OK) {
            String imgPath = data.getStringExtra("FILE_PATH");
            Log.i("FaceRecognize", imgPath);
            FaceLoginManager.getInstance(this).init();
            // The search result, success or failure, is only shown as a toast; no dialog is shown
            // and loginType is not changed.
            FaceLoginManager.getInstance(this).faceSearch(imgPath, new FaceLoginManager.Callback() {
                @Override
                public void success(String message) {
                    Toast.makeText(FaceLoginSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail(String message) {
                    Toast.makeText(FaceLoginSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
