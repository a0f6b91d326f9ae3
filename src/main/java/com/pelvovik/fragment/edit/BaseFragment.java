package com.pelvovik.fragment.edit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the editor's panels: the panel's root view, a lookup in it, and the back press the
 * editing screen hands to the open panel.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected View mRoot;
    protected Context mContext;
    /** Whether the panel is in use; it stops being so when it is left and again when shown. */
    protected boolean isRunning = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected View $(int id) {
        return mRoot.findViewById(id);
    }

    protected void onToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the back key is pressed while the panel is open. 0: the panel did nothing with
     * it, so the editing screen closes the panel.
     */
    public int onBackPressed() {
        return 0;
    }

    /** The editor moved to another scene; panels that show the current scene follow it. */
    public void switchScene() {
    }
}
