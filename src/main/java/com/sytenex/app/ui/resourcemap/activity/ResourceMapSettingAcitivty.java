/*
 * Lets the user choose which labels the resource map should show, and returns and saves that
 * choice. The labels live in list; the current choice lives in chooseList, matched by string
 * equality. The adapter asks hasKey for each label to draw its checkbox, so every change to
 * chooseList is followed by notifyDataSetChanged. The select-all icon is refreshed after every
 * change. Confirm hands chooseList back to the caller as the activity result and also stores it in
 * SPUtils.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.adapter.SourceMapSettingItemAdapter;

import java.util.ArrayList;

public class ResourceMapSettingAcitivty extends BaseActivity implements IKeyMgr {
    private RelativeLayout backButton;
    private ImageView imgSel;
    private RelativeLayout rl;
    private ArrayList<String> list;
    private RecyclerView recyclerView;
    private ArrayList<String> chooseList;
    private TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        tv_confirm = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        imgSel = findViewById(R.id.imgSel);
        rl = findViewById(R.id.rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        chooseList = new ArrayList<>();
        // The label set depends on ReportDataUtil.getShowReport(). When it equals "1" there are
        // four labels; otherwise only the first and last are added, giving two.
        list.add("任务");
        if (ReportDataUtil.getShowReport().equals("1")) {
            list.add("报题");
            list.add("选题");
        }
        list.add("人员");

        // The selection passed in under "setting" replaces the empty default, so earlier choices
        // show as ticked. Without it, the screen starts with nothing selected.
        if (getIntent().getStringArrayListExtra("setting") != null) {
            chooseList = getIntent().getStringArrayListExtra("setting");
        }
        // "All selected" is judged only by comparing sizes. With four labels, the selected icon
        // shows only when chooseList holds four entries.
        if (chooseList.size() == list.size()) {
            imgSel.setImageResource(R.drawable.nim_picker_image_selected);
        } else {
            imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }
        SourceMapSettingItemAdapter adapter = new SourceMapSettingItemAdapter(this, list);
        adapter.setKeyMgr(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new SourceMapSettingItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap toggles one label. remove(Object) removes the first entry equal to the
                // label string, and add appends it.
                if (chooseList.contains(list.get(position))) {
                    chooseList.remove(list.get(position));
                } else {
                    chooseList.add(list.get(position));

                }
                if (chooseList.size() == list.size()) {

                    imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                } else {
                    imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                }

                // Rebinding all rows makes the adapter call hasKey again, so the tapped row's
                // checkbox changes.
                adapter.notifyDataSetChanged();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The same chooseList is sent back to the caller and saved under
                // "resourcemapSetting". The "resourcemapSettingFlag" preference is set to false at
                // the same time.
                intent.putStringArrayListExtra("setting", chooseList);
                SPUtils.setList(ResourceMapSettingAcitivty.this, "resourcemapSetting", chooseList);
                SPUtils.putBoolean(ResourceMapSettingAcitivty.this, "resourcemapSettingFlag", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The select-all row fills chooseList with every label when any label is unchecked. When
        // all labels are already checked, it clears the list.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseList.size() < list.size()) {
                    chooseList.clear();
                    chooseList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    chooseList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (chooseList.size() == list.size()) {

                    imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                } else {
                    imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_resource_map_setting;
    }

    @Override
    public boolean hasKey(Object key) {
        // The key is turned into a string with toString() before the lookup. It matches only when
        // that text equals one of the label strings in chooseList.
        return chooseList.contains(key.toString());
    }
}
