/*
 * Shows the message screen by giving the base activity the activity_message layout through
 * setLayoutId; onCreate adds nothing beyond the base class.
 */
package com.sytenex.app.ui.home.activity;

import android.os.Bundle;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;

public class MessageActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message;
    }

}
