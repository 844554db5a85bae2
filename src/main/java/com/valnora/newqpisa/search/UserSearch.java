/*
 * Carries the filter and paging values for a user query, with -1 and the empty string as the
 * no-filter values that a fresh instance starts with.
 */
package com.valnora.newqpisa.search;

/**
 * 用户查询条件（-1 与空字符串表示不过滤）
 */
public class UserSearch {
    // 用户ID
    private int userId = -1;
    // 用户名
    private String userName = "";
    // 姓名
    private String name = "";
    // 分页的起始位置
    private int start = -1;
    // 分页的个数
    private int count = -1;

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public int getStart() {
        return this.start;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Start and count each keep -1 until set; nothing ties one to the other or rejects negative
     * values.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
