// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.team.model;

/**
 * An interface in the SDK, a class here.
 */
public class TeamMember {
    private final String tid;
    private final String account;
    private String teamNick;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public String getTeamNick() {
        return teamNick;
    }
}
