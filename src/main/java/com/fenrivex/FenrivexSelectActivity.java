package com.fenrivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.ScreenUtil;
import com.fenrivex.adapter.SoundFileAdapter2;
import com.fenrivex.customView.AudioCombineActivitySecond;
import com.fenrivex.model.FileParam;
import com.fenrivex.utils.CommonUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The audio tool's start: the saved audio files (newest first, searchable by name), a new file from
 * a recording or a local file, and up to 9 files picked in order to be trimmed and merged.
 */
public class FenrivexSelectActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_CODE_EDIT = 1;
    private static final int MAX_FILES = 9;

    private File storageFile;
    private TextView tvSelected;
    private EditText etKeyword;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rlNoData;
    private SoundFileAdapter2 fileAdapter;
    private AlertDialog newFileDialog;
    private final List<FileParam> fileAll = new ArrayList<>();
    private final List<FileParam> filterArr = new ArrayList<>();
    private final List<String> selectedPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_select);
        storageFile = new File(getFilesDir().getPath() + File.separator + "soundFile");
        if (!storageFile.exists()) {
            storageFile.mkdir();
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.list_title);
        findViewById(R.id.iv_multi).setVisibility(View.GONE);
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.iv_new).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tvSelected = (TextView) findViewById(R.id.tv_selected);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_nodata);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filter();
                    ScreenUtil.hideSoftKeyboard(FenrivexSelectActivity.this);
                    return true;
                }
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new SoundFileAdapter2(this);
        fileAdapter.setOnClickListener(new SoundFileAdapter2.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                String path = filterArr.get(position).getFilePath();
                if (selectedPath.contains(path)) {
                    selectedPath.remove(path);
                } else if (selectedPath.size() >= MAX_FILES) {
                    Toast.makeText(FenrivexSelectActivity.this, "最多支持同时编辑9个文件", Toast.LENGTH_SHORT).show();
                } else {
                    selectedPath.add(path);
                }
                tvSelected.setText("已选择： " + selectedPath.size() + "个");
                fileAdapter.setSelectedPath(selectedPath);
            }

            @Override
            public void onLongClick(int position) {
                Intent intent = new Intent(FenrivexSelectActivity.this, FenrivexEditActivity.class);
                intent.putExtra("fileName", filterArr.get(position).getFilePath());
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }

            @Override
            public void delete(int position) {
            }
        });
        recyclerView.setAdapter(fileAdapter);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFiles();
            }
        });
        smartRefreshLayout.autoRefresh();
    }

    /** The files of the audio folder, newest first. */
    private void loadFiles() {
        fileAll.clear();
        File[] contents = storageFile.listFiles();
        if (contents != null) {
            for (File f : contents) {
                if (f.isFile()) {
                    fileAll.add(new FileParam.Builder().fileName(f.getName()).filePath(f.getAbsolutePath())
                            .fileSize(CommonUtils.formatFileSize(f.length())).lastModifyTime(f.lastModified()).build());
                }
            }
        }
        Collections.sort(fileAll, new Comparator<FileParam>() {
            @Override
            public int compare(FileParam o1, FileParam o2) {
                return Long.compare(o2.getLastModifyTime(), o1.getLastModifyTime());
            }
        });
        // Selections of files that are gone are dropped.
        List<String> kept = new ArrayList<>();
        for (FileParam file : fileAll) {
            if (selectedPath.contains(file.getFilePath())) {
                kept.add(file.getFilePath());
            }
        }
        selectedPath.retainAll(kept);
        tvSelected.setText("已选择： " + selectedPath.size() + "个");
        smartRefreshLayout.finishRefresh();
        filter();
    }

    private void filter() {
        String keyWord = etKeyword.getText().toString();
        filterArr.clear();
        for (FileParam file : fileAll) {
            if (file.getFileName().contains(keyWord)) {
                filterArr.add(file);
            }
        }
        fileAdapter.setSelectedPath(selectedPath);
        fileAdapter.setData(filterArr);
        rlNoData.setVisibility(filterArr.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backTv) {
            finish();
        } else if (id == R.id.iv_new) {
            showNewFileDialog();
        } else if (id == R.id.tv_confirm) {
            if (selectedPath.isEmpty()) {
                Toast.makeText(this, "请选择音频", Toast.LENGTH_SHORT).show();
                return;
            }
            // In the order picked, each file whole: 0 to its length.
            List<FileParam> selectedFiles = new ArrayList<>();
            for (String path : selectedPath) {
                for (FileParam file : fileAll) {
                    if (path.equals(file.getFilePath())) {
                        file.setOrder(selectedFiles.size());
                        file.setType(1);
                        file.setStartTime(0L);
                        file.setEndTime(CommonUtils.getFileLength(path));
                        selectedFiles.add(file);
                    }
                }
            }
            Intent intent = new Intent(this, AudioCombineActivitySecond.class);
            intent.putExtra("fileList", new Gson().toJson(selectedFiles));
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    }

    /** A new file: from a local audio file, or recorded now. */
    private void showNewFileDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_image_method_new, null);
        newFileDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFileDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_local_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFileDialog.dismiss();
                Intent intent = new Intent(FenrivexSelectActivity.this, LocalFileSelectActivity.class);
                intent.putExtra("fileName", getString(R.string.record));
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        dialogView.findViewById(R.id.tv_new_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFileDialog.dismiss();
                startActivityForResult(new Intent(FenrivexSelectActivity.this, FenrivexEditActivity.class), REQUEST_CODE_EDIT);
            }
        });
        newFileDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever was done there, the folder may have changed.
        smartRefreshLayout.autoRefresh();
    }
}
