/*
 * Fills a RecyclerView of fonts through FontAdapter, starting with a single default entry and, on
 * freshData, adding fonts fetched from mFontUrl or read from the TTFData cache. A fetch runs on a
 * pool thread and replaces the cache when it returns fonts; either way the result reaches the main
 * thread as a TTF_PREPARED message, whose handler puts the default font back at index 0 and
 * reloads the adapter. mListTtf keeps the adapter's order, so getNum and getPath use the same
 * positions the click listener reports. recycler releases the adapter and drops the listener.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.adapter.FontAdapter;
import com.pelvovik.database.TTFData;
import com.pelvovik.listener.ITTFHandlerListener;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.TTFUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * 字体管理类
 */

public class EditTTFHandler {
    private final int TTF_PREPARED = 4;
    /**
     * The application context is kept so this object holds no Activity reference.
     */
    private final Context mContext;
    private final RecyclerView mRvTTF;
    private final ArrayList<TtfInfo> mListTtf = new ArrayList<>();
    private final boolean mIsHorizontal;
    private final Handler mHandler;
    private final String mFontUrl;
    private ITTFHandlerListener mListener;
    private FontAdapter mAdapter;

    public EditTTFHandler(Context context, String strFontURL, RecyclerView recyclerView, boolean bHorizontal) {
        // Handler(Callback) binds to the constructing thread's looper and throws if that thread
        // has none, so build this on the main thread. freshData's pool thread posts TTF_PREPARED
        // here with the fonts it loaded, so the list and the adapter are touched only on that
        // thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case TTF_PREPARED:
                        // A null obj comes from the offline branch of freshData, which has already
                        // filled mListTtf itself, so the list is kept as it is.
                        if (msg.obj != null) {
                            mListTtf.clear();
                            mListTtf.addAll((ArrayList<TtfInfo>) msg.obj);
                        }
                        // The list holds the loaded fonts alone, so the default font is put back
                        // in front.
                        TtfInfo defaultTTF = new TtfInfo();
                        defaultTTF.local_path = mContext.getString(R.string.default_ttf);
                        defaultTTF.code = "defaultttf";
                        mListTtf.add(defaultTTF);

                        // Shifts every entry one place right and puts the default first. Example:
                        // [A, B] becomes [A, B, D] after the add, [A, A, B] after the loop, then
                        // [D, A, B].
                        for (int i = mListTtf.size() - 2; i >= 0; i--){
                            mListTtf.set(i+1, mListTtf.get(i));
                        }
                        mListTtf.set(0, defaultTTF);
                        mAdapter.addAll(mListTtf, 0);
                        break;
                }
                return false;
            }
        });
        mContext = context.getApplicationContext();
        mFontUrl = strFontURL;
        mRvTTF = recyclerView;
        mIsHorizontal = bHorizontal;

        init();
    }

    public void setListener(ITTFHandlerListener listener) {
        mListener = listener;
    }

    private void init() {
        // Horizontal mode is one scrolling row; otherwise a vertical grid of three columns.
        if (mIsHorizontal) {
            mRvTTF.setLayoutManager(new GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false));
        } else {
            mRvTTF.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        }
        mAdapter = new FontAdapter(mContext);
        mRvTTF.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((position, object) -> {
            final TtfInfo ttfInfo = object;
            // With no listener set, a click neither reports nor moves the check mark.
            if (null != mListener) {
                mListener.onItemClick(ttfInfo.local_path, position);
                mAdapter.setCheck(position);
            }
        });

        // Until freshData completes, the list holds just the default font at position 0.
        TtfInfo defaultTTF = new TtfInfo();
        defaultTTF.local_path = mContext.getString(R.string.default_ttf);
        defaultTTF.code = "defaultttf";
        mListTtf.add(defaultTTF);

        mAdapter.addAll(mListTtf, 0);
    }

    public void setChecked(int i) {
        if (null != mAdapter) {
            mAdapter.setCheck(i);
        }
    }

    /**
     * 刷新
     */
    public void freshData() {
        // Loads only while the adapter holds nothing or just the default font, so once fonts are
        // shown later calls do nothing.
        int adapterItemCount = mAdapter.getItemCount();
        if (adapterItemCount == 0 || adapterItemCount == 1) {
            // A result of 0 is taken as no network: the user is told and the cached fonts are read
            // synchronously on the calling thread.
            if (0 == CoreUtils.checkNetworkInfo(mContext)) {
                Utils.autoToastNormal(mContext, R.string.please_check_network);
                ArrayList<TtfInfo> list = TTFData.getInstance().getAll(!TextUtils.isEmpty(mFontUrl));
                mListTtf.clear();
                if (null != list && list.size() > 0) {
                    mListTtf.addAll(list);
                }
                mHandler.sendEmptyMessage(TTF_PREPARED);
            } else {
                ThreadPoolUtils.execute(() -> {
                    ArrayList<TtfInfo> ttfList = TTFUtils.getTTFNew(mFontUrl);
                    ArrayList<TtfInfo> fonts = new ArrayList<>();
                    if (null != ttfList && ttfList.size() > 0) {
                        fonts.addAll(ttfList);
                    }
                    // Any fetched font replaces the whole cache; an empty or failed fetch falls
                    // back to the cached list, which may also be empty, leaving only the default.
                    if (fonts.size() >= 1) {
                        TTFData.getInstance().replaceAll(fonts);
                    } else {
                        ArrayList<TtfInfo> list = TTFData.getInstance().getAll(!TextUtils.isEmpty(mFontUrl));
                        if (null != list && list.size() > 0) {
                            fonts.addAll(list);
                        }
                    }
                    mHandler.obtainMessage(TTF_PREPARED, fonts).sendToTarget();
                });
            }
        }
    }

    public int getNum() {
        return mListTtf.size();
    }

    public String getPath(int position) {
        // Out-of-range positions, negatives included, give null; index 0 is the default font.
        if (position >= 0 && position < mListTtf.size()) {
            return mListTtf.get(position).local_path;
        }
        return null;
    }

    public void pause() {
        if (null != mAdapter) {
            mAdapter.onDestroy();
        }
    }

    /**
     * After this no clicks are reported; the adapter is released through onDestroy as in pause.
     */
    public void recycler() {
        pause();
        mListener = null;
    }
}
