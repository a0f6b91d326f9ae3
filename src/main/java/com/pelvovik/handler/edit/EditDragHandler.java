package com.pelvovik.handler.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordTemplateInfo;

/**
 * Drags the items laid over the preview: it follows the playhead the panels hand it, holds the
 * item being edited (its index in the edit's list and its kind) and the caption registered for
 * moving, and takes the text typed for a subtitle template, telling the key listener while the
 * input is shown.
 */
public class EditDragHandler {

    public interface OnKeyListener {
        void onKey(boolean show);
    }

    /** Kind of item edited: a subtitle template. */
    public static final int TYPE_WORD_TEMPLATE = 3001;

    private final Context mContext;
    private final VideoHandlerListener mListener;
    private int mPosition;
    private int mEditIndex = -1;
    private int mEditType;
    private CaptionObject mCaption;
    private OnKeyListener mKeyListener;
    private final CaptionObject.Receiver mReceiver = caption -> mCaption = caption;

    public EditDragHandler(Context context, VideoHandlerListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The playhead moved to the position (milliseconds). */
    public void onGetPosition(int position) {
        mPosition = position;
    }

    /** Edits the item at the index of the edit's list of that kind. */
    public void edit(int index, int type) {
        mEditIndex = index;
        mEditType = type;
        WordTemplateInfo info = editedTemplate();
        mCaption = info == null ? null : info.getCaption();
    }

    private WordTemplateInfo editedTemplate() {
        if (mEditType != TYPE_WORD_TEMPLATE || mEditIndex < 0
                || mEditIndex >= mListener.getParamHandler().getWordTemplateList().size()) {
            return null;
        }
        return mListener.getParamHandler().getWordTemplateList().get(mEditIndex);
    }

    public void unRegisteredCaption() {
        mCaption = null;
    }

    public CaptionObject.Receiver getReceiver() {
        return mReceiver;
    }

    public void setKeyListener(OnKeyListener listener) {
        mKeyListener = listener;
    }

    /** Opens the input for the edited template's text; the caption follows every change. */
    public void onTemplateInput() {
        WordTemplateInfo info = editedTemplate();
        if (info == null) {
            return;
        }
        EditText input = new EditText(mContext);
        input.setText(info.getText());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                info.setText(s.toString());
                info.refresh();
                if (mKeyListener != null) {
                    mKeyListener.onKey(true);
                }
            }
        });
        new AlertDialog.Builder(mContext)
                .setView(input)
                .setPositiveButton(R.string.ve_sure, null)
                .setOnDismissListener(dialog -> {
                    if (mKeyListener != null) {
                        mKeyListener.onKey(false);
                    }
                })
                .show();
    }
}
