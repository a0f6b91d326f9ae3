// Stand-in for the file picker's FilePickerActivity (com.chs.filepicker, not served by Maven Central): called members only.
package com.chs.filepicker.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chs.filepicker.filepicker.model.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders and files of external storage; a folder opens it, ".." goes up, a file toggles
 * its choice. Confirm puts the chosen files into PickerManager.files and returns RESULT_OK.
 */
public class FilePickerActivity extends Activity {

    private final List<File> entries = new ArrayList<>();
    private final List<File> chosen = new ArrayList<>();
    private File root;
    private File current;
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        box.addView(pathView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f == null) {
                    show(current.getParentFile());
                } else if (f.isDirectory()) {
                    show(f);
                } else {
                    if (!chosen.remove(f)) {
                        chosen.add(f);
                    }
                    show(current);
                }
            }
        });
        box.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> picked = new ArrayList<>();
                for (File f : chosen) {
                    picked.add(new FileEntity(f.getAbsolutePath()));
                }
                PickerManager.getInstance().files = picked;
                setResult(RESULT_OK);
                finish();
            }
        });
        box.addView(ok);
        setContentView(box);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        List<String> names = new ArrayList<>();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(null);
            names.add("..");
        }
        File[] files = dir.listFiles();
        List<File> sorted = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted);
        for (File f : sorted) {
            entries.add(f);
            names.add((f.isDirectory() ? "[" + f.getName() + "]" : f.getName()) + (chosen.contains(f) ? "  ✓" : ""));
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }
}
