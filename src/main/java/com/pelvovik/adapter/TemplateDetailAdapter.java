package com.pelvovik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.FileUtils;
import com.pelvovik.utils.Utils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The template detail pages, one a screen: the preview video, the name, "use" (or "download"
 * while the template is not unpacked here) and "share".
 */
public class TemplateDetailAdapter extends RecyclerView.Adapter<TemplateDetailAdapter.DetailHolder> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnDetailListener {
        void onClickItem(int position, TemplateShowInfo info);

        void onShare(String path);
    }

    private final Context mContext;
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private final HashSet<Integer> mDownloading = new HashSet<>();
    private final ArrayList<Call> mCalls = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private OnDetailListener mListener;
    private int mChecked = 0;

    public TemplateDetailAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnDetailListener listener) {
        mListener = listener;
    }

    public void addStyles(ArrayList<TemplateShowInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mChecked = position;
    }

    /** Downloads the template's zip and unpacks it into its folder. */
    public void startDown(int position) {
        if (position < 0 || position >= mList.size() || !mDownloading.add(position)) {
            return;
        }
        TemplateShowInfo info = mList.get(position);
        notifyItemChanged(position);
        Call call = CLIENT.newCall(new Request.Builder().url(info.getFile()).build());
        mCalls.add(call);
        new Thread(() -> {
            File dir = new File(info.getLocalPath());
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    FileUtils.unzip(response.body().byteStream(), dir);
                }
            } catch (IOException e) {
                new File(dir, TemplateManager.CONFIG).delete(); // a partly unpacked template would pass for a downloaded one
            }
            mMain.post(() -> {
                mDownloading.remove(position);
                if (!info.isExists() && !call.isCanceled()) {
                    Utils.autoToastNormal(mContext, R.string.download_failed);
                }
                notifyItemChanged(position);
            });
        }, "template-download").start();
    }

    /** Stops the downloads in flight. */
    public void release() {
        for (Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        TemplateShowInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        File video = new File(info.getLocalPath(), TemplateManager.VIDEO);
        // The unpacked preview plays when there is one, else the online one.
        holder.mPlayerView.setUp(video.isFile() ? video.getAbsolutePath() : info.getVideoUrl(), info.getName(), null);
        holder.mPlayerView.setPlayPosition(position);
        holder.mBtnUse.setText(mDownloading.contains(position) ? R.string.downloading
                : info.isExists() ? R.string.template_use : R.string.template_download);
        holder.mBtnUse.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p >= 0 && !mDownloading.contains(p) && mListener != null) {
                mListener.onClickItem(p, mList.get(p));
            }
        });
        holder.mBtnShare.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShare(video.isFile() ? video.getAbsolutePath() : null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        public final StandardGSYVideoPlayer mPlayerView;
        final TextView mTvName;
        final TextView mBtnUse;
        final TextView mBtnShare;

        public DetailHolder(View itemView) {
            super(itemView);
            mPlayerView = itemView.findViewById(R.id.player);
            mPlayerView.getFullscreenButton().setVisibility(View.GONE); // the page is the video's full screen: nothing to go to
            mTvName = itemView.findViewById(R.id.tv_name);
            mBtnUse = itemView.findViewById(R.id.btn_use);
            mBtnShare = itemView.findViewById(R.id.btn_share);
        }
    }
}
