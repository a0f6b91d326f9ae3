/*
 * Form page for the GonggaoCreateActivity flow that shows the publishing unit, contact person,
 * phone, target units and attachment count. Most of its state lives on the host activity. When the
 * view is created, it either fills defaults from TLDataUtil and BizInfos (empty mainGuid) or
 * copies the activity's saved values into the views. Tapping the units or attachment view opens
 * TLUnitCheckActivity or TLFujianActivity, and onActivityResult writes the returned lists back to
 * activity.selectBeans and activity.fujianInfos. nodesAllList is kept in step with selectBeans as
 * a Gson JSON array.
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
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.activity.GonggaoCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLFujianActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLUnitCheckActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GonggaoInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Assigned by a cast in onViewCreated; every handler reads and writes its fields, so the host
     * must be a GonggaoCreateActivity.
     */
    GonggaoCreateActivity activity;

    /**
     * These views are public, so code outside the fragment can read the entered values once
     * onViewCreated has bound them.
     */
    public EditText ed_phone;
    public TextView tv_fabuunit;
    public EditText et_lianxiren;
    public TextView tv_yuegaounit;
    public TextView tv_fujian;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_gonggaoinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (GonggaoCreateActivity) mActivity;
        tv_fabuunit = view.findViewById(R.id.tv_fabuunit);
        et_lianxiren = view.findViewById(R.id.et_lianxiren);
        ed_phone = view.findViewById(R.id.ed_phone);
        tv_yuegaounit = view.findViewById(R.id.tv_yuegaounit);
        tv_fujian = view.findViewById(R.id.tv_fujian);


        // The count is shown even when it is zero, so the view reads 0 until the attachment page
        // returns.
        tv_fujian.setText("" + activity.fujianInfos.size());
        tv_fujian.setOnClickListener(this);

        if (TextUtils.isEmpty(activity.mainGuid)) { //为空的时候表示是创建新主题
            // For a new item, the creator's organization id and name are written onto the
            // activity, and the contact defaults to the current user. The target units stay empty
            // and nodesAllList stays "[]".
            activity.mSupplyUserOrganizationId = TLDataUtil.getOrganizationId();
            activity.mSupplyUserOrganizationName = TLDataUtil.getOrganizationName();
            tv_fabuunit.setText(TLDataUtil.getOrganizationName());
            et_lianxiren.setText(BizInfos.getUserName());
        } else {
            // For an existing item, each view is filled only when its saved value is non-empty;
            // otherwise the view keeps its layout text or hint.
            if (!TextUtils.isEmpty(activity.mSupplyCreateUserPhone)) {
                ed_phone.setText(activity.mSupplyCreateUserPhone);
            }
            if (!TextUtils.isEmpty(activity.mSupplyUserOrganizationName)) {
                tv_fabuunit.setText(activity.mSupplyUserOrganizationName);
            }

            if (!TextUtils.isEmpty(activity.mSupplyCreateUserName)) {
                et_lianxiren.setText(activity.mSupplyCreateUserName);
            }

            if (null != activity.selectBeans && activity.selectBeans.size() != 0) {
                ArrayList<String> destNames = new ArrayList<>();
                for (GetCreOrganization.DataBean.OrganizationListBean organizationListBean : activity.selectBeans) {
                    destNames.add(organizationListBean.getName());
                }
                // The JSON and the label are built from the same list, so nodesAllList matches the
                // names shown.
                nodesAllList = new Gson().toJson(activity.selectBeans);
                tv_yuegaounit.setText(getString(destNames));
            }
        }
        tv_yuegaounit.setOnClickListener(this);
    }

    /**
     * Request codes for the two pickers; they only need to differ from each other.
     */
    private final int FUJIAN_CODE = 233;
    private final int UNIT_CODE = 222;
    //表示  供稿单位选中的数据
    public String nodesAllList = "[]";


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_yuegaounit) {
            Intent intent = new Intent(mActivity, TLUnitCheckActivity.class);
            // The current selection is passed only when non-empty.
            if (null != activity.selectBeans && activity.selectBeans.size() != 0) {
                intent.putParcelableArrayListExtra("selectBeans", activity.selectBeans);
            }
            intent.putExtra("title", "供稿单位");
            startActivityForResult(intent, UNIT_CODE);
        } else if (id == R.id.tv_fujian) {
            Intent intent = new Intent(mActivity, TLFujianActivity.class);
            intent.putParcelableArrayListExtra("fujianInfos", activity.fujianInfos);
            intent.putExtra("edit", true);
            startActivityForResult(intent, FUJIAN_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UNIT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces the activity's selection outright. If it is null or
            // empty, the label is cleared, the hint is shown and the JSON resets to "[]".
            activity.selectBeans = data.getParcelableArrayListExtra("selectBeans");
            if (null != activity.selectBeans && activity.selectBeans.size() != 0) {
                ArrayList<String> destNames = new ArrayList<>();
                for (GetCreOrganization.DataBean.OrganizationListBean organizationListBean : activity.selectBeans) {
                    destNames.add(organizationListBean.getName());
                }
                tv_yuegaounit.setText(getString(destNames));
                nodesAllList = new Gson().toJson(activity.selectBeans);
            } else {
                nodesAllList = "[]";
                tv_yuegaounit.setText("");
                tv_yuegaounit.setHint("显示目标单位");
            }
        } else if (requestCode == FUJIAN_CODE && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList fujianInfos_from_fujian = data.getParcelableArrayListExtra("fujianInfos");
            // The list is cleared before the null check, so a result without attachments empties
            // activity.fujianInfos. The same list object is refilled rather than replaced.
            activity.fujianInfos.clear();
            if (fujianInfos_from_fujian != null && fujianInfos_from_fujian.size() > 0) {
                activity.fujianInfos.addAll(fujianInfos_from_fujian);
                tv_fujian.setText("" + activity.fujianInfos.size());
            } else {
                // With no attachments, the text is blanked so the hint shows instead of 0.
                tv_fujian.setText("");
                tv_fujian.setHint("添加附件");
            }
        }
    }


    /**
     * Joins names with commas and drops the trailing one: ["A", "B"] builds "A,B," and returns
     * "A,B". An empty list returns "".
     */
    private String getString(ArrayList<String> list) {
        StringBuilder ret = new StringBuilder();
        for (int j = 0; j < list.size(); j++) {
            ret.append(list.get(j)).append(",");
        }
        if (ret.length() > 0) {
            return ret.substring(0, ret.length() - 1);
        }
        return ret.toString();
    }
}
