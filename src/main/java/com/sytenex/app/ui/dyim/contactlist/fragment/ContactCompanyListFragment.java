/*
 * Shows the signed-in user's organization members as an alphabetically indexed list with a side
 * letter bar, and opens a one-to-one chat when a member row is tapped. onCreateView wires the
 * views, fills the letter bar from a string-array resource and adds a header row that shows the
 * organization name. When a platform URL is stored, it also asks an EnterpriseUsersPresenter for
 * the members. enterpriseUsersCompleted later drops the current account from the result, turns
 * each item into a UserSort, sorts the list and installs an IndexAdapter. The letter-bar jump and
 * item clicks both read userSorts and adapter, which stay empty and null until that callback runs.
 */
package com.sytenex.app.ui.dyim.contactlist.fragment;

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
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersPresenter;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.IndexAdapter;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.sytenex.app.widget.LetterSort.UserSort;

import java.util.ArrayList;
import java.util.Collections;

public class ContactCompanyListFragment extends BaseFragment implements EnterpriseUsersListener {
    private ListView lv_contact;
    private ImageView iv_center;
    private TextView mTvLetter;
    private RelativeLayout rl_company;
    private RelativeLayout rl_empty;
    private TextView tv_company;
    /**
     * Resource id for the letters shown in the index bar; onCreateView copies its entries into
     * letters.
     */
    private int stringArrayId = R.array.letter_list2;
    /**
     * Stays null until enterpriseUsersCompleted receives a non-empty item list, so the click
     * handler checks it before use.
     */
    IndexAdapter adapter = null;
    private EnterpriseUsersPresenter presenter;
    /**
     * Filled and sorted by fillNameAndSort; its indexes match the member rows, offset by the
     * header count when selecting.
     */
    private ArrayList<UserSort> userSorts = new ArrayList<>();
    /**
     * Letters for the index bar, loaded from the resource and sorted again after members are
     * added.
     */
    private ArrayList<String> letters = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contact_company;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        lv_contact = view.findViewById(R.id.lv);
        iv_center = view.findViewById(R.id.iv_center);
        mTvLetter = view.findViewById(R.id.tv_center);
        rl_empty = view.findViewById(R.id.rl_empty);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_contact_company, lv_contact, false);
        rl_company = headView.findViewById(R.id.rl_company);
        tv_company = headView.findViewById(R.id.tv_company);
        // The header occupies list position 0, which shifts member rows by one in click and
        // selection positions.
        lv_contact.addHeaderView(headView);

        IndexBar mIndexBar = view.findViewById(R.id.index_bar);

        // Both lists are cleared so that recreating the view does not append a second copy of the
        // letters or stale members.
        letters.clear();
        userSorts.clear();
        // The string array is fetched again on each iteration, and each pass copies one entry in
        // resource order.
        for (int i = 0; i < mActivity.getResources().getStringArray(stringArrayId).length; i++) {
            letters.add(mActivity.getResources().getStringArray(stringArrayId)[i]);
        }

        mIndexBar.setLetters(letters);
        mIndexBar.setVisibility(View.VISIBLE);
        mIndexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position, String letter) {
                showTextView(letter);
                // "#" scrolls straight to the top, where the header row sits.
                if ("#".equals(letter)) {
                    lv_contact.setSelection(0);
                } else {
                    for (int i = 0; i < userSorts.size(); i++) {
                        UserSort sort = userSorts.get(i);
                        String pinyin = sort.getPinyin();
                        // A row's key letter is the first pinyin character, or the first character
                        // of the name when pinyin is empty, or an empty string when both are
                        // empty, which never equals a one-letter key. Example: pinyin "zhang"
                        // gives "z", which matches the letter "Z" because the comparison ignores
                        // case.
                        String focusLetter = String.valueOf(
                                TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(sort.getName()) ? "" : (TextUtils.isEmpty(pinyin) ? sort.getName().charAt(0) : pinyin.charAt(0)));
                        int resule = letter.compareToIgnoreCase(focusLetter);
                        if (resule == 0) {
                            // Jumps to the first matching row, adding the header count because
                            // ListView positions include the header; if no row matches, the list
                            // does not move.
                            lv_contact.setSelection(i + lv_contact.getHeaderViewsCount());
                            break;
                        }
                    }
                }
            }

            // Hides the centered letter preview when the touch leaves the bar.
            @Override
            public void onLetterCancel() {
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);
            }
        });
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before the members load are ignored.
                if(adapter !=null){
                    // position 0 is the company header
                    if (position != 0){
                        try{
                            // An exception here, for example from the cast or from a missing bean,
                            // is printed and the tap is otherwise ignored.
                            UserSort temp = (UserSort) adapter.getItem(position);
                            SessionHelper.startP2PSession(getActivity(), temp.getmItemsBean().getImUserID());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            }
        });
        presenter = new EnterpriseUsersPresenter(this);
        try{
            // Members are requested only when a non-empty platUrl is saved; otherwise the list
            // stays empty, but the organization name is still set below.
            if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty()){
                presenter.getEnterpriseUsers(UserinfoSP.getInstance().getUserinfo().getOrg_code(),
                        SPUtils.getString(mActivity, "platUrl", ""));
            }
            // An exception from the stored user info is caught and printed, and it also skips any
            // statement after the one that threw.
            tv_company.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    protected void showTextView(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    /**
     * Wraps each response item in a UserSort, appends it to userSorts, and then sorts userSorts
     * and letters by their natural order. A name that DigitalUtil classifies as digital adds "#"
     * to letters, at most once.
     */
    private void fillNameAndSort(ArrayList<EnterpriseUsersResp.ItemsBean> list) {

        for (int i = 0, n = list.size(); i < n; i++) {
            UserSort userSort = new UserSort(list.get(i));
            userSorts.add(userSort);
            if (DigitalUtil.isDigital(userSort.getName())) {
                if (!letters.contains("#")) {
                    letters.add("#");
                }
            } else {
                String pinyin = userSort.getPinyin();
                // Uppercased first character, taken from the pinyin when present and from the name
                // otherwise.
                String firstLetter = (!TextUtils.isEmpty(pinyin) ? pinyin.substring(0, 1) : userSort.getName().substring(0, 1)).toUpperCase();
                if (!letters.contains(firstLetter)) {

                }
            }

        }
        Collections.sort(userSorts);
        Collections.sort(letters);
    }

    @Override
    public void enterpriseUsersCompleted(EnterpriseUsersResp bean) {
        if (bean != null){
            // A null bean leaves the view unchanged, while a missing or empty item list shows the
            // empty placeholder and hides the company header.
            if (bean.getItems() == null || bean.getItems().size() == 0){
                rl_empty.setVisibility(View.VISIBLE);
                rl_company.setVisibility(View.GONE);
            }else{
                rl_company.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
                ArrayList<EnterpriseUsersResp.ItemsBean> itemsBeans = bean.getItems();
                // Removes at most one entry, the one whose id equals the current IM account. The
                // break right after remove stops the for-each loop before its iterator advances
                // over the changed list.
                for (EnterpriseUsersResp.ItemsBean mine:itemsBeans){
                    if (mine.getId().equals(DemoCache.getAccount())){
                        itemsBeans.remove(mine);
                        break;
                    }
                }
                fillNameAndSort(itemsBeans);
                // The adapter is built over userSorts itself after sorting, so rows appear in the
                // sorted order.
                adapter = new IndexAdapter(mActivity,userSorts);
                lv_contact.setAdapter(adapter);
            }
        }

    }

    /**
     * A failure leaves the list and the placeholders as they were.
     */
    @Override
    public void enterpriseUsersFailed() {
    }
}
