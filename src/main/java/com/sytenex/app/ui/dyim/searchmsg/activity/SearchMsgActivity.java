/*
 * Searches friends, teams and message records and shows the hits as labelled sections in one list,
 * then opens a chat or a detail screen for a tapped hit. A ContactDataAdapter runs each query
 * through a ContactDataProvider, whose int array picks the item types searched. The four tabs swap
 * that provider and query again with the current text. The registered text watcher only shows or
 * hides the clear button, so a query runs on the keyboard's search action or on a tab change.
 * onCreate must build the adapter before any of these handlers can fire.
 */
package com.sytenex.app.ui.dyim.searchmsg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.MsgHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.TypeViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.Timer;
import java.util.TimerTask;

public class SearchMsgActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout backButton;
    EditText et_search;
    private LinearLayout llGuanbi;
    private TextView tvCancel;
    ListView lvContacts;
    RelativeLayout rl_nodata;
    private RelativeLayout rlAll;
    private TextView tvAll;
    private View viewAll;
    private RelativeLayout rlTeam;
    private TextView tvTeam;
    private View viewTeam;
    private RelativeLayout rlContact;
    private TextView tvContact;
    private View viewContact;
    private RelativeLayout rlMessage;
    private TextView tvMessage;
    private View viewMessage;
    /**
     * Current tab: 0 is All, 1 is Contacts, 2 is Teams, 3 is Messages. It starts at 0, so the
     * first tap on All returns early and keeps the provider built in onCreate.
     */
    private int selectedIndex = 0;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (StringUtil.isEmpty(text)) {
                lvContacts.setVisibility(View.GONE);
                llGuanbi.setVisibility(View.GONE);
            } else {
                lvContacts.setVisibility(View.VISIBLE);
                llGuanbi.setVisibility(View.VISIBLE);
            }
            adapter.query(text);
        }
    };

    /**
     * Resource ids of the theme's close animations, read in onCreate and used by finish. Each is 0
     * when the theme does not define it.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    private ContactDataAdapter adapter;

    /**
     * Starts this screen with a top-to-bottom enter animation. The context must be a BaseActivity,
     * or the cast for the transition fails after the start call.
     */
    public static void gotoActivity(Context context) {
        context.startActivity(new Intent(context, SearchMsgActivity.class));
        ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_top_bottom, R.anim.anim_activity_no);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_searchmsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the theme's activity-close animations so finish can reapply them. The first
        // TypedArray is recycled before the second one is obtained from the resolved style.
        final TypedArray styledAttributes = this.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});
        // Falls back to 0 when the theme sets no window animation style. The second lookup then
        // reads from that id.
        int windowAnimationStyleResId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        final TypedArray windowAnimationStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = windowAnimationStyle.getResourceId(0, 0);
        activityCloseExitAnimation = windowAnimationStyle.getResourceId(1, 0);
        windowAnimationStyle.recycle();
        backButton = findViewById(R.id.backButton);
        et_search = findViewById(R.id.et_search);
        llGuanbi = findViewById(R.id.ll_guanbi);
        tvCancel = findViewById(R.id.tv_cancel);
        lvContacts = findViewById(R.id.searchResultList);
        rl_nodata = findViewById(R.id.rl_nodata);

        rlAll = findViewById(R.id.rl_all);
        tvAll = findViewById(R.id.tv_all);
        viewAll = findViewById(R.id.view_all);
        rlTeam = findViewById(R.id.rl_team);
        tvTeam = findViewById(R.id.tv_team);
        viewTeam = findViewById(R.id.view_team);
        rlContact = findViewById(R.id.rl_contact);
        tvContact = findViewById(R.id.tv_contact);
        viewContact = findViewById(R.id.view_contact);
        rlMessage = findViewById(R.id.rl_message);
        tvMessage = findViewById(R.id.tv_message);
        viewMessage = findViewById(R.id.view_message);
        rlAll.setOnClickListener(this);
        rlTeam.setOnClickListener(this);
        rlContact.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        // Paints the tabs once so the All tab shows as selected before the user taps anything.
        handleTabLook();

        backButton.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query. With empty text it hides the list and
                // clear button, but it still passes the empty string to the adapter. Returning
                // false lets the editor keep its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = et_search.getText().toString();
                    if (StringUtil.isEmpty(text)) {
                        lvContacts.setVisibility(View.GONE);
                        llGuanbi.setVisibility(View.GONE);
                    } else {
                        lvContacts.setVisibility(View.VISIBLE);
                        llGuanbi.setVisibility(View.VISIBLE);
                    }
                    adapter.query(text);
                }

                return false;
            }
        });


        llGuanbi.setOnClickListener(this);
        // Only keeps the clear button in step with the text. Typing alone does not re-query, so
        // the list can show results for older text until search or a tab is pressed.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    llGuanbi.setVisibility(View.GONE);
                } else {
                    llGuanbi.setVisibility(View.VISIBLE);
                }
            }
        });
        // The list stays hidden until the first search action with non-empty text makes it
        // visible.
        lvContacts.setVisibility(View.GONE);
        SearchGroupStrategy strategy = new SearchGroupStrategy();
        // item types: 1 = friend, 2 = team, 4 = message record, -1 = group label
        ContactDataProvider dataProvider = new ContactDataProvider(this, new int[]{1, 2, 4});
        // The strategy sorts the provider's items into sections, and the holders registered below
        // draw each item type. Type -1 is the section label row.
        adapter = new ContactDataAdapter(this, strategy, dataProvider);
        adapter.addViewHolder(-1, TypeViewHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);
        adapter.addViewHolder(4, MsgHolder.class);

        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        adapter.setOnNoDataListener(new ContactDataAdapter.OnNoDataListener() {
            @Override
            public void noData() {
                // These callbacks come from the adapter after a query. The null check guards
                // against the layout lacking the no-data view.
                if (rl_nodata != null) {
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hasData() {
                if (rl_nodata != null) {
                    rl_nodata.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Colours the selected tab's text with color_333 and the others with color_999, and shows only
     * the selected tab's underline. The colour resources are read as strings and parsed, so they
     * must resolve to a form Color.parseColor accepts, such as #333333. Mapping example:
     * selectedIndex 2 highlights Teams, not the third tab on screen.
     */
    public void handleTabLook() {
        tvAll.setTextColor(Color.parseColor(selectedIndex == 0 ? getString(R.color.color_333) : getString(R.color.color_999)));
        tvTeam.setTextColor(Color.parseColor(selectedIndex == 2 ? getString(R.color.color_333) : getString(R.color.color_999)));
        tvContact.setTextColor(Color.parseColor(selectedIndex == 1 ? getString(R.color.color_333) : getString(R.color.color_999)));
        tvMessage.setTextColor(Color.parseColor(selectedIndex == 3 ? getString(R.color.color_333) : getString(R.color.color_999)));
        viewAll.setVisibility(selectedIndex == 0 ? View.VISIBLE : View.GONE);
        viewTeam.setVisibility(selectedIndex == 2 ? View.VISIBLE : View.GONE);
        viewContact.setVisibility(selectedIndex == 1 ? View.VISIBLE : View.GONE);
        viewMessage.setVisibility(selectedIndex == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard is shown 300 ms after focus is requested. The TimerTask runs on the Timer's
        // own thread, so the call is posted back with runOnUiThread. Each onStart creates a new
        // Timer.
        et_search.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SearchMsgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SearchMsgActivity.this.showSoftKeyboard(true);
                    }
                });
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
            case R.id.tv_cancel:
                this.onBackPressed();
                break;
            case R.id.ll_guanbi:
                // Clearing the text fires the watcher, which hides this clear button. The list and
                // its results are left as they are.
                et_search.setText("");
                break;
            case R.id.rl_all:
                // Tapping the tab already selected does nothing, which avoids rebuilding the
                // provider and repeating the same query.
                if (selectedIndex == 0) {
                    return;
                }
                selectedIndex = 0;
                handleTabLook();
                // All searches teams, messages and friends again, with the types listed in a
                // different order than in onCreate.
                ContactDataProvider dataProvider = new ContactDataProvider(this, new int[]{2, 4, 1});
                adapter.setDataProvider(dataProvider);
                // The new provider only takes effect on the next query, so the current text is
                // queried at once. For example, switching to Teams with "abc" in the box replaces
                // the mixed results with team hits for "abc".
                adapter.query(et_search.getText().toString());
                break;
            case R.id.rl_team:
                if (selectedIndex == 2) {
                    return;
                }
                selectedIndex = 2;
                handleTabLook();
                ContactDataProvider dataProvider2 = new ContactDataProvider(this, new int[]{2});
                adapter.setDataProvider(dataProvider2);
                adapter.query(et_search.getText().toString());
                break;
            case R.id.rl_contact:
                if (selectedIndex == 1) {
                    return;
                }
                selectedIndex = 1;
                handleTabLook();
                ContactDataProvider dataProvider1 = new ContactDataProvider(this, new int[]{1});
                adapter.setDataProvider(dataProvider1);
                adapter.query(et_search.getText().toString());

                break;
            case R.id.rl_message:
                if (selectedIndex == 3) {
                    return;
                }
                selectedIndex = 3;
                handleTabLook();
                ContactDataProvider dataProvider3 = new ContactDataProvider(this, new int[]{4});
                adapter.setDataProvider(dataProvider3);
                adapter.query(et_search.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Label rows (type -1) fall through the switch, so tapping a section header does nothing.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        switch (item.getItemType()) {
            case 1:
                SessionHelper.startP2PSession(this, ((ContactItem) item).getContact().getContactId());
                break;
            case 2:
                SessionHelper.startTeamSession(this, ((ContactItem) item).getContact().getContactId());
                break;
            case 4:
                MsgItem messageItem = (MsgItem) item;
                MsgIndexRecord record = messageItem.getRecord();
                // A record matching several messages in one session opens SearchDetailActivity to
                // list them. A single match opens the P2P or team chat and passes that message
                // along with the session id. Other session types are ignored.
                if (record.getCount() > 1) {
                    SearchDetailActivity.start(this, record);
                } else if (record.getMessage().getSessionType() == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(this, messageItem.getContact().getContactId(), record.getMessage());
                } else if (record.getMessage().getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(this, messageItem.getContact().getContactId(), record.getMessage());
                }
                break;
        }
    }

    /**
     * Maps each searched item type to a section: 1 to FRIEND, 2 to TEAM, 4 to MSG.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {

        public static final String GROUP_MSG = "MSG";
        public static final String GROUP_TEAM = "TEAM";
        public static final String GROUP_FRIEND = "FRIEND";

        SearchGroupStrategy() {
            // Each group is registered with a key, a number from 0 to 3 and its display title. The
            // titles are Chinese for groups, friends and chat records. The "?" group has an empty
            // title.
            add("?", 0, "");
            add(GROUP_TEAM, 1, "群组");
            add(GROUP_FRIEND, 2, "好友");
            add(GROUP_MSG, 3, "聊天记录");
        }

        @Override
        public String belongs(AbsContactItem item) {
            switch (item.getItemType()) {
                case 1:
                    return GROUP_FRIEND;
                case 2:
                    return GROUP_TEAM;
                case 4:
                    return GROUP_MSG;
            }
            // Any other item type, including labels, belongs to no group.
            return null;
        }
    }

    @Override
    public void finish() {
        // The transition must be overridden after super.finish(). It replaces the default exit
        // with the theme's close animations read in onCreate, instead of leaving the custom
        // transition used to open this screen.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

}
