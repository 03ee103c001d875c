// Stand-in for the sign-in SDK's report that a role was created.
package com.taltevel.helper.modle;

public class CreateRoleParams {
    public final String userId, channelUserId, serverId, serverName, roleId, roleName;
    public final long createRoleTime;
    public final String roleCareer;

    public CreateRoleParams(String userId, String channelUserId, String serverId, String serverName,
                            String roleId, String roleName, long createRoleTime, String roleCareer) {
        this.userId = userId;
        this.channelUserId = channelUserId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.createRoleTime = createRoleTime;
        this.roleCareer = roleCareer;
    }
}
