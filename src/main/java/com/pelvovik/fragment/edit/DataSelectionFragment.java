package com.pelvovik.fragment.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.utils.FileUtils;
import com.pelvovik.utils.net.StickerUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One category's page of material: a grid of the items the data address lists for it, one of
 * them checked. A click reports the item (a subtitle template not yet downloaded is downloaded
 * first); {@link #onDown(int)} downloads an item's zip and unpacks it into the app's files (a
 * sticker then announces "Sticker_download_success" with its position, any other item is reported
 * as clicked).
 */
public class DataSelectionFragment extends Fragment {

    public interface OnSelectionListener {
        void onItemClick(int position, Object data, ISortApi sort);

        /** The page (its index) has its items. */
        void onData(int page, ArrayList list);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ISortApi mSort;
    private int mPage;
    private String mDataUrl;
    private SortModelEx mModel;
    private String mType;
    private int mSpanCount;
    private OnSelectionListener mListener;
    private final ArrayList<Object> mList = new ArrayList<>();
    private int mChecked = -1;
    private RecyclerView mRecyclerView;
    private Call mCall;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** Folders being downloaded into; a second tap meanwhile starts no second download. */
    private final HashSet<String> mLoading = new HashSet<>();

    public void init(int page, ISortApi sort, String dataUrl, String type, int spanCount, OnSelectionListener listener) {
        mPage = page;
        mSort = sort;
        mDataUrl = dataUrl;
        mType = type;
        mSpanCount = spanCount;
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), Math.max(1, mSpanCount)));
        mRecyclerView.setAdapter(mAdapter);
        if (mSort != null && mList.isEmpty()) {
            mModel = new SortModelEx(inflater.getContext(), mDataUrl, mDataUrl, mType, null);
            mCall = mModel.getData(mSort.getId(), new SortModelEx.DataCallBack() {
                @Override
                public void onData(JSONArray data) {
                    if (!isAdded()) {
                        return; // the page was closed while its list loaded
                    }
                    mList.clear();
                    for (int i = 0; i < data.length(); i++) {
                        Object item = parse(data.optJSONObject(i));
                        if (item != null) {
                            mList.add(item);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onData(mPage, mList);
                    }
                }

                @Override
                public void onFailed(String error) {
                }
            });
        }
        return mRecyclerView;
    }

    private File dir(String resourceId) {
        return new File(requireContext().getFilesDir(), "ve_" + mType + "/" + resourceId);
    }

    private Object parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        if ("stickers".equals(mType)) {
            StyleInfo info = new StyleInfo();
            info.pid = json.optInt("id");
            info.resourceId = json.optString("id");
            info.category = mSort.getId();
            info.icon = json.optString("cover");
            info.caption = json.optString("name");
            info.url = json.optString("file");
            info = StickerUtils.getInstance().putStyleInfo(info);
            info.isdownloaded = false;
            readStyle(info, dir(info.resourceId));
            return info;
        }
        if ("text_template".equals(mType)) {
            WordTemplateInfo info = new WordTemplateInfo(json.optString("file"), json.optString("cover"));
            info.setName(json.optString("name"));
            info.setSource(mSort.getId(), json.optString("id"));
            info.setLocalPath(dir(info.getResourceId()).getAbsolutePath());
            return info;
        }
        if ("filter2".equals(mType)) {
            String id = json.optString("id");
            return new WebFilterInfo(id, json.optString("name"), json.optString("cover"), json.optString("file"),
                    dir(id).getAbsolutePath());
        }
        return null;
    }

    /**
     * Marks the style downloaded when its folder is there, and reads its size from config.json;
     * a folder without config.json is left for the editor to refuse.
     */
    private static void readStyle(StyleInfo info, File dir) {
        if (!dir.isDirectory()) {
            return;
        }
        File config = new File(dir, "config.json");
        try (InputStream in = new java.io.FileInputStream(config)) {
            byte[] bytes = new byte[(int) config.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, n, "UTF-8"));
            info.srcWidth = (float) json.optDouble("width", 0);
            info.srcHeight = (float) json.optDouble("height", 0);
            info.disf = (float) json.optDouble("disf", 0);
        } catch (Exception ignored) {
            // no config.json, or one that cannot be read: no size
        }
        info.mlocalpath = dir.getAbsolutePath();
        info.isdownloaded = true;
    }

    private static String name(Object item) {
        if (item instanceof WebFilterInfo) {
            return ((WebFilterInfo) item).getName();
        }
        if (item instanceof WordTemplateInfo) {
            return ((WordTemplateInfo) item).getName();
        }
        return item instanceof StyleInfo ? ((StyleInfo) item).caption : String.valueOf(item);
    }

    private static String resourceId(Object item) {
        if (item instanceof WebFilterInfo) {
            return ((WebFilterInfo) item).getResourceId();
        }
        if (item instanceof WordTemplateInfo) {
            return ((WordTemplateInfo) item).getResourceId();
        }
        return item instanceof StyleInfo ? ((StyleInfo) item).resourceId : null;
    }

    private static String url(Object item) {
        if (item instanceof WebFilterInfo) {
            return ((WebFilterInfo) item).getUrl();
        }
        if (item instanceof WordTemplateInfo) {
            return ((WordTemplateInfo) item).getUrl();
        }
        return item instanceof StyleInfo ? ((StyleInfo) item).url : null;
    }

    /** A subtitle template is used from its folder, so it is downloaded before it is reported. */
    private static boolean needsDownload(Object item) {
        return item instanceof WordTemplateInfo
                && !new File(((WordTemplateInfo) item).getLocalPath(), "config.json").exists();
    }

    public void setChecked(int position) {
        mChecked = position;
        mAdapter.notifyDataSetChanged();
    }

    public int getPosition(String resourceId) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(resourceId(mList.get(i)), resourceId)) {
                return i;
            }
        }
        return -1;
    }

    public Object getObject(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null && position >= 0 && position < mList.size()) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void scrollToLast() {
        scrollToPosition(mList.size() - 1);
    }

    /** Downloads the item's zip and unpacks it into its folder. */
    public void onDown(int position) {
        Object item = getObject(position);
        if (item == null || TextUtils.isEmpty(url(item))) {
            return;
        }
        File dir = dir(resourceId(item));
        if (!mLoading.add(dir.getPath())) {
            return;
        }
        android.content.Context app = requireContext().getApplicationContext();
        new Thread(() -> {
            boolean ok = false;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url(item)).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    FileUtils.unzip(response.body().byteStream(), dir);
                    ok = true;
                }
            } catch (IOException e) {
                deleteDir(dir); // a partly unpacked folder would pass for a downloaded item
            }
            final boolean done = ok;
            mMain.post(() -> {
                mLoading.remove(dir.getPath());
                if (!done) {
                    return;
                }
                if (item instanceof StyleInfo) {
                    readStyle((StyleInfo) item, dir);
                    Intent intent = new Intent("Sticker_download_success");
                    intent.putExtra("downloaded_item_position", position);
                    LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                } else if (mListener != null) {
                    mListener.onItemClick(position, item, mSort);
                }
                mAdapter.notifyDataSetChanged();
            });
        }, "ve-download").start();
    }

    private static void deleteDir(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteDir(c);
            }
        }
        f.delete();
    }

    /** Stops the page's load. */
    public void recycle() {
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ve_item_sort, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tv = holder.itemView.findViewById(R.id.tv_name);
            tv.setText(name(mList.get(position)));
            tv.setSelected(position == mChecked);
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p >= 0 && needsDownload(mList.get(p))) {
                    onDown(p);
                } else if (p >= 0 && mListener != null) {
                    mListener.onItemClick(p, mList.get(p), mSort);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    };
}
