/*
 * Lists document files of one type ("DOC", "XLS", "PPT" or "PDF", from the fragment arguments) and
 * lets the user pick them. A MediaStore query runs on a single-thread executor, both at start and
 * on each swipe-to-refresh, and hands its results to the main thread through handler message 1
 * after a 500 ms delay. The handler replaces the adapter's list, switches between the list and the
 * empty image, and clears any earlier selection. Tapping a row opens the file through QbSdk;
 * tapping the check toggles it in multi mode, or returns it straight to the host activity in
 * single mode.
 */
package com.dy.picvid.lib.fileselector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dy.picvid.lib.R;
import com.dy.picvid.lib.fileselector.activity.FileSelectorActivity;
import com.dy.picvid.lib.fileselector.adapter.FileSelectAdapter;
import com.dy.picvid.lib.fileselector.model.FileSelectInfo;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class FileSelectorListFragment extends Fragment {

    private RecyclerView mRv;
    private SwipeRefreshLayout mRefresh;

    /**
     * Backing list shared with the adapter; it is mutated in place in the handler so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private List<FileSelectInfo> fileSelectInfos = new ArrayList<>();
    private FileSelectAdapter fileSelectAdapter;

    private FileSelectorActivity activity;
    /**
     * Items checked in multi mode, kept in the order they were checked; emptied on every reload
     * that finds rows.
     */
    private ArrayList<FileSelectInfo> files = new ArrayList<>();
    private ImageView mNone;
    private boolean isMulti;
    /**
     * One worker thread, so an overlapping refresh queues behind the running query instead of
     * running beside it.
     */
    private ExecutorService executor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_fragment_fileselector, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a FileSelectorActivity, since setText, setResult and finish are called
        // on it; any other host throws ClassCastException here.
        activity = (FileSelectorActivity) getActivity();

        // Stays null when there are no arguments, which makes getDocumentData skip the query.
        String type = null;

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getString("type", "");
            isMulti = bundle.getBoolean("isMulti", false);
        }
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mNone = (ImageView) view.findViewById(R.id.none);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fileSelectAdapter = new FileSelectAdapter(getActivity(), fileSelectInfos, type);
        mRv.setAdapter(fileSelectAdapter);
        fileSelectAdapter.setItemClickListener(new FileSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClic(FileSelectInfo fileSelectInfo) {
                QbSdk.openFileReader(activity, fileSelectInfo.getFilePath(), new HashMap<String, String>(), null);
            }

            @Override
            public void onImageCheckClick( FileSelectInfo fileInfo) {
                if (isMulti) {
                    // Toggle first, then add or remove according to the new state, so a second tap
                    // on the same item takes it back out of files.
                    fileInfo.setChecked(!fileInfo.isChecked());
                    if (fileInfo.isChecked()) {
                        files.add(fileInfo);
                    } else {
                        files.remove(fileInfo);
                    }
                    fileSelectAdapter.notifyDataSetChanged();
                    activity.setText(fileInfo);
                } else {
                    // Single mode returns a one-element list under "file_result" and closes the
                    // activity at once.
                    ArrayList<FileSelectInfo> list = new ArrayList<FileSelectInfo>();
                    list.add(fileInfo);
                    activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("file_result", list));
                    activity.finish();
                }
            }
        });

        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,  android.R.color.holo_orange_light);

        // Effectively-final copy so the anonymous Runnables can read the type.
        final String finalType = type;
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getDocumentData(finalType);
                    }
                });
            }
        });

        // Created here in the same call that registers the refresh listener, before any swipe can
        // reach it.
        executor = Executors.newSingleThreadExecutor();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDocumentData(finalType);
            }
        });
        // The spinner stays on until handler message 1 turns it off.
        mRefresh.setRefreshing(true);
    }

    /**
     * Built at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // The list found off the main thread replaces the adapter's list here, on the
                // main thread; message 1 without one leaves the list as it is.
                if (msg.obj != null) {
                    fileSelectInfos.clear();
                    fileSelectInfos.addAll((List<FileSelectInfo>) msg.obj);
                }
                if (fileSelectInfos.size() == 0) {
                    mNone.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.GONE);
                } else {
                    // A reload drops the old selection: each item is unchecked and passed to
                    // activity.setText before the list is cleared.
                    if (files.size() != 0) {
                        for (FileSelectInfo files : files) {
                            files.setChecked(false);
                            activity.setText(files);
                        }
                        files.clear();
                    }
                    mNone.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    fileSelectAdapter.notifyDataSetChanged();
                }
                mRefresh.setRefreshing(false);
            }
            return false;
        }
    });

    /**
     * 动态查询文档类文件数据
     */
    public void getDocumentData(String type) {
        // With no type, an empty message 1 still goes out, so the spinner stops and the view shows
        // whatever list is already there.
        if (type == null) {
            mHandler.sendEmptyMessageDelayed(1, 500);
            return;
        }
        Cursor cursor = null;
        List<FileSelectInfo> found = new ArrayList<>();
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,  MediaStore.Files.FileColumns.DATA};
        String selection="";
        switch (type) {
            case "DOC":
                // LIKE with a leading % matches on the path's ending, e.g. "/sdcard/a/report.docx"
                // matches '%.docx'.
                selection =   "(_data LIKE '%.doc' or _data LIKE '%.docx')";
                break;
            case "XLS":
                selection =  "(_data LIKE '%.xls' or _data LIKE '%.xlsx')";
                break;
            case "PPT":
                selection =   "(_data LIKE '%.ppt' or _data LIKE '%.pptx')";
                break;
            case "PDF":
                selection =  "(_data LIKE '%.pdf')";
                break;
        }

        // Query over the external Files collection; only the DATA column is read below.
        cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, null, null);
        if (cursor != null) {
            // Throws IllegalArgumentException if the cursor lacks the DATA column.
            int pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIdx);
                // Size and time come from the file on disk, not from the cursor's SIZE and
                // DATE_MODIFIED columns.
                FileSelectInfo fileInfo = getFileInfoFromFile(new File(
                        path));
                found.add(fileInfo);
            }
            cursor.close();
        }
        // A new list per query is sent as msg.obj; the handler copies its items into
        // fileSelectInfos.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, found), 500);
    }

    /**
     * 通过标准类库获取文件信息
     */
    private FileSelectInfo getFileInfoFromFile(File f) {
        FileSelectInfo fileInfo = new FileSelectInfo();
        fileInfo.setFileName(f.getName());
        fileInfo.setFilePath(f.getPath());
        fileInfo.setFileSize(f.length());
        fileInfo.setTime(getFileLastModifiedTime(f));
        return fileInfo;
    }

    /**
     * 返回文件的最后修改时间
     */
    private String getFileLastModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        // lastModified returns 0 for a missing or unreadable file, which formats as the epoch in
        // the local time zone.
        long time = f.lastModified();
        // Built per call in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

}
