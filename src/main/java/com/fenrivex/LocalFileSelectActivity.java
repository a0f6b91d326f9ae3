/*
 * Lists the device's audio files, lets the user filter them by name, and either opens one file in
 * the edit screen or converts a multi-selection into app-private .m4a files. Loading fills allFile
 * and filterArr with the same FileParam objects: first from the media store, then from a
 * recordings folder chosen by device brand. filterArr is the list handed to the adapter, and
 * search rebuilds it from allFile. Confirming a multi-selection starts a worker thread running
 * convert(0, 0), which handles selectedPath one index at a time. Each file then either goes to the
 * next index or to convertComplete, which sets RESULT_OK and finishes. Pressing back while the
 * loading dialog is up raises convertCancelled, which stops the chain at its next step.
 */
package com.fenrivex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.alnelix.bizbase.view.dialog.LoadingDailog;
import com.fenrivex.Convertor.Convertor;
import com.fenrivex.adapter.SoundFileAdapter3;
import com.fenrivex.model.FileParam;
import com.fenrivex.soundfile.SoundFile;
import com.fenrivex.utils.CommonUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class LocalFileSelectActivity extends Activity implements View.OnClickListener {
    private static final String TITLE = "本地文件选择";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llConfirm;
    private TextView tvCancel;
    private TextView tvSelected;
    private ImageView ivMulti;
    private EditText etKeyword;
    private RelativeLayout rlNodata;

    private LoadingDailog loadingDialog;
    private SoundFileAdapter3 adapter;

    /**
     * Rows currently shown. Adapter positions index into this list, so it must be the same list
     * last passed to adapter.setData.
     */
    private List<FileParam> filterArr;
    /**
     * Full result of the last load. The search filter always scans this list, so clearing the
     * keyword can bring back every row.
     */
    private List<FileParam> allFile;
    /**
     * Paths chosen in multi-select mode, kept in tap order. convert processes them in this order
     * by index.
     */
    private List<String> selectedPath = new ArrayList<String>();
    private boolean isMulti = false;

    private Thread loadThread;
    /**
     * Volatile because onBackPressed sets it on the UI thread while the conversion thread and its
     * callbacks read it.
     */
    private volatile boolean convertCancelled = false;

    /**
     * Request code for the editor. onActivityResult closes this screen when the editor returns
     * RESULT_OK for it.
     */
    private final static int EDIT_LOCAL_FILE = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localfile_select);
        // Created before initView, because the refresh and search listeners set up there clear and
        // fill these lists.
        filterArr = new ArrayList<>();
        allFile = new ArrayList<>();
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(TITLE);
        ((RelativeLayout) findViewById(R.id.backButton)).setOnClickListener(this);
        tvSelected = findViewById(R.id.tv_selected);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new SoundFileAdapter3(this);
        adapter.setOnClickListener(new SoundFileAdapter3.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes filterArr, so after a search it still points at the row the
                // user sees.
                FileParam fileParam = filterArr.get(position);
                //隐藏软键盘
                ScreenUtil.hideSoftKeyboard(LocalFileSelectActivity.this);
                //判断是否为多选模式，如果是，更新多选列表；如果不是，进入编辑界面
                if (isMulti) {
                    // Tapping toggles by path string. Tapping A, then B, then A leaves
                    // selectedPath as [B].
                    if (selectedPath.indexOf(fileParam.getFilePath()) == -1) {
                        // 没有 ，未选择
                        selectedPath.add(fileParam.getFilePath());
                    } else {//有， 已经选择，
                        selectedPath.remove(fileParam.getFilePath());
                    }
                    adapter.setSelectedPath(selectedPath);
                    tvSelected.setText("已选择： " + selectedPath.size() + "个");
                } else {
                    Intent intent = new Intent(LocalFileSelectActivity.this, FenrivexEditActivity.class);
                    intent.putExtra("fileName", Uri.parse(fileParam.getFilePath()).toString());
                    intent.putExtra("fileFrom", 1);
                    // Started for a result so that onActivityResult can close this list once
                    // editing succeeds.
                    startActivityForResult(intent, EDIT_LOCAL_FILE);
                }
            }

            @Override
            public void onLongClick(int position) {
            }

            @Override
            public void delete(int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // A pull-to-refresh leaves multi-select mode and empties the selection before reloading,
        // so no old paths carry into the new list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                selectedPath.clear();
                setMulitState(false);
                getLocalAudioFile();
            }
        });
        // autoRefresh fires the listener above, and that listener performs the first load.
        // onCreate never calls getLocalAudioFile directly.
        refreshLayout.autoRefresh();
        rlNodata = findViewById(R.id.rl_nodata);
        etKeyword = findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action filters. Other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterArr.clear();
                    String key = etKeyword.getText().toString();
                    for (int i = 0; i < allFile.size(); i++) {
                        FileParam param = allFile.get(i);
                        // Case-sensitive substring match on the file name. An empty keyword gives
                        // indexOf 0 for every name, which restores the full list.
                        if (param.getFileName().indexOf(key) != -1) {
                            filterArr.add(param);
                        }
                    }
                    adapter.setData(filterArr);
                    // The no-data view is switched here, based on whether the filter matched
                    // anything.
                    if (filterArr.size() == 0) {
                        rlNodata.setVisibility(View.VISIBLE);
                    } else {
                        rlNodata.setVisibility(View.GONE);
                    }
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) etKeyword.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(this);
        llConfirm = findViewById(R.id.ll_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        ivMulti = findViewById(R.id.iv_multi);
        ivMulti.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * The dialog is built once on first use and reused. It can be dismissed by back or by an
     * outside touch.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setCancelOutside(true);
            loadingDialog = loadBuilder.create();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reloads both lists from scratch. The media store is queried for external audio sorted by
     * TITLE_KEY, and each row becomes a type 1 FileParam with its byte size formatted for display.
     * The same object goes into allFile and filterArr. Recorder-folder files are then appended,
     * and filterArr is handed to the adapter. Any exception stops the loop, and rows added before
     * it stay in both lists.
     */
    public void getLocalAudioFile() {
        allFile.clear();
        filterArr.clear();
        Cursor cursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(uri, null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));//获取时长
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                FileParam fileParam = new FileParam.Builder()
                        .fileName(fileName)
                        .filePath(filePath)
                        .fileSize(CommonUtils.formatFileSize(fileSize))
                        .type(1)
                        .build();
                allFile.add(fileParam);
                filterArr.add(fileParam);
            }
            // Recorder-folder files are added after the media store rows, so they appear at the
            // end of the list.
            readRecordFile();

            adapter.setData(filterArr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // In finally, so the refresh animation stops whether the query succeeded or threw.
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden for every click before the click is dispatched.
        ScreenUtil.hideSoftKeyboard(LocalFileSelectActivity.this);
        if (id == R.id.backButton) {
            onBackPressed();
        } else if (id == R.id.tv_confirm) {
            //转换成pcm
            convertFormat2Pcm();
        } else if (id == R.id.tv_cancel) {
            //取消多选
            setMulitState(false);
            if (null != selectedPath) {
                selectedPath.clear();
            }
        } else if (id == R.id.iv_multi) {
            //多选
            setMulitState(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is showing, back cancels the conversion instead of leaving. The flag is
        // set first so that convert and convertComplete return early, then the thread is
        // interrupted and the dialog hidden. A second back press then leaves normally.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            convertCancelled = true;
            try {
                if (null != loadThread && loadThread.isAlive()) {
                    loadThread.interrupt();
                    loadThread = null;
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
            hideLoading();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs at least one selected path. The cancel flag is reset before the thread starts, so a
     * cancel from an earlier run does not stop this one.
     */
    public void convertFormat2Pcm() {
        //读取文件，检查采样率，不对则转换后保存
        if (selectedPath.size() == 0) {
            Toast.makeText(this, "您未选中任何音频文件，请至少勾选一个", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        convertCancelled = false;
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at the first selected path with a success count of zero.
                convert(0, 0);
            }
        });
        loadThread.start();
    }

    /**
     * Reached after the last index has been handled. It does nothing when the run was cancelled. A
     * toast reports successes and failures only when they differ from the selection size: with 3
     * selected and 2 converted, it shows 2 succeeded and 1 failed. RESULT_OK is set in either
     * case.
     */
    private void convertComplete(final int succNum) {
        if (convertCancelled) {
            return;
        }
        hideLoading();
        if (succNum != selectedPath.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LocalFileSelectActivity.this, "转化成功" + succNum + "个， 失败" + (selectedPath.size() - succNum) + "个", Toast.LENGTH_SHORT).show();
                }
            });
        }
        setResult(RESULT_OK);
        finish();
        finish();
    }

    /**
     * Handles selectedPath[index] and carries succNum, the count of files written so far. Every
     * branch ends the same way: at the last index it calls convertComplete, otherwise it calls
     * convert(index + 1). The success count goes up only when the output file was written. Files
     * already at 44100 are handled synchronously on the calling thread. After a resample, the
     * chain continues inside a runOnUiThread block.
     */
    private void convert(final int index, final int succNum) {
        if (convertCancelled) {
            return;
        }
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.setMessage("文件" + (index + 1) + "解析中");
                    }
                }
            });

            final String selectedPa = selectedPath.get(index);
            // The base name sits between the last '/' and the last '.'. For "/music/My Song.mp3"
            // that is "My Song", which becomes ".../soundFile/MySong.m4a". A path with no '.'
            // makes substring throw, which lands in the outer catch and counts as a failure.
            final String outPath = makeRingtoneFilename(selectedPa.substring(selectedPa.lastIndexOf("/") + 1, selectedPa.lastIndexOf(".")), ".m4a");
            int simpleRate = CommonUtils.getFileSampleRate(selectedPa);
            // A file already at 44100 Hz is decoded and written directly. Any other rate is
            // resampled to a temporary file first.
            if (simpleRate == 44100) {
                //直接保存为outPath
                try {
                    SoundFile soundFile = SoundFile.create(LocalFileSelectActivity.this, selectedPath.get(index), null);
                    if (loadingDialog != null) {
                        loadingDialog.setMessage("文件 " + (index + 1) + " 解析完成");
                    }
                    // Writes every frame, from 0 up to getNumFrames, to the output file.
                    soundFile.WriteFile(new File(outPath), 0, soundFile.getNumFrames());
                    soundFile.release();
                    if (index == selectedPath.size() - 1) {
                        convertComplete(succNum + 1);
                    } else {
                        convert(index + 1, succNum + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (index == selectedPath.size() - 1) {
                        convertComplete(succNum);
                    } else {
                        convert(index + 1, succNum);
                    }
                }
            } else {
                //转为44100保存到指定路径,保存后删除beak文件
                String pathtemp = selectedPa.substring(0, selectedPa.lastIndexOf("."));
                // The temporary resample target sits beside the source with "beak" inserted before
                // the extension: "a/song.mp3" becomes "a/songbeak.mp3".
                final String filePathBeak = pathtemp + "beak" + selectedPa.substring(selectedPa.lastIndexOf("."));
                final File file = new File(filePathBeak);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // Convertor resamples to 44100 into the temporary file. The chain then goes on
                // only from the callbacks below.
                new Convertor().convertor(selectedPa, filePathBeak, 44100, new Convertor.MyRxFFmpegSubscriber("") {
                    @Override
                    public void onFinish() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SoundFile soundFile = SoundFile.create(LocalFileSelectActivity.this, filePathBeak, null);
                                    soundFile.WriteFile(new File(outPath), 0, soundFile.getNumFrames());
                                    if (loadingDialog != null) {
                                        loadingDialog.setMessage("文件 " + (index + 1) + " 解析完成");
                                    }
                                    soundFile.release();
                                    if (index == selectedPath.size() - 1) {
                                        convertComplete(succNum + 1);
                                    } else {
                                        convert(index + 1, succNum + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (index == selectedPath.size() - 1) {
                                        convertComplete(succNum);
                                    } else {
                                        convert(index + 1, succNum);
                                    }
                                } finally {
                                    //删除beak
                                    file.delete();
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.setMessage("文件 " + (index + 1) + " 解析失败");
                                }
                                if (index == selectedPath.size() - 1) {
                                    convertComplete(succNum);
                                } else {
                                    convert(index + 1, succNum);
                                }
                            }
                        });

                    }

                    @Override
                    public void error(Throwable e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.setMessage("文件 " + (index + 1) + " 解析失败");
                                }
                                if (index == selectedPath.size() - 1) {
                                    convertComplete(succNum);
                                } else {
                                    convert(index + 1, succNum);
                                }
                            }
                        });

                    }

                    // Cancelling only deletes the temporary file. It does not call convert or
                    // convertComplete.
                    @Override
                    public void onCancel() {
                        file.delete();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown before the handoff counts as a failure and keeps the chain
            // going, so later files are still processed.
            e.printStackTrace();
            if (index == selectedPath.size() - 1) {
                convertComplete(succNum);
            } else {
                convert(index + 1, succNum);
            }
        }
    }

    /**
     * Builds an unused output path under getFilesDir()/soundFile and creates that folder if it is
     * missing. Only letters, digits, '-' and ':' are kept from the title, so "My Song (1)" becomes
     * "MySong1". Returns null when all 100 candidate names are taken.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {
        String subdir;
        String mExternalRootDir = getFilesDir().getPath();
        subdir = File.separator + "soundFile";
        String parentdir = mExternalRootDir + subdir;

        // Create the parent directory
        File parentDirFile = new File(parentdir);
        if (!parentDirFile.isDirectory()) {
            parentDirFile.mkdirs();
        }

        // Turn the title into a filename
        String filename = "";
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i)) ||
                    title.charAt(i) == '-' || title.charAt(i) == ':') {
                filename += title.charAt(i);
            }
        }

        // Try to make the filename unique
        String path = null;
        // Tries name, then name1 up to name99. A candidate counts as free when opening it for
        // reading throws. If MySong.m4a exists but MySong1.m4a does not, the result is
        // MySong1.m4a.
        for (int i = 0; i < 100; i++) {
            String testPath;
            if (i > 0)
                testPath = parentdir + File.separator + filename + i + extension;
            else
                testPath = parentdir + File.separator + filename + extension;

            try {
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

    /**
     * Switches the multi-select UI and tells the adapter. The list's bottom margin is 50dp while
     * the confirm bar shows and 0 when it is hidden. selectedPath itself is left alone, so callers
     * clear it when needed.
     */
    private void setMulitState(boolean isInMulti) {
        isMulti = isInMulti;
        adapter.setMulti(isMulti);
        if (!isMulti) {//取消多选
            llConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            ivMulti.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.bottomMargin = CommonUtils.dip2px(LocalFileSelectActivity.this, 0);
            refreshLayout.setLayoutParams(params);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.VISIBLE);
            tvSelected.setText("已选择： " + selectedPath.size() + "个");
            ivMulti.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.bottomMargin = CommonUtils.dip2px(LocalFileSelectActivity.this, 50);
            refreshLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the list only when the editor was opened from here and reports success.
        if (requestCode == EDIT_LOCAL_FILE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Picks a recordings folder from the lowercased Build.BRAND by substring match. An unmatched
     * brand, including the branch with an empty body, leaves path empty and returns without adding
     * anything. Files that pass isAudioFile are appended to both lists as type 1 entries. Errors
     * are caught here, so rows already added by the media store query remain.
     */
    public void readRecordFile() {
        String BRAND = Build.BRAND.toLowerCase();
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = "";
        Log.i("BRAND", BRAND);
        if (BRAND.indexOf("xiaomi") != -1) {//小米
            path = basePath + "/MIUI/sound_recorder";
        } else if (BRAND.indexOf("huawei") != -1) {//华为
            path = basePath + "/sounds";
        } else if (BRAND.indexOf("oppo") != -1) {//oppo
            path = basePath + "/Recordings";
        } else if (BRAND.indexOf("vivo") != -1) {//vivo
            path = basePath + "/录音";
        } else if (BRAND.indexOf("samsung") != -1) {//三星
            path = basePath + "/Sounds";
        } else if (BRAND.indexOf("honor") != -1) {//荣耀
            path = basePath + "/Sounds";
        } else if (BRAND.indexOf("meizu") != -1) {//魅族
        } else if (BRAND.indexOf("zte") != -1) {//中兴
            path = basePath + "/recordings";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File file2 = files[i];
                    if (file2.isFile() && isAudioFile(file2)) {
                        String fileName = files[i].getName();
                        FileParam fileParam = new FileParam.Builder()
                                .fileName(fileName)
                                .type(1)
                                .filePath(file2.getAbsolutePath())
                                .fileSize(CommonUtils.formatFileSize(CommonUtils.getFileSize(file2)))
                                .build();
                        allFile.add(fileParam);
                        filterArr.add(fileParam);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last '.' in lower case, so "Rec.MP3" gives "mp3" and is accepted. A
     * name without a dot is compared whole. Only aac, mp3, wav and m4a pass.
     */
    private boolean isAudioFile(File file) {
        String name = file.getName();
        String extensionName = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        if ("aac".equals(extensionName) || "mp3".equals(extensionName) || "wav".equals(extensionName) || "m4a".equals(extensionName)) {
            return true;
        }
        return false;
    }
}
