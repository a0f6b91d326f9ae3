/*
 * An input-panel action that opens a file browser and sends the chosen file as a message whose
 * kind follows its extension. png, jpg, gif and jpeg become image messages; mp4 is copied into
 * video storage under its MD5 name and passed to the listener, which sends a video message with
 * MediaPlayer metadata; anything else becomes a plain file message. The browser's reply is matched
 * on request number 3.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.file.browser.FileBrowserActivity;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class FileAction extends BaseAction {

    protected VideoMessageHelper videoMessageHelper;
    public FileAction() {
        super(R.drawable.ic_wenjian_icon, R.string.input_panel_file);
    }

    /**
     * Created with the instance; the mp4 branch calls it directly rather than through a helper
     * object.
     */
    VideoMessageHelper.VideoMessageHelperListener listener = new VideoMessageHelper.VideoMessageHelperListener() {
        @Override
        public void onVideoPicked(File video,String md5) {
            MediaPlayer mediaPlayer = getVideoMediaPlayer(video);
            // Duration, width and height fall back to 0 when no player could be made.
            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            IMMessage message = MessageBuilder.createVideoMessage(
                    getAccount(),
                    getSessionType(),
                    video,
                    duration,
                    width,
                    height,
                md5);
            sendMessage(message);
        }
    };

    private void chooseFile() {
        // The reply is matched on 3 in onActivityResult.
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so only a null reply stops the handling.
        if (requestCode == 3) {
            if (data == null)
                return;
            String path = data.getStringExtra("EXTRA_DATA_PATH");
            File file = new File(path);
            // Lowercased so that, for example, Photo.JPG and photo.jpg both take the image branch.
            String extName = FileUtil.getExtensionName(file.getName()).toLowerCase();
            if (extName.equals("png") || extName.equals("jpg") || extName.equals("gif") || extName.equals("jpeg")) {
                sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
            } else if(extName.equals("mp4")){
                if (data == null)
                    return;
                // For example, a.mp4 whose hash is h is copied to h.mp4 in video storage, so the
                // same video always maps to the same destination name.
                String md5 = MD5.getStreamMD5(path);
                String dstName = md5 + "." + FileUtil.getExtensionName(path);

                String dstPath = StorageUtil.getWritePath(dstName, StorageType.TYPE_VIDEO);
                // A result of -1 is treated as failure: the toast is shown and nothing is sent.
                if (AttachmentStore.copy(path, dstPath)!=-1) {
                    if (listener != null) {
                        listener.onVideoPicked(new File(dstPath),md5);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.video_exception, Toast.LENGTH_SHORT).show();
                }
            }else {
                // Every extension not matched above, including none, is sent as a generic file.
                sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName()));
            }
        }
    }

    /**
     * Null when creation throws; the listener then sends zero metadata.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mediaPlayer;
    }
}
