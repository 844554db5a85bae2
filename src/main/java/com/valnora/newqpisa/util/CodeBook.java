/*
 * Shared constants: a delete type code, two default ids (0 and -1), the default selection prompt,
 * and the parentheses and comma used in title option text.
 */
package com.valnora.newqpisa.util;

public class CodeBook {

    /**
     * 删除类型代码
     */
    public static final int DELETE_TYPE					=999;

    /**
     * 默认初始id
     */
    public static final int ORIGIN_ID					= 0;

    /**
     * 默认初始id
     */
    public static final int INITIAL_ID					=-1;

    /**
     * 默认选择提示语
     */
    public static final String DEFAULT_OPTION_LABEL		="请选择";
    /**
     * 标题选项左弯括号
     */
    public static final String CHECK_LEFT				="(";
    /**
     * 标题选项右弯括号
     */
    public static final String CHECK_RIGHT				=")";
    /**
     * 标题选项分隔符
     */
    public static final String CHECK_DELIMITER			=",";



}
