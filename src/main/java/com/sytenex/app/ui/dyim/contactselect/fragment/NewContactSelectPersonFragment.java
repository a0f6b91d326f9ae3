/*
 * Lists the user's friends, minus the own account, sorted for a letter index bar. Picks are
 * recorded in the chooseList and chooseNameList of the host MyFriendsSelectActivity, whose isMulti
 * and memberAccounts steer behavior. onCreateView fetches user info for the friend accounts, wraps
 * each in ImUserSort through fillNameAndSort, and only then creates the adapter. A multi-mode tap
 * toggles the account and name in the activity's lists; a single-mode tap replaces them and calls
 * onSelected, which sets RESULT_OK and finishes the activity. hasKey answers IKeyMgr queries from
 * chooseList.
 */
package com.sytenex.app.ui.dyim.contactselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.ui.dyim.contactlist.activity.MyFriendsSelectActivity;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.dyim.contactselect.adapter.ImIndexSelectAdapter;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.ImUserSort;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewContactSelectPersonFragment extends BaseFragment implements IKeyMgr {

  private ListView lv_contact;
  private TextView mTvLetter;
  private ImageView iv_center;

  ImIndexSelectAdapter adapter = null;
  /**
   * Resource array whose entries seed letters for the index bar.
   */
  private int stringArrayId = R.array.letter_list2;
  private ArrayList<ImUserSort> userSorts = new ArrayList<>();
  private ArrayList<String> letters = new ArrayList<>();
  private MyFriendsSelectActivity activity;
  private RelativeLayout rl_empty;

    public NewContactSelectPersonFragment() {
    }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(setLayoutId(), container, false);

    lv_contact = (ListView) view.findViewById(R.id.lv);
    // The host must be a MyFriendsSelectActivity, since its public fields hold the selection
    // state; another host makes this cast throw.
    activity = (MyFriendsSelectActivity) mActivity;
    iv_center = (ImageView)view.findViewById(R.id.iv_center);
    mTvLetter = (TextView)view.findViewById(R.id.tv_center);
    rl_empty = view.findViewById(R.id.rl_empty);
    IndexBar mIndexBar = (IndexBar)view.findViewById(R.id.index_bar);

    for (int i = 0 ; i < mActivity.getResources().getStringArray(stringArrayId).length; i ++){
      letters.add(mActivity.getResources().getStringArray(stringArrayId)[i]);
    }

    mIndexBar.setLetters(letters);
    mIndexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
      // "#" jumps to the top; any other letter selects the first user, in sorted order, whose
      // pinyin starts with it, or whose name does when pinyin is empty, ignoring case. E.g. "B"
      // matching pinyin "bai" at index 4 scrolls to row 4; with no match the list stays put.
      @Override public void onLetterChange(int index, String letter) {
        showTextView(letter);

        if("#".equals(letter)){
          lv_contact.setSelection(0);
          return;
        }

        for (int i = 0 ; i < userSorts.size(); i++){
          ImUserSort userSort = userSorts.get(i);
          String pinyin = userSort.getPinyin();
          // Empty when both pinyin and name are empty, so such users never match a letter.
          String fn = TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(userSort.getName())?"":String.valueOf(TextUtils.isEmpty(pinyin)?userSort.getName().charAt(0):pinyin.charAt(0));
          if(letter.compareToIgnoreCase(fn) == 0){
            lv_contact.setSelection(i);
            break;
          }
        }
      }

      @Override public void onLetterCancel() {
        mTvLetter.setVisibility(View.INVISIBLE);
        iv_center.setVisibility(View.INVISIBLE);
      }
    });

    lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter stays null when there are no friends, so taps do nothing then.
        if (adapter != null) {
          ImUserSort imUserSort = (ImUserSort) adapter.getItem(position);
          if (activity.isMulti){
            // Accounts already in memberAccounts cannot be toggled.
            if (activity.memberAccounts == null
                    || activity.memberAccounts.size() <= 0 || !activity.memberAccounts
                    .contains(imUserSort.getUserInfo().getAccount())) {
              // A second tap on the same account removes the account and its name; otherwise both
              // are appended.
              if(activity.chooseList.contains(imUserSort.getUserInfo().getAccount())){
                activity.chooseList.remove(imUserSort.getUserInfo().getAccount());
                activity.chooseNameList.remove(imUserSort.getUserInfo().getName());

              }else{
                activity.chooseList.add(imUserSort.getUserInfo().getAccount());
                activity.chooseNameList.add(imUserSort.getUserInfo().getName());
              }

              adapter.notifyDataSetChanged();
              activity.tv_num.setText("已选择："+activity.chooseList.size()+"人");
            }
          }else{
            // Single mode keeps only the tapped user and returns at once with isConfirm true.
            activity.chooseList.clear();
            activity.chooseNameList.clear();
            activity.chooseList.add(imUserSort.getUserInfo().getAccount());
            activity.chooseNameList.add(imUserSort.getUserInfo().getName());
            onSelected(activity.chooseList, activity.chooseNameList, true);
          }
        }
      }
    });

    List<String> friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
    List<NimUserInfo> contacts = NIMClient.getService(UserService.class).getUserInfoList(friends);

    // Null or empty user info shows the empty panel and leaves adapter null.
    if (contacts == null || contacts.size() == 0){
      rl_empty.setVisibility(View.VISIBLE);
    }else {
      rl_empty.setVisibility(View.GONE);

      // 去掉自己
      for(NimUserInfo userInfo : contacts){
        if(userInfo.getAccount().equals(DemoCache.getAccount())){
          contacts.remove(userInfo);
          break;
        }
      }
      fillNameAndSort(contacts);

      adapter = new ImIndexSelectAdapter(mActivity, userSorts,activity.isMulti,activity.memberAccounts);
      lv_contact.setAdapter(adapter);
    }
    return view;
  }

  protected void showTextView(String s) {
    mTvLetter.setVisibility(View.VISIBLE);
    iv_center.setVisibility(View.VISIBLE);
    mTvLetter.setText(s);
  }

  private void fillNameAndSort(List<NimUserInfo> contacts) {
    for (int i = 0; i < contacts.size(); i++) {
      ImUserSort userSort = new ImUserSort(contacts.get(i));
      userSorts.add(userSort);
      String sortLetter;
      // Only names that DigitalUtil.isDigital accepts add "#" to letters, and only once.
      if(DigitalUtil.isDigital(userSort.getName())){
        sortLetter = "#";
        if (!letters.contains(sortLetter)) {
          letters.add(sortLetter);
        }
      }else {
        String pinyin = userSort.getPinyin();
        sortLetter = !TextUtils.isEmpty(pinyin)?pinyin.substring(0, 1).toUpperCase(): userSort.getName().substring(0, 1).toUpperCase();
        letters.contains(sortLetter);
      }


    }
    Collections.sort(userSorts);
    // letters uses String order, where "#" (0x23) sorts before "A" (0x41), so it comes first;
    // userSorts follows ImUserSort's own ordering.
    Collections.sort(letters);
  }

  @Override protected int setLayoutId() {
    return R.layout.fragment_select_contact_company;
  }

  @Override public boolean hasKey(Object key) {
    // Compares key.toString() against the chosen account ids.
    return activity.chooseList.contains(key.toString());
  }
  public void onSelected(final ArrayList<String> contactIdList, ArrayList<String> contactNameList,boolean isConfirm) {
    final Intent intent = new Intent();
    // When the activity is new and exactly one member account was passed, that account goes first
    // in the ids, and its name first in the names when NIM has it; e.g. member "a1" with pick "b2"
    // returns ["a1", "b2"]. In single mode these are the activity's own lists, changed in place.
    if (activity.isNew  && activity.memberAccounts != null && activity.memberAccounts.size() == 1)  {
      contactIdList.add(0,activity.memberAccounts.get(0));
      NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(activity.memberAccounts.get(0));
      if (userInfo != null && userInfo.getName() != null)
        contactNameList.add(0,userInfo.getName());

    }
    intent.putStringArrayListExtra("chooseList", contactIdList);
    intent.putStringArrayListExtra("chooseNameList", contactNameList);
    intent.putExtra("isConfirm", isConfirm);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

}
