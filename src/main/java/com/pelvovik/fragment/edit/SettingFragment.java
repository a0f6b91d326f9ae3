package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.utils.DateTimeUtils;

/**
 * Export settings panel: the edit's length and a choice of resolution. A choice is handed back at
 * once and the panel closes.
 */
public class SettingFragment extends BaseFragment {
    private static final int[] BUTTONS = {R.id.rb_480, R.id.rb_720, R.id.rb_1080};

    private ExportInfo mExportInfo;
    private ExportSettingListener mListener;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    public void setExportInfo(ExportInfo exportInfo) {
        mExportInfo = exportInfo;
    }

    public void setListener(ExportSettingListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        ((TextView) $(R.id.tv_duration)).setText(DateTimeUtils.stringForTime(mListener.getDuration() / 1000f, false));
        RadioGroup group = (RadioGroup) $(R.id.rg_resolution);
        for (int i = 0; i < BUTTONS.length; i++) {
            if (ExportInfo.SIDES[i] == mExportInfo.getMinSide()) {
                ((RadioButton) $(BUTTONS[i])).setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId && ExportInfo.SIDES[i] != mExportInfo.getMinSide()) {
                    mExportInfo = new ExportInfo(ExportInfo.SIDES[i]);
                    mListener.onChange(mExportInfo);
                    mListener.onHide();
                }
            }
        });
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        mListener.onHide();
        return -1;
    }
}
