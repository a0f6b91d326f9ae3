/*
 * Shows and edits a manuscript's column, folder, original switch and summary in either an editable
 * mode or a read-only preview mode. Views are bound in onViewCreated, which also reads the mode
 * and an optional pre-filled folder from the arguments. Any init call made before that point is
 * queued and replayed there. Tapping the column or folder row opens a picker with
 * startActivityForResult, and onActivityResult writes the choice back into the public fields and
 * the row text.
 */
package com.dy.vertiness.douyingao.ui.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;
import com.dy.vertiness.douyingao.ui.folder.activity.DouyinFolderActivity;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DouyinInfoFragment extends BaseFragment implements View.OnClickListener {
    TextView tv_lanmu, tv_xuanti;
    public SwitchView yuanchuang;
    public EditText zhaiyao;
    public String mainColumnName;
    public String mainColumnId;
    public String mainFolderId;
    public String mainFolderName;
    /**
     * Request codes that let onActivityResult tell the column picker's result from the folder
     * picker's.
     */
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    /**
     * Kept so that edit mode can put the right arrow back after preview mode removed it; its
     * bounds are set once in onViewCreated because setCompoundDrawables draws a drawable at its
     * own bounds.
     */
    Drawable arrowDrawable;


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_douyininfo;
    }

    /**
     * Set once the views are bound; until then init queues itself instead of touching null views.
     */
    private boolean isCreate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_lanmu = view.findViewById(R.id.tv_lanmu);
        yuanchuang = view.findViewById(R.id.yuanchuang);
        // The switch starts on; init turns it off when the detail's original flag is not 1.
        yuanchuang.toggleSwitch(true);
        tv_xuanti = view.findViewById(R.id.tv_xuanti);
        Drawable drawable = getResources().getDrawable(R.drawable.v_arrowright);
        arrowDrawable = drawable;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        zhaiyao = view.findViewById(R.id.zhaiyao);
        // With no arguments editOrPreview is not called here, so the rows keep their layout state
        // until a caller invokes it.
        if (getArguments() != null) {
            boolean isPreview = getArguments().getBoolean("preview", false);
            editOrPreview(isPreview);
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            // Only non-null folder values are taken, and a later init may overwrite them with the
            // detail's folder.
            if (transmitInfo != null) {
                if (transmitInfo.getFolderId() != null)
                    mainFolderId = transmitInfo.getFolderId();
                if (transmitInfo.getFolderNAME() != null) {
                    mainFolderName = transmitInfo.getFolderNAME();
                    tv_xuanti.setText(transmitInfo.getFolderNAME());
                }
            }
        }
        // The flag is set before the replay so that each queued init runs its real body instead of
        // queueing itself again; clearing afterwards keeps the calls from running twice.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Needs the views bound, so call it only after onViewCreated. Both branches set every property
     * the other changes, so it can be called again to switch modes in either direction.
     */
    public void editOrPreview(boolean isPreview) {
        if (isPreview) {
            tv_lanmu.setCompoundDrawables(null, null, null, null);
            tv_lanmu.setOnClickListener(null);
            tv_lanmu.setHint("");
            tv_xuanti.setCompoundDrawables(null, null, null, null);
            tv_xuanti.setOnClickListener(null);
            tv_xuanti.setHint("");
            zhaiyao.setEnabled(false);

            // In preview the listener re-applies whatever isOpened reports instead of the
            // requested state, so a tap does not set a new state through this listener.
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
        } else {
            tv_lanmu.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_lanmu.setOnClickListener(this);
            tv_lanmu.setHint("请选择栏目");
            tv_xuanti.setCompoundDrawables(null, null, arrowDrawable, null);
            tv_xuanti.setOnClickListener(this);
            tv_xuanti.setHint("请关联选题");
            zhaiyao.setEnabled(true);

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
        }
    }

    /**
     * Null info or null data is ignored. Before onViewCreated the call is queued and run once the
     * views exist.
     */
    public void init(DouyinManuscrpitDetailInfo obtainDetailInfo) {
        if (obtainDetailInfo != null && obtainDetailInfo.getData() != null) {
            if (!isCreate) {
                pendingLoads.add(() -> init(obtainDetailInfo));
                return;
            }
            // A finishing or destroyed activity makes the call do nothing, and the call is not
            // queued for later.
            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                if (obtainDetailInfo.getData().getMainColumnName() != null) {
                    mainColumnName = obtainDetailInfo.getData().getMainColumnName();
                    tv_lanmu.setText(obtainDetailInfo.getData().getMainColumnName());
                }
                // Unlike the name, the id is overwritten even when null: a detail with a null name
                // and id "7" keeps the old row text but sets mainColumnId to "7".
                mainColumnId = obtainDetailInfo.getData().getMainColumnId();
                if (obtainDetailInfo.getData().getMainFolderName() != null) {
                    mainFolderName = obtainDetailInfo.getData().getMainFolderName();
                    tv_xuanti.setText(obtainDetailInfo.getData().getMainFolderName());
                }
                mainFolderId = obtainDetailInfo.getData().getMainFolderId();
                // Only the value 1 turns the switch on; 0 or any other value turns it off.
                yuanchuang.toggleSwitch(obtainDetailInfo.getData().getMainIsOriginal() == 1);
                if (obtainDetailInfo.getData().getMainSummary() != null)
                    zhaiyao.setText(obtainDetailInfo.getData().getMainSummary());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_lanmu) {
            List<MoldInfo> mNewlist = DouyinDataUtil.getUserColumn();
            // Marks the first column whose id equals mainColumnId as checked so the picker can
            // show the current choice; an empty id or an empty list skips this.
            if (!TextUtils.isEmpty(mainColumnId) && mNewlist != null && mNewlist.size() != 0) {
                for (MoldInfo bean : mNewlist) {
                    if (mainColumnId.equals(bean.getId())) {
                        bean.setChecked(true);
                        break;
                    }
                }
            }

            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", (ArrayList<? extends Parcelable>) mNewlist)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.tv_xuanti) {
            // The current folder id goes out under "FOLDER", and the result comes back under the
            // same key as a folder list item.
            startActivityForResult(new Intent(mActivity, DouyinFolderActivity.class).putExtra("FOLDER", mainFolderId), FLODER_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current column and folder unchanged.
        if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo bean = data.getParcelableExtra("single_mold");
            // A result without a bean clears the column to empty strings rather than keeping the
            // old choice.
            mainColumnId = bean != null ? bean.getId() : "";
            mainColumnName = bean != null ? bean.getName() : "";
            tv_lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            DouyinFolderInfo.DataBean.ListBean bean = data.getParcelableExtra("FOLDER");
            if (bean != null) {
                mainFolderName = bean.getTitle();
                mainFolderId = bean.getId();
            } else {
                mainFolderId = "";
                mainFolderName = "";
            }
            // A returned folder's title may be null, so the row falls back to empty text.
            tv_xuanti.setText(mainFolderName != null ? mainFolderName : "");
        }
    }
}
