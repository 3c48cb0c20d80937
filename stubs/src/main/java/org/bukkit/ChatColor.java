// Stand-in for the Bukkit API: the chat colours and formats the plug-in uses, as Minecraft's § codes.
package org.bukkit;

public enum ChatColor
{
    GOLD('6'), RED('c'), DARK_AQUA('3'), GREEN('a'), AQUA('b'), YELLOW('e'), BOLD('l'), ITALIC('o');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
