// Stand-in of the NIM SDK: teams kept by the in-process server; team messages reach every member.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.MsgService;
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
    /**
     * The postscript is never read here, while the SDK sends it to invitees with the invitation.
     */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        String creator = NimCore.account;
        if (creator == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        List<String> all = new ArrayList<>();
        all.add(creator);
        for (String m : members) if (!all.contains(m)) all.add(m);
        Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
        Team team = new Team(String.valueOf(NimCore.teams.size() + 1), name == null ? null : name.toString(), type, creator, all);
        NimCore.teams.put(team.getId(), team);
        return new InvocationFuture<>(new CreateTeamResult(team), InvocationFuture.OK);
    }

    public TeamMember queryTeamMemberBlock(String tid, String account) {
        Team team = NimCore.teams.get(tid);
        return team != null && team.getMembers().contains(account) ? new TeamMember(tid, account) : null;
    }
}
