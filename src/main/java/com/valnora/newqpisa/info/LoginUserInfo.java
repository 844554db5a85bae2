/*
 * Serializable bean for the logged-in user's account, role and login details. Ints default to 0
 * and strings to empty, so an unset instance has id 0 and a blank name. The setters store values
 * as given, without checks. The object's text form is built only from the name and the id.
 */
package com.valnora.newqpisa.info;

/**
 * 登陆用户信息
 */
public class LoginUserInfo extends BaseInfo {
    // 用户ID
    private int userId = 0;

    // 用户代码
    private String userCode = "";

    // 用户名称
    private String userName = "";

    // 姓名
    private String name = "";

    // 帐户类型
    private int accountType = 0;

    // 帐户ID
    private int accountId = 0;

    // 分支机构ID
    private int branchId = 0;

    // 角色ID
    private int roleId = 0;

    // 角色名称
    private String roleName = "";

    // 登陆次数
    private int loginCount = 0;

    // 最后一次登陆时间
    private String lastLoginTime = "";

    // 扩展项目
    private String extension = "";

    public int getAccountId() {
        return this.accountId;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public int getBranchId() {
        return this.branchId;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getLastLoginTime() {
        return this.lastLoginTime;
    }

    public int getLoginCount() {
        return this.loginCount;
    }

    public String getName() {
        return this.name;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Joins the name and the id with no separator. For example, name "ops" and id 12 give
        // "ops12", and a null name gives "null12".
        return getName() + getUserId();
    }
}
