/*
 * Two string checks concerned with the replacement character.
 */
package com.valnora.newqpisa.util;

public class IsChineseOrNot {

    public static final boolean isChineseCharacter(String str) {
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // Fails only on U+FFFD or U+FFFF, since every other char value passes the first or
            // second range. An empty string returns true.
            if(!(ch[i] >= 0x0000 && ch[i]< 0xfffd) && !(ch[i] > 0xfffd && ch[i] < 0xffff))
                return false;
        }
        return true;
    }

    public static final boolean isSpecialCharacter(String str){
        if(str.contains("\u00ef\u00bf\u00bd")) return true;
        return false;
    }
}
