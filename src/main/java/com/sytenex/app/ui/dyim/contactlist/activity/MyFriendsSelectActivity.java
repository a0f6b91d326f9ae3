/*
 * Hosts a NewContactSelectPersonFragment for picking friends and keeps the shared pick state
 * (chooseList, chooseNameList, memberAccounts, isMulti) in public fields. Back and confirm both
 * hand the current picks to the fragment's onSelected, with false or true. Tapping the search box
 * opens ContactSearchActivity in type 2 with the same lists. Its result replaces the lists, and
 * when isConfirm is true the picks are returned straight to this activity's caller.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.fragment.NewContactSelectPersonFragment;

import java.util.ArrayList;

public class MyFriendsSelectActivity extends BaseActivity  {
    private EditText et_search;
    private RelativeLayout rl_bottom;
    public TextView tv_confirm;
    /**
     * Tags the search request so onActivityResult ignores other results.
     */
    private static final int REQUESTCODE = 10012;

    public TextView tv_num;
    public boolean isMulti;
    public boolean isNew;
    /**
     * Raw list of picked ids, kept index-aligned with chooseNameList and replaced by whatever the
     * search screen returns.
     */
    public ArrayList chooseList = new ArrayList();
    public ArrayList chooseNameList = new ArrayList();
    public ArrayList<String> memberAccounts = new ArrayList<>();
    /**
     * 联系人选择的fragment
     */
    private NewContactSelectPersonFragment contactListfragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_myfriends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        et_search = (EditText) findViewById(R.id.et_search);
        if (getIntent() != null) {
            // Multi-select is the default when the caller says nothing, unlike
            // ContactSearchActivity, which defaults to single.
            isMulti = getIntent().getBooleanExtra("isMulti", true);
            isNew = getIntent().getBooleanExtra("isNew", false);

            // Missing or empty lists keep the fresh empty defaults, so the lists are never null.
            if (getIntent().getStringArrayListExtra("chooseList") != null && getIntent().getStringArrayListExtra("chooseList").size() > 0) {
                chooseList = getIntent().getStringArrayListExtra("chooseList");
            }
            if (getIntent().getStringArrayListExtra("chooseNameList") != null && getIntent().getStringArrayListExtra("chooseNameList").size() > 0) {
                chooseNameList = getIntent().getStringArrayListExtra("chooseNameList");
            }
            if (getIntent().getStringArrayListExtra("memberAccounts") != null && getIntent().getStringArrayListExtra("memberAccounts").size() > 0) {
                memberAccounts = getIntent().getStringArrayListExtra("memberAccounts");
            }
        }
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contactListfragment is set by initContactFragment at the end of onCreate, before
                // any tap can arrive, so it is non-null here.
                contactListfragment.onSelected(chooseList, chooseNameList, false);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 makes the search look only among IM friends, and isSelect true makes taps
                // pick instead of opening profiles.
                Intent intent = new Intent(MyFriendsSelectActivity.this, ContactSearchActivity.class);
                intent.putExtra("isMulti", isMulti);
                intent.putExtra("isSelect", true);
                intent.putExtra("type", 2);
                intent.putStringArrayListExtra("chooseList", chooseList);
                intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                intent.putStringArrayListExtra("memberAccounts", memberAccounts);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        if (isMulti) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // The count reflects only picks passed in at launch until a search result updates it.
        tv_num.setText("已选择：" + chooseList.size() + "人");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactListfragment.onSelected(chooseList, chooseNameList, true);
            }
        });
        initContactFragment();

    }

    /**
     * 添加联系人选择碎片
     */
    private void initContactFragment() {

        // A fragment restored into rl_content after recreation is reused, and a new one is added
        // only when none exists, so onCreate can call this every time.
        contactListfragment = (NewContactSelectPersonFragment) getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (contactListfragment == null) {
            contactListfragment = new NewContactSelectPersonFragment();
        }

        //在中央显示区域显示碎片
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!contactListfragment.isAdded()) {
            ft.add(R.id.rl_content, contactListfragment).commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // Both lists are replaced only when both are present, and the count label follows
                // the new chooseList.
                if (data != null && data.getStringArrayListExtra("chooseList") != null && data.getStringArrayListExtra("chooseNameList") != null) {
                    chooseList = data.getStringArrayListExtra("chooseList");
                    tv_num.setText("已选择：" + chooseList.size() + "人");
                    chooseNameList = data.getStringArrayListExtra("chooseNameList");
                }
                // Both branches do the same thing. With isConfirm true the picks go straight back
                // to the caller with RESULT_OK and this screen closes; otherwise the user stays
                // here with the updated lists and count.
                if (isMulti) {
                    if (data != null && data.getBooleanExtra("isConfirm", false)) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    if (data != null && data.getBooleanExtra("isConfirm", false)) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

}
