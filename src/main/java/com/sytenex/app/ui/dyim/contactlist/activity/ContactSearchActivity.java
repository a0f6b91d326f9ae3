/*
 * Searches contacts by keyword and either opens a user's profile or returns a set of picked ids
 * and names to the caller. onCreate reads the launch extras (type, isSelect, isMulti, earlier
 * picks, member accounts) and wires a list adapter that is handed this activity as its key
 * manager, so hasKey answers whether an id is picked. The keyboard's search action clears the
 * shared dataList. For types 0 and 1 the presenter then queries the organisation directory and its
 * callbacks fill the list; any other type filters IM friends locally. chooseList and
 * chooseNameList grow and shrink in step, and both are packed into the result intent with an
 * isConfirm flag.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.adapter.ContactSearchAdapter;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetOrgUsersListListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetOrgUsersListPresenter;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 联系人搜索页面
 */
public class ContactSearchActivity extends BaseActivity implements GetOrgUsersListListener, IKeyMgr, View.OnClickListener {
    private EditText et_search;
    private ListView listView;
    private RelativeLayout backButton;
    private RelativeLayout rl_bottom;
    private TextView tv_confirm;
    private TextView tv_num;
    private RelativeLayout rl_nodata;
    private TextView tvCancel;
    /**
     * True lets rows toggle in and out of the picks and shows the bottom bar with count and
     * confirm; false makes one tap return at once.
     */
    private boolean isMulti;
    /**
     * 0 queries the directory and then adds matching IM friends, 1 queries the directory only, and
     * any other value searches IM friends only.
     */
    private int type = 0;
    /**
     * Raw list of picked ids, kept index-aligned with chooseNameList; it is replaced by the
     * caller's list only when that extra is non-empty.
     */
    private ArrayList chooseList = new ArrayList();
    private ArrayList chooseNameList = new ArrayList();
    /**
     * False turns a row tap into opening the user's profile instead of picking.
     */
    private boolean isSelect;
    /**
     * The adapter holds this same instance, so results are cleared and refilled in place rather
     * than by reassigning the field.
     */
    private ArrayList<GetOrgUsersListResp.ItemsBean> dataList;
    private ContactSearchAdapter adapter;
    //Activity切换动画
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    GetOrgUsersListPresenter getOrgUsersListPresenter;
    private ArrayList<String> memberAccounts = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从主题中读取Activity关闭动画的resid
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // windowAnimationStyle names a style resource, and the close animations are read from that
        // style in a second lookup; 0 is kept when the theme sets nothing.
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();


        listView = (ListView) findViewById(R.id.listView);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Pan rather than resize, so the keyboard opened in onStart does not shrink the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getOrgUsersListPresenter = new GetOrgUsersListPresenter(this);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            isSelect = getIntent().getBooleanExtra("isSelect", false);
            isMulti = getIntent().getBooleanExtra("isMulti", false);
            // Missing or empty lists keep the fresh empty defaults, so all three lists are
            // non-null from here on.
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
        if (isMulti) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // With two ids passed in, this reads 已选择：2人 before any tap.
        tv_num.setText("已选择：" + chooseList.size() + "人");
        dataList = new ArrayList<GetOrgUsersListResp.ItemsBean>();
        // memberAccounts and isMulti are passed along so the adapter can draw rows to match the
        // selection mode.
        adapter = new ContactSearchAdapter(this, dataList, isMulti, memberAccounts);
        adapter.setKeyMgr(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isSelect) {
                    if (isMulti) {
                        // Multi-select toggles the row. A selected id is removed together with the
                        // name at its place; otherwise both are appended.
                        if (chooseList.contains(dataList.get(i).getId())) {
                            int index = chooseList.indexOf(dataList.get(i).getId());
                            chooseList.remove(index);
                            if (index < chooseNameList.size()) {
                                chooseNameList.remove(index);
                            }

                        } else {
                            chooseList.add(dataList.get(i).getId());
                            chooseNameList.add(dataList.get(i).getName());
                        }
                        adapter.notifyDataSetChanged();
                        tv_num.setText("已选择：" + chooseList.size() + "人");
                    } else {
                        // Single select appends the tapped row to any picks passed in and returns
                        // at once with isConfirm true, so the caller receives the earlier picks
                        // plus this one.
                        chooseList.add(dataList.get(i).getId());
                        chooseNameList.add(dataList.get(i).getName());
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                        intent.putExtra("isConfirm", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Outside selection mode a tap opens the profile of the tapped row's id.
                    IMUserInfoActivity.gotoActivity(ContactSearchActivity.this, dataList.get(i).getId(), true);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Blank text only hides the keyboard. The check uses the untrimmed text, so a
                    // query of spaces alone still searches, and the directory receives the trimmed
                    // text.
                    if (!et_search.getText().toString().isEmpty()) {
                        // Clearing first keeps the previous query's rows out of the new results;
                        // for types 0 and 1 the presenter reports back through
                        // getOrgUsersListCompleted or getOrgUsersListFailed.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        if (type == 0) {
                            // The org code comes from the saved user info and the base URL from
                            // the platUrl preference, defaulting to an empty string.
                            getOrgUsersListPresenter.getOrgUsersList(et_search.getText().toString().trim(), UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(ContactSearchActivity.this, "platUrl", ""));
                        } else if (type == 1) {
                            getOrgUsersListPresenter.getOrgUsersList(et_search.getText().toString().trim(), UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(ContactSearchActivity.this, "platUrl", ""));
                        } else {
                            // IM friends are searched synchronously here, so the empty view can be
                            // decided right after.
                            addImFriendsList();
                            if (dataList.size() == 0) {
                                rl_nodata.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                rl_nodata.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // The keyboard hides after every search action, even with blank text;
                    // returning true consumes the action.
                    showSoftKeyboard(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 将名字包含搜索词的IM好友加入结果列表，已存在的不重复添加
     */
    private void addImFriendsList() {
        // Gets the accounts of the current user's IM friends, then their profiles from the NIM
        // user service.
        List<String> ids = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        List<NimUserInfo> nimUserInfoList = NIMClient.getService(UserService.class).getUserInfoList(ids);
        if (nimUserInfoList != null && nimUserInfoList.size() > 0) {
            for (NimUserInfo userInfo : nimUserInfoList) {
                if (userInfo != null && userInfo.getName() != null) {
                    // Case-sensitive substring match on the untrimmed text: searching an matches a
                    // friend named Jan but not ANNA.
                    if (userInfo.getName().contains(et_search.getText().toString())) {
                        GetOrgUsersListResp.ItemsBean itemsBean = new GetOrgUsersListResp.ItemsBean();
                        itemsBean.setImUserID(userInfo.getAccount());
                        // The IM account is used as both id and imUserID, so the account is what
                        // chooseList stores when this row is picked.
                        itemsBean.setId(userInfo.getAccount());
                        itemsBean.setPicture(userInfo.getAvatar());
                        itemsBean.setName(userInfo.getName());
                        boolean isAdd = true;
                        // A linear scan over the current results skips a friend whose id already
                        // came back from the directory, so directory rows win duplicates.
                        for (GetOrgUsersListResp.ItemsBean item : dataList) {
                            if (item.getId().equals(itemsBean.getId())) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            dataList.add(itemsBean);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Focus the search box, then open the keyboard after 300 ms.
        et_search.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer cancels itself so its thread ends after the single run, and the
                // keyboard call is posted back to the UI thread because TimerTask runs off it.
                timer.cancel();
                ContactSearchActivity.this.runOnUiThread(new Runnable() {

                    public void run() {
                        showSoftKeyboard(true);
                    }
                });
            }
        }, 300);
    }

    @Override
    public void getOrgUsersListCompleted(GetOrgUsersListResp getOrgUsersListResp) {
        // Directory hits are appended to dataList, which the search action already cleared. For
        // type 0, IM friends are added after them whether or not the directory returned anything,
        // so directory rows come first.
        if (getOrgUsersListResp != null && getOrgUsersListResp.getItems() != null && getOrgUsersListResp.getItems().size() > 0) {
            for (GetOrgUsersListResp.ItemsBean itemsBean : getOrgUsersListResp.getItems()) {
                dataList.add(itemsBean);
            }
            if (type == 0) {
                addImFriendsList();
            }
        } else {
            if (type == 0) {
                addImFriendsList();
            }
        }
        // No rows shows the no-data view in place of the list.
        if (dataList.size() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getOrgUsersListFailed() {
        // A failed query still shows matching IM friends for type 0; for type 1 the empty view
        // appears unless rows are already present.
        if (type == 0) {
            addImFriendsList();
        }
        if (dataList.size() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasKey(Object key) {
        // Key-manager check given to the adapter: true when the id is in chooseList.
        return chooseList.contains(key);
    }

    @Override
    public void onClick(View view) {
        // Confirm and back/cancel both return RESULT_OK with the current picks; only isConfirm
        // differs. MyFriendsSelectActivity copies the lists either way and closes only when
        // isConfirm is true.
        if (view.getId() == R.id.tv_confirm) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            intent.putExtra("isConfirm", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.backButton || view.getId() == R.id.tv_cancel) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            intent.putExtra("isConfirm", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition has to come right after super.finish() for the transition to
        // take effect.
        super.finish();
        //结束时使用主题中的关闭动画
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

}
