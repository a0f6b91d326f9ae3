/*
 * Lets the user turn fingerprint login on or off for the account stored under the "mutiaccount"
 * preference key. initView sets the switch from the per-account flag kept by FingerStateSP, and
 * onClick treats a tap that leaves the switch not opened as turning it off, saving false at once.
 * Turning it on is kept only when the stored account, organisation and password values are all
 * non-empty, biometric hardware is detected and a fingerprint is enrolled. If any of these fails,
 * the switch is forced back off. A successful enable shows a notice dialog and saves true.
 */
package com.sytenex.app.ui.center.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.ailogin.fingerprint.BiometricPromptManager;
import com.alnelix.ailogin.fingerprint.FingerStateSP;
import com.alnelix.ailogin.fingerprint.FingerprintSettingGuideUtils;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialog.NoticeMsgDialog;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.sytenex.app.R;

public class FingerprintActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private NoticeMsgDialog noticeDialog;
    private SwitchView switchView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fingerprint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.backButton);
        rlBack.setOnClickListener(this);
        switchView = (SwitchView) findViewById(R.id.finger_print);
        String getmutiaccount = SPUtils.getString(this, "mutiaccount", "");
        // The switch starts from the saved flag for the stored account, so the screen shows the
        // current setting for that account.
        switchView.setOpened(FingerStateSP.isFingerprintOn(this,getmutiaccount ));
        switchView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.finger_print:
                String getmutiaccount_ = SPUtils.getString(this,"mutiaccount", "");
                String getaccount = SPUtils.getString(this, "mutiaccount", "");
                String getmutiorg = SPUtils.getString(this, "mutiorg", "");
                String getmutipsw = PreferenceUtils.getPrefString(this, "psw", "");


                // Turning the feature off needs no checks and is saved straight away under the
                // same account key that initView reads.
                if (!switchView.isOpened()) {
                    switchView.setOpened(false);
                    Toast.makeText(this, "关闭成功", Toast.LENGTH_SHORT).show();
                    FingerStateSP.save(this, getaccount, false);

                    return;
                }
                // All four stored login values must be present; if any is empty, for example when
                // no password was ever saved, the switch goes back off and nothing is saved.
                if (TextUtils.isEmpty(getmutiaccount_) ||TextUtils.isEmpty(getaccount)||TextUtils.isEmpty(getmutiorg)||TextUtils.isEmpty(getmutipsw))
                {
                    Toast.makeText(this, "请通过账号登录后，方可体验指纹登录功能", Toast.LENGTH_SHORT).show();
                    switchView.setOpened(false);

                }else {
                    //判断硬件
                    if (!BiometricPromptManager.from(this).isHardwareDetected()) {
                        Toast.makeText(this, "硬件不支持指纹功能，无法开启指纹识别", Toast.LENGTH_SHORT).show();
                        switchView.setOpened(false);
                        return;
                    }
                    //判断指纹
                    if (!BiometricPromptManager.from(this).hasEnrolledFingerprints()) {
                        Toast.makeText(this, "手机未录入过指纹，请前往录入", Toast.LENGTH_SHORT).show();
                        // Opens the fingerprint settings page chosen for the device brand, so the
                        // user can enroll and then tap the switch again.
                        FingerprintSettingGuideUtils.getInstance(this, Build.BRAND).gotoSettingPages();
                        switchView.setOpened(false);
                        return;
                    }

                    switchView.setOpened(true);
                    // The dialog is built once and reused on later enables; its OK button only
                    // dismisses it.
                    if (noticeDialog == null) {
                        noticeDialog = new NoticeMsgDialog(this, R.style.MyDialog);
                        noticeDialog.tv_title.setText("指纹登录已开启");
                        noticeDialog.tv_msg.setText("下次登录时可以体验此功能");
                        noticeDialog.okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        });
                    }
                    noticeDialog.show();
                    // The true flag is saved only after every check above has passed.
                    FingerStateSP.save(this, getaccount, true);
                }
                break;
            default:
                break;

        }
    }
}
