/*
 * A prompt screen with a close icon and a bind button. Close goes back to the previous screen, and
 * bind opens BindAccountActivity in ADD mode.
 */
package com.sytenex.app.ui.Login.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;

public class BindNoticeActivity extends AppBaseActivity implements View.OnClickListener{

    TextView tv_bind;
    ImageView iv_close ;

    public static void gotoActivity(Context context){
        Intent intent = new Intent(context , BindNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_close = findViewById(R.id.iv_close);
        tv_bind = findViewById(R.id.tv_bind);
        iv_close.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_notice;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close){
            onBackPressed();
        }else if(id == R.id.tv_bind){
            BindAccountActivity.gotoActivity(this,BindAccountActivity.TYPE_ADD);
            // Finishing after the launch means that pressing Back on the binding screen skips this
            // prompt.
            finish();
        }
    }
}
