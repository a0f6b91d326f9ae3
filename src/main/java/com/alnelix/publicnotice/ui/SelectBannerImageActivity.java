/*
 * Lets the user pick a banner image and edit a caption, then saves the chosen bitmap as a PNG in
 * app-private storage and returns that file's path to the caller. onCreate reads the "filePath"
 * and "title" extras and builds the views, but the bitmaps are decoded only on the first
 * window-focus gain. They come either from every .png under the "bannerList" assets folder or from
 * the single file at filePath. Caption edits are pushed into BannerImageAdapter, which also
 * supplies the selected bitmap when confirm runs.
 */
package com.alnelix.publicnotice.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.adapter.BannerImageAdapter;
import com.alnelix.publicnotice.model.BannerImageInfo;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectBannerImageActivity extends BaseActivity implements View.OnClickListener {
    private EditText etText;
    private TextView tvWordCount;
    private TextView tvConfirm;
    private RecyclerView recyclerView;
    private BannerImageAdapter mAdapter;
    private TextView tvTitle;
    private ImageView ivBack;
    private LinearLayout llClear;
    /**
     * Filled once by initData and handed to the adapter as a whole.
     */
    private List<BannerImageInfo> data = new ArrayList<>();
    /**
     * When empty or null, the bundled asset images are listed instead of this file.
     */
    private String filePath;
    /**
     * Built on the first confirm with no selection and reused on later attempts.
     */
    private AlertDialog confirmDialog;
    private String title;
    /**
     * onWindowFocusChanged fires on every focus change, so this flag keeps the images from being
     * decoded and appended to data more than once.
     */
    private boolean dataLoaded;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_banner_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra("filePath");
        title = getIntent().getStringExtra("title");
        // Default caption used when the caller passes no title.
        if(TextUtils.isEmpty(title)){
            title = "公告封面标题可以自定义哦";
        }
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && !dataLoaded){
            // This runs on the first gain of window focus, not in onCreate.
            dataLoaded = true;
            initData();
        }
    }

    /**
     * The caption is set after setData, so the text watcher pushes it to an adapter that already
     * holds the images.
     */
    private void initData() {
        tvTitle.setText("编辑公告封面");
        try {
            if(StringUtil.isEmpty(filePath)){
                String[] fileNames = getResources().getAssets().list("bannerList");
                for (int i = 0; i < fileNames.length; i++) {
                    // Selection is keyed to the index in the raw asset listing, not the count of
                    // PNGs: for a listing of a.txt then b.png, b.png is added unselected.
                    if (fileNames[i].endsWith(".png")) {
                        InputStream is = getAssets().open("bannerList/" + fileNames[i]);
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        data.add(new BannerImageInfo(bitmap,i==0));
                    }
                }
            }else{
                // One user-supplied image is shown and preselected.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                data.add(new BannerImageInfo(bitmap,true));
            }
            mAdapter.setData(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Triggers afterTextChanged, which updates the counter, clear button and adapter caption.
        etText.setText(title);
    }

    private void initView() {
        tvTitle = findViewById(R.id.title);
        ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        llClear = findViewById(R.id.ll_clear);
        llClear.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_banner);
        mAdapter = new BannerImageAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        tvWordCount = findViewById(R.id.tv_word_count);
        etText = findViewById(R.id.et_text);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the local copy is cut to 16 characters. For 18 typed characters the toast
                // shows, the counter reads 16/16 and the adapter gets the first 16, while the
                // field itself keeps what the layout allows.
                String srcText = etText.getText().toString();
                if (srcText.length() > 16) {
                    ToastUtils.showToast(SelectBannerImageActivity.this,"最多只能输入16个字哦~");
                    srcText = srcText.substring(0,16);
                }
                tvWordCount.setText(srcText.length()+"/16");
                if(mAdapter != null){
                    mAdapter.setText(srcText);
                }
                // The clear button is shown only while there is text; clearing it through onClick
                // lands here and hides it again.
                if(srcText.length() > 0){
                    llClear.setVisibility(View.VISIBLE);
                }else{
                    llClear.setVisibility(View.GONE);
                }
            }
        });
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_clear) {
            etText.setText("");
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_confirm) {
            confirm();
        }
    }

    public void confirm() {
        Bitmap bitmap = mAdapter.getSelectedBitmap();
        // The millisecond timestamp gives each confirm its own file name.
        String pathName = getFilesDir() + File.separator+new Date().getTime()+".png";
        // With nothing selected, the negative button finishes without setResult, so the caller
        // receives the default cancelled result; the positive button just keeps the user here.
        if(bitmap==null){
            if(confirmDialog==null){
                confirmDialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您还未选中任何图片，是否选择后再退出？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create();
            }
            confirmDialog.show();
        }else{
            File file = new File(pathName);
            try {
                if(!file.exists()){
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                LogUtil.i("FILE_PATH",file.length()+">>>");
                Intent intent = new Intent();
                // The result key is "file_path", unlike the "filePath" extra this screen reads on
                // start.
                intent.putExtra("file_path",pathName);
                setResult(RESULT_OK,intent);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
