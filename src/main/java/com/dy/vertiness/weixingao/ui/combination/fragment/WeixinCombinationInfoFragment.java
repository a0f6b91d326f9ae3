/*
 * Shows and edits a combination's title, column and folder. init fills the views from a
 * WeixinCombinationDetailInfo, but it is queued in pendingLoads until onViewCreated has bound
 * them. Clicking the column or folder text opens a picker activity, and onActivityResult writes
 * the returned choice into the public wcColumnId/wcColumnName and wcFolderId/wcFolderName fields
 * and into the matching TextView.
 */
package com.dy.vertiness.weixingao.ui.combination.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;
import com.dy.vertiness.weixingao.ui.folder.activity.WeixinFolderActivity;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeixinCombinationInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 栏目 请求码
     */
    private final int LANMU_CODE = 244;
    /**
     * 选题 请求码
     */
    private final int FLODER_CODE = 255;

    WeixinCombinationActivity activity;
    public EditText biaoti;
    private TextView lanmu, xuanti;
    public String wcColumnId, wcFolderId;
    public String wcFolderName, wcColumnName;
    private boolean isCreate;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_combinationinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity must be a WeixinCombinationActivity, or this cast throws ClassCastException.
        activity = (WeixinCombinationActivity) mActivity;
        biaoti = view.findViewById(R.id.biaoti);
        biaoti.setEnabled(true);
        lanmu = view.findViewById(R.id.lanmu);
        xuanti = view.findViewById(R.id.xuanti);
        // Only when wcIsDeleted is 1 do the column and folder texts get click listeners; otherwise
        // the title cannot take focus and both pickers lose their drawables, so the screen is
        // read-only.
        if (activity.wcIsDeleted == 1){
            lanmu.setOnClickListener(this::onClick);
            xuanti.setOnClickListener(this::onClick);
        }else {
            biaoti.setFocusable(false);
            lanmu.setCompoundDrawables(null,null,null,null);
            xuanti.setCompoundDrawables(null,null,null,null);
        }
        // isCreate is set before the queued loads run, so each queued init passes the guard and
        // runs instead of adding to pendingLoads while it is being iterated, which would throw
        // ConcurrentModificationException.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing stops a queued load from running again if onViewCreated is called a second
        // time.
        pendingLoads.clear();
    }

    private final List<Runnable> pendingLoads = new ArrayList<>();

    public void init(WeixinCombinationDetailInfo info){
        // A null info or data is dropped here and is never queued for later.
        if (info == null || info.getData() == null)return;
        // init can arrive before onViewCreated has bound the views, so it is queued and run once
        // isCreate is set.
        if (!isCreate){
            pendingLoads.add(() -> init(info));
            return;
        }

        // Skips updating the views once the host activity is finishing or destroyed.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        if (info.getData().getWcCtName() != null)
            biaoti.setText(info.getData().getWcCtName());
        if (info.getData().getWcFolderName() != null){
            wcFolderName = info.getData().getWcFolderName();
            xuanti.setText(info.getData().getWcFolderName());
        }
        // The ids are always overwritten, even with null, while the names and texts change only
        // when the new name is non-null, so a null name keeps the earlier text.
        wcFolderId = info.getData().getWcFolderId();
        wcColumnId = info.getData().getWcColumnId();
        if (info.getData().getWcColumnName()!= null){
            wcColumnName = info.getData().getWcColumnName();
            lanmu.setText(info.getData().getWcColumnName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lanmu) {
            // 获取栏目
            ArrayList<MoldInfo> all = (ArrayList<MoldInfo>) WeixinDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(wcColumnId) && all != null && all.size() != 0) {
                // Marks the first column whose id equals wcColumnId as checked; other items are
                // not unchecked here.
                for (MoldInfo self : all) {
                    if (wcColumnId.equals(self.getId())){
                        self.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", all).putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // 获取选题栏目
            startActivityForResult(new Intent(mActivity, WeixinFolderActivity.class).putExtra("FOLDER", wcFolderId), FLODER_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data leaves the current column unchanged.
        if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo molds = data.getParcelableExtra("single_mold");
            // A result with no MoldInfo clears the column to empty strings rather than keeping the
            // old choice.
            wcColumnId = molds != null ? molds.getId() : "";
            wcColumnName = molds != null ? molds.getName() : "";
            lanmu.setText(wcColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            WeixinFolderInfo.DataBean.ListBean folder = data.getParcelableExtra("FOLDER");
            if (folder != null){
                wcFolderName = folder.getTitle();
                wcFolderId = folder.getId();
            }else {
                wcFolderId = "";
                wcFolderName = "";
            }
            // A folder with a null title is shown as an empty string.
            xuanti.setText(wcFolderName != null ? wcFolderName : "");
        }
    }

}
