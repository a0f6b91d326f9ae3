/*
 * Lists the files in the app's private "soundFile" directory in a pull-to-refresh list, lets the
 * user filter them by name and tick some, and returns the ticked files as JSON. onCreate reads the
 * paths already chosen elsewhere from the "selectedFilePath" extra, wires the views and calls
 * autoRefresh, whose listener runs getSoundFileList to rebuild fileAll (every file) and filterArr
 * (the rows shown, newest first). A search replaces filterArr with the matching files, and taps
 * toggle paths in selectedPath, capped so that the new and incoming paths together stay at 9 or
 * fewer. Confirm maps each ticked path back to its FileParam in fileAll and returns the list under
 * "fileList" with result code 201. Coming back from any activity started for a result clears the
 * ticks and reloads the list.
 */
package com.fenrivex.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.ScreenUtil;
import com.google.gson.Gson;
import com.fenrivex.LocalFileSelectActivity;
import com.fenrivex.R;
import com.fenrivex.FenrivexEditActivity;
import com.fenrivex.adapter.SoundFileAdapter2;
import com.fenrivex.model.FileParam;
import com.fenrivex.utils.CommonUtils;
import com.fenrivex.widget.ConfirmDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FenrivexSelectActivitySecond extends Activity implements View.OnClickListener {

    /**
     * Both the editor and the local file picker are started with this code, and onActivityResult
     * does not check it.
     */
    private static final int REQUEST_CODE_EDIT = 999;

    public static final boolean isMulti = true;

    /**
     * Under the app's internal files directory, for example getFilesDir() + "/soundFile";
     * storageFile points at the same place and is what getSoundFileList scans.
     */
    public String fileStoragePath;
    private File storageFile;

    /**
     * Paths chosen before this screen opened; apart from logging, only the size is read, to shrink
     * the quota of 9 new ticks.
     */
    private List<String> selectedFilePath;

    AlertDialog imageMethodDialog;
    private TextView tvTitle, tvSelected, tvConfirm;
    private ImageView ivBack, addNew, ivMulti;
    private LinearLayout rlRight, llConfirm;
    private EditText etKeyword;
    private SmartRefreshLayout smartRefreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rlNoData;
    private SoundFileAdapter2 fileAdapter;
    private boolean mShowAll = false;
    private boolean mWasGetContentIntent;
    /**
     * The exact list last passed to fileAdapter.setData, so an adapter position indexes straight
     * into it; search and refresh clear and refill it in place rather than replacing it.
     */
    List<FileParam> filterArr = new ArrayList<>();
    /**
     * Every file from the last scan, kept in directory-listing order; search filters from it and
     * confirm looks up ticked paths in it.
     */
    List<FileParam> fileAll = new ArrayList<>();
    /**
     * File objects gathered in the same order as fileAll.
     */
    List<File> filesArr = new ArrayList<>();
    /**
     * Paths ticked in this screen, in tap order; on confirm that order becomes each file's order
     * value.
     */
    List<String> selectedPath = new ArrayList<>();
    boolean loadA = false;
    boolean loadB = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String temp = getIntent().getStringExtra("selectedFilePath");
        // The extra is a JSON array, decoded by Gson into a raw List.
        selectedFilePath = new Gson().fromJson(temp, List.class);
        Log.e("FilePath", selectedFilePath.toString());

        setContentView(R.layout.media_select);

        fileStoragePath = getFilesDir().getPath() + File.separator + "soundFile";

        storageFile = new File(fileStoragePath);
        // getFilesDir() is an existing directory, so creating just the last level with mkdir is
        // enough.
        if (!storageFile.exists()) {
            storageFile.mkdir();
        }
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.backTv);
        ivMulti = (ImageView) findViewById(R.id.iv_multi);
        ivMulti.setVisibility(View.GONE);
        addNew = (ImageView) findViewById(R.id.iv_new);
        rlRight = (LinearLayout) findViewById(R.id.rl_right);
        llConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        tvSelected = (TextView) findViewById(R.id.tv_selected);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // The confirm button is the only way out that returns a selection.
        tvConfirm.setVisibility(View.VISIBLE);

        addNew.setVisibility(View.GONE);
        tvTitle.setText(R.string.list_title);

        tvConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlRight.setOnClickListener(this);

        etKeyword = (EditText) findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterArr.clear();
                    String keyWord = etKeyword.getText().toString();
                    for (int i = 0; i < fileAll.size(); i++) {
                        FileParam file = fileAll.get(i);
                        // A case-sensitive substring match; an empty keyword matches every file,
                        // and the results follow fileAll's listing order, not the newest-first
                        // order of a refresh.
                        if (file.getFileName().indexOf(keyWord) != -1) {
                            filterArr.add(file);
                        }
                    }
                    fileAdapter.setData(filterArr);
                    if (filterArr.size() == 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        rlNoData.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) etKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        etKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ScreenUtil.hideSoftKeyboard(FenrivexSelectActivitySecond.this);
                }
            }
        });

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rlNoData = findViewById(R.id.rl_nodata);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(FenrivexSelectActivitySecond.this));

        recyclerView.setLayoutManager(new LinearLayoutManager(FenrivexSelectActivitySecond.this));
        fileAdapter = new SoundFileAdapter2(this);
        fileAdapter.setOnClickListener(new SoundFileAdapter2.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, whose data is filterArr, so the tap maps to
                // the visible row even after a search.
                FileParam file = filterArr.get(position);
                ScreenUtil.hideSoftKeyboard(FenrivexSelectActivitySecond.this);
                if (selectedPath.indexOf(file.getFilePath()) == -1) {
                    // Example: if 3 paths came in, at most 9 - 3 = 6 may be ticked here; a seventh
                    // new tap only shows the toast, while tapping an already ticked row still
                    // unticks it.
                    if (selectedPath.size() >= (9 - selectedFilePath.size())) {
                        Toast.makeText(FenrivexSelectActivitySecond.this, "最多支持同时编辑9个文件", Toast.LENGTH_SHORT).show();
                    } else {
                        selectedPath.add(file.getFilePath());
                    }
                } else {
                    selectedPath.remove(file.getFilePath());
                }
                tvSelected.setText("已选择： " + selectedPath.size() + "个");
                // Hands the updated list to the adapter so it can redraw the tick marks.
                fileAdapter.setSelectedPath(selectedPath);
                return;
            }

            @Override
            public void onLongClick(int position) {

            }

            @Override
            public void delete(int position) {

            }
        });
        recyclerView.setAdapter(fileAdapter);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSoundFileList();
            }
        });
        // The initial load happens here: autoRefresh opens the header and fires onRefresh, which
        // calls getSoundFileList.
        smartRefreshLayout.autoRefresh();

        // The cast requires the refresh layout's parent to be a RelativeLayout; the list is lifted
        // 50dp above its bottom edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        params.bottomMargin = CommonUtils.dip2px(this, 50);
        smartRefreshLayout.setLayoutParams(params);

    }

    public void getSoundFileList() {
        // All three lists are emptied first so repeated refreshes never duplicate rows.
        fileAll.clear();
        filterArr.clear();
        filesArr.clear();
        // The scan below runs synchronously, so the refresh header is closed straight away.
        smartRefreshLayout.finishRefresh();
        if (storageFile.exists() && storageFile.isDirectory()) {
            File[] contents = storageFile.listFiles();
            for (File f : contents) {
                // No filter is applied: every directory entry becomes a row with its name,
                // formatted size, absolute path and last-modified time.
                FileParam file = new FileParam.Builder().fileName(f.getName()).fileSize(formatFileSize(f.length()))
                        .filePath(f.getAbsolutePath()).lastModifyTime(f.lastModified()).build();
                fileAll.add(file);
                filterArr.add(file);
                filesArr.add(f);
            }
        }

        // Newest files first
        Collections.sort(filterArr, new Comparator<FileParam>() {
            @Override
            public int compare(FileParam o1, FileParam o2) {
                // Comparing o2 before o1 sorts in descending order; with times 200 and 100, the
                // file at 200 comes first.
                return Long.compare(o2.getLastModifyTime(), o1.getLastModifyTime());
            }
        });

        // The empty-state view shows whenever the scan found nothing.
        if (filterArr.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }

        fileAdapter.setData(filterArr);

    }

    /**
     * Builds a path in the sound file directory from the letters and digits
     * of the title, appending a number if a file with that name already exists.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {
        String parentdir = getFilesDir().getPath() + File.separator + "soundFile";

        File parentDirFile = new File(parentdir);
        if (parentDirFile.exists() && !parentDirFile.isDirectory()) {
            parentDirFile.mkdirs();
        }

        // Turn the title into a filename
        String filename = "";
        // Only letters and digits survive, so the title "My Song 1!" becomes "MySong1".
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                filename += title.charAt(i);
            }
        }

        // Try to make the filename unique
        String path = null;
        // Tries up to 100 names, for example "MySong1.mp3", then "MySong11.mp3" up to
        // "MySong199.mp3"; the extension is appended as given, so it must include its dot. If all
        // 100 exist, path stays null and null is returned.
        for (int i = 0; i < 100; i++) {
            String testPath;
            if (i > 0) {
                testPath = parentdir + File.separator + filename + i + extension;
            } else {
                testPath = parentdir + File.separator + filename + extension;
            }

            try {
                // Opening read-only succeeds only for an existing readable file; any exception is
                // taken to mean the name is free.
                RandomAccessFile f = new RandomAccessFile(new File(testPath), "r");
                f.close();
            } catch (Exception e) {
                // Good, the file didn't exist
                path = testPath;
                break;
            }
        }

        return path;
    }

    public String formatFileSize(Long size) {
        // Example: 512 becomes "512B".
        if (size < 1024L) {
            return size + "B";
        } else if (size < 1048576L) {
            // Integer division truncates before dividing by 10.0, leaving one decimal: 1536 * 10 /
            // 1024 = 15, giving "1.5KB".
            return size * 10 / 1024 / 10.0 + "KB";
        } else if (size < 1073741824L) {
            // Same idea with two decimals: 1572864 * 100 / 1048576 = 150, giving "1.5MB".
            return size * 100 / 1048576L / 100.0 + "MB";
        } else {
            // Math.pow returns a double, so this branch divides in floating point without
            // truncating; 1610612736 bytes gives 150.0 / 100, which is "1.5GB".
            return size * 100 / Math.pow(1024, 3) / 100 + "GB";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; the ticks are dropped because the refresh rebuilds
        // every row from disk.
        selectedPath.clear();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    private void confirmDialog(String message) {
        new AlertDialog.Builder(this).setTitle("操作提示")
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        }
                )
                .setNegativeButton(R.string.alert_no_button,
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }
                )
                .setCancelable(true)
                .show();
    }

    private void showConfirmDialog(String content) {
        // The dialog is referenced inside its own negative listener, which is allowed because the
        // local is never reassigned.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.My_Dialog_2);
        confirmDialog.setContent(content)
                .setTitle("提示")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing without setResult hands the caller RESULT_CANCELED with no
                        // data.
                        finish();
                    }


                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .show();
    }

    // Show a final alert dialog, then finish the activity.
    private void showFinalAlert(CharSequence message) {
        new AlertDialog.Builder(this)
                .setTitle("操作提示")
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setCancelable(true)
                .show();
    }

    private void startFenrivexEditor(int position) {
        // Like item taps, the position indexes filterArr, the adapter's current data.
        FileParam fileParams = filterArr.get(position);
        String path = fileParams.getFilePath();
        try {
            Intent intent = new Intent(this, FenrivexEditActivity.class);
            // The file path is passed as plain text under "fileName".
            intent.putExtra("fileName", Uri.parse(path).toString());
            // When the editor returns, onActivityResult clears the ticks and reloads the list.
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } catch (Exception e) {
            Log.e("Fenrivex", "Couldn't start editor");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Every click closes the soft keyboard first.
        ScreenUtil.hideSoftKeyboard(this);
        if (id == R.id.backTv) {
            finish();
        } else if (id == R.id.rl_right) {
        } else if (id == R.id.tv_confirm) {
            if (selectedPath.size() > 0) {
                List<FileParam> selectedFiles = new ArrayList<>();
                for (int i = 0; i < selectedPath.size(); i++) {
                    String path = selectedPath.get(i);
                    // For each ticked path in tap order, the matching FileParam in fileAll is
                    // filled in place: ticking B and then A gives B order 0 and A order 1, each
                    // with type 1, start time 0 and, as end time, what CommonUtils.getFileLength
                    // returns for the file.
                    for (int j = 0; j < fileAll.size(); j++) {
                        FileParam file = fileAll.get(j);
                        if (path.equals(file.getFilePath())) {
                            file.setOrder(i);
                            file.setType(1);
                            file.setStartTime(0L);
                            file.setEndTime(CommonUtils.getFileLength(file.getFilePath()));
                            selectedFiles.add(file);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("fileList", new Gson().toJson(selectedFiles));
                // The caller receives the JSON array under "fileList" with result code 201.
                setResult(201, intent);
                finish();
            } else {
                // With nothing ticked, the user is asked before leaving with no result.
                showConfirmDialog("还未勾选音频，是否返回？");
            }
        } else if (id == R.id.iv_new) {
            // Each call builds a new dialog and replaces the imageMethodDialog field.
            createImageMethodDialog();
            if (imageMethodDialog != null)
                imageMethodDialog.show();
        }
    }

    private void createImageMethodDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_image_method_new, null);
        imageMethodDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        TextView local = (TextView) dialogView.findViewById(R.id.tv_local_file);
        TextView newCapture = (TextView) dialogView.findViewById(R.id.tv_new_record);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageMethodDialog.dismiss();
            }
        });
        // Uses the window of the dialog that create() returned to give it the bottomMenuAnim
        // animation.
        imageMethodDialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageMethodDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(FenrivexSelectActivitySecond.this, LocalFileSelectActivity.class);
                // The picker receives the R.string.record text under "fileName".
                intent.putExtra("fileName", getString(R.string.record));
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });

        newCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageMethodDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(FenrivexSelectActivitySecond.this, FenrivexEditActivity.class);
                // Both options share REQUEST_CODE_EDIT, so returning from either reloads this
                // list.
                startActivityForResult(intent, REQUEST_CODE_EDIT);

            }
        });
    }


    private void onRecord() {
    }

}
