/*
 * Provides the controls for drawing on a doodle overlay: a transparency seek bar, a stroke-width
 * seek bar, radio buttons for freehand, rectangle or arrow drawing, and a horizontal colour list,
 * all applied to a DoodleView passed in through setDoodleView. The host context must implement
 * VideoHandlerListener. When the user confirms or goes back, addDoodle saves the drawing to a
 * temporary PNG and builds a GraffitiInfo lasting up to three seconds from the current playback
 * position. It then passes that info to the editor and the parameter handler. Each time the
 * fragment is shown again, the view is cleared and made editable.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.ColorAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.ui.DoodleView;
import com.pelvovik.utils.PathUtils;

public class DoodleFragment extends BaseFragment{
    private TextView mTvAlpha;
    private DoodleView mDoodleView;
    private RadioButton rbRect;
    private RadioButton rbTriangle;
    private RadioButton rbFree;
    private RecyclerView mRecyclerView;
    private ColorAdapter mColorAdapter;

    private GraffitiInfo mGraffitiInfo;
    /**
     * Maps seek bar progress 0–100 onto a stroke width of 0–25.
     */
    private final float MAX_STROKE_WIDTH = 25.0f;
    private VideoHandlerListener mListener;

    public static DoodleFragment newInstance() {
        return new DoodleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_edit_doodle, container, false);
        // The confirm button runs the same path as back, so confirming saves and adds the doodle.
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_doodle);
        initView();
        init();
        return mRoot;
    }

    /**
     * Runs from onCreateView and whenever the fragment becomes visible again, so any earlier
     * drawing is always erased.
     */
    private void init(){
        mDoodleView.clear();
        mDoodleView.setEditable(true);
        mDoodleView.setVisibility(View.VISIBLE);
    }

    /**
     * Calls mDoodleView directly several times, so setDoodleView must be called before
     * onCreateView.
     */
    private void initView() {
        $(R.id.ivColorDefault).setOnClickListener(v->{
            int path = mDoodleView.revertPath();
            // The result of revertPath is only logged.
            Log.e(TAG, "onClick: "+path );
        });
        mTvAlpha = (TextView) $(R.id.tvColorAlphaPercent);
        SeekBar seekBar = (SeekBar) $(R.id.sbSubtitleColorAlpha);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress fires the listener only when the value changes, so setAlpha is also called
        // directly. Progress 10 gives alpha 0.9.
        seekBar.setProgress(10);
        setAlpha(10);

        seekBar = (SeekBar) $(R.id.sbStrokeWdith);
        // This is set before the listener is attached, so the width is not written back. A width
        // of 5 gives 5*100/25 = 20.
        seekBar.setProgress((int) (mDoodleView.getPaintWidth() * 100 / MAX_STROKE_WIDTH));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 gives a width of 25*40/100 = 10.
                if(mDoodleView != null)
                    mDoodleView.setPaintWidth(MAX_STROKE_WIDTH*progress  /100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rbRect = (RadioButton) $(R.id.rb_doodle_rect);
        rbRect.setOnClickListener(v->{
            mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.RECT);
            // The rectangle button stays disabled while rectangle mode is active. The other two
            // buttons enable it again.
            rbRect.setEnabled(false);
        });
        rbTriangle = (RadioButton) $(R.id.rb_doodle_triangle);
        rbTriangle.setOnClickListener(v->{
            mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.ARROW);
            rbRect.setEnabled(true);
        });
        rbFree = (RadioButton) $(R.id.rb_doodle_free);
        rbFree.setOnClickListener(v->{
            mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE);
            rbRect.setEnabled(true);
        });

        mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE);
        mDoodleView.setEditable(true);

        mRecyclerView = (RecyclerView) $(R.id.rvColor);
        mColorAdapter = new ColorAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mColorAdapter);
        // The clicked item is the colour value passed to the paint.
        mColorAdapter.setOnItemClickListener((OnItemClickListener<Integer>) (position, item) -> mDoodleView.setPaintColor(item));

    }

    public void setDoodleView(DoodleView doodleView) {
        this.mDoodleView = doodleView;

        // The adapter is null until the view is created. After that, the view takes the currently
        // checked colour so it matches the highlighted swatch.
        if(mColorAdapter != null)
        {
            mDoodleView.setPaintColor(mColorAdapter.getItem(mColorAdapter.getChecked()));
        }
    }

    /**
     * 设置透明度
     * @param progress %
     */
    private void setAlpha(int progress){
        String result = progress+"%";
        // The text view is null before initView runs, so calls made earlier do nothing.
        if(mTvAlpha != null && mDoodleView != null) {
            mTvAlpha.setText(result);
            // Progress is a transparency percentage: 0 is opaque and 100 is fully transparent.
            mDoodleView.setAlpha(1 - progress / 100f);
        }
    }

    private void addDoodle(){
        // An empty canvas is hidden and reported as not added.
        if(mDoodleView.isEmpty()){
            mDoodleView.setVisibility(View.GONE);
            mListener.onSure(false);
            return;
        }
        int curPos = mListener.getCurrentPosition();
        // If adding is refused, nothing is saved and the drawing stays visible.
        if(!mListener.isCanAdd(curPos)){
            return;
        }

        int to = curPos + 3000;
        final int last = mListener.getParamHandler().getThemeLast();
        // The end is capped before the theme's closing part. For example, with curPos 10000,
        // duration 12000 and last 1000, the end is min(13000, 11000) = 11000.
        to = Math.min(to, mListener.getDuration()- last);
        mGraffitiInfo = new GraffitiInfo(curPos, to);

        String filePath = PathUtils.getTempFileNameForSdcard("temp_graffiti_", "png");
        // Save before clear, or the written image would be blank. An image not written adds nothing; the canvas stays.
        if (!mDoodleView.save(filePath)) {
            onToast(getString(R.string.add_failed));
            return;
        }
        mDoodleView.setVisibility(View.GONE);
        mDoodleView.clear();

        mGraffitiInfo.setTimelineTo(to);
        mGraffitiInfo.setPath(filePath);
        mGraffitiInfo.createObject();

        // Only once createObject has run can getLiteObject supply the object passed to the editor.
        mListener.getEditorVideo().updateSubtitleObject(mGraffitiInfo.getLiteObject());
        mListener.getParamHandler().addGraffiti(mGraffitiInfo);
        mListener.onSure(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // init runs only when the fragment is shown, not when it is hidden.
        if(!hidden)
            init();
    }

    @Override
    public int onBackPressed() {
        // mListener is null before onAttach, so a back press then adds nothing.
        if(mListener != null)
            addDoodle();
        return -1;
    }
}
