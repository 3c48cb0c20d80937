/*
 * Filters and mutes player chat, and provides commands to show help and info, add banned words,
 * mute, unmute and clear chat. The plugin registers itself as its own chat listener, so commands
 * and chat events share one configuration: the "badwords" string list and the "Mute_Chat" boolean.
 * Commands write those keys and save the file, and each chat event reads them again through
 * getConfig(), so a change applies from the next message. The private static helpers only build
 * colored strings or compare words.
 */
package me.jack.nocussing;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoCussing extends JavaPlugin implements Listener
{
    /**
     * Prefix for plugin messages; BOLD is repeated after each color because a new color code
     * resets formatting in Minecraft chat.
     */
    private static final String HEADER = ChatColor.GOLD.toString() + ChatColor.BOLD + "[" + ChatColor.RED + ChatColor.BOLD + "NoCussing" + ChatColor.GOLD + ChatColor.BOLD + "] ";
    private static final String NOTICE_BORDER = ChatColor.GOLD.toString() + ChatColor.BOLD + "=============================================";
    private static final String CMD = ChatColor.DARK_AQUA + "/nocussing";
    private static final String PAGE_BORDER = ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=";

    public void onEnable()
    {
        // Writes the bundled config.yml only when no file exists yet, so the keys read in
        // onPlayerChat are present on first start.
        saveDefaultConfig();
        // Registering this instance is what routes AsyncPlayerChatEvent to onPlayerChat.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getConsoleSender().sendMessage(HEADER + ChatColor.YELLOW + "v" + getDescription().getVersion() + ChatColor.GREEN + " Enabled");
    }

    public void onDisable()
    {
        saveDefaultConfig();
        Bukkit.getConsoleSender().sendMessage(HEADER + ChatColor.YELLOW + "v" + getDescription().getVersion() + ChatColor.RED + " Disabled");
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e)
    {
        // Splits on single spaces only, so punctuation stays attached: "word!" is compared whole
        // and does not match a list entry "word". Each matching word cancels the event and sends
        // its own warning, so a message with two banned words gives two warnings.
        for (String word : e.getMessage().split(" "))
        {
            // Matching is case-insensitive inside containsIgnoreCase, so the lowercasing here does
            // not change the result.
            if (containsIgnoreCase(getConfig().getStringList("badwords"), word.toLowerCase()))
            {
                e.setCancelled(true);
                e.getPlayer().sendMessage(HEADER + ChatColor.AQUA + "You are not allowed to use that kind of Language!");
            }
        }

        // Checked after filtering, whatever the filter found; while the flag is true every message
        // from every player is cancelled. The empty second argument leaves the "by" line out of
        // the notice.
        if (getConfig().getBoolean("Mute_Chat"))
        {
            e.setCancelled(true);
            e.getPlayer().sendMessage(NOTICE_BORDER);
            e.getPlayer().sendMessage(chatNotice(ChatColor.RED.toString() + ChatColor.BOLD + "Disabled", ""));
            e.getPlayer().sendMessage(NOTICE_BORDER);
        }
    }

    /**
     * Dispatches on the alias the sender typed, not on cmd.getName(). True is returned on every
     * path, so Bukkit never prints a usage message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // The help page needs zero arguments; "/nc extra" matches no branch and sends nothing.
        if (args.length == 0 && (label.equalsIgnoreCase("nocussing") || label.equalsIgnoreCase("nc")))
        {
            sender.sendMessage("\n" + PAGE_BORDER + separator("[") + "NoCussing Commands" + ChatColor.GOLD + "]" + PAGE_BORDER);
            sender.sendMessage(CMD + " /nc" + separator(" - ") + "This will display this command page");
            sender.sendMessage(CMD + "info /nci" + separator(" - ")+ "This will display the information about this plugin");
            sender.sendMessage(CMD + "clear /ncc" + separator(" - ")+ "This will clear the server chat");
            sender.sendMessage(CMD + "disable /ncd" + separator(" - ")+ "This will disable the server chat!");
            sender.sendMessage(CMD + "enable /nce" + separator(" - ") + "This will enable the server chat!");
            sender.sendMessage(ChatColor.DARK_AQUA + "/ncadd {word} /nca {word}" + separator(" - ") + "This will add a word into the badwords config.yml");
            sender.sendMessage(PAGE_BORDER + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Commands" + ChatColor.GOLD + "]" + PAGE_BORDER);
        }
        else if (label.equalsIgnoreCase("nocussinginfo") || label.equalsIgnoreCase("nci"))
        {
            sender.sendMessage(" \n" + PAGE_BORDER + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Information" + ChatColor.GOLD + "]" + PAGE_BORDER);
            sender.sendMessage(formatInfo("Plugin", " - ") + HEADER);
            sender.sendMessage(formatInfo("Version", " - ") + "v1.4");
            sender.sendMessage(formatInfo("Developer", " - ") + "ExampleDev");
            sender.sendMessage(formatInfo("Website", " - ") + "http://profiles.example/exampledev");
            sender.sendMessage(PAGE_BORDER + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Information" + ChatColor.GOLD + "]" + PAGE_BORDER);
        }
        else if (label.equalsIgnoreCase("ncadd") || label.equalsIgnoreCase("nca"))
        {
            if (sender.hasPermission("nocussing.add"))
            {
                // The list is appended to and written back whole; there is no duplicate check, so
                // adding an existing word stores a second entry.
                List<String> list = getConfig().getStringList("badwords");

                // Exactly one argument is required; "/nca" or "/nca two words" changes nothing and
                // sends no reply.
                if (args.length == 1)
                {
                    list.add(args[0]);
                    getConfig().set("badwords", list);
                    saveConfig();
                    sender.sendMessage(HEADER + " Word successfully added");
                }
            }
            else
            {
                sender.sendMessage(noPermission("nocussing.add"));
            }
        }
        else if (label.equalsIgnoreCase("nocussingenable") || label.equalsIgnoreCase("nce"))
        {
            if (sender.hasPermission("nocussing.enable"))
            {
                // The in-memory flag changes first, so onPlayerChat sees it on the next message
                // even before the file is written.
                getConfig().set("Mute_Chat", false);

                // Twenty blank lines here, while disable and clear push one hundred.
                for (int i = 0; i < 20; i++)
                {
                    Bukkit.broadcastMessage(" ");
                }

                Bukkit.broadcastMessage(NOTICE_BORDER);
                Bukkit.broadcastMessage(chatNotice(ChatColor.GREEN.toString() + ChatColor.BOLD + "Enabled", sender.getName()));
                Bukkit.broadcastMessage(NOTICE_BORDER);
                // Saving must come before reloadConfig, which reads the file again and would
                // otherwise discard the new flag.
                saveConfig();
                reloadConfig();
            }
            else
            {
                sender.sendMessage(noPermission("nocussing.enable"));
            }
        }
        else if (label.equalsIgnoreCase("nocussingdisable") || label.equalsIgnoreCase("ncd"))
        {
            if (sender.hasPermission("nocussing.disable"))
            {
                getConfig().set("Mute_Chat", true);

                for (int i = 0; i < 100; i++)
                {
                    Bukkit.broadcastMessage(" ");
                }

                Bukkit.broadcastMessage(NOTICE_BORDER);
                Bukkit.broadcastMessage(chatNotice(ChatColor.RED.toString() + ChatColor.BOLD + "Disabled", sender.getName()));
                Bukkit.broadcastMessage(NOTICE_BORDER);
                saveConfig();
                reloadConfig();
            }
            else
            {
                sender.sendMessage(noPermission("nocussing.disable"));
            }
        }
        else if (label.equalsIgnoreCase("nocussingclear") || label.equalsIgnoreCase("ncc"))
        {
            if (sender.hasPermission("nocussing.clear"))
            {
                // Push older messages out of everyone's chat window
                for (int i = 0; i < 100; i++)
                {
                    Bukkit.broadcastMessage(" ");
                }

                Bukkit.broadcastMessage(NOTICE_BORDER);
                // "cleared" has no color of its own, so it keeps the dark aqua bold of the
                // preceding text.
                Bukkit.broadcastMessage(chatNotice("cleared", sender.getName()));
                Bukkit.broadcastMessage(NOTICE_BORDER);
                return true;
            }
            else
            {
                sender.sendMessage(noPermission("nocussing.clear"));
            }
        }

        return true;
    }

    /**
     * Builds a notice of two or three lines, with runs of spaces that pad the text toward the
     * center of the chat window. For example, chatNotice("cleared", "Admin") gives a blank line,
     * the header, "The chat has been cleared" and "by Admin". An empty by drops the last line.
     */
    private static String chatNotice(String state, String by)
    {
        StringBuilder msg = new StringBuilder();
        msg.append(" \n                           " + HEADER + "\n              " + ChatColor.DARK_AQUA + ChatColor.BOLD + "The chat has been " + state + "\n");

        if (!by.isEmpty())
        {
            msg.append(ChatColor.DARK_AQUA.toString() + ChatColor.BOLD + "                      by " + ChatColor.YELLOW + ChatColor.BOLD + by);
        }

        return msg.toString();
    }

    private static String noPermission(String perm) {
        return HEADER + ChatColor.RED + " You need the permission " + ChatColor.AQUA + perm + ChatColor.RED + " to use this command";
    }

    /**
     * Ends with RED, so text appended after it is red: separator(" - ") + "help" shows a gold dash
     * and then red text.
     */
    private static String separator(String text) {
        return ChatColor.GOLD.toString() + text + ChatColor.RED;
    }

    /**
     * Returns only the label and separator; the caller appends the value, which picks up the
     * trailing formatting codes.
     */
    private static String formatInfo(String label, String separator) {
        return ChatColor.DARK_AQUA + label + ChatColor.GOLD + separator + ChatColor.ITALIC + ChatColor.RED;
    }

    /**
     * Linear scan that returns on the first match. An empty list returns false, and getStringList
     * yields an empty list when the key is absent, so nothing is filtered then.
     */
    private static boolean containsIgnoreCase(List<String> list, String word)
    {
        for (String entry : list)
        {
            if (entry.equalsIgnoreCase(word))
            {
                return true;
            }
        }

        return false;
    }
}
