/*
 * Full-screen search page for topics. It opens with the keyboard showing and a results area that
 * starts hidden. A search action with non-blank text reveals the results container, hides the
 * other view and passes the text to the embedded TopicSearchFragment, which then reloads its list.
 * initFragment must have run before the user can submit, because the editor listener calls the
 * fragment field directly. Closing the page hides the keyboard and turns off the exit animation.
 */
package com.dy.vertiness.topic.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.dy.vertiness.topic.ui.search.fragment.TopicSearchFragment;

import java.util.ArrayList;

public class TopicSearchActivity extends BaseActivity  {
    ImageView back;
    EditTextClear et;
    RelativeLayout rl_content;
    TextView view;
    /**
     * Set by initFragment, either to a fragment restored into rl_content or to a new one. It is
     * null until then.
     */
    private TopicSearchFragment fragment;

    private String[] mTitles = {"我的选题", "全部选题", "审核任务"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the neutral animation takes effect for this activity's
        // entry.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        //输入法弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view = (TextView) findViewById(R.id.view);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        et = (EditTextClear) findViewById(R.id.et);
        et.setHint("请输入内容");

        // Focus goes to the field first so the forced keyboard types into it as soon as the page
        // opens.
        et.requestFocus();
        //弹出输入法界面
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions fall through to the
                // false return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //获取输入框的文字内容
                    if (v.getText().toString().trim().isEmpty()){
                        Toast.makeText(TopicSearchActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The results container is made visible only on the first real search.
                        // Later searches leave it visible.
                        rl_content.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        if (et.getText() != null) {
                            // The raw text, not the trimmed text, goes to the fragment. That call
                            // also starts an automatic refresh once the fragment's view exists.
                            fragment.setSearchContent(et.getText().toString());
                        }
                        //隐藏输入法界面
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the widget's default handling
                // still runs after this one.
                return false;
            }
        });
        // Runs after the listener is installed but before any input can arrive, so fragment is set
        // by the time a search is submitted.
        initFragment();//绑定Fragment

    }

    //绑定fragment
    private void initFragment() {
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into rl_content. Reusing it avoids adding a second copy on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (existing instanceof TopicSearchFragment) {
            fragment = (TopicSearchFragment) existing;
            return;
        }
        fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        // queryModel "1" selects the fragment's non-zero query mode. No censorState is passed, so
        // the fragment takes its general-query branch.
        bundle.putString("queryModel","1");
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.rl_content, fragment);
        // commit is asynchronous, so the fragment's view, and its refresh layout, may not exist
        // immediately after this call.
        transaction.commit();
    }

    /**
     * Hides the keyboard on every exit path, including the back button handler, before the window
     * goes away.
     */
    @Override
    public void finish() {
        //隐藏输入法界面
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Placed after super.finish so the neutral animation replaces the default exit transition.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
