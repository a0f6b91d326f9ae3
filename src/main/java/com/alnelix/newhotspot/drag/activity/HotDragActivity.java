/*
 * Shows the channels received in the "list" extra as a three-column grid that the user reorders by
 * dragging, then hands the new order back to the caller. The adapter and this activity work on the
 * same `items` list: the adapter asks this activity to start a drag through `onStarDrag`, and each
 * move arrives in `onItemMove`, which reorders `items` and then tells the adapter. Only the finish
 * button sets `RESULT_OK` with the reordered list. Leaving by the back arrow finishes without
 * setting a result.
 */
package com.alnelix.newhotspot.drag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.drag.adapter.HotDragAdapter;
import com.alnelix.newhotspot.drag.listener.ItemDragHelperCallBack;
import com.alnelix.newhotspot.drag.listener.OnChannelDragListener;
import com.alnelix.newhotspot.main.model.HotspotChannel;

import java.util.ArrayList;

public class HotDragActivity extends BaseActivity implements OnChannelDragListener {

    public static final String LIST = "list";
    private RecyclerView recyclerView;
    HotDragAdapter mAdapter;
    private ItemTouchHelper mHelper;
    /**
     * Filled once from the intent, then reordered in place by `onItemMove`. It is the list
     * returned as the result.
     */
    private ArrayList<HotspotChannel> items = new ArrayList<>();
    private ImageView back;
    private TextView title;
    private TextView wancheng;


    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_drag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //activity转场动画
        overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);

        if (getIntent() != null) {
            ArrayList<HotspotChannel> list = getIntent().getParcelableArrayListExtra(LIST);
            // A missing or empty extra leaves `items` empty, so the grid shows nothing and an
            // empty list is returned.
            if (list != null && list.size() != 0) {
                items.addAll(list);
            }
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) findViewById(R.id.title);
        wancheng = (TextView) findViewById(R.id.wancheng);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new HotDragAdapter(this, items);
        recyclerView.setAdapter(mAdapter);

        //实例化ItemDragHelperCallback
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        // The callback gets this activity as its `OnChannelDragListener`, and the helper it drives
        // is what `onStarDrag` uses to begin a drag.
        mHelper = new ItemTouchHelper(callBack);

        mAdapter.setOnChannelDragListener(this);
        // Both the listener and the helper must be set before the user touches a row, because a
        // long press calls `onStarDrag`, which uses `mHelper`.
        mHelper.attachToRecyclerView(recyclerView);

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends `items` in its current order, so every move made so far is included.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(LIST, items));
                finish();
            }
        });
    }



    @Override
    public void finish() {
        super.finish();
        // Runs after `super.finish()` so the exit animation is used by every route that finishes,
        // including the back arrow.
        overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
    }

    @Override
    public void onStarDrag(BaseViewHolder holder) {
        mHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Removing and then inserting keeps the list in step with `notifyItemMoved`. For example,
        // moving 0 to 2 in [A,B,C,D] gives [B,C,D] and then [B,C,A,D].
        HotspotChannel channel = items.remove(starPos);
        items.add(endPos, channel);
        mAdapter.notifyItemMoved(starPos, endPos);
    }
}
