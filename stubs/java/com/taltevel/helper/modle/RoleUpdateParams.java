// Stand-in for the sign-in SDK's report that a role's level changed.
package com.taltevel.helper.modle;

public class RoleUpdateParams {
    public final String roleId, roleName;
    public final int roleLevel, vipLevel;
    public final String roleUnion, roleBalance;

    public RoleUpdateParams(String roleId, String roleName, int roleLevel, int vipLevel,
                            String roleUnion, String roleBalance) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.roleUnion = roleUnion;
        this.roleBalance = roleBalance;
    }
}
