/*
 * Holds a name and an array of values as a serializable pair. Both start empty rather than null,
 * and the setters store the given references as they are.
 */
package com.valnora.newqpisa.info;

/**
 * 验证信息
 */
public class CheckInfo extends BaseInfo {

    // 检索参数名称
    private String checkName = "";

    // 检索参数值
    private String[] checkArray = new String[] {};

    public String[] getCheckArray() {
        return this.checkArray;
    }

    public String getCheckName() {
        return this.checkName;
    }

    public void setCheckArray(String[] checkArray) {
        this.checkArray = checkArray;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
