/*
 * Shows friend search results. onCreate registers the fragment with EventBus, and onViewCreated
 * builds a ContactDataAdapter over friend items. A group strategy places every friend under one
 * labelled group. Each SearchMesEvent, delivered on the main thread, runs adapter.query with its
 * text, so it relies on initAdapter having already run. Tapping a friend row opens a one-to-one
 * chat, scrolling hides the keyboard, and onDestroy unregisters from EventBus.
 */
package com.sytenex.app.ui.dyim.contactlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.ui.dyim.contactlist.domain.SearchMesEvent;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索好友fragment
 */
public class SearchContactFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ListView listView;
    TextView tv_nofriend;
    /**
     * Created in initAdapter; used by both the search handler and the row click handler.
     */
    private ContactDataAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus来接收搜索消息
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_nofriend = view.findViewById(R.id.tv_nofriend);
        listView = view.findViewById(R.id.listView);
        initAdapter();

    }

    private void initAdapter() {
        SearchGroupStrategy searchGroupStrategy = new SearchGroupStrategy();
        // 1: 好友
        ContactDataProvider provider = new ContactDataProvider(new int[]{1});
        adapter = new ContactDataAdapter(getActivity(), searchGroupStrategy, provider);
        // -1: 分组标签, 1: 好友
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Any scroll state change, including returning to idle, hides the keyboard.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                showKeyboard( false );
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AbsContactItem item = (AbsContactItem) adapter.getItem(i);
        // Only type-1 rows are contacts, which makes the cast below valid; label rows are ignored.
        if ( item.getItemType() == 1 ) {
            ContactItem contactItem = (ContactItem) item;
            SessionHelper.startP2PSession(getActivity(), contactItem.getContact().getContactId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_searchcontact;
    }

    /**
     * Eventbus 中搜索关键字调用
     *
     * @param searchMesEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchMesEvent searchMesEvent) {
        String searchString = searchMesEvent.getMessage();
        // Re-filters the adapter's friend data by the received text.
        adapter.query(searchString);
    }

    /**
     * Maps each item to a group key. Items of type 1 go to GROUP_FRIEND, and every other type
     * returns null.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {

        public static final String GROUP_FRIEND = "FRIEND";

        SearchGroupStrategy() {
            // Registers a "?" group with order 0 and an empty label, then the friend group with
            // order 2 and the label "好友".
            add("?", 0, "");
            add(GROUP_FRIEND, 2, "好友");
        }

        @Override
        public String belongs(AbsContactItem absContactItem) {
            if (absContactItem.getItemType() != 1) {
                return null;
            }

            return GROUP_FRIEND;
        }

    }

    /**
     * 弹起或隐藏键盘
     * @param flag
     */
    protected void showKeyboard(boolean flag) {
        // When showing, it force-toggles the keyboard if no view has focus, otherwise shows it for
        // the focused view. When hiding, it acts only if some view has focus, using that view's
        // window token.
        InputMethodManager  imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ( flag ) {
            if ( getActivity().getCurrentFocus() == null ){
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if ( getActivity().getCurrentFocus() != null ) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
