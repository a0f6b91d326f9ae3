// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamService {

    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        LocalServer server = LocalServer.get();
        Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
        if (server.account() == null || name == null || String.valueOf(name).isEmpty()) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        List<String> failed = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        for (String account : members) {
            if (server.user(account) == null) {
                failed.add(account);
            } else {
                joined.add(account);
            }
        }
        Team team = server.createTeam(String.valueOf(name), type, joined);
        return InvocationFuture.success(new CreateTeamResult(team, failed));
    }

    public int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        return queryTeamListByTypeBlock(type).size();
    }

    public List<Team> queryTeamListBlock() {
        LocalServer server = LocalServer.get();
        return server.teamsOf(server.account());
    }

    private List<Team> queryTeamListByTypeBlock(TeamTypeEnum type) {
        List<Team> list = new ArrayList<>();
        for (Team team : queryTeamListBlock()) {
            if (team.getType() == type) {
                list.add(team);
            }
        }
        return list;
    }

    public Team queryTeamBlock(String teamId) {
        return LocalServer.get().team(teamId);
    }

    public List<TeamMember> queryMemberListBlock(String teamId) {
        return LocalServer.get().members(teamId);
    }
}
