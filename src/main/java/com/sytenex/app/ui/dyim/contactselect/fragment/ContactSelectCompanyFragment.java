/*
 * Shows the organisation's users as a letter-indexed list and lets the user pick one or several of
 * them. onCreateView reads the selection mode from the arguments and fills the index bar from a
 * string array. When a "platUrl" preference is set, it asks EnterpriseUsersPresenter for the users
 * of the current org code. The reply reaches enterpriseUsersCompleted, which drops the account
 * equal to DemoCache.getAccount(), sorts the rest and installs an IndexSelectAdapter. Taps edit
 * chooseList and chooseNameList, which the adapter reads back through hasKey, and onSelected
 * returns both lists as the host activity's result.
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
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersPresenter;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.adapter.IndexSelectAdapter;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.sytenex.app.widget.LetterSort.UserSort;

import java.util.ArrayList;
import java.util.Collections;

public class ContactSelectCompanyFragment extends BaseFragment implements EnterpriseUsersListener,
        IKeyMgr {

    /**
     * Resource id of the letters shown on the index bar.
     */
    private int stringArrayId = R.array.letter_list2;

    private ListView lv_contact;

    IndexSelectAdapter adapter = null;

    private ImageView iv_center;

    private TextView mTvLetter;

    private RelativeLayout rl_empty;

    /**
     * Rows in display order. fillNameAndSort appends to this list and the adapter shows it; the
     * index bar listener scans it by position.
     */
    private ArrayList<UserSort> userSorts = new ArrayList<>();

    /**
     * Starts as the string array contents and is later sorted in fillNameAndSort, possibly with
     * "#" added.
     */
    private ArrayList<String> letters = new ArrayList<>();

    private EnterpriseUsersPresenter presenter;

    /**
     * Chosen account ids, kept parallel to chooseNameList. Entry i here belongs to entry i there,
     * so every add or remove must touch both lists.
     */
    public ArrayList<String> chooseList = new ArrayList<>();

    public ArrayList<String> chooseNameList = new ArrayList<>();

    boolean isMulti;

    boolean isFromDucp;

    /**
     * Accounts that cannot be toggled in multi mode. This is null when the argument is absent.
     */
    private ArrayList memberAccounts;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_select_contact_company;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(setLayoutId(), container, false);

        lv_contact = v.findViewById(R.id.lv);
        iv_center = v.findViewById(R.id.iv_center);
        mTvLetter = (TextView) v.findViewById(R.id.tv_center);
        rl_empty = (RelativeLayout) v.findViewById(R.id.rl_empty);

        // Without arguments, isMulti and isFromDucp stay false and memberAccounts stays null.
        if (getArguments() != null) {
            isMulti = getArguments().getBoolean("isMulti", true);
            isFromDucp = getArguments().getBoolean("isFromDucp", false);
            memberAccounts = getArguments().getStringArrayList("memberAccounts");
        }

        IndexBar bar = (IndexBar) v.findViewById(R.id.index_bar); // 字母索引条

        // The fields outlive the view, so clearing them keeps a recreated view from stacking
        // letters or rows from the previous run.
        letters.clear();
        userSorts.clear();
        for (int i = 0; i < mActivity.getResources().getStringArray(stringArrayId).length; i++) {
            letters.add(mActivity.getResources().getStringArray(stringArrayId)[i]);
        }
        bar.setLetters(letters);
        bar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int index, String letterTemp) {
                showTextView(letterTemp);
                // "#" always jumps to the first row instead of searching.
                if ("#".equals(letterTemp)) {
                    lv_contact.setSelection(0);
                } else {
                    // Selects the first row whose initial matches the letter, ignoring case. The
                    // initial is the first character of the pinyin, or of the name when the pinyin
                    // is empty. For example, pinyin "zhang" gives "z", which matches "Z". If no
                    // row matches, the list does not move.
                    for (int i = 0; i < userSorts.size(); i++) {
                        UserSort uss = userSorts.get(i);
                        String pinyin = uss.getPinyin();
                        String curName = "";
                        // When both the pinyin and the name are empty, curName stays "". Such a
                        // row never matches a non-empty letter.
                        if (!TextUtils.isEmpty(pinyin) || !TextUtils.isEmpty(uss.getName())) {
                            curName = String.valueOf(TextUtils.isEmpty(pinyin) ? uss.getName().charAt(0) : pinyin.charAt(0));
                        }
                        if (letterTemp.compareToIgnoreCase(curName) == 0) {
                            lv_contact.setSelection(i);
                            break;
                        }
                    }
                }

            }

            @Override
            public void onLetterCancel() {
                // Hides the centre overlay that showTextView put up.
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);
            }
        });
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter stays null until enterpriseUsersCompleted runs, so taps before the data
                // arrives do nothing.
                if (adapter != null) {
                    UserSort userSort = (UserSort) adapter.getItem(position);
                    // This id is what chooseList stores and what memberAccounts is checked
                    // against, so both must use the same kind of id.
                    String accountName = isFromDucp ? userSort.getmItemsBean().getId()
                            : userSort.getmItemsBean().getImUserID();
                    if (isMulti) {
                        if (memberAccounts != null && memberAccounts.size() > 0) {
                            if (memberAccounts.contains(accountName)) {
                                return;
                            }
                        }
                        // Toggles the tapped row. The name is removed first, at the index taken
                        // from chooseList before that list shifts. For example, with chooseList
                        // [a,b,c], tapping b removes name index 1 and then b.
                        if (chooseList.contains(accountName)) {
                            chooseNameList.remove(chooseList.indexOf(accountName));
                            chooseList.remove(accountName);

                        } else {
                            chooseList.add(accountName);
                            chooseNameList.add(userSort.getmItemsBean().getName());
                        }
                        // Redraws the rows so their checked state reflects the new chooseList.
                        adapter.notifyDataSetChanged();
                    } else {
                        // In single mode the tapped row replaces any earlier choice, and the
                        // screen closes at once.
                        chooseList.clear();
                        chooseNameList.clear();
                        chooseList.add(accountName);
                        chooseNameList.add(userSort.getmItemsBean().getName());
                        onSelected(chooseList, chooseNameList);
                    }

                }

            }
        });
        presenter = new EnterpriseUsersPresenter(this);
        // With no platUrl stored, no request is made and the list stays empty.
        if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty())
            presenter.getEnterpriseUsers(UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(mActivity, "platUrl", ""));


        return v;
    }

    protected void showTextView(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    /**
     * Wraps each item in a UserSort and appends it to userSorts. If any name is digital, "#" is
     * added to letters once. Both lists are then sorted.
     */
    private void fillNameAndSort(ArrayList<EnterpriseUsersResp.ItemsBean> items) {
        for (int i = 0; i < items.size(); i++) {
            UserSort userSort = new UserSort(items.get(i));
            this.userSorts.add(userSort);
            if (DigitalUtil.isDigital(userSort.getName())) {
                if (!letters.contains("#"))
                    letters.add("#");

            } else {
                String pinyin = userSort.getPinyin();
                String lettersTemp = !TextUtils.isEmpty(pinyin) ? pinyin.substring(0,
                        1).toUpperCase() : userSort.getName().substring(0, 1)
                        .toUpperCase();
                if (!letters.contains(lettersTemp)) {
                }
            }
        }
        Collections.sort(this.userSorts);
        // In natural String order, "#" (0x23) sorts ahead of the letters A to Z.
        Collections.sort(this.letters);
    }

    @Override
    public void enterpriseUsersCompleted(EnterpriseUsersResp resp) {
        // A null reply leaves the view unchanged. An empty item list shows rl_empty instead.
        if (resp != null) {
            if (resp.getItems() != null && !resp.getItems().isEmpty()) {
                rl_empty.setVisibility(View.GONE);
                ArrayList<EnterpriseUsersResp.ItemsBean> items = resp.getItems();
                // Removes the first item matching the DemoCache account. The break is needed
                // because removing inside a for-each loop would throw
                // ConcurrentModificationException on the next step.
                for (EnterpriseUsersResp.ItemsBean item : items) {
                    if (item.getImUserID().equals(DemoCache.getAccount())) {
                        items.remove(item);
                        break;
                    }
                }
                fillNameAndSort(items);
                // The adapter receives the same userSorts list and mode flags this fragment uses.
                adapter = new IndexSelectAdapter(mActivity, userSorts, isMulti, memberAccounts, isFromDucp);
                adapter.setKeyMgr(this);
                lv_contact.setAdapter(adapter);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void enterpriseUsersFailed() {

    }

    /**
     * Exposed to the adapter through setKeyMgr. It compares key.toString() with the stored ids.
     */
    @Override
    public boolean hasKey(Object key) {
        return chooseList.contains(key.toString());
    }

    /**
     * Called on a single-mode tap and by ContactSelectFragment's confirm button. It sets RESULT_OK
     * with both lists and finishes the host, which must be a ContactSelectActivityCopy for the
     * casts to succeed.
     */
    public void onSelected(ArrayList<String> list, ArrayList<String> nameList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("chooseList", list);
        intent.putStringArrayListExtra("chooseNameList", nameList);
        ((ContactSelectActivityCopy) getActivity()).setResult(Activity.RESULT_OK, intent);
        ((ContactSelectActivityCopy) getActivity()).finish();

    }
}
