// Stand-in for the sign-in SDK's report that a role entered the game.
package com.taltevel.helper.modle;

public class EnterGameParams {
    public final String userId, channelUserId, serverId, serverName, roleId, roleName;
    public final int roleLevel, vipLevel;
    public final long createRoleTime;
    public final String roleUnion, roleBalance, roleCareer, roleGender, roleFaction;

    public EnterGameParams(String userId, String channelUserId, String serverId, String serverName,
                           String roleId, String roleName, int roleLevel, long createRoleTime, int vipLevel) {
        this(userId, channelUserId, serverId, serverName, roleId, roleName, roleLevel, createRoleTime,
                vipLevel, "", "", "", "", "");
    }

    public EnterGameParams(String userId, String channelUserId, String serverId, String serverName,
                           String roleId, String roleName, int roleLevel, long createRoleTime, int vipLevel,
                           String roleUnion, String roleBalance, String roleCareer, String roleGender,
                           String roleFaction) {
        this.userId = userId;
        this.channelUserId = channelUserId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.createRoleTime = createRoleTime;
        this.vipLevel = vipLevel;
        this.roleUnion = roleUnion;
        this.roleBalance = roleBalance;
        this.roleCareer = roleCareer;
        this.roleGender = roleGender;
        this.roleFaction = roleFaction;
    }
}
