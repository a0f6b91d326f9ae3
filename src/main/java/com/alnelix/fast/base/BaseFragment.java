package com.alnelix.fast.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the cloud drive's fragments: inflates getLayoutId(), then calls init(view). Waiting
 * dialogs go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void init(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);
        return view;
    }

    public void showWaiting(String title) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaiting(title);
        }
    }

    public void removeWaiting() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeWaiting();
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back pressed while this page shows: true when the page used it (e.g. left a folder).
     */
    public boolean backKeyDown() {
        return false;
    }

    public void showMessage(String message) {
        showToast(message);
    }
}
