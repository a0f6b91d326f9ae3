/*
 * Shows the NIM UIKit contact list so the user can pick contacts. In multi mode taps toggle
 * contacts, and in single mode one tap returns that contact at once. onCreateView reads the
 * arguments into an Option, creates the contact adapter and its data provider, attaches it to the
 * list, wires the letter index and then loads, because each step reads what the one before set up.
 * In multi mode, taps mirror each picked contact into an avatar adapter, which clickConfirm later
 * reads. Both paths end in onSelected, which returns ids and display names as RESULT_OK and
 * finishes the activity.
 */
package com.sytenex.app.ui.dyim.contactselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactIdFilter;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.provider.TeamMemberDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter;
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAvatarAdapter;
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsMultiSelectHolder;
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsSelectHolder;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectPersonFragment extends BaseFragment {
    private ContactDataAdapter adapter;
    /**
     * Holds the contacts picked in multi mode; the click listener adds and removes here in step
     * with contactAdapter's own selection, and clickConfirm builds its result from this list.
     */
    private ContactSelectAvatarAdapter contactSelectedAdapter;
    private ContactSelectAdapter contactAdapter;
    private Option option;
    /**
     * Defaults to multi mode; the "isMulti" argument overrides it before parseIntentData copies it
     * into option.
     */
    private boolean isMulti = true;

    /**
     * view
     */
    ListView listView;
    LetterIndexView livIndex;
    private LivIndex litterIdx;
    TextView tv_center;
    ImageView iv_center;
    /**
     * Account ids from the "memberAccounts" argument; when non-empty, initAdapter wraps them in a
     * ContactIdFilter used as the adapter's disable filter.
     */
    private ArrayList memberAccounts;

    RelativeLayout rl_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        if (getArguments() != null) {
            isMulti = getArguments().getBoolean("isMulti", true);
            memberAccounts = getArguments().getStringArrayList("memberAccounts");
        }
        rl_empty = view.findViewById(R.id.rl_empty);
        livIndex = view.findViewById(R.id.liv_index);
        iv_center = view.findViewById(R.id.iv_center);
        tv_center = view.findViewById(R.id.tv_center);
        // parseIntentData must precede initAdapter, which reads option, and initListView must
        // precede buildLitterIdx, which needs both listView and contactAdapter.
        parseIntentData();
        initAdapter();
        initListView(view);
        buildLitterIdx(view);
        loadData();

        return view;
    }

    private void buildLitterIdx(View view) {
        livIndex = view.findViewById(R.id.liv_index);
        livIndex.setNormalColor(getResources().getColor(R.color.color_999999));
        litterIdx = contactAdapter.createLivIndex(listView, livIndex, tv_center, iv_center);
        litterIdx.show();
    }




    /*** 解析intent参数 ***/
    private void parseIntentData() {
        // No Intent is read: a fresh Option takes only isMulti from the arguments, and every other
        // field keeps the default declared in Option, such as type BUDDY and a null teamId.
        option = new Option();

        option.multi = isMulti;
        if (isMulti) {
            option.maxSelectNum = 1000;
        } else {
            option.maxSelectNum = 1;
        }


        option.maxSelectedTip = NimUIKit.getContext().getString(R.string.reach_team_member_capacity,
                1000);
        // With empty selection allowed, clickConfirm skips checkMinMaxSelection and relies on its
        // own empty-list toast.
        option.allowSelectEmpty = true;
        option.alreadySelectedAccounts = null;

        // These fallbacks apply only to a tip that is still empty; minSelectedTip starts null, so
        // it is always built here, with the count 1 from the default minSelectNum.
        if (TextUtils.isEmpty(option.maxSelectedTip)) {
            option.maxSelectedTip = "最多选择" + option.maxSelectNum + "人";
        }
        if (TextUtils.isEmpty(option.minSelectedTip)) {
            option.minSelectedTip = "至少选择" + option.minSelectNum + "人";
        }
    }

    private void initAdapter() {
        ContactDataProvider provider;
        // Picks the data provider from option.type; since parseIntentData leaves type at BUDDY,
        // the last branch is taken. The team-member branch also needs a non-empty teamId.
        if (option.type == ContactSelectType.TEAM_MEMBER && !TextUtils.isEmpty(option.teamId)) {
            provider = new ContactDataProviderEx(option.teamId, 3);
        } else if (option.type == ContactSelectType.TEAM) {
            option.showContactSelectArea = false;
            provider = new ContactDataProvider(new int[]{2});
        } else {
            provider = new ContactDataProvider(new int[]{1});
        }

        contactAdapter = new ContactSelectAdapter(mActivity, new ContactsSelectGroupStrategy(), provider) {
            // Latches true the first time a load with no query text comes back empty and is never
            // reset, so later searches keep the search flag off.
            boolean isEmptyContacts = false;

            @Override
            protected void onPostLoad(boolean empty, String queryText, boolean forceUpdate) {
                if (empty) {
                    if (TextUtils.isEmpty(queryText)) {
                        isEmptyContacts = true;
                    }
                    updateEmptyView(queryText);
                } else {
                    setSearchViewVisible(true);
                }

                if (NimUIKit.getContactProvider().getMyFriendsCount() == 0) {
                    listView.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }

            }

            private void updateEmptyView(String queryText) {
                // Search is flagged visible only when a query is present and an unfiltered load
                // has never come back empty; e.g. query "li" with contacts on record gives true,
                // an empty query gives false.
                if (!isEmptyContacts && (!TextUtils.isEmpty(queryText))) {
                    setSearchViewVisible(true);
                } else {
                    setSearchViewVisible(false);
                }
            }

            private void setSearchViewVisible(boolean searchVisible) {
                option.searchVisible = searchVisible;
            }

            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return null;
            }
        };

        Class holder;
        if (option.multi) {
            holder = ContactsMultiSelectHolder.class;
        } else {
            holder = ContactsSelectHolder.class;
        }

        // Item type -1 gets the label holder, and types 1, 2 and 3 all share the selection holder
        // chosen above.
        contactAdapter.addViewHolder(-1, LabelHolder.class);
        contactAdapter.addViewHolder(1, holder);
        contactAdapter.addViewHolder(3, holder);
        contactAdapter.addViewHolder(2, holder);

        if (memberAccounts != null && memberAccounts.size() > 0) {
            option.itemDisableFilter = new ContactIdFilter(memberAccounts);
        }
        contactAdapter.setFilter(option.itemFilter);
        contactAdapter.setDisableFilter(option.itemDisableFilter);
        contactSelectedAdapter = new ContactSelectAvatarAdapter(mActivity);
    }


    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.contact_list_view);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in the ListView position but not in the adapter, so they are
                // subtracted before the lookup.
                position = position - listView.getHeaderViewsCount();
                AbsContactItem item = (AbsContactItem) contactAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                if (option.multi) {
                    if (!contactAdapter.isEnabled(position)) {
                        return;
                    }
                    IContact contact = null;
                    // Only ContactItem rows carry a contact; for other rows the selection still
                    // toggles but the avatar list is left alone.
                    if (item instanceof ContactItem) {
                        contact = ((ContactItem) item).getContact();
                    }
                    if (contactAdapter.isSelected(position)) {
                        contactAdapter.cancelItem(position);
                        if (contact != null) {
                            contactSelectedAdapter.removeContact(contact);
                        }
                    } else {
                        if (contactSelectedAdapter.getCount() <= option.maxSelectNum) {
                            contactAdapter.selectItem(position);
                            if (contact != null) {
                                contactSelectedAdapter.addContact(contact);
                            }
                        } else {
                            // When the limit check fails, a toast with maxSelectedTip is shown and
                            // nothing is selected.
                            Toast.makeText(mActivity, option.maxSelectedTip, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Rows that are not ContactItem are ignored in single mode.
                    if (item instanceof ContactItem) {
                        // 点击后直接返回
                        IContact contact = ((ContactItem) item).getContact();
                        ArrayList<String> contactIdList = new ArrayList<>();
                        ArrayList<String> contactNameList = new ArrayList<>();
                        contactIdList.add(contact.getContactId());
                        contactNameList.add(contact.getDisplayName());
                        // The host must be a ContactSelectActivityCopy, or this cast throws
                        // ClassCastException.
                        onSelected((ContactSelectActivityCopy) getActivity(), contactIdList, contactNameList);
                    }
                }
            }
        });
    }



    private void loadData() {
        // Also called by ContactDataProviderEx once team members arrive, which makes the adapter
        // query the provider again.
        contactAdapter.load(true);
    }


    /**
     * Builds the confirm label from selectedNum minus one, floored at 0; e.g. 3 gives "(2)" after
     * the ok text, or "(2/1000)" when maxSelectNumVisible is set and maxSelectNum is 1000.
     */
    private String getOKBtnText(int selectedNum) {
        String txt = getString(R.string.ok);
        if (selectedNum < 1) {
            selectedNum = 0;
        } else {
            selectedNum -= 1;
        }
        StringBuilder sb = new StringBuilder(txt);
        sb.append(" (").append(selectedNum);
        if (option.maxSelectNumVisible) {
            sb.append("/").append(option.maxSelectNum);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * ***************************** 确定 **************************************
     */
    public void clickConfirm() {
        // Public entry for the confirm action; it reads the avatar adapter, so only contacts
        // mirrored by taps are returned.
        List<IContact> selList = contactSelectedAdapter.getSelectedContacts();

        if (!option.allowSelectEmpty && !checkMinMaxSelection(selList.size())) {
            return;
        }

        ArrayList<String> contactIdList = new ArrayList<>();
        ArrayList<String> contactNameList = new ArrayList<>();
        for (IContact contact : selList) {
            contactIdList.add(contact.getContactId());
            contactNameList.add(contact.getDisplayName());
        }

        // An empty selection shows a toast and keeps the screen open.
        if (contactIdList.size() == 0) {
            Toast.makeText(mActivity, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
        } else {
            onSelected((ContactSelectActivityCopy) getActivity(), contactIdList, contactNameList);
        }
    }

    /**
     * Names line up with ids by index, so the caller can read both extras in parallel.
     */
    private void onSelected(final Activity context, ArrayList<String> contactIdList, ArrayList<String> contactNameList) {
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("chooseList", contactIdList);
        intent.putStringArrayListExtra("chooseNameList", contactNameList);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Shows a tip and returns false when the count is out of range; e.g. with minSelectNum 1 a
     * count of 0 shows the min tip, and with maxSelectNum 1000 a count of 1001 shows the max tip.
     */
    private boolean checkMinMaxSelection(int selNum) {
        if (option.minSelectNum > selNum) {
            return showMaxMinSelectTip(true);
        } else if (option.maxSelectNum < selNum) {
            return showMaxMinSelectTip(false);
        } else {
            return true;
        }
    }

    private boolean showMaxMinSelectTip(boolean isMin) {
        if (isMin)
            Toast.makeText(mActivity, option.minSelectedTip, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(mActivity, option.maxSelectedTip, Toast.LENGTH_SHORT).show();
        return false;
    }


    /**
     * 扩展ContactDataProvider，支持群成员的异步数据加载
     */
    private class ContactDataProviderEx extends ContactDataProvider {

        private String teamId;


        /**
         * The first provide call returns an empty list and starts an async team-member load; on
         * success this flag is set and loadData reloads, so the next call returns the team's
         * members. On failure it stays false and the next call starts another load.
         */
        private boolean loadedTeamMember = false;

        public ContactDataProviderEx(String teamId, int... dataMask) {
            super(dataMask);
            this.teamId = teamId;
        }

        @Override
        public List<AbsContactItem> provide(TextQuery query) {
            List<AbsContactItem> items = new ArrayList<AbsContactItem>();
            if (!loadedTeamMember) {
                // load team member data
                TeamMemberDataProvider.loadTeamMemberDataAsync(teamId, new TeamMemberDataProvider.LoadTeamMemberCallback() {

                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            loadedTeamMember = true;
                            loadData();
                        }
                    }
                });

            } else {
                items = TeamMemberDataProvider.provide(query, teamId);
            }

            return items;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contacts_personal;
    }

    /**
     * 联系人选择器
     */
    public static class Option implements Serializable {
        /**
         * Selector settings; this fragment fills them in parseIntentData and initAdapter rather
         * than receiving them whole.
         */
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String teamId = null; // 选择讨论组成员时，指定讨论组ID
        public String title = "联系人选择器";

        public boolean multi = true;
        public int minSelectNum = 1;
        public String minSelectedTip = null;
        public int maxSelectNum = 2000;
        public String maxSelectedTip = null;
        public boolean showContactSelectArea = true;

        public ArrayList<String> alreadySelectedAccounts = null;  // 已经被选中的联系人id

        public ContactItemFilter itemFilter = null;  // 可作为ContacstAdapter的filter
        public ContactItemFilter itemDisableFilter = null;

        public boolean searchVisible = true;
        public boolean allowSelectEmpty = false; // 是否允许空队列选择，点ok返回
        public boolean maxSelectNumVisible = false; // 是否展示 n/最大人数
    }

    private static class ContactsSelectGroupStrategy extends ContactGroupStrategy {

        /**
         * Grouping used by contactAdapter: a "?" group plus the alphabet groups added by addABC.
         */
        public ContactsSelectGroupStrategy() {
            add("?", -1, "");
            addABC(0);
        }
    }


    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER,
        TEAM,
    }

}
