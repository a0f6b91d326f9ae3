/*
 * Shows and edits a manuscript's lanmu, xuanti, zhaiyao and yuanchuang fields, keeping the chosen
 * ids and names in public fields for other code to read. Data arrives through init from server
 * detail or initDraft from a saved draft, possibly before the view exists. Such calls are queued
 * in pendingLoads and replayed at the end of onViewCreated, with isCreate as the gate. The
 * arguments "preview" and "TransmitInfo" set the mode and an initial folder. Taps on lanmu or
 * xuanti open pickers, and onActivityResult writes the picks back.
 */
package com.dy.vertiness.weibogao.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.ui.folder.activity.WeiboFolderActivity;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiboInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView lanmu, xuanti;
    public EditText zhaiyao;
    public SwitchView yuanchuang;
    /**
     * Names change only when the incoming value is non-null, but init and initDraft always
     * overwrite the ids, even with null.
     */
    public String mainFolderId, mainFolderName, mainColumnId, mainColumnName;

    /**
     * Request codes that let onActivityResult tell the two picker results apart.
     */
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;

    private Drawable arrowright;
    /**
     * False until onViewCreated has found the views; init and initDraft queue themselves while it
     * is false.
     */
    private boolean isCreate;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_weiboinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setCompoundDrawables draws a drawable only inside its bounds, so bounds are set here
        // once before editOrPreview attaches the arrow.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        arrowright.setBounds(
                0,
                0,
                arrowright.getMinimumWidth(),
                arrowright.getMinimumHeight());
        lanmu = view.findViewById(R.id.lanmu);
        xuanti = view.findViewById(R.id.xuanti);
        zhaiyao = view.findViewById(R.id.zhaiyao);
        yuanchuang = view.findViewById(R.id.yuanchuang);
        // Default state; a later init can turn it off.
        yuanchuang.toggleSwitch(true);
        if (getArguments() != null) {
            boolean isPreview = getArguments().getBoolean("preview", false);
            // Must run after the findViewById calls above, because it changes listeners, hints and
            // drawables on those views.
            editOrPreview(isPreview);
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                // Id and name are checked separately, so a TransmitInfo with only a name leaves
                // mainFolderId null.
                if (transmitInfo.getFolderId() != null) {
                    mainFolderId = transmitInfo.getFolderId();
                }
                if (transmitInfo.getFolderNAME() != null) {
                    mainFolderName = transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }
            }
        }
        // Set before the replay so the queued init and initDraft calls pass the gate instead of
        // queuing themselves again.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Cleared so each queued load runs only once.
        pendingLoads.clear();
    }

    /**
     * Each entry captures its own argument; several calls made before creation replay in order, so
     * the last one's values win.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * 接口数据初始化界面显示
     */
    public void init(WeiboDetailInfo info) {
        // A null info or data returns before queuing, so nothing is replayed for it.
        if (info == null || info.getData() == null) return;
        if (!isCreate) {
            //视图未创建，创建后再加载
            pendingLoads.add(() -> init(info));
            return;
        }
        //activity不可用时不处理
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        //设置主栏目名称(id)
        if (info.getData().getMainColumnName() != null) {
            mainColumnName = info.getData().getMainColumnName();
            lanmu.setText(info.getData().getMainColumnName());
        }
        // The id is assigned even when the name above was null, so the shown text can keep an
        // older name while the id changes.
        mainColumnId = info.getData().getMainColumnId();
        //设置主选题名称(id)
        if (info.getData().getMainFolderName() != null) {
            mainFolderName = info.getData().getMainFolderName();
            xuanti.setText(info.getData().getMainFolderName());
        }
        mainFolderId = info.getData().getMainFolderId();
        //是否原创
        yuanchuang.toggleSwitch(info.getData().getMainIsOriginal() == 1);
        //摘要
        if (info.getData().getMainSummary() != null) {
            zhaiyao.setText(info.getData().getMainSummary());
        }
    }

    /**
     * 编辑与预览界面的相互切换
     */
    public void editOrPreview(boolean isPreview) {
        // Preview removes the click listeners, hints and arrows and disables zhaiyao, so nothing
        // can be edited.
        if (isPreview) {
            //预览页面
            lanmu.setOnClickListener(null);
            xuanti.setOnClickListener(null);
            lanmu.setHint("");
            xuanti.setHint("");
            zhaiyao.setEnabled(false);
            // Re-applying the current isOpened state means a tap in preview leaves the switch
            // where it was.
            yuanchuang.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(view.isOpened());
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(view.isOpened());
                }
            });
            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
        } else {
            //编辑页面
            lanmu.setOnClickListener(this::onClick);
            xuanti.setOnClickListener(this::onClick);
            lanmu.setHint("请选择栏目");
            xuanti.setHint("请选择选题");
            zhaiyao.setEnabled(true);
            // In edit mode the requested state is applied, so taps really toggle the switch.
            yuanchuang.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                }
            });
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lanmu) {
            //选择栏目
            ArrayList<MoldInfo> folderInfos= (ArrayList<MoldInfo>) WeiboDataUtil.getUserColumn();
            // Marks as checked the first column whose id equals mainColumnId, so the picker opens
            // on the current choice; this is skipped when the id is empty or the list is null or
            // empty.
            if(!TextUtils.isEmpty(mainColumnId)&&folderInfos!=null&&folderInfos.size()!=0){
                for (MoldInfo moldInfo : folderInfos) {
                    if(mainColumnId.equals(moldInfo.getId())){
                        moldInfo.setChecked(true);
                        break;
                    }
                }
            }
            // The picker receives the list under "single_mold" and returns the chosen MoldInfo
            // under the same key, read in onActivityResult.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", folderInfos)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            //选择选题
            startActivityForResult(new Intent(mActivity, WeiboFolderActivity.class)
                    .putExtra("FOLDER",mainFolderId), FLODER_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // An OK result with no MoldInfo clears both id and name to empty strings instead of
            // keeping the old choice.
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName = moldInfo != null ? moldInfo.getName() : "";
            lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The same "FOLDER" key sent with the current folder id brings back the chosen
            // ListBean.
            WeiboFolderInfo.DataBean.ListBean folder = data.getParcelableExtra("FOLDER");
            //填充选题
            if (folder != null) {
                mainFolderName = folder.getTitle();
                mainFolderId = folder.getId();
            } else {
                mainFolderName = "";
                mainFolderId = "";
            }
            // getTitle may return null, and then the text is shown empty.
            xuanti.setText(mainFolderName != null ? mainFolderName : "");
        }
    }

    /**
     * 草稿数据初始化界面显示
     */
    public void initDraft(WeiboDraftModel model) {
        // A draft fills only the lanmu and xuanti fields; zhaiyao and yuanchuang are left as they
        // are.
        if (model == null) return;
        // Same rule as init(): queued until the view has been created.
        if (!isCreate) {
            //视图未创建，创建后再加载
            pendingLoads.add(() -> initDraft(model));
            return;
        }
        //activity不可用时不处理
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        //设置主栏目名称(id)
        if (model.getMainColumnName() != null) {
            mainColumnName = model.getMainColumnName();
            lanmu.setText(model.getMainColumnName());
        }
        // As in init, the id is always overwritten, even when the name was null and kept.
        mainColumnId = model.getMainColumnId();
        //设置主选题名称(id)
        if (model.getMainFolderName() != null) {
            mainFolderName = model.getMainFolderName();
            xuanti.setText(model.getMainFolderName());
        }
        mainFolderId = model.getMainFolderId();
    }
}
