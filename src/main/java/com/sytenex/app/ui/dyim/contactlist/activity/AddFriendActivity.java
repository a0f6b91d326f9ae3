/*
 * Looks up a user from an 11-digit number and sends that user a NetEase IM friend request. Typing
 * the number or pressing search asks the presenter for the profile. The result stores the IM
 * account, loads the IM profile asynchronously, and shows a row with the name, avatar and either a
 * send button or a label. A tap on send passes the stored account to doAddFriend, which checks the
 * network and rejects the user's own account before calling FriendService. The account field is
 * the only state shared between the lookup callback and the send tap.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class AddFriendActivity extends AppBaseActivity implements View.OnClickListener, GetUserInfoListener {
    RelativeLayout backButton;
    TextView title;
    EditText et_search;
    RelativeLayout rl_friend;
    HeadImageView headImageView;
    TextView tv_name;
    TextView tv_send;
    TextView tv_hassend;

    private GetUserInfoPresenter presenter;
    /**
     * IM id from the most recent successful lookup. It is null until the first one, and send uses
     * whatever value it holds when tapped.
     */
    private String account;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_addfriend;
    }

    public static void gotoActivity(Context context) {
      context.startActivity(new Intent(context,AddFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the listener setup below, because the view fields are null until found.
        initView();
        presenter = new GetUserInfoPresenter(this);
        title.setText(R.string.tianjiahaoyou);
        backButton.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // The keyboard offers digits only, which suits the 11-digit length check used by both
        // listeners.
        et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_search.addTextChangedListener(textWatcher);
        et_search.setOnEditorActionListener(editorActionListener);
    }

    private void initView() {
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
        headImageView = (HeadImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_hassend = (TextView) findViewById(R.id.tv_hassend);

    }

    /**
     * 输入完成监听器
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search action is consumed even when the text is not 11 characters, and then no
            // request is sent. A full number typed and then searched sends two requests, one from
            // afterTextChanged and one from here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.getText().toString().length() == 11) {
                    // The request carries the number, the constant 1, the logged-in user's org
                    // code and the stored platUrl preference, which defaults to empty.
                    presenter.getUserInfoRequest(et_search.getText().toString(), 1, UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(AddFriendActivity.this, "platUrl", ""));
                    showSoftKeyboard(false);
                }
                return true;
            }

            return false;
        }

    };
    /**
     * 输入监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit that leaves exactly 11 characters, so replacing one digit in a
            // full number sends a new request.
            if (s.toString().length() == 11) {
                presenter.getUserInfoRequest(s.toString(), 1, UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(AddFriendActivity.this, "platUrl", ""));
            }

        }
    };

    /**
     * 添加好友
     */
    private void doAddFriend(String account) {
        // The offline check returns before any progress dialog is shown, so nothing needs
        // dismissing.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a non-empty account is compared with the signed-in IM account. Sending to oneself
        // is refused with a toast.
        if (!TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount())) {
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is dismissed on each of the three callback paths below.
        DialogMaker.showProgressDialog(this, "", true);
        // The friend request is sent as VERIFY_REQUEST to the stored account.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
               // Swapping the button for the has_send label keeps the same lookup result from
               // sending a second request.
               tv_send.setVisibility(View.GONE);
               tv_hassend.setVisibility(View.VISIBLE);
                tv_hassend.setText(R.string.has_send);
                Toast.makeText(AddFriendActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // 408 is reported as a network error; other codes and exceptions report a send failure.
                if (code == 408) {
                    Toast.makeText(AddFriendActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddFriendActivity.this, "添加好友请求发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(AddFriendActivity.this, "添加好友请求发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.backButton) {
            onBackPressed();

        } else if (i == R.id.tv_send) {
            doAddFriend(account);
        }
    }

    @Override
    public void requestGetUserInfoCompleted(GetUserInfoResp resp) {
        // A null response is ignored, so the previous account and row stay as they were.
        if (resp != null) {
            // The account is replaced before the profile callback arrives. A send tap in that gap
            // targets the new account while the old row is still shown.
            account = resp.getImUserID();
            // The async fetch loads the profile before the synchronous getUserInfo below reads it;
            // if it fails, the previous result is hidden.
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback() {
                @Override
                public void onResult(boolean success, Object result, int i) {
                    if (success && result != null) {
                        rl_friend.setVisibility(View.VISIBLE);
                        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                        if (user != null) {
                            tv_name.setText(user.getName());
                        }
                        headImageView.loadBuddyAvatar(account);
                        // The friend check picks the state: an existing friend sees the has_add
                        // label, and anyone else sees the send button.
                        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
                            tv_send.setVisibility(View.GONE);
                            tv_hassend.setVisibility(View.VISIBLE);
                            tv_hassend.setText(R.string.has_add);
                        } else {
                            tv_send.setVisibility(View.VISIBLE);
                            tv_hassend.setVisibility(View.GONE);
                           }
                    } else {
                        // On a failed load both the row and the send button are hidden, so a stale
                        // result cannot be sent to.
                        rl_friend.setVisibility(View.GONE);
                        tv_send.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public void requestGetUserInfoFailed() {
        // Only a toast is shown; the row and account from any earlier lookup stay as they were.
        ToastUtils.showToast(this,"获取好友信息失败");
    }
}
