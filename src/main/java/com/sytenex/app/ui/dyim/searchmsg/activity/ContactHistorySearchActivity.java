/*
 * Searches the local message history of a single contact as the user types, and shows the matches
 * in a list that loads further pages of 20 when scrolled to its end. Only one SDK search runs at a
 * time. The searching flag blocks new calls, pend() records the latest fresh query typed
 * meanwhile, and onPend() replays or clears that query when the current callback arrives. Results
 * accumulate in searchResultList, which is the same list instance the adapter renders. Tapping a
 * row opens the matching session at that message.
 */
package com.sytenex.app.ui.dyim.searchmsg.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactHistorySearchActivity extends BaseActivity {
    /**
     * Page size for each searchMessageHistory call; the same value is passed to onRefreshComplete
     * with each page's result count.
     */
    private static final int SEARCH_MESSAGE_HISTORY_ONE_TIME_LIMIT = 20;

    private RelativeLayout backButton;
    private EditText et_search;
    private AutoRefreshListView listView;
    private TextView tv_no_data;
    /**
     * Shared by reference with the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is all that is needed to update the list.
     */
    private List<IMMessage> searchResultList = new ArrayList<IMMessage>();
    private ContactHistoryAdapter adapter;
    private String account;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_p2p_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        listView = (AutoRefreshListView) findViewById(R.id.listView);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        et_search = (EditText) findViewById(R.id.et_search);
        adapter = new ContactHistoryAdapter(this, searchResultList);
        listView.setAdapter(adapter);
        // END mode means only scrolling to the bottom triggers a refresh, and that refresh calls
        // loadMoreSearchResult through onRefreshFromEnd.
        listView.setMode(AutoRefreshListView.Mode.END);
        // Hidden until a search returns results. The callback and the empty-text branch toggle
        // visibility.
        listView.setVisibility(View.GONE);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.message_search_empty_view, null);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include list header views, so the header count is subtracted to index
                // into searchResultList.
                IMMessage message = searchResultList.get(position - listView.getHeaderViewsCount());
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(ContactHistorySearchActivity.this, account, message);
                } else if (message.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(ContactHistorySearchActivity.this, account, message);
                }
                showSoftKeyboard(false);
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                showSoftKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {

            }

            @Override
            public void onRefreshFromEnd() {
                showSoftKeyboard(false);
                loadMoreSearchResult();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //搜索值发生改变
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null && !s.toString().isEmpty()) {
                    doSearch(s.toString(), false);
                } else {
                    //显示为空
                    pend("", false);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMoreSearchResult() {
        // Appends only when there is a last result to anchor on; with an empty list this becomes a
        // fresh search of the current text.
        doSearch(et_search.getText().toString(), searchResultList.size() > 0);

    }

    /**
     * 是否正在搜索
     */
    boolean searching = false;

    /**
     * A null value means nothing is pending, and an empty string means clear the list when the
     * running search finishes.
     */
    private String pendingText;

    /**
     * 正在搜索时延迟搜索请求。除非清空，由于界面上的文字会改变，因此等当前搜索完成后，再搜索一次。(避免短时间大量占用本地查询资源)
     */
    private boolean pend(String query, boolean append) {
        // Only fresh queries are remembered, and each new one replaces the previous one. Load-more
        // requests made during a search are simply dropped.
        if (searching && !append) {
            pendingText = query;
        }
        return searching;
    }

    /**
     * Returns true only when the pending text was empty and the list was reset, telling the
     * callback to skip applying its result. A non-empty pending text starts a new search and
     * returns false, so the finished result is still shown until the new one replaces it.
     */
    private boolean onPend() {
        boolean cleared = false;
        if (pendingText != null) {
            if (pendingText.length() == 0) {
                reset();
                cleared = true;
            } else {
                doSearch(pendingText, false);
            }
            pendingText = null;
        }
        return cleared;
    }

    private void reset() {
        searchResultList.clear();

        adapter.notifyDataSetChanged();
    }

    /**
     * Entry point for both typed queries and paging. A fresh search clears the list in its
     * callback, while an append adds the next page after the current last result.
     */
    public void doSearch(final String queryText, final boolean append) {
        if (pend(queryText, append)) {
            return;
        }

        searching = true;

        // anchor
        IMMessage anchor;
        if (append) {
            // Paging continues from the last shown message, so each page picks up where the
            // previous one ended.
            anchor = searchResultList.get(searchResultList.size() - 1);
        } else {
            // Fresh searches pass an empty P2P message with time 0 for this account as the anchor.
            anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0L);
        }

        // search
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        // Restricted to the one account from the Intent, with at most 20 results per call.
        NIMClient.getService(MsgService.class).searchMessageHistory(queryText, accounts, anchor, SEARCH_MESSAGE_HISTORY_ONE_TIME_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        searching = false;
                        if (result != null) {
                            // Refresh state is settled before onPend, so the list finishes loading
                            // even when the result is then discarded.
                            listView.onRefreshComplete(result.size(), SEARCH_MESSAGE_HISTORY_ONE_TIME_LIMIT, true);
                            if (onPend()) {
                                return;
                            }
                            // For example, typing "ab" gives a fresh search that replaces the
                            // list, while a later scroll-to-end appends up to 20 more matches for
                            // "ab".
                            if (!append) {
                                searchResultList.clear();
                            }
                            searchResultList.addAll(result);

                            adapter.notifyDataSetChanged();
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            // A null result is reported as zero items, then the list is cleared
                            // and hidden unless a pending clear already reset it.
                            listView.onRefreshComplete(0, SEARCH_MESSAGE_HISTORY_ONE_TIME_LIMIT, true);
                            if (onPend()) {
                                return;
                            }
                            reset();
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Renders each message with the sender's avatar, nickname, formatted time and content. The
     * sender's user info is looked up per row.
     */
    public class ContactHistoryAdapter extends BaseAdapter {
        private Context context;
        private List<IMMessage> list;

        public ContactHistoryAdapter(Context context, List<IMMessage> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_history_item, parent, false);
                holder.contacts_item_head = (CircleImageView) convertView.findViewById(R.id.contacts_item_head);
                holder.contacts_item_time = (TextView) convertView.findViewById(R.id.contacts_item_time);
                holder.contacts_item_name = (TextView) convertView.findViewById(R.id.contacts_item_name);
                holder.contacts_item_desc = (TextView) convertView.findViewById(R.id.contacts_item_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null message returns the view untouched, which may still show a recycled row's
            // content.
            if (list.get(position) == null) return convertView;
            String account = list.get(position).getFromAccount();
            final NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            final String avatar = userInfo != null ? userInfo.getAvatar() : null;
            // The head view's tag records which avatar URL this row expects, so an asynchronous
            // load finishing after the view is recycled can be recognised.
            holder.contacts_item_head.setTag(avatar);
            if (userInfo == null) {
                // With no user info the head image is blanked, so a recycled view does not keep
                // showing another user's avatar.
                holder.contacts_item_head.setImageDrawable(null);
            }
            if (userInfo != null) {
                if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap b = null;
                            try {
                                b = Picasso.with(context).load(userInfo.getAvatar()).get();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final Bitmap finalB = b;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is applied only if the view's tag still matches
                                    // this row's URL; otherwise the view now belongs to a
                                    // different row.
                                    if (finalB != null && avatar.equals(holder.contacts_item_head.getTag()))
                                        holder.contacts_item_head.setImageBitmap(finalB);
                                }
                            });
                        }
                    }).start();
                } else {
                    // A user without an avatar URL gets a locally drawn 50dp text picture from
                    // their name, set synchronously.
                    Bitmap textPic = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userInfo.getName()),
                            AvatarUtils.dp2px(50), AvatarUtils.dp2px(50));
                    holder.contacts_item_head.setImageBitmap(textPic);
                }
            }
            holder.contacts_item_name.setText(list.get(position).getFromNick());
            holder.contacts_item_time.setText(TimeUtil.getTimeShowString(list.get(position).getTime(), false));
            holder.contacts_item_desc.setText(list.get(position).getContent());

            return convertView;
        }
    }

    /**
     * Caches the row's child views in the convertView tag so getView does not repeat findViewById
     * on reused views.
     */
    public class ViewHolder {
        CircleImageView contacts_item_head;
        TextView contacts_item_time;
        TextView contacts_item_name;
        TextView contacts_item_desc;
    }
}
