package com.dy.picvid.lib.fileselector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dy.picvid.lib.fileselector.fragment.FileSelectorListFragment;
import com.dy.picvid.lib.fileselector.model.FileSelectInfo;

import java.util.ArrayList;

/**
 * Chooses documents on the device, one page per kind (Word, Excel, PowerPoint, PDF). With
 * "isMulti" several can be ticked and are returned by 确定 as "file_result"; otherwise a page
 * returns the first one ticked.
 */
public class FileSelectorActivity extends AppCompatActivity {

    private static final String[] TYPES = {"DOC", "XLS", "PPT", "PDF"};
    private static final String[] TITLES = {"Word", "Excel", "PPT", "PDF"};

    private final ArrayList<FileSelectInfo> chosen = new ArrayList<>();
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isMulti = getIntent().getBooleanExtra("isMulti", false);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(this);
        box.addView(tabs);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        box.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        confirm = new Button(this);
        confirm.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("file_result", chosen));
                finish();
            }
        });
        box.addView(confirm);
        setContentView(box);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                FileSelectorListFragment fragment = new FileSelectorListFragment();
                Bundle args = new Bundle();
                args.putString("type", TYPES[position]);
                args.putBoolean("isMulti", isMulti);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        pager.setOffscreenPageLimit(TYPES.length);
        tabs.setupWithViewPager(pager);
        showCount();
    }

    /** A file was ticked or unticked on one of the pages. */
    public void setText(FileSelectInfo info) {
        if (info.isChecked()) {
            if (!chosen.contains(info)) chosen.add(info);
        } else {
            chosen.remove(info);
        }
        showCount();
    }

    private void showCount() {
        confirm.setText("确定(" + chosen.size() + ")");
    }
}
