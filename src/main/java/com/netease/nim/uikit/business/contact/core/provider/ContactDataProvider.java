package com.netease.nim.uikit.business.contact.core.provider;

import android.content.Context;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a contact list from the IM service, by item type: 1 friends, 2 teams (131074 only
 * the advanced ones, 65538 only the normal ones), 4 messages holding the query.
 */
public class ContactDataProvider {

    public static final int ADVANCED_TEAM = 131074;
    public static final int NORMAL_TEAM = 65538;
    private static final int SEARCH_LIMIT = 50;

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    public ContactDataProvider(Context context, int... itemTypes) {
        this(itemTypes);
    }

    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        for (int type : itemTypes) {
            switch (type) {
                case 1:
                    for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                        String name = UserInfoHelper.getUserName(account);
                        if (query == null || query.matches(name)) {
                            items.add(new ContactItem(new Contact(account, name, IContact.TYPE_FRIEND), 1));
                        }
                    }
                    break;
                case 2:
                case ADVANCED_TEAM:
                case NORMAL_TEAM:
                    for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                        if (type == ADVANCED_TEAM && team.getType() != TeamTypeEnum.Advanced
                                || type == NORMAL_TEAM && team.getType() != TeamTypeEnum.Normal) {
                            continue;
                        }
                        if (query == null || query.matches(team.getName())) {
                            items.add(new ContactItem(new Contact(team.getId(), team.getName(), IContact.TYPE_TEAM), 2));
                        }
                    }
                    break;
                case 4:
                    if (query == null || query.text.isEmpty()) {
                        break;
                    }
                    for (MsgIndexRecord record : NIMClient.getService(MsgService.class).searchAllSessionBlock(query.text, SEARCH_LIMIT)) {
                        String id = record.getSessionId();
                        String name;
                        int contactType;
                        if (record.getSessionType() == SessionTypeEnum.Team) {
                            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
                            name = team == null ? id : team.getName();
                            contactType = IContact.TYPE_TEAM;
                        } else {
                            name = UserInfoHelper.getUserName(id);
                            contactType = IContact.TYPE_FRIEND;
                        }
                        items.add(new MsgItem(new Contact(id, name, contactType), record));
                    }
                    break;
                default:
                    break;
            }
        }
        return items;
    }

    private static final class Contact implements IContact {
        private final String id;
        private final String name;
        private final int type;

        Contact(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        @Override
        public String getContactId() {
            return id;
        }

        @Override
        public int getContactType() {
            return type;
        }

        @Override
        public String getDisplayName() {
            return name;
        }
    }
}
