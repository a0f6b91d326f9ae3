/*
 * Fills and edits the header form of a create screen (publishing unit, deadline, contact name,
 * phone and target units), sharing its state with the host activity that mActivity is cast to.
 * When the host has no mainGuid, onViewCreated seeds defaults from the current user's
 * organization, the current time and the user name; otherwise it copies the host's stored values
 * into the views. A deadline tap opens a minute-precision date picker. A unit tap launches
 * TLUnitCheckActivity with the current selection, and onActivityResult writes the returned list
 * back to the host's selectBeans, shows the names comma-joined and keeps their JSON in
 * nodesAllList.
 */
package com.dy.vertiness.tonglian.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.activity.TLUnitCheckActivity;
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class YuegaoInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, assigned in onViewCreated and null before then; onClick and onActivityResult
     * read and write its selectBeans, so they rely on the view having been created first.
     */
    YuegaoCreateActivity activity;


    public TextView tv_fabuunit;
    public TextView tv_deadtime;
    public EditText et_lianxiren;
    public EditText ed_phone;
    public TextView tv_yuegaounit;
    /**
     * Request code for the unit picker; onActivityResult handles only results that carry this
     * code.
     */
    private final int UNIT_CODE = 222;
    /**
     * JSON array text of the selected units, built with Gson from the host's selectBeans. It stays
     * "[]" while nothing is selected and is reset to "[]" when the picker returns an empty or
     * missing list.
     */
    public String nodesAllList = "[]";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_yuegaoinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (YuegaoCreateActivity) mActivity;
        tv_fabuunit = view.findViewById(R.id.tv_fabuunit);
        tv_deadtime = view.findViewById(R.id.tv_deadtime);
        et_lianxiren = view.findViewById(R.id.et_lianxiren);
        ed_phone = view.findViewById(R.id.ed_phone);
        tv_yuegaounit = view.findViewById(R.id.tv_yuegaounit);


        // An empty mainGuid chooses the defaults branch. The host's organization id and name are
        // set from TLDataUtil, so they exist even if the user never changes the unit.
        if (TextUtils.isEmpty(activity.mainGuid)) {
            //保存默认的单位ID和名称
            activity.mainUserOrganizationId = TLDataUtil.getOrganizationId();
            activity.mainUserOrganizationName = TLDataUtil.getOrganizationName();
            tv_fabuunit.setText(TLDataUtil.getOrganizationName());
            //deadTime
            long nowTime = System.currentTimeMillis();
            String deadTime = TimeDiffUtils.missionTimeDeverse(nowTime);
            tv_deadtime.setText(deadTime + ":00");
            et_lianxiren.setText(BizInfos.getUserName());

        } else {
            // Each host value is copied only when non-empty, so a missing value leaves the view's
            // layout text or hint in place rather than blanking it.
            if (!TextUtils.isEmpty(activity.mainFinalDeadline)) {
                tv_deadtime.setText(activity.mainFinalDeadline);
            }
            if (!TextUtils.isEmpty(activity.mainCreateUserPhone)) {
                ed_phone.setText(activity.mainCreateUserPhone);
            }

            if (!TextUtils.isEmpty(activity.mainUserOrganizationName)) {
                tv_fabuunit.setText(activity.mainUserOrganizationName);
            }
            if (!TextUtils.isEmpty(activity.mainCreateUserName)) {
                et_lianxiren.setText(activity.mainCreateUserName);
            }
            // The selection is shown only when non-empty; otherwise the label keeps its layout
            // state and nodesAllList keeps its initial "[]".
            if (activity.selectBeans != null && activity.selectBeans.size() != 0) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (GetCreOrganization.DataBean.OrganizationListBean info : activity.selectBeans) {
                    stringArrayList.add(info.getName());
                }
                //把选中的单位都转成名称展示到界面
                nodesAllList = new Gson().toJson(activity.selectBeans);
                tv_yuegaounit.setText(getString(stringArrayList));
            }
        }


        // Only these two views get this listener, so onClick sees just their ids.
        tv_deadtime.setOnClickListener(this);
        tv_yuegaounit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.tv_deadtime) {
            // The picker works to minutes ("yyyy-MM-dd HH:mm"), so ":00" is appended to give the
            // value a seconds field. A later pick replaces the earlier text.
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    tv_deadtime.setText(timestamp + ":00");
                }
            }, "yyyy-MM-dd HH:mm", true);


        } else if (i == R.id.tv_yuegaounit) {
            Intent MyIntent = new Intent(mActivity, TLUnitCheckActivity.class);
            //先将已选单位传进去
            if (activity.selectBeans != null && activity.selectBeans.size() != 0) {
                MyIntent.putParcelableArrayListExtra("selectBeans", activity.selectBeans);
            }
            // Started from the fragment rather than the activity, so the result comes back to this
            // fragment's onActivityResult with UNIT_CODE.
            startActivityForResult(MyIntent, UNIT_CODE);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and a null Intent all leave the current
        // selection, label and nodesAllList unchanged.
        if (requestCode == UNIT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The returned list replaces the host's selection outright, and it may be null if
                // the extra is absent.
                activity.selectBeans = data.getParcelableArrayListExtra("selectBeans");
                if (activity.selectBeans != null && activity.selectBeans.size() != 0) {
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for (GetCreOrganization.DataBean.OrganizationListBean info : activity.selectBeans) {
                        stringArrayList.add(info.getName());
                    }
                    tv_yuegaounit.setText(getString(stringArrayList));
                    nodesAllList = new Gson().toJson(activity.selectBeans);
                } else {
                    // An empty or absent list clears the label, restores its hint and resets the
                    // JSON to an empty array, so nodesAllList stays in step with selectBeans.
                    nodesAllList = "[]";
                    tv_yuegaounit.setText("");
                    tv_yuegaounit.setHint("显示约稿单位");

                }

            }
        }


    }

    /**
     * Joins the names by appending a comma after each one and then cutting the last character. For
     * ["A","B"] the builder holds "A,B," and "A,B" is returned; an empty list returns "". It
     * overloads Fragment.getString(int) by parameter type, so calls with an ArrayList resolve
     * here.
     */
    private String getString(ArrayList<String> stringArrayList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringArrayList.size(); i++) {
            sb.append(stringArrayList.get(i));
            sb.append(",");
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }

}
