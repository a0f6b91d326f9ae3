package com.pelvovik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.TemplateShowInfo;

import java.util.ArrayList;

/**
 * The templates downloaded to this device; with none, the way to the online ones or to making a
 * video by hand.
 */
public class TemplateLocalFragment extends Fragment {

    public interface AEPageListener {
        /** The page's list was read. */
        void onComplete();

        /** Go to the online templates. */
        void onDown();

        /** Make a video in the editor instead. */
        void onMake();
    }

    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private AEPageListener mListener;
    private TemplateWebFragment.GridAdapter mAdapter;
    private View mEmpty;

    public static TemplateLocalFragment newInstance() {
        return new TemplateLocalFragment();
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_template_list, container, false);
        mEmpty = root.findViewById(R.id.ll_empty);
        ((TextView) root.findViewById(R.id.tv_empty)).setText(R.string.template_local_none);
        root.findViewById(R.id.btn_down).setOnClickListener(v -> mListener.onDown());
        root.findViewById(R.id.btn_make).setOnClickListener(v -> mListener.onMake());
        RecyclerView rv = root.findViewById(R.id.rv_template);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new TemplateWebFragment.GridAdapter(this, mList);
        rv.setAdapter(mAdapter);
        return root;
    }

    /** Read again each time the page shows, as templates get downloaded from the detail pages. */
    @Override
    public void onResume() {
        super.onResume();
        final ArrayList<TemplateShowInfo> found = new ArrayList<>();
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                found.addAll(TemplateManager.getLocalList());
            }

            @Override
            public void onEnd() {
                if (!isAdded() || mAdapter == null) {
                    return;
                }
                mList.clear();
                mList.addAll(found);
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
    }

    /** -1: the page does not take the back press. */
    public int onBackPressed() {
        return -1;
    }
}
