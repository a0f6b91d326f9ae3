/*
 * Screen for choosing and ordering function cards. The upper list holds the shown cards and can be
 * reordered by drag, and the lower list holds the hidden ones. Tapping a card's control moves it
 * to the other list, and both header counts are rewritten after each move. Both lists are loaded
 * from CardViewItemUtil, and the shown list, in its final order, is written back whenever finish()
 * runs, with RESULT_OK returned to the caller.
 */
package com.sytenex.app.ui.newwork.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.ItemDragHelperCallBack;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.OnChannelDragListener;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.adapter.CardViewAdapter;
import com.sytenex.app.ui.newwork.adapter.RearrangeAdapter;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;

import java.util.ArrayList;
import java.util.List;

public class CardManagerActivity extends BaseActivity implements OnChannelDragListener  {

    /**
     * Shown cards in display order, the only list saved on finish. This list and mCardInfos are
     * handed to the adapters, and every change made here is followed by a notify call on the
     * matching adapter.
     */
    private List<ViewCardInfo> mRearrangeInfos = new ArrayList<>();
    private List<ViewCardInfo> mCardInfos = new ArrayList<>();
    private CardViewAdapter mCardViewAdapter;
    private RearrangeAdapter mRearrangeAdapter;
    private RecyclerView rearrangeRv;
    private TextView dis;
    private TextView not_dis;
    private RecyclerView cardRv;
    /**
     * Attached only to the shown list, so hidden cards cannot be dragged.
     */
    private ItemTouchHelper mHelper;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back control goes through finish(), so leaving this way also saves the card order.
        findViewById(R.id.back).setOnClickListener(view -> finish());

        rearrangeRv = findViewById(R.id.rearrangeRv);
        dis = findViewById(R.id.dis);
        not_dis = findViewById(R.id.not_dis);
        cardRv = findViewById(R.id.cardRv);
        // Neither list scrolls vertically by itself, so any scrolling is left to the surrounding
        // layout.
        rearrangeRv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        cardRv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Set before either list is fetched, so CardViewItemUtil sees it during both calls.
        CardViewItemUtil.cardPage = true;
        mRearrangeInfos.addAll(CardViewItemUtil.getCardList(this));
        dis.setText("展示的功能卡片（"+ mRearrangeInfos.size() +"）");
        mRearrangeAdapter = new RearrangeAdapter(this,mRearrangeInfos);
        rearrangeRv.setItemAnimator(new DefaultItemAnimator());
        rearrangeRv.setAdapter(mRearrangeAdapter);

        mCardInfos.addAll(CardViewItemUtil.getSurplusCardList(this));
        not_dis.setText("未展示的功能卡片（"+ mCardInfos.size() +"）");
        mCardViewAdapter = new CardViewAdapter(this,mCardInfos);
        cardRv.setItemAnimator(new DefaultItemAnimator());
        cardRv.setAdapter(mCardViewAdapter);

        // The callback is built with this activity, which implements OnChannelDragListener. The
        // adapter gets the same listener, so a drag start reaches onStarDrag.
        ItemDragHelperCallBack mCallBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(mCallBack);
        mRearrangeAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(rearrangeRv);

        mRearrangeAdapter.setOnRemoveItemListenter(new RearrangeAdapter.OnRemoveItemListenter() {
            @Override
            public void remove(BaseViewHolder holder) {
                // getAdapterPosition() is -1 when the row has no current position, for example on
                // a second tap while its removal is pending. Without this guard, remove(-1) would
                // throw.
                if (holder.getAdapterPosition() != -1){
                    // Example: with 5 shown and 2 hidden cards, removing shown row 1 leaves 4
                    // shown and puts the card at hidden row 0 of 3. The holder still reports row 1
                    // at notifyItemRemoved, because the adapter has not yet been told of the
                    // change.
                    ViewCardInfo mRemove = mRearrangeInfos.remove(holder.getAdapterPosition());
                    mCardInfos.add(0, mRemove);
                    not_dis.setText("未展示的功能卡片（"+ mCardInfos.size() +"）");
                    dis.setText("展示的功能卡片（"+ mRearrangeInfos.size() +"）");
                    mRearrangeAdapter.notifyItemRemoved(holder.getAdapterPosition());
                    mCardViewAdapter.notifyItemInserted(0);
                }

            }
        });

        mCardViewAdapter.setOnRemoveListener(new CardViewAdapter.OnRemoveListener() {
            @Override
            public void remove(BaseViewHolder holder) {
                if (holder.getAdapterPosition() != -1){
                    ViewCardInfo mRemove = mCardInfos.remove(holder.getAdapterPosition());
                    // The card is appended. With 3 shown cards it lands at index 3, which is the
                    // size-1 passed to notifyItemInserted.
                    mRearrangeInfos.add(mRemove);
                    dis.setText("展示的功能卡片（"+ mRearrangeInfos.size() +"）");
                    not_dis.setText("未展示的功能卡片（"+ mCardInfos.size() +"）");
                    mRearrangeAdapter.notifyItemInserted(mRearrangeInfos.size()-1);
                    mCardViewAdapter.notifyItemRemoved(holder.getAdapterPosition());
                }
            }
        });

        initGuideView();
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        mHelper.startDrag(baseViewHolder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Moves the card by removing it and then inserting it. For [A,B,C] with starPos 0 and
        // endPos 2, removal gives [B,C] and insertion at 2 gives [B,C,A], which matches
        // notifyItemMoved(0,2).
        ViewCardInfo remove = mRearrangeInfos.remove(starPos);
        mRearrangeInfos.add(endPos,remove);
        mRearrangeAdapter.notifyItemMoved(starPos,endPos);

    }

    @Override
    public void finish() {
        // Saves the shown order before closing, so every path through finish() persists it. The
        // hidden list is not saved separately.
        CardViewItemUtil.setModuleInfos(this, mRearrangeInfos);
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private View maskLayer;
    private LinearLayout llGuide4;
    // 首次进入时展示引导页
    private void initGuideView() {
        // The preference defaults to true, so the guide shows whenever the key has never been
        // written.
        boolean isFirst = SPUtils.getBoolean(this, "show_guide2", true);

        if (isFirst){
            maskLayer = findViewById(R.id.mask_layer);
            llGuide4 = (LinearLayout) findViewById(R.id.ll_guide_4);
            maskLayer.setVisibility(View.VISIBLE);
            llGuide4.setVisibility(View.VISIBLE);
            // The flag is cleared as soon as the guide appears, so the guide does not return even
            // if the user leaves without tapping the mask.
            SPUtils.putBoolean(this,"show_guide2",false);
            maskLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maskLayer.setVisibility(View.GONE);
                    llGuide4.setVisibility(View.GONE);
                }
            });

        }
    }
}
