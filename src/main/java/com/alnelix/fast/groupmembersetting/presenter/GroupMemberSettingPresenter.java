package com.alnelix.fast.groupmembersetting.presenter;

import com.alnelix.fast.info.UserInfo;

import java.util.ArrayList;

/**
 * What the member screen asks of its presenter.
 */
public interface GroupMemberSettingPresenter {
    void init(String fileBaseGuid);

    void deleteMember(UserInfo info);

    void addMember(ArrayList<String> ids, String fileBaseGuid);
}
