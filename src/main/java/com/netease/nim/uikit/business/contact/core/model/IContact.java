package com.netease.nim.uikit.business.contact.core.model;

/**
 * A contact row's subject: a friend, a team or a team member.
 */
public interface IContact {

    int TYPE_FRIEND = 1;
    int TYPE_TEAM = 2;
    int TYPE_TEAM_MEMBER = 3;

    String getContactId();

    int getContactType();

    String getDisplayName();
}
