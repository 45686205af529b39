// Stand-in for StringUtil.
package net.minecraft.util;

public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) { return c >= ' ' && c != 127 && c != '§'; }
}
