package com.alnelix.fast.groupmembersetting.view;

import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.info.UserInfo;

import java.util.List;

/**
 * The member screen as its presenter drives it.
 */
public interface GroupMemberSettingView {
    void initRecyclerViewView(List<UserInfo> data);

    void removeInfo(UserInfo info);

    void refresh();

    BaseActivity getActivity();
}
