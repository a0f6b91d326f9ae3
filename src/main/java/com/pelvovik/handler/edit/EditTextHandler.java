/*
 * Requests automatic subtitles for video scenes or lyrics for music through SubtitleFragmentModel
 * and turns each recognized line into a WordInfoExt caption tied to the editor from
 * VideoHandlerListener. Both entry points keep one order: tell the listener onHideAI(3), check
 * context, listener and lists, check the network, stop early once the server-error flag is set,
 * then show a loading dialog, clear both lists and start the request. The callback either builds
 * captions and hands both lists to onSuccess, or cancels the dialog, shows the error and reports
 * onHideAI with a code. setListener must be called first, since a null listener ends each request
 * with a generic error toast.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.bean.FindText;
import com.pelvovik.mvp.model.SubtitleFragmentModel;
import com.pelvovik.utils.StringUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 * @brief 字（弹幕）编辑管理类<br/>
 */
public class EditTextHandler {

    private static final String DEFAULT_STYLE_CODE = "text_sample";
    /**
     * This class only clears mList; recognized captions go into mNewList.
     */
    protected ArrayList<WordInfo> mList = new ArrayList<WordInfo>();
    protected ArrayList<WordInfoExt> mNewList = new ArrayList<WordInfoExt>();
    private final Context mContext;
    private final SubtitleFragmentModel mModel;
    private final VideoHandlerListener mVideoListener;
    private OnTextListener mListener;
    /**
     * Static, so once any instance sees the server-error message every later request in the
     * process is refused; nothing here resets it.
     */
    private static boolean bAudioMonthRunOutTime = false;

    public EditTextHandler(Context context, VideoHandlerListener listener) {
        mContext = context;
        mVideoListener = listener;
        mModel = new SubtitleFragmentModel(context);
    }

    public void AIIdentifySubtitles(List<Scene> scenes) {
        if (null != mListener) mListener.onHideAI(3);
        if (null == mContext || null == mListener || mList == null) {
            onToast(R.string.unknown_mistake);
            return;
        }
        if (0 == CoreUtils.checkNetworkInfo(mContext)) {
            onToast(R.string.please_check_network);
            return;
        }
        if (bAudioMonthRunOutTime) {
            onToast(R.string.auto_server_error);
            mListener.onHideAI(1);
            return;
        }
        // The model gets each scene's copy() rather than the caller's Scene objects.
        if (scenes != null && scenes.size() > 0) {
            SysAlertDialog.showLoadingDialog(mContext, R.string.auto_recognition_ing);
            List<Scene> scenesTmp = new ArrayList<Scene>();
            for (Scene s : scenes) {
                scenesTmp.add(s.copy());
            }
            // The lists are cleared before the request, so a failed run leaves them empty.
            mList.clear();
            mNewList.clear();
            mModel.onAI(mContext, scenesTmp, (content, errorMsg) -> {
                // On success the dialog is cancelled after onSuccess; on failure it is cancelled
                // before any toast.
                if (content != null && content.size() > 0) {
                    for (int i = 0, n = content.size(); i < n; i++) {
                        createWord(content.get(i));
                    }
                    mListener.onSuccess(mList, mNewList);
                    SysAlertDialog.cancelLoadingDialog();
                } else {
                    SysAlertDialog.cancelLoadingDialog();
                    // A message equal to auto_server_error sets the static flag; one equal to
                    // ai_none_audio gives code 2 and any other code 1. An empty message only shows
                    // a generic toast and reports no onHideAI.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        String strServer = mContext.getString(R.string.auto_server_error);
                        if (TextUtils.equals(strServer, errorMsg)) {
                            bAudioMonthRunOutTime = true;
                        }
                        onToast(errorMsg);
                        if (null != mListener) {
                            String temp = mContext.getString(R.string.ai_none_audio);
                            if (TextUtils.equals(temp, errorMsg)) {
                                mListener.onHideAI(2);
                            } else {
                                mListener.onHideAI(1);
                            }
                        }
                    } else {
                        onToast(R.string.auto_recognition_failed);
                    }
                }
            });
        } else {
            onToast(R.string.error_scene_none);
        }
    }

    public void AIIdentifyLyrics(ArrayList<Music> musicList) {
        if (null != mListener) mListener.onHideAI(3);
        if (null == mContext || null == mListener || mList == null || mNewList == null) {
            onToast(R.string.unknown_mistake);
            return;
        }
        if (0 == CoreUtils.checkNetworkInfo(mContext)) {
            onToast(R.string.please_check_network);
            return;
        }
        if (bAudioMonthRunOutTime) {
            onToast(R.string.auto_server_error);
            mListener.onHideAI(1);
            return;
        }
        if (musicList != null && musicList.size() > 0) {
            SysAlertDialog.showLoadingDialog(mContext, R.string.auto_recognition_ing);
            mList.clear();
            mNewList.clear();
            mModel.onAILyrics(mContext, musicList, (content, errorMsg) -> {
                if (content != null && content.size() > 0) {
                    for (int i = 0, n = content.size(); i < n; i++) {
                        createWord(content.get(i));
                    }
                    mListener.onSuccess(mList, mNewList);
                    SysAlertDialog.cancelLoadingDialog();
                } else {
                    SysAlertDialog.cancelLoadingDialog();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        String strServer = mContext.getString(R.string.auto_server_error);
                        if (TextUtils.equals(strServer, errorMsg)) {
                            bAudioMonthRunOutTime = true;
                        }
                        onToast(errorMsg);
                        // Unlike subtitles, every non-empty lyric error message gives code 1.
                        if (null != mListener) {
                            mListener.onHideAI(1);
                        }
                    } else {
                        onToast(R.string.auto_recognition_failed);
                    }
                }
            });
        } else {
            onToast(R.string.error_music_none);
        }
    }

    /**
     * Binds the caption to the current editor video, fills its default style with the text, sets
     * start and end converted by MiscUtils.s2ms, and calls refresh(false) before storing it.
     */
    private void createWord(FindText.TextInfo textInfo) {
        WordInfoExt wordInfo = new WordInfoExt();
        wordInfo.setVirtualVideo(mVideoListener.getEditorVideo(), mVideoListener.getEditor());
        wordInfo.initDefault(textInfo.getText());
        wordInfo.setTimeline(MiscUtils.s2ms(textInfo.getStart()), MiscUtils.s2ms(textInfo.getEnd()));
        wordInfo.refresh(false);
        mNewList.add(wordInfo);
    }

    private void setCommonStyleImp(StyleInfo style, WordInfo wordInfoCompat) {
        Utils.setCaptionStyle(style, wordInfoCompat);
    }

    /**
     * Returns null for null or empty input; otherwise removes newlines and passes the rest through
     * StringUtils.char2VerChar.
     */
    private String addLine(String content) {
        if (!TextUtils.isEmpty(content)) {// 去除回车空行
            content = content.replace("\n", "");//去除换行
            content = StringUtils.char2VerChar(content);
            return content;
        }
        return null;
    }

    /**
     * Both overloads do nothing without a context; this one passes 0 as the title resource, the
     * other an empty title.
     */
    private void onToast(int id) {
        if (null != mContext) {
            SysAlertDialog.showAutoHideDialog(mContext, 0, id, Toast.LENGTH_SHORT);
        }
    }

    private void onToast(String str) {
        if (null != mContext) {
            SysAlertDialog.showAutoHideDialog(mContext, "", str, Toast.LENGTH_SHORT);
        }
    }


    public void setListener(OnTextListener listener) {
        mListener = listener;
    }

    /**
     * Codes used here: 3 at the start of each request, 1 for the server-error state or a failure
     * message, 2 when subtitle recognition reports no audio.
     */
    public interface OnTextListener {
        void onHideAI(int code); //AI 功能被终止, 但引起的原因可能是Man or Error

        void onSuccess(ArrayList<WordInfo> ms, ArrayList<WordInfoExt> ws);


    }
}
