package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a team as contact rows (item type 3).
 */
public class TeamMemberDataProvider {

    public interface LoadTeamMemberCallback {
        void onResult(boolean success);
    }

    public static void loadTeamMemberDataAsync(String teamId, LoadTeamMemberCallback callback) {
        callback.onResult(!NIMClient.getService(TeamService.class).queryMemberListBlock(teamId).isEmpty());
    }

    public static List<AbsContactItem> provide(TextQuery query, String teamId) {
        List<AbsContactItem> items = new ArrayList<>();
        for (TeamMember member : NIMClient.getService(TeamService.class).queryMemberListBlock(teamId)) {
            final String account = member.getAccount();
            final String name = UserInfoHelper.getUserName(account);
            if (query != null && !query.matches(name)) {
                continue;
            }
            items.add(new ContactItem(new IContact() {
                @Override
                public String getContactId() {
                    return account;
                }

                @Override
                public int getContactType() {
                    return TYPE_TEAM_MEMBER;
                }

                @Override
                public String getDisplayName() {
                    return name;
                }
            }, 3));
        }
        return items;
    }
}
