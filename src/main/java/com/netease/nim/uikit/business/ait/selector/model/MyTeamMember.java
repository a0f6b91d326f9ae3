package com.netease.nim.uikit.business.ait.selector.model;

import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * A team member as the @-picker lists it: the member, the name shown and its first pinyin letter (the list's group).
 */
public class MyTeamMember {

    private final TeamMember teamMember;
    private final String name;
    private final String firstChar;

    public MyTeamMember(TeamMember teamMember, String name, String firstChar) {
        this.teamMember = teamMember;
        this.name = name;
        this.firstChar = firstChar;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public String getName() {
        return name;
    }

    public String getFirstChar() {
        return firstChar;
    }
}
