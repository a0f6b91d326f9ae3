/*
 * Shows a screen titled for choosing executors, with the search bar hidden, and hosts a
 * MissionUsersFragment in rl_content. Preselected ids and names from the workLists and
 * workNameLists extras go into public fields, which code holding this activity can read.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.fragment.MissionUsersFragment;

import java.util.ArrayList;

public class MissionUsersActivity extends BaseActivity{
    /**
     * 搜索栏
     */
    private LinearLayout ll_search;

    private EditText et_search;
    TextView title;
    public ArrayList<String> workLists = new ArrayList<>();
    public ArrayList<String> workNameLists = new ArrayList<>();
    /**
     * 执行人列表的fragment
     */
    private MissionUsersFragment contactListfragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_myfriends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        title = (TextView) findViewById(R.id.title);
        title.setText("选择执行人");
        ll_search.setVisibility(View.GONE);
        et_search = (EditText) findViewById(R.id.et_search);
        // Missing extras leave the empty lists, so both fields stay non-null.
        if (getIntent().getStringArrayListExtra("workLists") != null) {
            workLists = getIntent().getStringArrayListExtra("workLists");
        }
        if (getIntent().getStringArrayListExtra("workNameLists") != null) {
            workNameLists = getIntent().getStringArrayListExtra("workNameLists");
        }
        // Back closes without setting a result.
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and adding another would stack a second copy; contactListfragment then
        // stays null.
        if (savedInstanceState == null) {
            initContactFragment();
        }

    }

    /**
     * 添加执行人列表碎片
     */
    private void initContactFragment() {

        contactListfragment = new MissionUsersFragment();

        //在中央显示区域显示碎片
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!contactListfragment.isAdded()) {
            ft.add(R.id.rl_content, contactListfragment).commit();
        }
    }

}
