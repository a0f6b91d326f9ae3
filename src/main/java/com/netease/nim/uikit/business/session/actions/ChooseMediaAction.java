/*
 * An input-panel action, labelled as the photo entry, that lets the user choose media through a
 * ChooseMediaHelper built on first use. A click passes picker options with the codes made from 2
 * and 7, and replies come back into onActivityResult: 1 and 2 reach the helper's video handlers, 7
 * handles picked or camera images, and 6 handles the preview screen. Videos are measured with
 * MediaPlayer and sent as video messages; images go through onPicked, which uses the chat-room
 * builder when the container is a chat room. Unlike CaptureAction, a preview reply here can only
 * send, not retake.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.ChooseMediaHelper;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 视频
 */
public class ChooseMediaAction extends BaseAction {

    /**
     * Upper limit handed to the picker when multiSelect is on.
     */
    private static final int PICK_IMAGE_COUNT = 9; // 图片选择数量
    /**
     * Used for both crop width and height, so a crop would be 720 by 720.
     */
    private static final int PORTRAIT_IMAGE_WIDTH = 720; // 头像照片的宽
    /**
     * Suffix for the temp file names made by tempFile.
     */
    public static final String JPG = ".jpg";
    /**
     * MIME type handed to the image scaler in handleImagePath.
     */
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Private and never reassigned, so every click asks for multi-select.
     */
    private boolean multiSelect = true; // 单张还是多张图片选择

    /**
     * Private and never set, so the options always request no crop.
     */
    private boolean crop = false; // 裁剪
    /**
     * 构造
     *
     */
    public ChooseMediaAction() {
        // Passes the icon and the photo label for this input-panel entry.
        super(R.drawable.ic_xiangce_icon, R.string.input_panel_photo);
    }

    /**
     * Joins a StringUtil.get32UUID name with .jpg and resolves it in temp storage.
     */
    private String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }
    /**
     * The code made from 2 matches the local-video case and the one made from 7 matches the
     * image-pick case in onActivityResult.
     */
    @Override
    public void onClick() {
    	PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.input_panel_photo;
        option.multiSelect = multiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = crop;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        // A new temp path per click, so each click gets its own file name.
        option.outputPath = tempFile();

        videoHelper().showVideoSource(makeRequestCode(2), makeRequestCode(7), option);
    }

    private void initVideoMessageHelper() {
        // The listener gets the video file and its MD5 from the helper, reads metadata and sends a
        // video message.
        videoMessageHelper = new ChooseMediaHelper(getActivity(), new ChooseMediaHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File video,String md5) {
                MediaPlayer mediaPlayer = getVideoMediaPlayer(video);
                // Duration, width and height fall back to 0 when no player could be made, and the
                // video is still sent.
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                // Released once the metadata is read, as the player holds native resources.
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
                        md5
                );
                sendMessage(message);
            }
        });
    }

    /**
     * Returns null when MediaPlayer.create throws; create also returns null for a file it cannot
     * play.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 and 2 go to the video helper, 7 is the picker return and 6 is the preview return.
        // resultCode is not checked.
        switch (requestCode) {
            case 1:
                videoHelper().onCaptureVideoResult(data);
                break;
            case 2:
                videoHelper().onGetLocalVideoResult(data);
                break;
            case 7:
                // 正常的单张或多张图片选择返回或拍照返回
                onPickImageActivityResult(requestCode, data);
                break;
            case 6:
                // 点击拍照预览发送返回
                if (data != null && data.getBooleanExtra("RESULT_SEND", false)) {
                    SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {
                        @Override
                        public void sendImage(File file, boolean isOriginal) {
                            onPicked(file);
                        }
                    });
                }
                break;
        }
    }

    /**
     * The helper is built on first call, so getActivity() is read only when it is first needed.
     */
    private ChooseMediaHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }

        return videoMessageHelper;
    }
    /**
     * 拍照返回处理
     *
     * @param data
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A null reply only shows the error toast.
        if (data == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        // A missing from_local flag counts as false here, so it goes to the camera path, while
        // handleImagePath reads it with a default of true.
        if (data.getBooleanExtra("from_local", false)) {
            sendImageAfterSelfImagePicker(data);
        } else {
            // Carries the original and scaled paths to the preview screen.
            Intent intent = new Intent();
            if (!handleImagePath(intent, data)) {
                return;
            }
            intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
            // The preview reply returns under code 6 and is sent only if it carries RESULT_SEND.
            getActivity().startActivityForResult(intent, makeRequestCode(6));
        }
    }

    /**
     * 从相册选择返回
     *
     * @param data
     */
    private void sendImageAfterSelfImagePicker(Intent data) {
        // Each file the helper hands back is sent through onPicked; isOriginal is ignored.
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOriginal) {
                onPicked(file);

            }
        });
    }
    /**
     * Returns false after the error toast when file_path is empty or scaling gives null; otherwise
     * fills OrigImageFilePath and ImageFilePath.
     */
    private boolean handleImagePath(Intent intent, Intent data) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(
                    getActivity(),
                    R.string.picker_image_error,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        File imgFile = new File(path);
        intent.putExtra("OrigImageFilePath", path);

        // 处理缩略图（压缩）
        File scaledFile = ImageUtil.getScaledImageFileWithMD5(imgFile, MIME_JPEG);
        // getExtras() is non-null because a non-empty path was read above; only an explicit false
        // counts as a camera shot.
        boolean fromLocal = data.getExtras().getBoolean("from_local", true); // 默认从本地相册取图片
        // The camera original is deleted before the null check, so it is removed even when scaling
        // failed.
        if (!fromLocal) {
            // 如果拍照
            AttachmentStore.delete(path);
        }
        if (scaledFile == null) {
            Toast.makeText(
                    getActivity(),
                    R.string.picker_image_error,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        // The thumbnail is made from the scaled file before the preview opens.
        ImageUtil.makeThumbnail(getActivity(), scaledFile);
        intent.putExtra("ImageFilePath", scaledFile.getAbsolutePath());
        return true;
    }

    /**
     * Null until videoHelper() first runs; protected, so subclasses can reach it.
     */
    protected ChooseMediaHelper videoMessageHelper;

    /**
     * Sends one image, passing the file's own name as the name argument.
     */
    protected void onPicked(File file) {
        IMMessage message;
        // When getContainer() is null the ordinary builder with the session type is used.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            // 聊天室单独创建
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(
                    getAccount(),
                    getSessionType(),
                    file,
                    file.getName()
            );
        }

        sendMessage(message);
    }
}
