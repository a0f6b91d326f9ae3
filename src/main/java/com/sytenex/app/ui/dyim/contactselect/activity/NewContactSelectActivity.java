/*
 * Lets the user pick contacts for a caller, through recent one-to-one chat sessions, organization
 * paths, a friends screen or a search screen. The picked account ids live in chooseList and the
 * display names in chooseNameList. Both lists are handed to each child picker and replaced by what
 * it sends back. The caller gets the picks when the confirm button is pressed, when a child screen
 * returns an isConfirm flag, or at once on a single tap in single-choice mode. When renaming is
 * on, confirming first goes through a team-naming screen, and its result adds a teamName to what
 * is returned.
 */
package com.sytenex.app.ui.dyim.contactselect.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactSearchActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.MyFriendsSelectActivity;
import com.sytenex.app.ui.dyim.contactlist.adapter.OrgSelectAdapter;
import com.sytenex.app.ui.dyim.contactlist.adapter.RecentContactSelectAdapter;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationPresenter;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.widget.MyListView;
import com.netease.nim.uikit.business.session.activity.dy.DYBaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NewContactSelectActivity extends DYBaseActivity implements View.OnClickListener, IKeyMgr {

    /**
     * Multi-choice flag read from the intent, true by default; it decides whether taps toggle
     * picks or end the screen at once, and whether the bottom confirm bar is shown.
     */
    private boolean isMulti;
    private boolean isNeedUserID;
    private boolean isNew;
    private RelativeLayout backButton;
    TextView title;
    private RelativeLayout rl_org;
    private MyListView lv_org;
    private MyListView lv_recent_contact;
    private RelativeLayout rl_wodehaoyou;


    private OrgSelectAdapter orgSelectAdapter;
    List<List<GetOrganizationUnitResp.ItemsBean>> orgList;
    private RecentContactSelectAdapter recentAdapter;
    List<RecentContact> recentContacts;
    private RelativeLayout rl_bottom;
    private TextView tv_num;
    private TextView tv_confirm;
    private TextView tv_company;


    /**
     * Account list taken from the "memberAccounts" extra when present; it is passed unchanged to
     * the recent-contact adapter and to every child picker.
     */
    private ArrayList memberAccounts = new ArrayList<>();
    /**
     * Picked account ids; recent-list taps add and remove entries, and a child picker's result
     * replaces the whole list. hasKey checks against it, so the adapter's marks follow it.
     */
    private ArrayList<String> chooseList = new ArrayList<>();
    /**
     * Picked display names. A name is added or removed only when the SDK's local user info for the
     * id is found, so this list can hold fewer entries than chooseList.
     */
    public ArrayList<String> chooseNameList = new ArrayList<>();

    /**
     * One request code shared by the organization, friends and search pickers, so onActivityResult
     * handles their results the same way.
     */
    private static final int REQUESTCODE = 10010;
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";//结果数据
    public static final String RESULT_DATA_NAMES = "RESULT_DATA_NAMES";//结果数据

    private boolean rename;
    /**
     * Request code for the team-naming screen; its result is handled apart from the picker
     * results.
     */
    private static final int RENAME_CODE = 303;
    private Dialog nameActionSheetDialog;
    private Dialog editNameDialog;
    /**
     * Team name from the last naming result; it is sent back to the naming screen the next time
     * confirm is pressed, so an earlier entry is prefilled.
     */
    private String teamName = "";
    private TextView et_search;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcontactselect);

        title = (TextView) findViewById(R.id.title);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        rl_org = (RelativeLayout) findView(R.id.rl_org);
        lv_org = (MyListView) findView(R.id.lv_org);
        lv_recent_contact = (MyListView) findView(R.id.lv_recent_contact);
        rl_bottom = (RelativeLayout) findView(R.id.rl_bottom);
        tv_num = (TextView) findView(R.id.tv_num);
        tv_confirm = (TextView) findView(R.id.tv_confirm);
        tv_company = (TextView) findView(R.id.tv_company);
        rl_wodehaoyou = (RelativeLayout) findView(R.id.rl_wodehaoyou);
        et_search = (TextView) findView(R.id.et_search);

        // The company name is shown only when the "isPublic" preference is false and cached user
        // info exists.
        boolean isPublic = PreferenceUtils.getPrefBoolean(this, "isPublic", false);
        if (!isPublic) {
            if (UserinfoSP.getInstance().getUserinfo() != null) {
                tv_company.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
            }
        }

        tv_confirm.setOnClickListener(this);
        et_search.setOnClickListener(this);




        backButton.setOnClickListener(this);
        rl_wodehaoyou.setOnClickListener(this);


        //读取已选成员
        if (getIntent() != null) {
            isMulti = getIntent().getBooleanExtra("isMulti", true);
            isNeedUserID = getIntent().getBooleanExtra("isNeedUserID", true);
            isNew = getIntent().getBooleanExtra("isNew", false);
            // Preselected ids and names from the caller seed both lists, and the counter shows how
            // many are already picked.
            ArrayList<String> selected = getIntent().getStringArrayListExtra("selected");
            if (selected != null) {
                ArrayList<String> selectedName = getIntent().getStringArrayListExtra("selectedName");
                chooseNameList.clear();
                chooseNameList.addAll(selectedName);
                chooseList.addAll(selected);

                tv_num.setText("已选择："+chooseList.size()+"人");

            }
        }


        if (getIntent().getStringArrayListExtra("memberAccounts") != null) {
            memberAccounts = getIntent().getStringArrayListExtra("memberAccounts");
        }

        // The bottom bar with the counter and confirm button is only needed when several contacts
        // can be collected before confirming.
        if (isMulti) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }


        orgList = new ArrayList<>();
        recentContacts = new ArrayList<>();
        orgSelectAdapter = new OrgSelectAdapter(this, orgList);

        rl_org.setOnClickListener(this);

        lv_org.setAdapter(orgSelectAdapter);

        // Tapping an organization row opens the organization picker with that row's path as the
        // Serializable "orgList" extra, along with the mode flags and the current picks.
        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewContactSelectActivity.this, OrgListSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orgList", (Serializable) orgList.get(position));
                intent.putExtra("isMulti", isMulti);
                intent.putExtra("isNew", isNew);
                intent.putExtra("isNeedUserID", isNeedUserID);
                intent.putStringArrayListExtra("memberAccounts", memberAccounts);
                intent.putStringArrayListExtra("chooseList", chooseList);
                intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                intent.putExtras(bundle);
                startActivityForResult(intent, NewContactSelectActivity.REQUESTCODE);
            }
        });


        // The presenter fills orgList asynchronously; the adapter was already bound to this same
        // list object, so notifyDataSetChanged is enough to show the new rows.
        GetUserOrgnizationPresenter getUserOrgnizationPresenter = new GetUserOrgnizationPresenter(new GetUserOrgnizationListener() {
            @Override
            public void getUserOrgnizationCompleted(GetUserOrgnizationResp getUserOrgnizationResp) {
                if (getUserOrgnizationResp != null) {
                    if (getUserOrgnizationResp.getUserOuIdSequence() != null
                            && getUserOrgnizationResp.getUserOuIdSequence().size() > 0) {

                        //只有一个"-"占位组织时不显示
                        if (getUserOrgnizationResp.getUserOuIdSequence().size() == 1){
                            // A response holding one path with one unit whose id is "-" adds no
                            // rows at all, so the organization list stays empty.
                            if (getUserOrgnizationResp.getUserOuIdSequence().get(0).size() == 1){
                                if (getUserOrgnizationResp.getUserOuIdSequence().get(0).get(0).getId().equals("-")){
                                    return;
                                }
                            }

                        }

                        // Only paths of two or more units are added. For example, paths [A], [A,
                        // B] and [] give one row, [A, B].
                        for (int i = 0; i < getUserOrgnizationResp.getUserOuIdSequence().size(); i++) {
                            //跳过空的和只有一级的组织路径
                            if (getUserOrgnizationResp.getUserOuIdSequence().get(i).size() == 1
                                    || getUserOrgnizationResp.getUserOuIdSequence().get(i).size() == 0){
                                continue;
                            }

                            orgList.add(getUserOrgnizationResp.getUserOuIdSequence().get(i));
                        }
                        orgSelectAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getUserOrgnizationFailed() {

            }
        });

        // The lookup runs only when cached user info exists; it sends the user's sub, org code and
        // the stored "platUrl", with "" when that is not set.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            getUserOrgnizationPresenter.getUserOrgnization(UserinfoSP.getInstance().getUserinfo().getSub(),
                    UserinfoSP.getInstance().getUserinfo().getOrg_code(),
                    SPUtils.getString(NewContactSelectActivity.this, "platUrl", ""));
        }
        // The recent list is set up after the extras are read, because its adapter needs isMulti
        // and memberAccounts.
        initRecentList();
        // Renaming is on unless the caller passes rename=false; it is read here and used only when
        // confirm is pressed.
        rename = getIntent().getBooleanExtra("rename", true);
    }


    /**
     * Main-thread handler used only to delay the recent-contact query.
     */
    private Handler handler = new Handler();

    /**
     * Binds the recent-contact adapter to the recentContacts list, sets how taps change the picks,
     * and loads recent sessions after a short delay.
     */
    private void initRecentList() {
        recentAdapter = new RecentContactSelectAdapter(this, recentContacts, isMulti, memberAccounts);
        // The adapter gets this activity as its key manager, so it can call hasKey to learn which
        // rows are picked.
        recentAdapter.setKeyMgr(this);
        lv_recent_contact.setAdapter(recentAdapter);
        lv_recent_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 多选模式
                if (isMulti) {
                    // In multi-choice mode a tap toggles the id. The name is looked up from the
                    // SDK's local user cache, and when nothing is found only the id changes.
                    if (chooseList.contains(recentContacts.get(position).getContactId())) {
                        chooseList.remove(recentContacts.get(position).getContactId());
                        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class)
                                .getUserInfo(recentContacts.get(position).getContactId());
                        if (nimUserInfo != null) {
                            // remove(Object) takes out the first equal string, so when two picked
                            // contacts share a display name, the earlier entry is the one removed.
                            chooseNameList.remove(nimUserInfo.getName());
                        }

                    } else {
                        // 多选模式
                        chooseList.add(recentContacts.get(position).getContactId());
                        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class)
                                .getUserInfo(recentContacts.get(position).getContactId());
                        if (nimUserInfo != null) {
                            chooseNameList.add(nimUserInfo.getName());
                        }

                    }

                    // The adapter is refreshed because hasKey now answers differently for the
                    // tapped row.
                    recentAdapter.notifyDataSetChanged();
                    tv_num.setText("已选择："+chooseList.size()+"人");
                }
                //单选模式
                else {
                    Intent intent = new Intent();
                    // In single-choice mode the tapped id is appended to any preselected ids, and
                    // the screen returns at once; no confirm press is needed.
                    chooseList.add(recentContacts.get(position).getContactId());
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class)
                            .getUserInfo(recentContacts.get(position).getContactId());
                    if (nimUserInfo != null) {
                        chooseNameList.add(nimUserInfo.getName());
                    }
                    intent.putStringArrayListExtra("chooseList", chooseList);
                    intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The query is posted 250 ms later instead of running inside initRecentList during
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 查询最近联系人列表数据
                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                // A code other than 200, or a null list, keeps whatever
                                // recentContacts already holds.
                                if (code != 200 || recents == null) {
                                    return;
                                }

                                // 解析数据
                                recentContacts.clear();
                                // Only P2P sessions are kept; team and other session types are
                                // left out.
                                for (RecentContact recent : recents) {
                                    if (recent.getSessionType() == SessionTypeEnum.P2P) {
                                        recentContacts.add(recent);
                                    }

                                }
                                recentAdapter.notifyDataSetChanged();

                            }
                        });
            }
        }, 250);

    }

    /**
     * 是否已选中该KEY
     */
    @Override
    public boolean hasKey(Object object) {
        // Matches on the key's string form, so the key must be non-null; an id key works whether
        // it arrives as a String or another object type.
        return chooseList.contains(object.toString());
    }

    @Override
    public void onClick(View v) {
        // Every picker branch passes the mode flags, memberAccounts and the current picks, so the
        // child screen starts with the same selection.
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_org) {
            Intent intent = new Intent(this, OrgListSelectActivity.class);
            intent.putExtra("isMulti", isMulti);
            intent.putExtra("isNew", isNew);
            intent.putExtra("isNeedUserID", isNeedUserID);
            intent.putStringArrayListExtra("memberAccounts", memberAccounts);
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            startActivityForResult(intent, NewContactSelectActivity.REQUESTCODE);
            overridePendingTransition(R.anim.anim_activity_top_bottom,R.anim.anim_activity_no);
        }else if (v.getId() == R.id.tv_confirm){

            // Confirming with nothing picked only shows a toast and keeps the screen open.
            if (chooseList.size()==0) {
                Toast.makeText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                return;
            }

            // With renaming on, the picks go to the naming screen first, and onActivityResult
            // finishes this screen only when that screen reports "create".
            if (rename) {
                Intent intent = new Intent(this, NIMNameTeamActivity.class);
                intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                intent.putStringArrayListExtra("chooseList", chooseList);
                if (!TextUtils.isEmpty(teamName)) {
                    intent.putExtra("teamName", teamName);
                }
                startActivityForResult(intent, RENAME_CODE);
            } else {
                // With renaming off, the ids and names go straight back to the caller.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("chooseList", chooseList);
                intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                if (chooseList.size()==0) {
                    Toast.makeText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

        }else if (v.getId() == R.id.tv_wodehaoyou) {
            Intent intent = new Intent(this, OrgListSelectActivity.class);
            intent.putExtra("isMulti", isMulti);
            intent.putExtra("isNew", isNew);
            intent.putExtra("isNeedUserID", isNeedUserID);
            intent.putStringArrayListExtra("memberAccounts", memberAccounts);
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            startActivityForResult(intent, NewContactSelectActivity.REQUESTCODE);
        }else if (v.getId() == R.id.rl_wodehaoyou) {
            // The friends row opens the friends picker under the shared request code, so its
            // result is merged like the organization picker's.
            Intent intent = new Intent(this, MyFriendsSelectActivity.class);
            intent.putExtra("isMulti", isMulti);
            intent.putExtra("isNew", isNew);
            intent.putExtra("isNeedUserID", isNeedUserID);
            intent.putStringArrayListExtra("memberAccounts", memberAccounts);
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            startActivityForResult(intent, NewContactSelectActivity.REQUESTCODE);
        }else if (v.getId() == R.id.et_search) {
            // The search screen is opened in select mode with type 0, and its picks come back
            // under the shared request code too.
            Intent intent = new Intent(this, ContactSearchActivity.class);
            intent.putExtra("isMulti", isMulti);
            intent.putExtra("isSelect", true);
            intent.putExtra("type", 0);
            intent.putStringArrayListExtra("chooseList", chooseList);
            intent.putStringArrayListExtra("chooseNameList", chooseNameList);
            intent.putStringArrayListExtra("memberAccounts", memberAccounts);
            startActivityForResult(intent, NewContactSelectActivity.REQUESTCODE);
            overridePendingTransition(R.anim.anim_activity_top_bottom,R.anim.anim_activity_no);
        }
    }

    /**
     * Builds the bottom sheet once and reuses it on later calls. Its three actions are close,
     * enter a custom name, or return the picks with no name.
     */
    private void showNameActionSheet() {
        if (nameActionSheetDialog == null) {
            nameActionSheetDialog = new Dialog(this, R.style.dialog_bottom);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_name_action_sheet, null);
            TextView tvCusName = (TextView) view.findViewById(R.id.tv_custom_name);
            TextView tvNotCusName = (TextView) view.findViewById(R.id.tv_default_name);
            TextView tvClose = (TextView) view.findViewById(R.id.tv_close_dialog);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameActionSheetDialog.dismiss();
                }
            });
            tvCusName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameActionSheetDialog.dismiss();
                    //弹对话框输入内容
                    showEditNameDialog();
                }
            });
            tvNotCusName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//使用不指定名称
                    nameActionSheetDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("chooseList", chooseList);
                    intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Window settings are applied once, when the sheet is built; they anchor it at the
            // bottom at full width with the dialog_animation style.
            nameActionSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            nameActionSheetDialog.getWindow().setContentView(view);
            nameActionSheetDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            nameActionSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        nameActionSheetDialog.show();
    }

    /**
     * Builds the name-entry dialog once and reuses it. Cancel clears the text field, and save
     * checks the text before returning.
     */
    private void showEditNameDialog() {
        if (editNameDialog == null) {
            editNameDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_team_name, null);
            final EditText editText = (EditText) view.findViewById(R.id.team_name);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView save = (TextView) view.findViewById(R.id.save);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                    editNameDialog.dismiss();
                }
            });
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String edit = editText.getText().toString();
                    String pattern = "^[0-9a-zA-Z\u4e00-\u9fa5_]+$";
                    if (Pattern.compile(pattern).matcher(edit).matches()) {
                        // This result carries the ids and teamName but not chooseNameList.
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putExtra("teamName", edit);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(NewContactSelectActivity.this, "名称只能含有数字字母下划线或中文");
                    }
                }
            });
            editNameDialog.addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        editNameDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing. No result is set, so the caller receives
        // RESULT_CANCELED and the picks are dropped.
        showKeyboard(false);
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any of the three pickers are handled here. A cancelled child screen changes
        // nothing.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The picks are replaced only when both lists came back, so a result carrying just
                // one of them keeps the current selection.
                if(data.getStringArrayListExtra("chooseList") != null
                        && data.getStringArrayListExtra("chooseNameList") != null){
                    chooseList = data.getStringArrayListExtra("chooseList");
                    chooseNameList = data.getStringArrayListExtra("chooseNameList");
                    tv_num.setText("已选择："+chooseList.size()+"人");
                    // The recent list is refreshed so its marks match the replaced chooseList.
                    recentAdapter.notifyDataSetChanged();
                }

            }
            // In either mode, an isConfirm flag from the child makes this screen return the merged
            // picks at once. Without the flag the user stays here to keep picking.
            if (isMulti) {
                //多选返回数据
                if (data != null) {
                    boolean confirm = data.getBooleanExtra("isConfirm", false);
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else {
                //单选返回数据
                if (data != null) {
                    boolean confirm = data.getBooleanExtra("isConfirm", false);
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList", chooseList);
                        intent.putStringArrayListExtra("chooseNameList", chooseNameList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == RENAME_CODE) {
            // The naming result's teamName is kept even when "create" is false, so the next
            // confirm press sends it back to prefill the naming screen.
            teamName = data.getStringExtra("teamName");
            boolean isCreate = data.getBooleanExtra("create", false);
            // On "create", the ids and team name go back to the caller; chooseNameList is not
            // included in this result.
            if (isCreate) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("chooseList", chooseList);
                intent.putExtra("teamName", teamName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
