/*
 * Backs a RecyclerView that lists upload and download missions, each row showing a circular
 * progress view, a size text, an icon and an open button. onBindViewHolder wires the open button,
 * then sends each MissionInfo by its mission type to initUploadMission or initDownLoadMission.
 * Each of those registers a status listener on the mission and then paints the mission's current
 * status once. The listeners call isBoundTo before touching views, because a holder may have been
 * reused for another mission. Download updates also drive the host activity's dot through
 * followDot, and getFileSize turns byte counts into "done/total" text.
 */
package com.alnelix.fast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.fast.FastMainActivity;
import com.alnelix.fast.R;
import com.alnelix.fast.holder.TransmissionListHolder;
import com.alnelix.fast.utils.MediaFile;
import com.alnelix.dysourcedata.utils.OpenFiles;
import com.alnelix.dysourcedata.utils.ThumbnailUtil;
import com.alnelix.dysourcedata.utils.widget.CircleProgressView;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Keeps no per-row state of its own: everything a row shows is read from its MissionInfo, either
 * at bind time or inside that mission's status callback.
 */
public class TransmissionListAdapter extends RecyclerView.Adapter<TransmissionListHolder> {

    /**
     * Used to inflate rows, build open intents, start activities and show toasts.
     */
    Context context;
    /**
     * The caller's list itself, not a copy, is kept; every bind, callback check and getItemCount
     * reads it directly.
     */
    List<MissionInfo> missions;

    /**
     * Set only when the context is a FastMainActivity; every dot update is skipped while it is
     * null.
     */
    FastMainActivity activity;

    public TransmissionListAdapter(Context context, List<MissionInfo> missions) {
        this.context = context;
        this.missions = missions;
        if (context instanceof FastMainActivity) {
            activity = (FastMainActivity) context;
        }
    }

    @Override
    public TransmissionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself and the
        // layout params still come from the parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fast_item_transmission_list, parent, false);
        return new TransmissionListHolder(itemView);
    }

    /**
     * Runs for every row that scrolls into view, so each step below overwrites whatever the
     * recycled holder showed for its previous mission.
     */
    @Override
    public void onBindViewHolder(final TransmissionListHolder holder, final int position) {

        // The listener captures the bind-time position and looks the mission up again when
        // clicked.
        holder.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MissionInfo missionInfo = missions.get(position);
                // Downloaded files are looked up by name inside a DYDownLoad folder under external
                // storage; mkdirs creates the folder when missing.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DYDownLoad/";
                File f = new File(path);
                if (!f.exists()) {
                    f.mkdirs();
                }
                File file = new File(f, missionInfo.getFileName());
                // Image, audio and video paths, as judged by MediaFile, go to the in-app preview;
                // any other file falls through to a type switch.
                if (MediaFile.isImageFileType(file.getAbsolutePath()) || MediaFile.isAudioFileType(file.getAbsolutePath()) || MediaFile.isVideoFileType(file.getAbsolutePath())) {
                    FilePreviewUtil.open(context, file.getAbsolutePath(), missionInfo.getFileName());
                } else {
                    Intent openfile;
                    // Types 5 to 8 each get an intent from the matching OpenFiles helper and start
                    // it; type 0 only shows a short toast, and any other type does nothing.
                    switch (missionInfo.getCloudFIleBaseDownFileType()) {
                        case 6:
                            openfile = OpenFiles.getWordFileIntent(context, file.getAbsolutePath());
                            context.startActivity(openfile);
                            break;
                        case 7:
                            openfile = OpenFiles.getPPTFileIntent(context, file.getAbsolutePath());
                            context.startActivity(openfile);
                            break;
                        case 8:
                            openfile = OpenFiles.getExcelFileIntent(context, file.getAbsolutePath());
                            context.startActivity(openfile);
                            break;
                        case 5:
                            openfile = OpenFiles.getTextFileIntent(context, file.getAbsolutePath());
                            context.startActivity(openfile);
                            break;
                        case 0:
                            Toast.makeText(context, "无法打开此文件", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Matching is exact and case-sensitive ("upload" lower case, "DOWNLOAD" upper case); a
        // mission with any other type gets only the open listener.
        if (missions.get(position).getMissionType().equals("upload")) {
            initUploadMission(holder, position);
        } else if (missions.get(position).getMissionType().equals("DOWNLOAD")) {
            initDownLoadMission(holder, position);
        }
    }

    /**
     * Sets up a download row in three steps: a long-click delete hook, a status listener that
     * repaints the row on later changes, and an immediate paint from the mission's current state.
     */
    private void initDownLoadMission(final TransmissionListHolder holder, int position) {
        final MissionInfo missionInfo = missions.get(position);
        holder.ll_root.setLongClickable(true);
        // Returning true consumes the long press, so no ordinary click follows it; with no delete
        // listener set, the press is still consumed.
        holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteItemListener != null) {
                    deleteItemListener.delete(missionInfo);
                }
                return true;
            }
        });
        final CircleProgressView cpv_progress = holder.cpv_progress;
        final TextView tv_open = holder.tv_open;
        // These resets are needed because a holder last used for a finished mission has its
        // progress view hidden and its open button shown.
        cpv_progress.setVisibility(View.VISIBLE);
        tv_open.setVisibility(View.GONE);
        cpv_progress.setMaxProgress(100);
        missionInfo.setUploadStatueListener(new MissionInfo.UploadStatusListener() {
            @Override
            public void uploadStatus(int status, int statusCode, String statusMsg) {
                // The dot is updated before the bound check, so a download whose row is off screen
                // or reused still moves the activity's dot.
                followDot(status);
                if (!isBoundTo(holder, missionInfo)) {
                    // The holder shows another mission now; only the tab's dot follows this one.
                    return;
                }
                int length = missionInfo.getLength();
                int progress = missionInfo.getProgress();
                int p = 0;
                if (length != 0) {
                    // Percent is integer math: progress 350 with length 1000 gives 35; a zero
                    // length leaves p at 0 instead of dividing by zero.
                    p = progress * 100 / length;
                }
                cpv_progress.setMaxProgress(100);
                // Both counts are widened to long and multiplied by 1024 before formatting;
                // progress 350 and length 1000 become 358400 and 1024000, shown as
                // "350.00K/1000.00K".
                String presentSize = getFileSize(progress * 1024L, length * 1024L);
                holder.tv_file_size.setText(presentSize);
                // 2149 running, 2147 waiting, 2146 failed, 2148 paused, 2196 finished, 2179 no network, 2109 no wifi
                switch (status) {
                    case UpLoadService.STATUS_RUNNING:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText(p + "%", true);
                        cpv_progress.setOnClickListener(null);
                        double speedDouble = missionInfo.getSpeed();
                        getFileSize((long) speedDouble);
                        break;
                    case UpLoadService.STATUS_WAITING:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待下载", false);
                        cpv_progress.setOnClickListener(null);
                        break;
                    case UpLoadService.STATUS_FAILED:
                        cpv_progress.setProgress(p);

                        cpv_progress.setText("下载失败", false);
                        // Only a failed download gets a click action in this callback: tapping the
                        // progress view hands the mission back to UploadFileManager to start
                        // again.
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UploadFileManager.getInstance().startMission(missionInfo);
                            }
                        });
                        break;
                    case UpLoadService.STATUS_PAUSED:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("暂停", false);
                        cpv_progress.setOnClickListener(null);
                        break;
                    // On finish, the size text shows total over total, the progress view is hidden
                    // and the open button takes its place in the row.
                    case UpLoadService.STATUS_FINISHED:
                        cpv_progress.setProgress(100);
                        holder.tv_file_size.setText(getFileSize(length * 1024L, length * 1024L));
                        cpv_progress.setText("完成", false);
                        cpv_progress.setOnClickListener(null);
                        cpv_progress.setVisibility(View.GONE);
                        tv_open.setVisibility(View.VISIBLE);
                        break;
                    case 2179:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待网络", false);
                        cpv_progress.setOnClickListener(null);
                        break;
                    case 2109:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待wifi", false);
                        cpv_progress.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
            }
        });
        // Paints the state the mission has right now, so the row is correct before any status
        // callback arrives.
        int status = missionInfo.getStatus();
        int length = missionInfo.getLength();
        int progress = missionInfo.getProgress();
        // Same percent rule as in the callback, written as a ternary so that a zero length gives
        // 0.
        final int p = length == 0 ? 0 : progress * 100 / length;
        String presentSize = getFileSize(progress * 1024L, length * 1024L);
        holder.tv_file_size.setText(presentSize);


        double speedDouble = missionInfo.getSpeed();
        getFileSize((long) speedDouble);
        cpv_progress.setMaxProgress(100);
        // Unlike followDot, this switch sets the dot for each status it paints; statuses it does
        // not list leave the dot and the progress view as they were.
        switch (status) {
            case UpLoadService.STATUS_RUNNING:
                // Running, waiting, paused and the two network-wait statuses turn the dot on;
                // failed and finished turn it off.
                if (activity != null) {
                    activity.setDot(true);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText(p + "%", true);
                cpv_progress.setOnClickListener(null);
                break;
            case UpLoadService.STATUS_WAITING:
                if (activity != null) {
                    activity.setDot(true);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待下载", false);
                cpv_progress.setOnClickListener(null);
                break;
            case UpLoadService.STATUS_FAILED:
                if (activity != null) {
                    activity.setDot(false);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText("下载失败", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadFileManager.getInstance().startMission(missionInfo);
                    }
                });
                break;
            case UpLoadService.STATUS_PAUSED:
                if (activity != null) {
                    activity.setDot(true);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText("暂停", false);
                // At bind time a paused download can be restarted by tapping, just like a failed
                // one.
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadFileManager.getInstance().startMission(missionInfo);
                    }
                });
                break;
            case UpLoadService.STATUS_FINISHED:
                if (activity != null) {
                    activity.setDot(false);
                }
                cpv_progress.setProgress(100);
                cpv_progress.setMaxProgress(100);
                cpv_progress.setText("完成", false);
                cpv_progress.setVisibility(View.GONE);
                tv_open.setVisibility(View.VISIBLE);
                cpv_progress.setOnClickListener(null);
                holder.tv_file_size.setText(getFileSize(length * 1024L, length * 1024L));
                break;
            case 2179:
                if (activity != null) {
                    activity.setDot(true);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待网络", false);
                cpv_progress.setOnClickListener(null);
                break;
            case 2109:
                if (activity != null) {
                    activity.setDot(true);
                }
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待wifi", false);
                cpv_progress.setOnClickListener(null);
                break;
        }
        // Reset on every bind so that no colour from an earlier use of the holder stays behind.
        cpv_progress.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.tv_file_name.setText(missionInfo.getFileName());
        // This method only runs for "DOWNLOAD" missions, so here the small-icon branch is the one
        // taken.
        if (missionInfo.getMissionType().equals("upload")) {
            holder.iv_file.setImageResource(R.drawable.fast_file);
            ThumbnailUtil.displayThumbnail(holder.iv_file, missionInfo.getFilePath());
        } else {
            String smallIcon = missionInfo.getSmallIcon();
            // An empty small icon falls back to a placeholder picked by file type; types 2 and 4
            // share one drawable, and so do types 5 to 8. A type outside 0 to 8 leaves the image
            // unchanged.
            if (smallIcon.equals("")) {
                switch (missionInfo.getCloudFIleBaseDownFileType()) {
                    case 0:
                        holder.iv_file.setImageResource(R.drawable.icon_qt);
                        break;
                    case 3:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_yp);
                        break;
                    case 2:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_sp);
                        break;
                    case 1:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_tp);
                        break;
                    case 4:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_sp);
                        break;
                    case 5:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 6:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 7:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 8:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                }
            } else {
                // A non-empty small icon is passed to the shared ImageLoader instance to load into
                // the icon view.
                ImageLoader.getInstance().displayImage(smallIcon, holder.iv_file);
            }
        }
    }

    /**
     * Same three steps as the download setup, but this listener never touches the activity's dot,
     * and while an upload is running or waiting, tapping the progress view pauses it.
     */
    private void initUploadMission(final TransmissionListHolder holder, int position) {
        final MissionInfo missionInfo = missions.get(position);
        holder.ll_root.setLongClickable(true);
        holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteItemListener != null) {
                    deleteItemListener.delete(missionInfo);
                }
                return true;
            }
        });
        final CircleProgressView cpv_progress = holder.cpv_progress;
        final TextView tv_open = holder.tv_open;
        cpv_progress.setVisibility(View.VISIBLE);
        tv_open.setVisibility(View.GONE);
        cpv_progress.setMaxProgress(100);
        missionInfo.setUploadStatueListener(new MissionInfo.UploadStatusListener() {
            @Override
            public void uploadStatus(int status, int statusCode, String statusMsg) {
                // Returns early when the holder now shows another mission, so a late callback
                // cannot repaint someone else's row.
                if (!isBoundTo(holder, missionInfo)) {
                    return;
                }
                int length = missionInfo.getLength();
                int progress = missionInfo.getProgress();
                int p = 0;
                if (length != 0) {
                    p = progress * 100 / length;
                }
                cpv_progress.setMaxProgress(100);
                String presentSize = getFileSize(progress * 1024L, length * 1024L);
                holder.tv_file_size.setText(presentSize);
                switch (status) {
                    case UpLoadService.STATUS_RUNNING:
                        double speedDouble = missionInfo.getSpeed();
                        getFileSize((long) speedDouble);
                        cpv_progress.setProgress(p);
                        cpv_progress.setText(p + "%", true);
                        // Pausing sets the label at once, without waiting for the paused status
                        // callback to repaint the row.
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                missionInfo.pauseMission();
                                cpv_progress.setText("暂停", false);
                            }
                        });
                        break;
                    case UpLoadService.STATUS_WAITING:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待上传", false);
                        // Uploads that are still waiting can be paused too, not only running ones.
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                missionInfo.pauseMission();
                                cpv_progress.setText("暂停", false);
                            }
                        });
                        break;
                    case UpLoadService.STATUS_FAILED:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("上传失败", false);
                        // Failed and paused uploads restart through UploadFileManager when tapped.
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UploadFileManager.getInstance().startMission(missionInfo);
                            }
                        });
                        break;
                    case UpLoadService.STATUS_PAUSED:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("暂停", false);
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UploadFileManager.getInstance().startMission(missionInfo);
                            }
                        });
                        break;
                    // A finished upload keeps its progress view visible and its open button
                    // hidden, which the reset at the top of this method set up.
                    case UpLoadService.STATUS_FINISHED:
                        cpv_progress.setProgress(100);
                        cpv_progress.setMaxProgress(100);
                        cpv_progress.setText("完成", false);
                        cpv_progress.setOnClickListener(null);
                        holder.tv_file_size.setText(getFileSize(length * 1024L, length * 1024L));
                        break;
                    case 2179:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待网络", false);
                        // Both network-wait statuses keep the pause action, so a stalled upload
                        // can be paused before it resumes.
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                missionInfo.pauseMission();
                                cpv_progress.setText("暂停", false);
                            }
                        });
                        break;
                    case 2109:
                        cpv_progress.setProgress(p);
                        cpv_progress.setText("等待wifi", false);
                        cpv_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                missionInfo.pauseMission();
                                cpv_progress.setText("暂停", false);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        // Initial paint from the current state, with the same click actions the callback would
        // attach for each status.
        int status = missionInfo.getStatus();
        int length = missionInfo.getLength();
        int progress = missionInfo.getProgress();
        // Same zero-length rule as in the callback: p stays 0 when the length is 0.
        final int p = length == 0 ? 0 : progress * 100 / length;
        String presentSize = getFileSize(progress * 1024L, length * 1024L);
        holder.tv_file_size.setText(presentSize);


        double speedDouble = missionInfo.getSpeed();
        getFileSize((long) speedDouble);
        cpv_progress.setMaxProgress(100);
        switch (status) {
            case UpLoadService.STATUS_RUNNING:
                cpv_progress.setProgress(p);
                cpv_progress.setText(p + "%", true);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        missionInfo.pauseMission();
                        cpv_progress.setText("暂停", false);
                    }
                });
                break;
            case UpLoadService.STATUS_WAITING:
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待上传", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        missionInfo.pauseMission();
                        cpv_progress.setText("暂停", false);
                    }
                });
                break;
            case UpLoadService.STATUS_FAILED:
                cpv_progress.setProgress(p);
                cpv_progress.setText("上传失败", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadFileManager.getInstance().startMission(missionInfo);
                    }
                });
                break;
            case UpLoadService.STATUS_PAUSED:
                cpv_progress.setProgress(p);
                cpv_progress.setText("暂停", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadFileManager.getInstance().startMission(missionInfo);
                    }
                });
                break;
            case UpLoadService.STATUS_FINISHED:
                cpv_progress.setProgress(100);
                cpv_progress.setMaxProgress(100);
                cpv_progress.setText("完成", false);
                cpv_progress.setOnClickListener(null);
                holder.tv_file_size.setText(getFileSize(length * 1024L, length * 1024L));
                break;
            case 2179:
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待网络", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        missionInfo.pauseMission();
                        cpv_progress.setText("暂停", false);
                    }
                });
                break;
            case 2109:
                cpv_progress.setProgress(p);
                cpv_progress.setText("等待wifi", false);
                cpv_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        missionInfo.pauseMission();
                        cpv_progress.setText("暂停", false);
                    }
                });
                break;
        }
        // Reset on every bind for the same reason as in the download row.
        cpv_progress.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The shown name is the last segment of the local file path, unlike download rows, which
        // use the mission's stored file name.
        String filePath = missionInfo.getFilePath();
        File file = new File(filePath);
        holder.tv_file_name.setText(file.getName());
        // This method only runs for "upload" missions, so the generic file icon is set first and
        // then replaced by a thumbnail of the local file.
        if (missionInfo.getMissionType().equals("upload")) {
            holder.iv_file.setImageResource(R.drawable.fast_file);
            ThumbnailUtil.displayThumbnail(holder.iv_file, missionInfo.getFilePath());
        } else {
            String smallIcon = missionInfo.getSmallIcon();
            if (smallIcon.equals("")) {
                switch (missionInfo.getCloudFIleBaseDownFileType()) {
                    case 0:
                        holder.iv_file.setImageResource(R.drawable.icon_qt);
                        break;
                    case 3:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_yp);
                        break;
                    case 2:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_sp);
                        break;
                    case 1:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_tp);
                        break;
                    case 4:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_sp);
                        break;
                    case 5:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 6:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 7:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                    case 8:
                        holder.iv_file.setImageResource(R.drawable.fast_icon_wd);
                        break;
                }
            } else {
                ImageLoader.getInstance().displayImage(smallIcon, holder.iv_file);
            }
        }
    }

    /**
     * Null until setDeleteItemListener is called; both long-click handlers check it on every
     * press.
     */
    DeleteItemListener deleteItemListener;

    /**
     * Can be set or replaced at any time; handlers already attached read the field when pressed,
     * so they pick up the new value.
     */
    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    /**
     * Receives the mission whose row was long-pressed; removing it from the list and refreshing
     * the adapter is left to the implementer.
     */
    public interface DeleteItemListener {
        void delete(MissionInfo missionInfo);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the caller must notify the adapter after
        // changing that list.
        return missions.size();
    }

    /**
     * True only when the holder still has an adapter position, that position is inside the list,
     * and the list holds this exact mission object there; the check uses ==, not equals.
     */
    private boolean isBoundTo(TransmissionListHolder holder, MissionInfo missionInfo) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < missions.size() && missions.get(pos) == missionInfo;
    }

    /**
     * Failed and finished turn the dot off; running, waiting, paused, 2179 and 2109 turn it on.
     * Any other status leaves the dot as it is, and nothing happens without a host activity.
     */
    private void followDot(int status) {
        if (activity == null) {
            return;
        }
        if (status == UpLoadService.STATUS_FAILED || status == UpLoadService.STATUS_FINISHED) {
            activity.setDot(false);
        } else if (status == UpLoadService.STATUS_RUNNING || status == UpLoadService.STATUS_WAITING || status == UpLoadService.STATUS_PAUSED || status == 2179 || status == 2109) {
            activity.setDot(true);
        }
    }

    /**
     * Divides by 1024 until the value is 1024 or less or the unit reaches G. For example, 1536
     * runs once, gives "50" as decimals and 1 as the value, and returns "1.50K". A value of 500,
     * or exactly 1024, skips the loop and returns "500.00B" or "1024.00B".
     */
    private String getFileSize(long value) {
        String size = "00";
        int n = 0;
        while (value > 1024 && n < 3) {
            // last two digits of the hundredfold value give the decimals
            if (value * 100 / 1024 < 102400) {
                String s = value * 100 / 1024 + "";
                size = s.substring(s.length() - 2);
            }
            value /= 1024;
            n++;
        }
        // Since the loop stops at n equal to 3, a value in G can still be above 1024, for example
        // "2048.00G".
        return "" + value + "." + size + getUnitByPosition(n);
    }

    /**
     * n comes only from the loop above, so it is in the range 0 to 3; any other value would give
     * an empty unit.
     */
    private String getUnitByPosition(int n) {
        String unit = "";
        switch (n) {
            case 0:
                unit = "B";
                break;
            case 1:
                unit = "K";
                break;
            case 2:
                unit = "M";
                break;
            case 3:
                unit = "G";
                break;
        }
        return unit;
    }

    /**
     * Gives "/" when either side is 0; otherwise each side is formatted separately, for example
     * 524288 and 2097152 give "512.00K/2.00M".
     */
    private String getFileSize(long doneSize, long totalSize) {
        if (doneSize == 0 || totalSize == 0) {
            return "/";
        } else {
            return getFileSize(doneSize) + "/" + getFileSize(totalSize);
        }

    }

}
