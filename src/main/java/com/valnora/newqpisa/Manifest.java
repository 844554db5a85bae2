/*
 * Holds two custom permission names as string constants inside a nested permission class.
 */
package com.valnora.newqpisa;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valnora.newqpisa.permission.JPUSH_MESSAGE";
        public static final String newqpisa="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.valnora.newqpisa";
    }
}
