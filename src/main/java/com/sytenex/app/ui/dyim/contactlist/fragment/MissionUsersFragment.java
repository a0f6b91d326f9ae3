/*
 * Shows a single-choice contact list, sorted and grouped by first letter, inside
 * MissionUsersActivity, and returns the tapped user to that activity's caller. onCreateView builds
 * the first list from the host activity's workLists and workNameLists, paired by index, and fills
 * the shared userSorts and letters through fillNameAndSort. enterpriseUsersCompleted can later
 * rebuild the list from a server response, filtered to the host's workLists, and swaps in a new
 * adapter. The index bar scrolls the list by scanning userSorts. Every host lookup casts
 * getActivity() to MissionUsersActivity, so the fragment must only be attached to that activity.
 */
package com.sytenex.app.ui.dyim.contactlist.fragment;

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
import com.sytenex.app.ui.dyim.contactlist.activity.MissionUsersActivity;
import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersPresenter;
import com.sytenex.app.ui.dyim.contactselect.adapter.IndexSelectAdapter;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.sytenex.app.widget.LetterSort.UserSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MissionUsersFragment extends BaseFragment implements  EnterpriseUsersListener {


    private ListView lv_contact;
    private ImageView iv_center;
    private TextView mTvLetter;
    private EnterpriseUsersPresenter presenter;
    private RelativeLayout rl_empty;
    /**
     * Resource array whose entries seed the index bar's letters before any user data is added.
     */
    private int stringArrayId = R.array.letter_list2;
    private TextView tv_company;



    IndexSelectAdapter adapter = null;




    /**
     * Holds at most one id after a tap, since it is cleared before each add; sent back as the
     * "chooseList" extra.
     */
    public ArrayList<String> chooseList = new ArrayList<>();

    public ArrayList<String> chooseNameList =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);

        lv_contact = (ListView) view.findViewById(R.id.lv);
        iv_center = (ImageView) view.findViewById(R.id.iv_center);
        mTvLetter = (TextView) view.findViewById(R.id.tv_center);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        IndexBar indexBar = (IndexBar) view.findViewById(R.id.index_bar);

        // Copies the resource letters into the shared letters list before fillNameAndSort runs, so
        // "#" is only added when it is not already present.
        for (int i = 0; i<mActivity.getResources().getStringArray(stringArrayId).length;i++){
            letters.add(mActivity.getResources().getStringArray(stringArrayId)[i]);
        }
        indexBar.setLetters(letters);
        indexBar.setVisibility(View.VISIBLE);
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position, String letter) {
                showTextView(letter);
                // 选择对应的通讯录位置
                if ("#".equals(letter)) {
                    lv_contact.setSelection(0);
                } else {
                    for (int i = 0; i < userSorts.size(); i++) {
                        UserSort user = userSorts.get(i);
                        String pinyin = user.getPinyin();
                        // The key is the first char of the pinyin, or of the name when pinyin is
                        // empty, or "" when both are empty. For pinyin "zhang", the key "z"
                        // matches index letter "Z" without regard to case.
                        String name = TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(user.getName()) ? "" : String.valueOf(TextUtils.isEmpty(pinyin) ? user.getName().charAt(0) : pinyin.charAt(0));
                        if (letter.compareToIgnoreCase(name) == 0) {
                            lv_contact.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                // 隐藏中间放大显示的 字母
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);
            }
        });

        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is null until onCreateView has set it.
                if (adapter!=null){
                    // The clicked item is a UserSort; its wrapped bean supplies the id and the
                    // name returned to the caller.
                    UserSort userSort = (UserSort) adapter.getItem(position);
                    chooseList.clear();
                    chooseNameList.clear();
                    chooseList.add(userSort.getmItemsBean().getId());
                    chooseNameList.add(userSort.getmItemsBean().getName());

                    Intent intent=new Intent();
                    intent.putStringArrayListExtra("chooseList",chooseList);
                    intent.putStringArrayListExtra("chooseNameList",chooseNameList);
                    ((MissionUsersActivity)getActivity()).setResult(Activity.RESULT_OK,intent);

                    ((MissionUsersActivity)getActivity()).finish();


                }






            }
        });


        List<EnterpriseUsersResp.ItemsBean> allData = new ArrayList<>();
        // The host's ids and names are read only when both lists exist and have equal length;
        // otherwise allData stays empty and the list starts blank.
        if (((MissionUsersActivity)getActivity()).workLists!=null&&((MissionUsersActivity)getActivity()).workNameLists!=null&&((MissionUsersActivity)getActivity()).workLists.size()==((MissionUsersActivity)getActivity()).workNameLists.size()){
            for (int i = 0;i<((MissionUsersActivity)getActivity()).workLists.size();i++){
                EnterpriseUsersResp.ItemsBean itemsBean = new EnterpriseUsersResp.ItemsBean();

                itemsBean.setId(((MissionUsersActivity)getActivity()).workLists.get(i));
                itemsBean.setName(((MissionUsersActivity)getActivity()).workNameLists.get(i));


                allData.add(itemsBean);
            }
        }
        // The list must be filled and sorted before the adapter is built from userSorts.
        fillNameAndSort(allData);

        adapter = new IndexSelectAdapter(mActivity,userSorts,false, new ArrayList<>(),true);
        lv_contact.setAdapter(adapter);





        return view;
    }


    protected void showTextView(String letter) {
        // 显示中间放大展示的 文本框
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    /**
     * Shared by the adapter, the index-bar scan and fillNameAndSort. Each call appends to it and
     * does not clear it.
     */
    private ArrayList<UserSort> userSorts = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();
    private void fillNameAndSort(List<EnterpriseUsersResp.ItemsBean> allData) {

        for (int i = 0; i < allData.size(); i++) {
            UserSort user = new UserSort(allData.get(i));
            userSorts.add(user);
            // Names that DigitalUtil treats as digital go under "#", added only once.
            if (DigitalUtil.isDigital(user.getName())){
                // 数字或者是符号归入 # 分组
                if (!letters.contains("#")){
                    letters.add("#");

                }
            }else {
                String pinyin = user.getPinyin();
                String s = !TextUtils.isEmpty(pinyin) ? pinyin.substring(0, 1).toUpperCase() : user.getName().substring(0, 1).toUpperCase();
                letters.contains(s);
            }
        }

        // userSorts is ordered by UserSort's own compareTo. In the String order, "#" (0x23) sorts
        // ahead of the uppercase letters in letters.
        Collections.sort(userSorts);//排序
        Collections.sort(letters);//排序

    }


    @Override
    public void enterpriseUsersCompleted(EnterpriseUsersResp usersResp) {
        if (usersResp!=null){
            // A null response is ignored. A response with no items shows the empty view and leaves
            // the current list unchanged.
            if (usersResp.getItems() == null || usersResp.getItems().isEmpty()) {

                rl_empty.setVisibility(View.VISIBLE);

            } else {

                rl_empty.setVisibility(View.GONE);

                ArrayList<EnterpriseUsersResp.ItemsBean> allData = usersResp.getItems();


                // Removes only the first item whose id equals the logged-in account. The break
                // right after remove stops the for-each before its iterator advances, so it never
                // throws ConcurrentModificationException.
                for (EnterpriseUsersResp.ItemsBean itemsBean:allData){
                    if (itemsBean.getId().equals(DemoCache.getAccount())){
                        allData.remove(itemsBean);
                        break;
                    }
                }

                List<EnterpriseUsersResp.ItemsBean> listWork = new ArrayList<>();
                // With a non-empty workLists, only items whose workNo is listed are kept. They
                // follow workLists order, and a workNo that is repeated adds its matches again.
                // Without a workLists, every item is kept.
                if (((MissionUsersActivity)getActivity()).workLists!=null&&((MissionUsersActivity)getActivity()).workLists.size()>0) {

                    for(String workNo :((MissionUsersActivity)getActivity()).workLists){
                        for (EnterpriseUsersResp.ItemsBean itemsBean:allData){

                            if (workNo.equals(itemsBean.getWorkNo()) ){
                                listWork.add(itemsBean);
                            }
                        }
                    }


                    // Replaces allData's contents in place with the filtered items.
                    allData.clear();
                    allData.addAll(listWork);

                }






                fillNameAndSort(allData);

                // A new adapter over userSorts is set, so the list and the index scan use the same
                // data.
                adapter = new IndexSelectAdapter(mActivity,userSorts,false, new ArrayList<>(),true);
                lv_contact.setAdapter(adapter);


            }
        }

    }

    @Override
    public void enterpriseUsersFailed() {

    }


    /**
     * Supplies the layout inflated in onCreateView. Each id looked up there has to exist in it, or
     * findViewById gives null and the later calls fail.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newcontactlist;
    }
}
