/*
 * Hosts a contact-selection screen. onCreate reads the mode flags, a title and any preselected
 * member accounts from the launching intent, then sets up the header. It then builds a
 * ContactSelectFragment with those values as arguments and places it in the content container.
 * Share mode blanks the title and hides the confirm button. The back button and the system back
 * key both call showKeyboard(false) and then finish.
 */
package com.sytenex.app.ui.dyim.contactselect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.fragment.ContactSelectFragment;
import com.netease.nim.uikit.business.session.activity.dy.DYBaseActivity;

import java.util.ArrayList;

/**
 * 联系人选择器
 */
public class ContactSelectActivityCopy extends DYBaseActivity implements View.OnClickListener {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";
    public static final String RESULT_DATA_NAMES = "RESULT_DATA_NAMES";

    public TextView btnSelect;
    ContactSelectFragment fragment;
    private boolean isMulti;
    private boolean isShare;
    private boolean isFromDucp;

    /**
     * Replaced by the intent extra in onCreate, so it becomes null when that extra is missing;
     * initContactFragment checks for null.
     */
    private ArrayList memberAccounts = new ArrayList();
    private String titleStr = "";
    private RelativeLayout backButton;

    TextView title;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The back button routes here too, so both paths close the screen the same way.
     */
    @Override
    public void onBackPressed() {
        showKeyboard(false);
        finish();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contact_select);
        btnSelect = (TextView) findViewById(R.id.tv_confirm);
        title = (TextView) findViewById(R.id.title);
        backButton = (RelativeLayout) findView(R.id.backButton);
        backButton.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        if (getIntent() != null) {
            // When absent, the flags default to multi-select on, share off and not from Ducp.
            isMulti = getIntent().getBooleanExtra("isMulti", true);
            isShare = getIntent().getBooleanExtra("share", false);
            isFromDucp = getIntent().getBooleanExtra("isFromDucp", false);
            titleStr = getIntent().getStringExtra("titleStr");
            memberAccounts = getIntent().getStringArrayListExtra("memberAccounts");
        }
        title.setText(titleStr);

        btnSelect.setVisibility(View.VISIBLE);
        // This must run after the title and visibility are set above, since share mode overrides
        // both.
        if (isShare) {
            title.setText("");
            btnSelect.setVisibility(View.GONE);
        }
        initContactFragment();
    }

    private void initContactFragment() {
        fragment = new ContactSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMulti", isMulti);
        bundle.putBoolean("isFromDucp", isFromDucp);
        // Member accounts are put into the bundle only when the list is non-empty, so the fragment
        // finds no such key for a null or empty list.
        if (memberAccounts != null && memberAccounts.size() > 0) {
            bundle.putStringArrayList("memberAccounts", memberAccounts);
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment was just created, so this check passes and replace swaps out whatever
        // rl_content held.
        if (!fragment.isAdded()) {
            transaction.replace(R.id.rl_content, fragment).commit();
        }
    }
}
