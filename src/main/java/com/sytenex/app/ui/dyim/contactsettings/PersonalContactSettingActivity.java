/*
 * Shows and edits the settings for one person-to-person chat, identified by the account string
 * passed in the launching Intent. onCreate reads that account and sets the pin and mute switches
 * from the IM SDK's friend and recent-contact state. It attaches the switch listeners only after
 * those initial setChecked calls, so opening the screen sends no update requests. The header shows
 * the name, avatar and organisation/title. The clickable rows open history search, member
 * selection for a new team, a clear-history dialog, or the user info screen. Member selection
 * returns through onActivityResult, which hands the chosen accounts to TeamCreateHelper.
 */
package com.sytenex.app.ui.dyim.contactsettings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.dyim.searchmsg.activity.ContactHistorySearchActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.common.util.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class PersonalContactSettingActivity extends AppBaseActivity implements View.OnClickListener {

    private Switch switch_contact_top;
    private Switch switch_notice_off;
    /**
     * Starts as an empty string, but onCreate overwrites it with getStringExtra, which yields null
     * when the extra is absent.
     */
    private String account = "";
    private RelativeLayout backButton;
    private RelativeLayout rl_info;
    private RelativeLayout rl_add;
    private RelativeLayout rl_search;
    private RelativeLayout rl_delete_contact;
    private CircleImageView headView;
    private TextView tv_name;
    private TextView tv_info;
    /**
     * Intent extra key under which the caller supplies the peer account; onCreate reads only this
     * key.
     */
    private static final String EXT_ACCOUNT = "EXT_ACCOUNT";
    /**
     * Request code for the member-selection screen; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int REQUEST_CODE_NORMAL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_delete_contact = (RelativeLayout) findViewById(R.id.rl_delete_contact);
        headView = (CircleImageView) findViewById(R.id.headView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);
        switch_contact_top = (Switch) findViewById(R.id.switch_contact_top);
        switch_notice_off = (Switch) findViewById(R.id.switch_notice_off);
        backButton.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        rl_delete_contact.setOnClickListener(this);
        rl_info.setOnClickListener(this);


        // The account must be read before any SDK query below, because every query, listener and
        // dialog in this class uses it.
        if (getIntent() != null) {
            account = getIntent().getStringExtra(EXT_ACCOUNT);
        }
        //好友会话是否置顶
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (isFriend) {
            RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
            // A missing recent contact counts as not pinned; otherwise the switch reflects whether
            // tag value 1L is set, the same value the pin listener adds and removes.
            boolean ismark = recent != null && CommonUtil.isTagSet(recent, 1L);
            switch_contact_top.setChecked(ismark);
        }

        // The switch is labelled as notice-off, so it shows the inverse of the SDK's notify flag.
        // For example, a notify flag of true leaves the switch unchecked.
        boolean noticeOn = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        switch_notice_off.setChecked(!noticeOn);
        switch_notice_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Checked means muted, so the SDK receives !isChecked as the notify flag; the
                // switch itself is not reverted if the request fails.
                NIMClient.getService(FriendService.class).setMessageNotify(account, !isChecked).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The unchecked state means notifications were just turned on, so it
                        // selects the enable-success message; the checked state selects the
                        // disable-success message.
                        if (!isChecked) {
                            Toast.makeText(PersonalContactSettingActivity.this, "开启消息提醒成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PersonalContactSettingActivity.this, "关闭消息提醒成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(PersonalContactSettingActivity.this, "设置消息提醒失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(PersonalContactSettingActivity.this, "设置消息提醒失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        switch_contact_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The recent contact is fetched again on every toggle rather than cached, so the
                // tag update works on the current record.
                RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);

                if (isChecked) {
                    // When there is no recent-contact record to tag, an empty one is created
                    // carrying tag 1L and the current time, so pinning still has a record to hold
                    // it.
                    if (recent == null) {
                        NIMClient.getService(MsgService.class)
                                .createEmptyRecentContact(account, SessionTypeEnum.P2P, 1L, System.currentTimeMillis(), true);
                    } else {
                        CommonUtil.addTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                } else {
                    // Unpinning with no recent contact does nothing, since there is no tag to
                    // remove.
                    if (recent != null) {
                        CommonUtil.removeTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                }
            }
        });

        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        // For an unknown user the method stops here, leaving name, avatar and info at their layout
        // defaults; the listeners above are already attached.
        if (userInfo == null) return;
        final Map<String, Object> extmap = userInfo.getExtensionMap();
        tv_name.setText(userInfo.getName());
        final String pic = userInfo.getAvatar();
        if (pic != null && !pic.isEmpty()) {
            // Picasso's get() loads synchronously, so it runs on a new thread and posts the bitmap
            // back to the UI thread. A load failure leaves the current image unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap b = null;
                    try {
                        b = Picasso.with(PersonalContactSettingActivity.this).load(pic).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Bitmap finalB = b;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalB != null)
                                headView.setImageBitmap(finalB);
                        }
                    });
                }
            }).start();
        } else {
            // Without an avatar URL, a 50dp square text picture built from the user's name is
            // drawn locally instead.
            Bitmap textPic = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userInfo.getName()),
                    AvatarUtils.dp2px(50), AvatarUtils.dp2px(50));
            headView.setImageBitmap(textPic);
        }
        // Info text is orgName and title joined by a space, with missing values shown as empty.
        // For example, orgName "Sales" and no title give "Sales ".
        if (extmap != null && extmap.size() > 0) {
            String title = (String) extmap.get("title");
            String orgName = (String) extmap.get("selfDefinedOrgName");
            tv_info.setText((orgName == null ? "" : orgName) + " " + (title == null ? "" : title));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_search) {
            Intent intent = new Intent(PersonalContactSettingActivity.this, ContactHistorySearchActivity.class);
            intent.putExtra("account", account);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_add) {
            // Opens multi-select in new-team mode, pre-seeding memberAccounts with this contact so
            // the resulting team includes them.
            Intent intent = new Intent(PersonalContactSettingActivity.this, NewContactSelectActivity.class);
            intent.putExtra("isMulti", true);
            intent.putExtra("titleStr", "添加成员");
            intent.putExtra("isNew", true);
            intent.putExtra("rename", true);
            ArrayList<String> list = new ArrayList<>();
            list.add(account);
            intent.putStringArrayListExtra("memberAccounts", list);
            startActivityForResult(intent, REQUEST_CODE_NORMAL);
        } else if (v.getId() == R.id.rl_delete_contact) {
            showClearDialog();
        } else if (v.getId() == R.id.rl_info) {
            IMUserInfoActivity.gotoActivity(this, account, true);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_contact;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NORMAL) {
            ArrayList<String> chooseList = data.getStringArrayListExtra("chooseList");
            ArrayList<String> chooseNameList = data.getStringArrayListExtra("chooseNameList");
            String newTeamName = data.getStringExtra("teamName");
            if (chooseList != null && !chooseList.isEmpty()) {
                // With no team name returned, the overload taking the chosen display names is
                // used; otherwise the team is created under the returned name.
                if (TextUtils.isEmpty(newTeamName)) {
                    TeamCreateHelper.createAdvancedTeam(this, chooseList, chooseNameList);
                } else {
                    TeamCreateHelper.createAdvancedTeam(this, chooseList, newTeamName);
                }
            } else {
                Toast.makeText(PersonalContactSettingActivity.this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Built lazily on first use and reused afterwards. The texts and both click listeners are
     * reassigned on every show.
     */
    CustomizeMsgDialog msgDialog = null;

    private void showClearDialog() {
        if (msgDialog == null) {
            msgDialog = new CustomizeMsgDialog(PersonalContactSettingActivity.this, R.style.MyDialog);
        }
        msgDialog.tv_title.setText("确认要删除聊天记录吗？");
        msgDialog.tv_msg.setText("清除聊天记录后不可恢复");
        msgDialog.cancelButton.setText(R.string.cancel);
        msgDialog.okButton.setText(R.string.ok);
        msgDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        });
        msgDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears local P2P history for this account, then passes the same account to
                // MessageListPanelHelper.notifyClearMessages before closing the dialog.
                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                MessageListPanelHelper.getInstance().notifyClearMessages(account);
                msgDialog.dismiss();
            }
        });
        msgDialog.show();
    }
}
