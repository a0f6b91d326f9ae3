/*
 * Edits a notice's level, category and link URL, writing every change straight into the host
 * activity's shared mData. onViewCreated first attaches listeners, then initStatus locks the
 * inputs in read-only modes, then initData fills them from an existing notice. The category is
 * chosen in CategorySelectActivity under request code 104, and the returned id and name are stored
 * back into mData.
 */
package com.alnelix.publicnotice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.ui.CategorySelectActivity;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class NoticeInfoEditorFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivCritical;
    private ImageView ivNormal;
    private LinearLayout llCritical;
    private LinearLayout llNormal;
    private TextView tvNoticeCategory;
    private CreatePublicNoticeActivity activity;
    private EditText etUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_notice_info;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the host is CreatePublicNoticeActivity; any other host throws ClassCastException
        // here.
        activity = (CreatePublicNoticeActivity) this.mActivity;
        llCritical = (LinearLayout) view.findViewById(R.id.ll_critical);
        llNormal = (LinearLayout) view.findViewById(R.id.ll_normal);
        ivCritical = (ImageView) view.findViewById(R.id.iv_critical);
        ivNormal = (ImageView) view.findViewById(R.id.iv_normal);
        llCritical.setOnClickListener(this);
        llNormal.setOnClickListener(this);
        // Looked up through the activity rather than this fragment's view.
        tvNoticeCategory = (TextView) findActivityViewById(R.id.tv_notice_category);
        tvNoticeCategory.setOnClickListener(this);
        etUrl = (EditText) findActivityViewById(R.id.et_link_url);
        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the trimmed text, so mData always holds the current URL;
                // mData must not be null while typing.
                activity.mData.setPcUrl(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached before initData fills the URL, so that setText fires
        // onTextChanged and writes the same trimmed value back into mData.
        initStatus();
        initData();
    }

    public void initStatus() {
        // Runs after the click listeners are set, because setOnClickListener makes a view
        // clickable again; the inputs are locked whenever not editing, or while previewing.
        if (!activity.isEdit || activity.isPreView) {
            etUrl.setEnabled(false);
            llCritical.setClickable(false);
            llNormal.setClickable(false);
            tvNoticeCategory.setClickable(false);
        }
    }

    public void initData() {
        // Only an existing notice (non-empty mainGuid) with data is loaded; otherwise the inputs
        // keep their layout defaults.
        if (!StringUtil.isEmpty(activity.mainGuid) && activity.mData != null) {
            // Level 1 shows critical as selected; any other level shows normal.
            if (1 == activity.mData.getLevel()) {
                ivNormal.setImageDrawable(activity.getDrawable(R.drawable.ring_unselect));
                ivCritical.setImageDrawable(activity.getDrawable(R.drawable.ring_selected));
            } else {
                ivNormal.setImageDrawable(activity.getDrawable(R.drawable.ring_selected));
                ivCritical.setImageDrawable(activity.getDrawable(R.drawable.ring_unselect));
            }
            tvNoticeCategory.setText(activity.mData.getTypeName());
            etUrl.setText(activity.mData.getPcUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_notice_category) {
            Intent intent = new Intent(activity, CategorySelectActivity.class);
            // Passes the current type under "type".
            intent.putExtra("type",activity.mData.getType());
            startActivityForResult(intent, 104);
        } else if (v.getId() == R.id.ll_critical) {
            // Level 1 means critical and 0 means normal; the check skips work when that option is
            // already selected.
            if (activity.mData.getLevel() != 1) {
                activity.mData.setLevel(1);
                ivNormal.setImageDrawable(activity.getDrawable(R.drawable.ring_unselect));
                ivCritical.setImageDrawable(activity.getDrawable(R.drawable.ring_selected));
            }

        } else if (v.getId() == R.id.ll_normal) {
            if (activity.mData.getLevel() != 0) {
                activity.mData.setLevel(0);
                ivNormal.setImageDrawable(activity.getDrawable(R.drawable.ring_selected));
                ivCritical.setImageDrawable(activity.getDrawable(R.drawable.ring_unselect));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104) {
            // If no intent comes back, the category stays unchanged.
            if (data == null) {
                return;
            }
            String columnName = data.getStringExtra("columnName");
            String columnId = data.getStringExtra("columnId");
            // columnId becomes the type; columnName is both saved and shown.
            activity.mData.setType(columnId);
            activity.mData.setTypeName(columnName);
            tvNoticeCategory.setText(columnName);
        }
    }
}
