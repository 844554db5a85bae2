/*
 * Holds one user record as a plain bean. Every field starts at a non-null default of 0, -1 or an
 * empty string, and each getter and setter only reads or writes its own field, with no checks; a
 * setter given null makes its getter return null.
 */
package com.valnora.newqpisa.info;

/**
 * 用户信息（tb_user）
 */
public class UserInfo extends BaseInfo {
    // 用户ID
    private int userId = 0;
    // 用户名
    private String userName = "";
    // 密码
    private String password = "";
    // 姓名
    private String name = "";
    // 状态，-1：未设置（记住密码时为1，否则为0）
    private int status = -1;
    // 插入时间
    private String insertTime = "";

    public String getInsertTime() {
        return this.insertTime;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * No range check is made: -1 stays until set, and per LoginTest a remembered login saves 1 and
     * an unremembered one saves 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
