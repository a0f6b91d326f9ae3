/*
 * Drives a single button through a download-then-open cycle for a mission attachment. The local
 * path is the last segment of the url placed in the storage folder. downloadState selects the
 * button's action: 0 opens the local file, 2 starts a download, and 1 marks a download in
 * progress, during which taps are ignored. The download callback sets the state to 0 when done, or
 * back to 2 on failure so the user can retry. Opening uses a preview utility for types 1 and 2,
 * and for type 3 uses an intent chosen from the path.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.dysourcedata.sourcedata.manager.DownloadCallBack;
import com.alnelix.dysourcedata.sourcedata.manager.DownloadManager;
import com.alnelix.dysourcedata.utils.OpenFiles;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.sytenex.app.R;

import java.io.File;

/**
 * Shows a type icon (1 video, 2 audio, 3 document) and downloads the file at "url" into the
 * "alnelix" folder on external storage, or opens it if present.
 */
public class MissionVideoActivity extends BaseActivity {
    RelativeLayout backButton;
    ImageView imageview;
     Button bt;

     String fileFullPath = "";
     String fileName = "";
     String url = "";
     /**
      * 0 means openable, 1 downloading and 2 ready to download; only the button listener and the
      * download callback change it after onCreate.
      */
     int downloadState;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        // With no type extra the value is 0, so the layout's own image stays and tapping open does
        // nothing.
        int type = getIntent().getIntExtra("type", 0);
        imageview = findViewById(R.id.imageview);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (type == 1) {
            imageview.setImageResource(R.drawable.ic_mission_video);
        } else if (type == 2) {
            imageview.setImageResource(R.drawable.ic_mission_audio);
        } else if (type == 3) {
            imageview.setImageResource(R.drawable.doc_icon);
        }

        bt = findViewById(R.id.bt);
        // Takes the text after the last '/'; for example "files/report.doc" gives "report.doc".
        // Without a '/', fileName keeps its initial value.
        if (url.contains("/")) {
            String[] urlItemArray = url.split("/");
            fileName = urlItemArray[urlItemArray.length - 1];
        }
        File appdir =
                new File(Environment.getExternalStorageDirectory().getPath() + "/alnelix/");
        boolean dirSuccess = true;
        // The result of mkdirs decides which branch below runs.
        if (!appdir.exists()) {
            dirSuccess = appdir.mkdirs();
        }
        // If the folder can't be made, the button still offers a download to the same path.
        if (dirSuccess) {
            File file = new File(appdir, fileName);
            fileFullPath = file.getAbsolutePath();
            // The existence of a file at that path is enough to treat it as downloaded; its size
            // and content are not checked.
            if (file.exists()) {
                bt.setText("打开");
                downloadState = 0;
            } else {
                bt.setText("下载");
                downloadState = 2;
            }
        } else {
            fileFullPath = new File(appdir, fileName).getAbsolutePath();
            bt.setText("下载");
            downloadState = 2;
        }
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // State 1 matches neither branch, so taps during a download are ignored.
                if (downloadState == 0) {
                    //打开
                    if (type == 1 || type == 2) {
                        FilePreviewUtil.open(MissionVideoActivity.this, fileFullPath, "");
                    } else if (type == 3) {
                        try {
                            Intent intent;
                            // Checks are substring matches on the whole path, tried in order, with
                            // the first hit winning; ".doc" also matches ".docx" and ".xls"
                            // matches ".xlsx", and any unmatched extension falls back to the HTML
                            // intent.
                            if (fileFullPath.contains(".doc")) {
                                intent = OpenFiles.getWordFileIntent(MissionVideoActivity.this,
                                        fileFullPath);
                            } else if (fileFullPath.contains(".xls")) {
                                intent = OpenFiles.getExcelFileIntent(MissionVideoActivity.this, fileFullPath);
                            } else if (fileFullPath.contains(".html")) {
                                intent = OpenFiles.getHtmlFileIntent(MissionVideoActivity.this,fileFullPath);
                            } else if (fileFullPath.contains(".txt")) {
                                intent = OpenFiles.getTextFileIntent(MissionVideoActivity.this, fileFullPath);
                            } else if (fileFullPath.contains(".ppt")) {
                                intent = OpenFiles.getPPTFileIntent(MissionVideoActivity.this, fileFullPath);
                            } else {
                                intent = OpenFiles.getHtmlFileIntent(MissionVideoActivity.this,fileFullPath);
                            }
                            startActivity(intent);

                        } catch (Exception e) {
                            // Any failure while building or starting the intent, such as no app
                            // able to handle it, shows a toast instead of ending the activity.
                            Toast.makeText(MissionVideoActivity.this, "无法打开此类型文件", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                } else if (downloadState == 2) {
                    // The state moves to 1 before the download starts, so repeat taps cannot start
                    // a second download of the same file.
                    bt.setText("正在下载");
                    downloadState = 1;
                    DownloadManager.downloadSingleFile(url,
                            fileFullPath,
                            MissionVideoActivity.this,
                            new DownloadCallBack() {
                                private int oldProgress=0;
                                @Override
                                public void onProgress(String fileName, int progress, int fileNum) {

                                }

                                @Override
                                public void onNumProgress(int currentNum, int allfiles, int totalProgress, int singleFileProgress) {
                                }

                                @Override
                                public void onProgress(int totalLenth, int recivedLenth) {
                                    oldProgress=totalLenth;
                                }

                                @Override
                                public void onCompleted(String filePath) {

                                    // After completion the next tap opens the file at fileFullPath
                                    // rather than the path passed to this callback.
                                    downloadState = 0;
                                    bt.setText("打开");
                                }

                                @Override
                                public void onFail(String reason) {

                                    // Both failure overloads reset to state 2 so the button offers
                                    // the download again.
                                    downloadState = 2;
                                    bt.setText("下载");

                                }

                                @Override
                                public void onFail(String errorMessage, String url) {

                                    downloadState = 2;
                                    bt.setText("下载");

                                }
                            });
                }

            }
        });

    }
}
