/*
 * Shows a search screen whose text box, when the keyboard's search action fires with non-blank
 * text, reveals a container holding one ReportSearchFragment and hands it the typed text. onCreate
 * wires the views, focuses the box and forces the soft keyboard open, then calls initFragment
 * last. initFragment either reuses a fragment already attached to rl_content or adds a new one
 * with queryModel "1". The fragment1 field is the shared link: the search listener reads it only
 * when the action fires, after initFragment has set it. finish hides the keyboard before closing.
 */
package com.dy.vertiness.report.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.dy.vertiness.R;
import com.dy.vertiness.report.ui.search.fragment.ReportSearchFragment;

import java.util.ArrayList;

public class ReportSearchActivity extends BaseActivity {

    EditTextClear et;
    ImageView back;
    RelativeLayout rl_content;
    TextView view;
    private String[] mTitles = {"我的报题", "全部报题"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Set by initFragment to either the restored fragment or a new one; the search listener
     * forwards the typed text to it.
     */
    private ReportSearchFragment fragment1;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses v_anim_no for both enter and exit here, matching the pair applied again in finish.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        back = findViewById(R.id.back);
        rl_content = findViewById(R.id.rl_content);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportSearchActivity.this.onBackPressed();
            }
        });
        view = findViewById(R.id.view);
        et = findViewById(R.id.et);
        et.setHint("请输入内容");
        et.requestFocus();
        // Forces the keyboard up at once so the focused box takes input without a tap.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search IME action is handled; any other action falls through to return
                // false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only text shows a toast with the same prompt as the hint
                    // and leaves the results container hidden.
                    if (textView.getText().toString().trim().isEmpty()) {
                        Toast.makeText(ReportSearchActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // Showing rl_content and hiding view puts the fragment's results on
                        // screen.
                        rl_content.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        if(et.getText()!=null){
                            // The untrimmed text is passed on; the fragment stores it and triggers
                            // a refresh, so each search reloads from page one.
                            fragment1.setSearchContent(et.getText().toString());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event to default handling even after a search ran.
                return false;
            }
        });
        initFragment();
    }

    private void initFragment() {
        // After the activity is recreated the fragment manager may already hold the fragment in
        // rl_content; reusing it avoids adding a second copy on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (existing instanceof ReportSearchFragment) {
            fragment1 = (ReportSearchFragment) existing;
            return;
        }
        fragment1 = new ReportSearchFragment();
        Bundle bundle = new Bundle();
        // queryModel "1" makes the fragment take its non-"0" branch, querying with queryModel 1
        // and no creator filter.
        bundle.putString("queryModel", "1");
        fragment1.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //将碎片载入对应的布局上面去
        transaction.add(R.id.rl_content, fragment1);
        transaction.commit();
    }

    /**
     * Hides the keyboard before finishing, since onCreate forced it open.
     */
    @Override
    public void finish() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Called after super.finish so the exit transition uses v_anim_no.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
