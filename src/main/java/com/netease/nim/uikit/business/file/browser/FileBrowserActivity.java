package com.netease.nim.uikit.business.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the device's storage folder by folder; picking a file answers with its path
 * ("EXTRA_DATA_PATH").
 */
public class FileBrowserActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathText;
    private File current;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_file_browser_activity);
        pathText = (TextView) findViewById(R.id.file_browser_path);
        ListView list = (ListView) findViewById(R.id.file_browser_listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA_PATH", file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        String start = getIntent().getStringExtra("path");
        show(start != null ? new File(start) : Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        files.clear();
        adapter.clear();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) {
            files.add(parent);
            adapter.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) {
                if (!f.isHidden()) {
                    files.add(f);
                    adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        File parent = current == null ? null : current.getParentFile();
        if (parent != null && parent.canRead() && !current.equals(Environment.getExternalStorageDirectory())) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
