/*
 * Screen that either creates a board from a name, an own switch, a media type and a set of picked
 * accounts, or, when an id is passed in, renames an existing board and changes its own flag.
 * Accounts come from AcountSearchActivity through onActivityResult into one list per type, while
 * items mirrors the checked tab's list for the adapter. Creating is two steps: BoardAddApi returns
 * the new id in addSuccess, then AcountAddApi adds the current tab's accounts. Editing calls
 * BoardModifyApi once. Each success posts UploadBoardEvent and closes the screen, and each failure
 * dismisses the dialog and shows the message.
 */
package com.alnelix.newhotspot.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.adapter.BoardAccountAdapter;
import com.alnelix.newhotspot.board.api.AcountAddApi;
import com.alnelix.newhotspot.board.api.BoardAddApi;
import com.alnelix.newhotspot.board.api.BoardModifyApi;
import com.alnelix.newhotspot.board.listener.AccountAddListener;
import com.alnelix.newhotspot.board.listener.BoardAddListener;
import com.alnelix.newhotspot.board.listener.BoardModifyListener;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;
import com.alnelix.newhotspot.board.model.AddAccountReq;
import com.alnelix.newhotspot.board.model.AddBoardReq;
import com.alnelix.newhotspot.board.model.BoardAddInfo;
import com.alnelix.newhotspot.board.model.BoardModifyInfo;
import com.alnelix.newhotspot.board.model.BoardModifyReq;
import com.alnelix.newhotspot.boardlist.event.UploadBoardEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或者编辑榜单页面
 */
public class BoardActivity extends BaseActivity implements View.OnClickListener, BoardAddListener, AccountAddListener, BoardModifyListener {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String OWN = "own";
    public static final String TYPE = "type";
    /**
     * Request code for the account search screen, matched again in onActivityResult.
     */
    private final int SEARCH_CODE = 1111;

    /**
     * Board id from the intent. When it is non-empty the screen edits that board instead of
     * creating one.
     */
    private String userBillboardId;
    RadioGroup rg;
    private EditText mingcheng;
    private TextView tianjia;
    private TextView queding;
    private RadioButton rbWeixin;
    private RadioButton rbWeibo;
    private RadioButton rbToutiao;
    private ImageView back;
    private TextView title;
    private String token;
    private RecyclerView recyclerView;
    private SwitchView sw;
    /**
     * Own flag from the intent, defaulting to true. The switch shows its inverse.
     */
    private boolean own = true;
    /**
     * The very list handed to the adapter, so it is cleared and refilled in place rather than
     * reassigned. It always holds a copy of weibos, weixins or toutiaos, whichever matches type.
     */
    private ArrayList<AcountSearchInfo.ResultListBean> items = new ArrayList<>();
    private ArrayList<AcountSearchInfo.ResultListBean> weibos = new ArrayList<>();
    private ArrayList<AcountSearchInfo.ResultListBean> weixins = new ArrayList<>();
    private ArrayList<AcountSearchInfo.ResultListBean> toutiaos = new ArrayList<>();
    BoardAccountAdapter adapter;
    /**
     * Media type of the checked tab: 2 for rbWeixin, 1 for rbWeibo, 7 for rbToutiao. It is sent
     * with a new board and passed to the search screen.
     */
    private int type = 2;
    BoardAddApi addApi;
    AcountAddApi acountAddApi;
    private View view;
    private MiniDialog dialog;
    private BoardModifyApi modifyApi;
    private String billboardName;
    /**
     * Id of the board created by this screen, kept so a retry only adds the accounts again.
     */
    private String addedBoardId;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_board;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);
        // Token read from preferences, or an empty string when none is stored. Every API call
        // below is given it.
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        if (getIntent() != null) {
            userBillboardId = getIntent().getStringExtra(ID);
            billboardName = getIntent().getStringExtra(NAME);
            own = getIntent().getBooleanExtra(OWN, true);
            // With no extras, the screen creates a board of type 2 that is own.
            type = getIntent().getIntExtra(TYPE, 2);
        }
        addApi = new BoardAddApi(this);
        modifyApi = new BoardModifyApi(this);
        acountAddApi = new AcountAddApi(this);
        dialog = MiniDialog.build(this);
        rg = (RadioGroup) findViewById(R.id.rg);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rbWeixin = (RadioButton) findViewById(R.id.rb_weixin);
        rbWeibo = (RadioButton) findViewById(R.id.rb_weibo);
        rbToutiao = (RadioButton) findViewById(R.id.rb_toutiao);
        mingcheng = (EditText) findViewById(R.id.mingcheng);
        sw = (SwitchView) findViewById(R.id.sw);
        tianjia = (TextView) findViewById(R.id.tianjia);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        view = findViewById(R.id.view);
        queding = (TextView) findViewById(R.id.queding);
        queding.setOnClickListener(this);
        back.setOnClickListener(this);
        tianjia.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoardAccountAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Switching tabs sets the add label and type and reloads items from that type's list.
        // Picks on the other tabs stay in their own lists, so switching back shows them again.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_weixin) {
                    tianjia.setText("添加公众号:");
                    type = 2;
                    items.clear();
                    items.addAll(weixins);
                    adapter.notifyDataSetChanged();
                } else if (checkedId == R.id.rb_weibo) {
                    tianjia.setText("添加微博号:");
                    type = 1;
                    items.clear();
                    items.addAll(weibos);
                    adapter.notifyDataSetChanged();
                } else if (checkedId == R.id.rb_toutiao) {
                    tianjia.setText("添加头条号:");
                    type = 7;
                    items.clear();
                    items.addAll(toutiaos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Removes the bean both from items and from the current type's list. Otherwise the pick
        // would return the next time items is rebuilt from that list.
        adapter.setOnDeleteClickListener(new BoardAccountAdapter.OnDeleteClickListener() {
            @Override
            public void delete(AcountSearchInfo.ResultListBean bean) {
                items.remove(bean);
                if (type == 1) {
                    weibos.remove(bean);
                } else if (type == 2) {
                    weixins.remove(bean);
                } else if (type == 7) {
                    toutiaos.remove(bean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Checks the tab for the type from the intent. A type other than 1, 2 or 7 leaves the tabs
        // as the layout sets them.
        if (type == 2) {
            rbWeixin.setChecked(true);
        } else if (type == 1) {
            rbWeibo.setChecked(true);
        } else if (type == 7) {
            rbToutiao.setChecked(true);
        }
        // An open switch means not own. onClick turns it back into the request's own flag with
        // !sw.isOpened().
        sw.toggleSwitch(!own);
        // Edit mode hides account picking and locks the tabs, because the modify request carries
        // only the name and the own flag.
        if (!TextUtils.isEmpty(userBillboardId)) {
            title.setText("编辑榜单");
            tianjia.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rbToutiao.setEnabled(false);
            rbWeixin.setEnabled(false);
            rbWeibo.setEnabled(false);
            if (!TextUtils.isEmpty(billboardName)) {
                mingcheng.setText(billboardName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tianjia) {
            // The search screen gets the current type, so it searches only that kind of account.
            startActivityForResult(new Intent(this, AcountSearchActivity.class).putExtra("type", type), SEARCH_CODE);
        } else if (id == R.id.queding) {
            // The name is trimmed first, so a name of only spaces is rejected the same as an empty
            // one.
            if (TextUtils.isEmpty(mingcheng.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this, "请输入榜单名称");
                return;
            }
            if (TextUtils.isEmpty(userBillboardId)) {//添加
                // A board made by an earlier confirm whose account step failed is not created
                // again. Only its accounts are resent, or the screen closes if none are left.
                if (!TextUtils.isEmpty(addedBoardId)) {
                    if (items.size() == 0) {
                        EventBus.getDefault().post(new UploadBoardEvent());
                        finish();
                    } else {
                        dialog.show();
                        addAccounts(addedBoardId);
                    }
                    return;
                }
                AddBoardReq req = new AddBoardReq();
                req.setBillboardMediaType(type);
                req.setBillboardName(mingcheng.getText().toString().trim());
                req.setOwn(!sw.isOpened());
                req.setUserName(BizInfos.getUserName());
                // The dialog is shown before every request, and each success and failure callback
                // dismisses it.
                dialog.show();
                addApi.add(token, req);
            } else {//编辑
                BoardModifyReq req = new BoardModifyReq();
                req.setBillboardName(mingcheng.getText().toString().trim());
                req.setOwn(!sw.isOpened());
                dialog.show();
                modifyApi.modify(userBillboardId, token, req);
            }
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing so it does not stay on screen over the previous page.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_CODE && resultCode == RESULT_OK && data != null) {
            // Picks come back under the same "type" key that the request used for the media type.
            ArrayList<AcountSearchInfo.ResultListBean> list = data.getParcelableArrayListExtra("type");
            if (list == null || list.size() == 0) {
                return;
            }
            // New picks are appended to the current type's list with no check against earlier
            // picks. items is then rebuilt from that list.
            if (type == 1) {
                weibos.addAll(list);
                items.clear();
                items.addAll(weibos);
            } else if (type == 2) {
                weixins.addAll(list);
                items.clear();
                items.addAll(weixins);
            } else if (type == 7) {
                toutiaos.addAll(list);
                items.clear();
                items.addAll(toutiaos);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addSuccess(BoardAddInfo info) {
        // A missing response or empty result gives no board id to add accounts to, so it is
        // reported as a failure.
        if (info == null || TextUtils.isEmpty(info.getResult())) {
            dialog.doDismiss();
            ToastUtils.showToast(this, "请求失败,请重试");
        } else {
            addedBoardId = info.getResult();
            // The board's media type is fixed now, so a retry adds only this tab's accounts.
            rbToutiao.setEnabled(false);
            rbWeixin.setEnabled(false);
            rbWeibo.setEnabled(false);
            // With no accounts picked, the board alone is the whole job, so the screen closes now.
            if (items.size() == 0) {
                dialog.doDismiss();
                EventBus.getDefault().post(new UploadBoardEvent());
                finish();
            } else {
                addAccounts(info.getResult());
            }
        }
    }

    /**
     * Sends the accounts in items, with only id and name from each bean, in one call. The answer
     * arrives in addAccountSuccess or addAccountFail.
     */
    private void addAccounts(String boardId) {
        List<AddAccountReq> accounts = new ArrayList<>();
        for (AcountSearchInfo.ResultListBean bean : items) {
            AddAccountReq a = new AddAccountReq();
            a.setAccountId(bean.getAccountId());
            a.setAccountName(bean.getAccountName());
            accounts.add(a);
        }
        acountAddApi.add(token, boardId, accounts);
    }

    /**
     * Board creation failed, so addedBoardId stays unset and the next confirm builds a new board.
     */
    @Override
    public void addFail(String msg) {
        dialog.doDismiss();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void addAccountSuccess(BoardAddInfo info) {
        dialog.doDismiss();
        EventBus.getDefault().post(new UploadBoardEvent());
        finish();
    }

    /**
     * The screen stays open with addedBoardId kept, so pressing confirm again resends only the
     * accounts.
     */
    @Override
    public void addAccountFail(String msg) {
        dialog.doDismiss();
        // The board itself exists now, so the board list reloads to show it.
        EventBus.getDefault().post(new UploadBoardEvent());
        ToastUtils.showToast(this, msg);
    }

    /**
     * A rename ends the same way as a create: the list reloads and the screen closes.
     */
    @Override
    public void modifyboardSuccess(BoardModifyInfo info) {
        dialog.doDismiss();
        EventBus.getDefault().post(new UploadBoardEvent());
        finish();
    }

    @Override
    public void modifyboardFail(String msg) {
        dialog.doDismiss();
        ToastUtils.showToast(this, msg);
    }


}
