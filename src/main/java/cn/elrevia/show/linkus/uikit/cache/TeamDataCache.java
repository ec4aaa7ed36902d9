/*
 * Caches team members in a map from team id to a map from account to member. It fills the cache
 * one member at a time from the SDK whenever a nickname is asked for.
 */
package cn.elrevia.show.linkus.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The team members the app has looked up, by team and account.
 */
public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    private final ConcurrentHashMap<String, ConcurrentHashMap<String, TeamMember>> teamMemberCache = new ConcurrentHashMap<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public void clear() {
        teamMemberCache.clear();
    }

    /** The member's nickname in the team, null when none is set or the member is unknown. */
    public String getTeamNick(String tid, String account) {
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(account)) {
            return null;
        }
        ConcurrentHashMap<String, TeamMember> members = teamMemberCache.get(tid);
        TeamMember member = members == null ? null : members.get(account);
        if (member == null) {
            // On a miss, the member is queried from the SDK and the result is returned directly; a
            // null answer is not cached, so the next call asks again.
            member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
            if (member == null) {
                return null;
            }
            if (members == null) {
                members = new ConcurrentHashMap<>();
                teamMemberCache.put(tid, members);
            }
            members.put(account, member);
        }
        // An empty team nickname becomes null, so callers only need to test for null.
        return TextUtils.isEmpty(member.getTeamNick()) ? null : member.getTeamNick();
    }
}
