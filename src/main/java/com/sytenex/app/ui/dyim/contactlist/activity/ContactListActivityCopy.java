/*
 * Shows the contact list screen: onCreate binds the header views, sets up a contact list fragment
 * in rl_content and wires the click and text listeners. Both fragments carry tags, "contactList"
 * and "searchContact", so a recreated activity finds the fragments the FragmentManager restored
 * and works out which one is visible. Typing into et_search shows the search fragment and posts
 * the text as a SearchMesEvent on the default EventBus, while clearing the text returns to the
 * contact list. The new-group button opens ContactSelectActivityCopy for a result, and
 * onActivityResult passes the chosen accounts and names to TeamCreateHelper.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.dyim.contactlist.domain.SearchMesEvent;
import com.sytenex.app.ui.dyim.contactlist.fragment.ContactFragment;
import com.sytenex.app.ui.dyim.contactlist.fragment.SearchContactFragment;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.teamgroup.activity.TeamListActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人列表页面
 */

public class ContactListActivityCopy extends AppBaseActivity implements View.OnClickListener{
    /**
     * Found by the tag "contactList" in initContactFragment, or created there when no fragment has
     * that tag.
     */
    private ContactFragment contactListfragment;
    private SearchContactFragment searchContactFragment;
    /**
     * The fragment currently shown in rl_content; switchFragment hides it before it shows the
     * other one.
     */
    Fragment currentFragment;
    /**
     * onActivityResult matches this code to recognise the contact picker's reply.
     */
    public static final int REQUEST_CODE_NORMAL = 1;
    public static final int MAX_MENBER = 1000;//建群的时候最大能有多少人
    //头部
    RelativeLayout backButton;
    TextView title;
    EditText et_search;
    TextView tv_manager;
    TextView tv_tianjiahaoyou;
    TextView tv_xindepengyou;
    TextView tv_qunliao;
    TextView tv_xinjianqunliao;
    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void gotoActivity(Context context){
        Intent intent=new Intent(context,ContactListActivityCopy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_tianjiahaoyou = (TextView) findViewById(R.id.tv_tianjiahaoyou);
        tv_xindepengyou = (TextView) findViewById(R.id.tv_xindepengyou);
        tv_qunliao = (TextView) findViewById(R.id.tv_qunliao);
        tv_xinjianqunliao = (TextView) findViewById(R.id.tv_xinjianqunliao);
        et_search = (EditText) findViewById(R.id.et_search);
        title.setText(R.string.tongxunlu);
        // Fragments are set up before the watcher is attached, so currentFragment is already known
        // when the first edit arrives.
        initContactFragment();
        initListener();
    }
    private void initListener() {
        et_search.addTextChangedListener(textWatcher);
        backButton.setOnClickListener(this);
        tv_manager.setOnClickListener(this);
        tv_tianjiahaoyou.setOnClickListener(this);
        tv_xindepengyou.setOnClickListener(this);
        tv_qunliao.setOnClickListener(this);
        tv_xinjianqunliao.setOnClickListener(this);
    }
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit to the search box. For example, typing "ab" shows the search
            // fragment and then posts SearchMesEvent("ab"), while clearing the box re-shows the
            // contact list and posts nothing.
            if (editable.toString()!=null&&!editable.toString().isEmpty()){
                switchFragment(false);
                EventBus.getDefault().post(new SearchMesEvent(editable.toString()));
            }else {
                switchFragment(true);
            }
        }
    };
    /**
     * New fragments are created only when the tag lookup returns null. The tags given to add here
     * and in switchFragment must match these lookup tags, or a recreated activity would not find
     * its fragments.
     */
    private void initContactFragment() {
        FragmentManager fm=getSupportFragmentManager();
        contactListfragment=(ContactFragment) fm.findFragmentByTag("contactList");
        searchContactFragment=(SearchContactFragment) fm.findFragmentByTag("searchContact");
        if (contactListfragment==null) contactListfragment=new ContactFragment();
        if (searchContactFragment==null) searchContactFragment=new SearchContactFragment();
        FragmentTransaction transaction=fm.beginTransaction();
        // Fragments restored after recreation are already added and are reused as they are.
        if (!contactListfragment.isAdded()) {
            transaction.add(R.id.rl_content, contactListfragment, "contactList").commit();
            // On a fresh start the contact list is the first fragment shown.
            currentFragment = contactListfragment;
        } else {
            // After recreation currentFragment is recovered from the restored state: the search
            // fragment counts as current only if it is added and not hidden, otherwise the contact
            // list does. For example, if search was visible before a rotation, searchContact comes
            // back added and shown, so it becomes current and the next switch hides it.
            currentFragment = (searchContactFragment.isAdded()&&!searchContactFragment.isHidden()) ? searchContactFragment : contactListfragment;
        }
    }

    /**
     * Hides currentFragment and shows the requested fragment in one transaction. The fragment is
     * added with its tag on first use and only shown after that. Hiding instead of removing keeps
     * each fragment's state between swaps.
     */
    private void switchFragment(boolean isContactList) {
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        if (isContactList){
            if (currentFragment!=null){
                transaction.hide(currentFragment);
            }
            if (!contactListfragment.isAdded()) {
                transaction.add(R.id.rl_content, contactListfragment, "contactList").commit();
            } else {
                transaction.show(contactListfragment).commit();
            }
            currentFragment=contactListfragment;
        }else {
            if (currentFragment!=null){
                transaction.hide(currentFragment);
            }
            if (!searchContactFragment.isAdded()) {
                // Tag matches the lookup in initContactFragment so that a recreated activity can
                // find this fragment again.
                transaction.add(R.id.rl_content, searchContactFragment, "searchContact").commit();
            } else {
                transaction.show(searchContactFragment).commit();
            }
            currentFragment=searchContactFragment;
        }
    }

    @Override
    public void onClick(View view) {
        // View ids that have no case below produce no action.
        switch (view.getId()){
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.tv_tianjiahaoyou:
                AddFriendActivity.gotoActivity(this);
                break;
            case R.id.tv_xindepengyou:
                NewFriendActivity.gotoActivity(this);
                break;
            case R.id.tv_qunliao:
                TeamListActivity.start(this,131074);
                break;
            case R.id.tv_xinjianqunliao:
                // Opens ContactSelectActivityCopy for a result with the "isMulti" extra set to
                // true; the reply is handled in onActivityResult under REQUEST_CODE_NORMAL.
                Intent gotoContactSelectListActivity=new Intent(this, ContactSelectActivityCopy.class);
                gotoContactSelectListActivity.putExtra("isMulti",true);
                startActivityForResult(gotoContactSelectListActivity,REQUEST_CODE_NORMAL);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to REQUEST_CODE_NORMAL is handled; cancelled or unrelated
        // results are ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode==REQUEST_CODE_NORMAL){
            // Account ids and display names come from the "chooseList" and "chooseNameList"
            // extras. An absent or empty account list shows a toast instead of creating a team,
            // and the names list is passed on as it is.
            ArrayList<String> accounts = data.getStringArrayListExtra("chooseList");
            ArrayList<String> names = data.getStringArrayListExtra("chooseNameList");
            if (accounts==null||accounts.isEmpty()){
                Toast.makeText(this, "请选择至少一个联系人！",Toast.LENGTH_SHORT).show();
            }else {
                TeamCreateHelper.createAdvancedTeam(this,accounts,names);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contactlist;
    }
}
