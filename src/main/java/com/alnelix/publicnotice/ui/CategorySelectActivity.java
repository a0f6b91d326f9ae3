/*
 * Shows notice categories as a list and returns the tapped category's type and name to the caller
 * with result code 104. NoticePublicData.CATEGORY_LIST serves as a shared cache: when it is
 * filled, its names go straight into the adapter; otherwise the presenter fetches them behind a
 * loading dialog, and categorySuccess replaces the cache and refills the list. The "type" extra
 * from the caller is matched against cached types to check the current row. Row positions index
 * CATEGORY_LIST directly, so the names list must keep the cache's order.
 */
package com.alnelix.publicnotice.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.presenter.NoticeCategoryPresenter;
import com.alnelix.publicnotice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告分类选择页
 */
public class CategorySelectActivity extends BaseActivity implements NoticeCategoryPresenter.CategoryListener{
    private ListView listView;
    private ImageView back;
    private RelativeLayout rlNodata;
    private NoticeCategoryPresenter mPresenter;
    private MiniDialog rotateDialog;


    private ArrayAdapter adapter;
    /**
     * Backing list of the adapter; it is refilled in place so notifyDataSetChanged shows the new
     * names.
     */
    List<String> categories = new ArrayList<>();
    String selectedItem;//从上一个界面传入的选中项

    @Override
    protected int setLayoutId() {
        return R.layout.g_activity_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new NoticeCategoryPresenter(this);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        listView = (ListView) this.findViewById(R.id.listView);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.color_EAEAEA)));
        listView.setDividerHeight(1);
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also returns 104, but with no Intent, so the caller gets null data.
                CategorySelectActivity.this.setResult(104);
                finish();
            }
        });

        if (NoticePublicData.CATEGORY_LIST != null && NoticePublicData.CATEGORY_LIST.size() > 0){
            for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                categories.add(NoticePublicData.CATEGORY_LIST.get(i).getName());
            }
        }else {
            // Empty cache: a spinner shows while the presenter fetches, and categorySuccess or
            // categoryError dismisses it.
            rotateDialog = MiniDialog.build(this);
            rotateDialog.show();
            mPresenter.getCategory();
        }

        rlNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data panel retries the fetch.
                rotateDialog.show();
                mPresenter.getCategory();
            }
        });

        adapter = new ArrayAdapter<>(CategorySelectActivity.this, R.layout.category_item, categories);
        listView.setAdapter(adapter);
        // Type of the current selection. If the cache is still empty here, the loop runs zero
        // times and categorySuccess repeats the check.
        selectedItem = getIntent().getStringExtra("type");
        if (selectedItem != null){
            for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                if (NoticePublicData.CATEGORY_LIST.get(i).getType().equals(selectedItem)){
                    listView.setItemChecked(i, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the cache directly, so it matches the row that was tapped.
                intent.putExtra("columnId", NoticePublicData.CATEGORY_LIST.get(position).getType());
                intent.putExtra("columnName", NoticePublicData.CATEGORY_LIST.get(position).getName());
                CategorySelectActivity.this.setResult(104, intent);
                finish();
            }
        });

    }

    @Override
    public void categorySuccess(List<NoticeClassify.Classify> result) {
        if (rotateDialog != null){
            rotateDialog.doDismiss();
        }
        // An empty result leaves the cache untouched and shows the retry panel.
        if (result.size() == 0){
            listView.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }else {
            // Replacing the shared cache lets later visits skip the fetch.
            NoticePublicData.CATEGORY_LIST = result;
            categories.clear();
            listView.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
            for (int i = 0; i < result.size(); i++) {
                categories.add(result.get(i).getName());
            }
            adapter.notifyDataSetChanged();
            if (selectedItem != null){
                for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                    if (NoticePublicData.CATEGORY_LIST.get(i).getType().equals(selectedItem)){
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public void categoryError(String msg) {
        // Shows the message as a centered toast and offers the retry panel in place of the list.
        ToastUtil.showToastInCenter(this, msg);
        if (rotateDialog != null){
            rotateDialog.doDismiss();
        }
        listView.setVisibility(View.GONE);
        rlNodata.setVisibility(View.VISIBLE);
    }
}
