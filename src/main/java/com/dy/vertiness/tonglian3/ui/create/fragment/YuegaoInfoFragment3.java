/*
 * Fills and edits the info form hosted by YuegaoCreateActivity3. On view creation it prefills the
 * unit, contact, phone, deadline, scope, user list and file-type checkboxes. When activity.camId
 * is -1 these values come from the signed-in user's stored data; otherwise they come from the cam*
 * fields and bean lists already held by the activity. Taps on the deadline, scope and user fields
 * open a date picker or TLUnitCheckActivity3, and the contact branch opens PinyinMoldActivity,
 * each launch with its own request code. onActivityResult then rebuilds activity.mScopeListBeans
 * or activity.mUserListBeans in place, or replaces person, so the activity and this fragment share
 * those lists.
 */
package com.dy.vertiness.tonglian3.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.FastClickUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.ui.create.activity.TLUnitCheckActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;

public class YuegaoInfoFragment3 extends BaseFragment implements View.OnClickListener {

    public TextView tv_deadtime, tv_fabuunit, tv_lianxiren, tv_yuegaofanwei, tv_yuegaoren;
    public EditText ed_phone;
    public CheckBox checkVid, checkPic, checkTxt;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the three pickers
     * apart only by these values, so they must stay distinct from each other.
     */
    private final int UNIT_CODE = 222;
    private final int USER_CODE = 333;
    private final int PEOPLE_CODE = 1111;
    YuegaoCreateActivity3 activity;
    /**
     * Currently chosen contact: set to the signed-in user when camId is -1, to the cam creator
     * when a creator name exists, otherwise left null, and replaced by the first entry returned
     * from PinyinMoldActivity.
     */
    public MoldInfo person;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_yuegaoinfo3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts the host activity; attaching this fragment to any other activity throws
        // ClassCastException here, and all later code reads and writes the activity's fields
        // directly.
        activity = (YuegaoCreateActivity3) mActivity;

        tv_fabuunit = view.findViewById(R.id.tv_fabuunit);
        tv_deadtime = view.findViewById(R.id.tv_deadtime);
        tv_lianxiren = view.findViewById(R.id.tv_lianxiren);
        ed_phone = view.findViewById(R.id.ed_phone);
        tv_yuegaofanwei = view.findViewById(R.id.tv_yuegaofanwei);
        tv_yuegaoren = view.findViewById(R.id.tv_yuegaoren);

        checkVid = view.findViewById(R.id.checkVid);
        checkPic = view.findViewById(R.id.checkPic);
        checkTxt = view.findViewById(R.id.checkTxt);

        // With camId of -1 the form is filled from TLDataUtil3 and BizInfos; any other value
        // copies the cam* fields and bean lists stored on the activity.
        if (activity.camId == -1) {
            String tree = TLDataUtil3.getUserTree();
            if (!TextUtils.isEmpty(tree)) {
                // Shows the second-to-last path segment: "A/B/C" splits into three parts and shows
                // "B"; a value without a slash is shown whole.
                String[] split = tree.split("/");
                if (split.length > 1) {
                    tv_fabuunit.setText(split[split.length - 2]);
                } else {
                    tv_fabuunit.setText(split[0]);
                }
            }
            tv_lianxiren.setText(BizInfos.getUserName());
            ed_phone.setText(TLDataUtil3.getTel());

            person = new MoldInfo();
            person.setName(BizInfos.getUserName());
            person.setId(BizInfos.getUserId());
        } else {
            if (!TextUtils.isEmpty(activity.camUserOrganizationName)) {
                String[] split = activity.camUserOrganizationName.split("/");
                if (split.length > 1) {
                    tv_fabuunit.setText(split[split.length - 2]);
                } else {
                    tv_fabuunit.setText(split[0]);
                }
            }
            if (!TextUtils.isEmpty(activity.camFinalDeadline)) {
                // Keeps the first 16 characters, which is the length of the yyyy-MM-dd HH:mm
                // pattern the date picker uses; shorter values are shown unchanged.
                if (activity.camFinalDeadline.length() >= 16) {
                    tv_deadtime.setText(activity.camFinalDeadline.substring(0, 16));
                } else {
                    tv_deadtime.setText(activity.camFinalDeadline);
                }
            }
            if (!TextUtils.isEmpty(activity.camCreateUserPhone)) {
                ed_phone.setText(activity.camCreateUserPhone);
            }
            if (!TextUtils.isEmpty(activity.camCreateUserName)) {
                tv_lianxiren.setText(activity.camCreateUserName);

                // person is created only when a creator name exists, so it can stay null here; the
                // contact branch of onClick then skips preselection.
                person = new MoldInfo();
                person.setName(activity.camCreateUserName);
                person.setId(activity.camCreateUserId);
            }
            // Shows the push user names of the stored scope beans joined by getString; a null or
            // empty list leaves the view as laid out.
            if (activity.mScopeListBeans != null && activity.mScopeListBeans.size() != 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean bean : activity.mScopeListBeans) {
                    strings.add(bean.getCsPushUserName());
                }
                tv_yuegaofanwei.setText(getString(strings));
            }

            if (activity.mUserListBeans != null && activity.mUserListBeans.size() != 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean bean : activity.mUserListBeans) {
                    strings.add(bean.getCsPushUserName());
                }
                tv_yuegaoren.setText(getString(strings));
            }

            // Each checkbox follows whether its digit appears anywhere in camFileType: "1,3"
            // checks text and video and clears picture. Because this is a plain substring test, a
            // value like "12" matches both 1 and 2.
            if (!TextUtils.isEmpty(activity.camFileType)) {
                checkTxt.setChecked(activity.camFileType.contains("1"));
                checkPic.setChecked(activity.camFileType.contains("2"));
                checkVid.setChecked(activity.camFileType.contains("3"));
            } else {
                checkTxt.setChecked(false);
                checkPic.setChecked(false);
                checkVid.setChecked(false);
            }
        }

        tv_deadtime.setOnClickListener(this);
        tv_yuegaofanwei.setOnClickListener(this);
        tv_yuegaoren.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_deadtime) {
            // Opens the picker seeded with the current text and writes the string returned by the
            // callback back into the view.
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    tv_deadtime.setText(time);
                }
            }, "yyyy-MM-dd HH:mm", tv_deadtime.getText().toString());

        } else if (id == R.id.tv_yuegaofanwei) {
            // The launch happens only when FastClickUtils.isFastClick() returns true.
            if (FastClickUtils.isFastClick()) {
                Intent intent = new Intent(mActivity, TLUnitCheckActivity3.class);
                intent.putExtra("title", "约稿范围");
                // Passes the current selection under "ids" as "pushUserId&columnId" strings, so
                // user 7 in column 3 gives "7&3". With no selection the extra is omitted.
                if (activity.mScopeListBeans != null && activity.mScopeListBeans.size() != 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean bean : activity.mScopeListBeans) {
                        strings.add(bean.getCsPushUserId() + "&" + bean.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", strings);
                }
                startActivityForResult(intent, UNIT_CODE);

            }
        } else if (id == R.id.tv_lianxiren) {
            // Preselects the current contact: the first entry whose id equals person's id is
            // marked checked, and the loop stops there. The list is then handed to the picker in
            // single-choice mode.
            ArrayList<MoldInfo> people = (ArrayList<MoldInfo>) TLDataUtil3.getPeople();
            if (people != null && people.size() != 0 && person != null) {
                for (MoldInfo bean : TLDataUtil3.getPeople()) {
                    if (TextUtils.equals(bean.getId(), person.getId())) {
                        bean.setChecked(true);
                        break;
                    }
                }
            }
            Intent intent = new Intent(mActivity, PinyinMoldActivity.class);
            intent.putExtra("single", true);
            intent.putParcelableArrayListExtra("mold", people);
            startActivityForResult(intent, PEOPLE_CODE);

        } else if (id == R.id.tv_yuegaoren) {
            if (FastClickUtils.isFastClick()) {
                Intent intent = new Intent(mActivity, TLUnitCheckActivity3.class);
                intent.putExtra("title", "约稿人");
                if (activity.mUserListBeans != null && activity.mUserListBeans.size() != 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean bean : activity.mUserListBeans) {
                        strings.add(bean.getCsPushUserId() + "&" + bean.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", strings);
                }
                startActivityForResult(intent, USER_CODE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or a null data intent, leaves the previous selection and
        // text untouched.
        if (requestCode == USER_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // The list is cleared and refilled in place rather than replaced. A missing or empty
            // "items" extra therefore empties the selection and blanks the text view.
            if (activity.mUserListBeans == null) {
                activity.mUserListBeans = new ArrayList<>();
            }
            activity.mUserListBeans.clear();

            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            if (items != null && items.size() != 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (TonglianTreeInfo3.DataBean bean : items) {
                    // Maps each tree node to a bean: parentId becomes the column id, ctStrReserve2
                    // the column name, and id and name the push user. camGuid ties the bean to the
                    // current record.
                    DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean scopeBean = new DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean();
                    scopeBean.setCamGuid(activity.camGuid);
                    scopeBean.setCsColumnId(bean.getParentId());
                    scopeBean.setCsColumnName(bean.getCtStrReserve2());
                    scopeBean.setCsPushUserId(bean.getId());
                    scopeBean.setCsPushUserName(bean.getName());
                    strings.add(bean.getName());
                    activity.mUserListBeans.add(scopeBean);
                }
                tv_yuegaoren.setText(getString(strings));

            } else {
                tv_yuegaoren.setText("");
            }
        } else if (requestCode == UNIT_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // Same in-place rebuild as the user branch, applied to the scope list and its text
            // view.
            if (activity.mScopeListBeans == null) {
                activity.mScopeListBeans = new ArrayList<>();
            }
            activity.mScopeListBeans.clear();

            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            if (items != null && items.size() != 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (TonglianTreeInfo3.DataBean bean : items) {
                    DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean scopeBean = new DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean();
                    scopeBean.setCamGuid(activity.camGuid);
                    scopeBean.setCsColumnId(bean.getParentId());
                    scopeBean.setCsColumnName(bean.getCtStrReserve2());
                    scopeBean.setCsPushUserId(bean.getId());
                    scopeBean.setCsPushUserName(bean.getName());
                    strings.add(bean.getName());
                    activity.mScopeListBeans.add(scopeBean);
                }
                tv_yuegaofanwei.setText(getString(strings));

            } else {
                tv_yuegaofanwei.setText("");
            }
        } else if (requestCode == PEOPLE_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // Only the first returned entry becomes the new contact; an empty or missing result
            // keeps the previous person and text.
            ArrayList<MoldInfo> parcelableArrayListExtra = data.getParcelableArrayListExtra("mold");
            if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() != 0) {
                tv_lianxiren.setText(parcelableArrayListExtra.get(0).getName());
                person = parcelableArrayListExtra.get(0);
            }

        }
    }


    /**
     * Joins the items with " / " between them, so ["A","B","C"] yields "A / B / C". A null or
     * empty list yields an empty string, and a null element is appended as "null".
     */
    private String getString(ArrayList<String> strings) {
        StringBuilder builder = new StringBuilder();
        if (strings != null && strings.size() != 0) {
            for (int i = 0; i < strings.size(); i++) {
                if (i == 0) {
                    builder.append(strings.get(i));
                } else {
                    builder.append(" / ");
                    builder.append(strings.get(i));
                }
            }
        }
        return builder.toString();
    }
}
