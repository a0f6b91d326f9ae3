package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvovik.R;
import com.pelvovik.handler.edit.EditTTFHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordInfoExt;

/**
 * The text panel: words typed in, a font from the material library's fonts (the default font
 * first), laid over the video from the current position.
 */
public class SubtitleFragment extends BaseFragment {
    private static final String FONT_URL = "font_url";
    /** How long a new text shows, in milliseconds. */
    private static final int TEXT_DURATION = 3000;

    private VideoHandlerListener mListener;
    private EditTTFHandler mTTFHandler;
    private String mTtf;

    public static SubtitleFragment newInstance(String fontUrl) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FONT_URL, fontUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_subtitle, container, false);
        String fontUrl = getArguments() == null ? null : getArguments().getString(FONT_URL);
        mTTFHandler = new EditTTFHandler(getContext(), fontUrl, (RecyclerView) $(R.id.rv_ttf), false);
        mTTFHandler.setListener((ttf, position) -> mTtf = position == 0 ? null : ttf);
        mTTFHandler.setChecked(0);
        mTTFHandler.freshData();
        $(R.id.btnSure).setOnClickListener(v -> onSure());
        return mRoot;
    }

    private void onSure() {
        String text = ((EditText) $(R.id.et_text)).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            onToast(getString(R.string.subtitle_empty));
            return;
        }
        int start = mListener.getCurrentPosition();
        if (!mListener.isCanAdd(start)) {
            return;
        }
        WordInfoExt word = new WordInfoExt();
        word.setVirtualVideo(mListener.getEditorVideo(), mListener.getEditor());
        word.initDefault(text);
        word.setTtf(mTtf);
        word.setTimeline(start, Math.min(start + TEXT_DURATION, mListener.getDuration()));
        word.refresh(false);
        mListener.getParamHandler().addWord(word);
        mListener.onSure(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTTFHandler != null) {
            mTTFHandler.recycler();
        }
    }
}
