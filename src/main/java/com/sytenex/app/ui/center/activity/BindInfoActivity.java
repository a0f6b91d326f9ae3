/*
 * Shows the bound phone number, masked, and links to the unbind and change-password screens. The
 * number arrives as the "phoneNumber" extra and is forwarded unchanged to whichever child screen
 * is opened. Both children are started for a result with request code 0. When any child returns
 * RESULT_OK, this screen closes too, so a finished unbind or password change leads the user
 * straight back past it.
 */
package com.sytenex.app.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;

public class BindInfoActivity extends BaseActivity {
    RelativeLayout backButton;
    TextView tv_phone;
    private ImageView iv_unbind;
    private ImageView iv_changepsw;
    String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        iv_changepsw = (ImageView)findViewById(R.id.iv_changepsw);
        iv_unbind = (ImageView)findViewById(R.id.iv_unbind);
        // May be null when the caller sent no extra; the null is then also forwarded to the child
        // screens.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if(phoneNumber!=null){
            // Masks the middle four digits of the first run of 3+4+4 digits, e.g. 13812345678
            // becomes 138****5678. Input with no such 11-digit run is shown unchanged, and with a
            // null number the label keeps its layout text.
            tv_phone.setText("绑定手机号: "+phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        iv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BindInfoActivity.this,UnbindPhoneActivity.class).putExtra("phoneNumber",phoneNumber), 0);
                // Slide-up enter animation paired with a silent exit for this screen, applied
                // right after the start call.
                overridePendingTransition(R.anim.animation_bottom_to_top, R.anim.anim_bottom_silent);
            }
        });
        iv_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BindInfoActivity.this,ModPswActivity.class).putExtra("phoneNumber",phoneNumber), 0);
                overridePendingTransition(R.anim.animation_bottom_to_top, R.anim.anim_bottom_silent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a RESULT_OK from either child closes this screen; any
        // other result, including a cancel, leaves it open.
        if(resultCode==RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bindinfo;
    }
}
