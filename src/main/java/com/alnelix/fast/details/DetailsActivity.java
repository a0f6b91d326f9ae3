/*
 * Shows the details of a file, a folder or a whole group library, filled from objects passed in
 * the launching intent. init reads the extras and branches on typeCode: 1231 goes through
 * loadGroupData, and any other value goes through loadData, which calls loadFileData when getDir()
 * is 0 and loadDirData otherwise. For folders, loadDirData resets the shared currentPage and
 * fileInfos, then subscribes to getDirData. getDirData walks the paged listing on an IO thread and
 * collects entries into fileInfos. showFileDirSize then counts them on the main thread.
 */
package com.alnelix.fast.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.utils.PublicResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsActivity extends BaseActivity {

    private ImageView iv_back;
    private ArrayList<IdAndName> folderManagerList;
    private FileInfo fileInfo;
    private TextView tv_file_name;

    @Override
    protected void init() {
        tv_size = findViewById(R.id.tv_size);
        iv_file_icon = findViewById(R.id.iv_file_icon);
        iv_back = findViewById(R.id.iv_back);
        tv_classify = findViewById(R.id.tv_classify);
        tv_position = findViewById(R.id.tv_position);
        tv_last_time = findViewById(R.id.tv_last_time);
        tv_file_number = findViewById(R.id.tv_file_number);
        tv_file_name = findViewById(R.id.tv_file_name);

        // Extras are read before either load path runs. loadData dereferences fileInfo and
        // folderManagerList, and getDirData reads fileBaseGuid, so the caller must supply them for
        // the chosen typeCode.
        fileInfo = (FileInfo) getIntent().getSerializableExtra("fileInfo");
        folderManagerList = (ArrayList<IdAndName>) getIntent().getSerializableExtra("folderIdAndNames");
        // Defaults to -1 when absent, which matches no case in loadData's switch and leaves the
        // position prefix empty.
        typeCode = getIntent().getIntExtra("typeCode", -1);
        fileBaseGuid = getIntent().getStringExtra("fileBaseGuid");

        if (typeCode == 1231) {
            // groupInfo is read only on the 1231 path, so it is only fetched for that code.
            groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (typeCode == 1231) {
            //群组库文件夹
            loadGroupData();
        } else {
            loadData();
        }

    }


    private TextView tv_size;
    private ImageView iv_file_icon;
    private TextView tv_classify;
    private TextView tv_position;
    private TextView tv_last_time;
    private TextView tv_file_number;
    /**
     * Page number sent by getDirData; loadDirData resets it to 1 and getDirData advances it while
     * more pages remain.
     */
    private int currentPage;
    private int typeCode;
    /**
     * Accumulates listing entries across all fetched pages; showFileDirSize counts from it.
     */
    private ArrayList<FileInfo> fileInfos;
    private String fileBaseGuid;
    private GroupInfo groupInfo;

    private void loadGroupData() {
        tv_file_name.setText(groupInfo.getFilebaseName());

        String filebaseIcon = groupInfo.getFilebaseIcon();

        // A missing or empty icon name falls back to the bundled folder drawable instead of
        // requesting a URL built from the stream path alone.
        if (filebaseIcon != null && !filebaseIcon.equals("")) {
            String path = PublicResource.getInstance().getStreamPath();//获取图标流地址
            String urlIcon = path + filebaseIcon; //获取图标

            ImageLoader.getInstance().displayImage(urlIcon, iv_file_icon);
        } else {
            iv_file_icon.setImageResource(R.drawable.fast_icon_wjj);
        }
        String msg = "文件库/群组库/" + groupInfo.getFilebaseName() + "/";
        tv_position.setText(msg);

        tv_last_time.setText(groupInfo.getUpdateDatetime());

        loadDirData();
    }

    private void loadData() {

        tv_file_name.setText(fileInfo.getVirtualfileName());

        String smallIcon = fileInfo.getSmallIcon();

        if (smallIcon != null && !smallIcon.equals("")) {
            String path = PublicResource.getInstance().getStreamPath();//获取图标流地址
            String urlIcon = path + smallIcon; //获取图标

            ImageLoader.getInstance().displayImage(urlIcon, iv_file_icon);

        } else {
            // Without an icon, a non-zero getDir() marks a folder and zero a plain file; the same
            // test later picks loadFileData or loadDirData.
            if (fileInfo.getDir() != 0) {
                iv_file_icon.setImageResource(R.drawable.fast_icon_wjj);
            } else {
                iv_file_icon.setImageResource(R.drawable.fast_file);
            }
        }

        fileInfos = new ArrayList<>();

        String msg = "";
        switch (typeCode) {
            case 1232:
                //公共库
                msg = "文件库/公共库/";
                break;
            case 1233:
                //个人库
                msg = "文件库/个人库/";
                break;
            case 1235:
                //群组库
                msg = "文件库/群组库/" + folderManagerList.get(0).name + "/";
                break;
        }

        // Starts at index 1 and appends each remaining name plus a slash. For example, names A, B,
        // C with typeCode 1235 give 文件库/群组库/A/B/C/.
        for (int i = 1; i < folderManagerList.size(); i++) {
            msg = msg + folderManagerList.get(i).name + "/";
        }

        tv_position.setText(msg);

        tv_last_time.setText(fileInfo.getUpdateDatetime());

        if (fileInfo.getDir() == 0) {
            loadFileData();
        } else {
            loadDirData();
        }
    }

    private void loadFileData() {
        // Size comes from the byte formatter below. The count is fixed at one because this path
        // runs only for a single file.
        String fileSize = getFileSize(fileInfo.getVirtualfileSize());

        tv_size.setText(fileSize);
        tv_file_number.setText("1个文件");

        String msg;
        // Maps the numeric type to a display label; 0 and any value outside 1 to 8 both end up as
        // an unknown label.
        switch (fileInfo.getVirtualfileType()) {
            case 0:
                msg = "未知类型";
                break;
            case 1:
                msg = "图片";
                break;
            case 2:
                msg = "视频";
                break;
            case 3:
                msg = "音频";
                break;
            case 4:
                msg = "视音频";
                break;
            case 5:
                msg = "文本";
                break;
            case 6:
                msg = "Word";
                break;
            case 7:
                msg = "PPT";
                break;
            case 8:
                msg = "Excel";
                break;
            default:
                msg = "未知";
                break;
        }
        tv_classify.setText(msg);

    }

    private void loadDirData() {
        if (typeCode == 1231) {
            tv_classify.setText("群组库");
        }else{
            tv_classify.setText("文件夹");
        }
        // Starts from page 1 and an empty list on every call, so a repeated call does not append
        // to an earlier result. Folders show "-" because no total size is computed.
        currentPage = 1;
        tv_size.setText("-");
        // The waiting indicator is removed in both onNext and onError.
        showWaiting("获取文件详情...");
        if (fileInfos == null) {
            fileInfos = new ArrayList<>();
        }
        fileInfos.clear();
        getDirData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo listFileAndFileDirResponseInfo) {
                        removeWaiting();
                        boolean status = listFileAndFileDirResponseInfo.isStatus();
                        if (status) {
                            List<FileInfo> fileInfoList = listFileAndFileDirResponseInfo.getData().getList();
                            // The emitted response is the last page. Earlier pages were already
                            // added inside getDirData, so this completes the list.
                            fileInfos.addAll(fileInfoList);

                            showFileDirSize();
                        } else {
                            showToast(listFileAndFileDirResponseInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWaiting();
                        // Also receives the exception that getDirData throws for a false status,
                        // so the server's message becomes the toast.
                        showToast(e.getMessage());
                    }

                });
    }

    /**
     * Entries with getDir() equal to 0 count as files, and all others count as folders.
     */
    private void showFileDirSize() {
        int fileNum = 0;
        int dirNum = 0;
        for (int i = 0; i < fileInfos.size(); i++) {
            if (fileInfos.get(i).getDir() == 0) {
                fileNum++;
            } else {
                dirNum++;
            }
        }
        String msg = "共" + fileNum + "个文件和" + dirNum + "个文件夹";
        tv_file_number.setText(msg);
    }

    // 将字节数格式化为带两位小数和单位（B/K/M/G）的字符串
    private String getFileSize(long k) {
        // Each pass divides by 1024 and keeps the value times 100 in c, so its last two digits
        // become the decimals. For example, 1536 gives c = 150, unitStr "50" and k = 1 after one
        // pass, producing "1.50K". The loop stops at G after three passes. 1024 itself is not
        // above the limit, so it stays "1024.00B".
        int unitPosition = 0;
        long c = 0;
        String unitStr = "00";
        while (k > 1024 && unitPosition < 3) {
            c = k * 100 / 1024;
            // Decimals are refreshed only while c is below 1024*100; otherwise unitStr keeps its
            // previous value.
            if (c < (1024 * 100)) {
                String mcStr = c + "";
                unitStr = mcStr.substring(mcStr.length() - 2);
            }
            k = c / 100;
            unitPosition++;
        }
        String size = k + "." + unitStr;

        switch (unitPosition) {
            case 0:
                size = size + "B";
                break;
            case 1:
                size = size + "K";
                break;
            case 2:
                size = size + "M";
                break;
            case 3:
                size = size + "G";
                break;
            default:
                break;
        }
        return size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_details;
    }

    public Observable<ListFileAndFileDirResponseInfo> getDirData() {
        Map<String, String> mapGet = new HashMap<>();
        // The page number and deleted flag go in the POST map, and the library and parent ids go
        // in the GET map. The third argument is an empty list.
        Map<String, Integer> mapPost = new HashMap<>();

        mapPost.put("currentPage", currentPage);//当前页
        mapPost.put("deleted", 0);//未删除
        mapGet.put("fileBaseGuid", fileBaseGuid);//基础库id
        // For 1231 the library guid itself is the parent, which lists the library root; otherwise
        // the listed folder is fileInfo's.
        if (typeCode == 1231) {
            mapGet.put("parentDirId", fileBaseGuid);//父文件夹guid
        } else {
            mapGet.put("parentDirId", fileInfo.getVirtualfileGuid());//父文件夹guid
        }
        return RetrofitHelper.getInstance(this).listFileAndFileDir(mapGet, mapPost, new ArrayList<>())
                .flatMap(new Function<ListFileAndFileDirResponseInfo, Observable<ListFileAndFileDirResponseInfo>>() {
                    @Override
                    public Observable<ListFileAndFileDirResponseInfo> apply(final ListFileAndFileDirResponseInfo listFileAndFileDirResponseInfo) throws Exception {

                        if (listFileAndFileDirResponseInfo.isStatus()) {

                            // This local shadows the field; the field is advanced through
                            // DetailsActivity.this.
                            int currentPage = listFileAndFileDirResponseInfo.getData().getCurrentPage();
                            int totalPage = listFileAndFileDirResponseInfo.getData().getTotalPage();
                            // While pages remain, this page is stored in fileInfos and the next
                            // one is requested recursively. For example, with totalPage 3, pages 1
                            // and 2 are stored here and page 3 is emitted. A totalPage of 0 or 1,
                            // or reaching the last page, emits the response downstream instead.
                            if (totalPage != 0 && totalPage != 1 && totalPage != currentPage) {
                                List<FileInfo> fileInfoList = listFileAndFileDirResponseInfo.getData().getList();
                                fileInfos.addAll(fileInfoList);
                                DetailsActivity.this.currentPage++;
                                return getDirData();
                            } else {
                                return Observable.create(new ObservableOnSubscribe<ListFileAndFileDirResponseInfo>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<ListFileAndFileDirResponseInfo> e) throws Exception {
                                        e.onNext(listFileAndFileDirResponseInfo);
                                    }
                                });
                            }
                        } else {
                            // A false status becomes an error, so the observer's onError shows the
                            // message.
                            throw new Exception(listFileAndFileDirResponseInfo.getMsg());
                        }
                    }
                });

    }
}
