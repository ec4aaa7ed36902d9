// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * A class with a public constructor here, whereas the SDK's Team is an interface.
 */
public class Team implements Serializable {
    private final String id;
    private final String name;
    private final TeamTypeEnum type;
    private final String creator;
    private final List<String> members;

    public Team(String id, String name, TeamTypeEnum type, String creator, List<String> members) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.creator = creator;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getCreator() {
        return creator;
    }

    public List<String> getMembers() {
        return members;
    }
}
