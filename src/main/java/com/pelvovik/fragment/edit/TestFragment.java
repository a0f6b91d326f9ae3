/*
 * Shows a placeholder edit panel that uses the alpha layout under the sound-effects title; both
 * the Sure button and back call onSure(false) on the host and return -1. It is marked deprecated.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;

@Deprecated
public class TestFragment extends BaseFragment {
    private VideoHandlerListener mListener;

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_alpha, container, false);
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sound_effects);
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    /**
     * Scene switches are ignored here.
     */
    @Override
    public void switchScene() {
    }
}
