/*
 * Filters player chat against a configured word list and gives staff commands to mute, unmute and
 * clear chat and to extend the list. The chat listener reads two config keys on every message: the
 * "badwords" string list and the "Mute_Chat" flag. onCommand writes those same keys, so the
 * listener acts on a change from the next message on, and the commands that change them also save
 * the config file. onEnable must run first, since it creates the default config file when absent
 * and registers this object as the listener.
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

public class NoCussing extends JavaPlugin implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		// Splitting on single spaces keeps punctuation attached, so "hi bad!" yields "hi" and
		// "bad!". A token matches only when it equals a list entry exactly, case included, and two
		// spaces in a row yield an empty token.
		String[] words = e.getMessage().split(" ");
		for (String word : words) {
			// The list is fetched from config again for each token, so a word added by /ncadd
			// takes effect on the next message. The loop does not stop at the first hit, so a
			// message holding two listed words sends the warning twice.
			if (getConfig().getStringList("badwords").contains(word)) {
				// Cancelling keeps the message from other players; the sender sees only the
				// warning below.
				e.setCancelled(true);
				e.getPlayer().sendMessage(
						ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "] " + ChatColor.AQUA
								+ "You are not allowed to use that kind of Language!");
			}
		}

		// This runs after the word filter. While muted, every chat message is cancelled, and each
		// attempt sends the disabled notice to its sender alone.
		if (getConfig().getBoolean("Mute_Chat")) {
			e.setCancelled(true);
			e.setMessage(null);

			// The leading line and the indentation push the banner toward the middle of the chat
			// window. Unlike the broadcast banners, this one has no "by" line, because no command
			// sender exists here.
			String chatDisabled = " \n" + "                           §6§l[§c§lNoCussing§6§l]\n" + "              §3§lThe chat has been §c§lDisabled\n";
			// A hundred blank lines scroll the sender's earlier chat out of view, so the banner
			// stands alone on their screen.
			for (int i = 0; i < 100; i++) {
				e.getPlayer().sendMessage(" ");
			}
			e.getPlayer().sendMessage("§6§l=============================================");
			e.getPlayer().sendMessage(chatDisabled);
			e.getPlayer().sendMessage("§6§l=============================================");
		}
	}

	/**
	 * Dispatches on the alias that was typed, compared case-insensitively, so each command and its
	 * short form share one branch. The branches are separate ifs rather than else-ifs, but no
	 * label matches more than one of them. Every path returns true, including denied permissions
	 * and wrong argument counts, so Bukkit never prints a command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The help page appears only when no arguments are given; "/nc foo" produces no output.
		if (args.length == 0) {
			if (label.equalsIgnoreCase("nocussing") || label.equalsIgnoreCase("nc")) {
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Commands" + ChatColor.GOLD + "]" + ChatColor.GREEN + "="
						+ ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD);
				sender.sendMessage(ChatColor.DARK_AQUA + "/nocussing /nc" + ChatColor.GOLD + " - " + ChatColor.RED + "This will display this command page");
				sender.sendMessage(ChatColor.DARK_AQUA + "/nocussinginfo /nci" + ChatColor.GOLD + " - " + ChatColor.RED + "This will display the information about this plugin");
				sender.sendMessage(ChatColor.DARK_AQUA + "/nocussingclear /ncc" + ChatColor.GOLD + " - " + ChatColor.RED + "This will clear the server chat");
				sender.sendMessage(ChatColor.DARK_AQUA + "/nocussingdisable /ncd" + ChatColor.GOLD + " - " + ChatColor.RED + "This will disable the server chat!");
				sender.sendMessage(ChatColor.DARK_AQUA + "/nocussingenable /nce" + ChatColor.GOLD + " - " + ChatColor.RED + "This will enable the server chat!");
				sender.sendMessage(ChatColor.DARK_AQUA + "/ncadd {word} /nca {word}" + ChatColor.GOLD + " - " + ChatColor.RED + "This will add a word into the badwords config.yml");
				sender.sendMessage(ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Commands" + ChatColor.GOLD + "]" + ChatColor.GREEN + "="
						+ ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
						+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD);
			}
		}
		// Unlike the help page, the info page ignores any arguments.
		if (label.equalsIgnoreCase("nocussinginfo") || label.equalsIgnoreCase("nci")) {
			sender.sendMessage(" ");
			sender.sendMessage(ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Information" + ChatColor.GOLD + "]" + ChatColor.GREEN + "="
					+ ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD);
			sender.sendMessage(ChatColor.DARK_AQUA + "Plugin" + ChatColor.GOLD + " - " + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "]");
			sender.sendMessage(ChatColor.DARK_AQUA + "Version" + ChatColor.GOLD + " - " + ChatColor.ITALIC + ChatColor.RED + "v1.4");
			sender.sendMessage(ChatColor.DARK_AQUA + "Developer" + ChatColor.GOLD + " - " + ChatColor.ITALIC + ChatColor.RED + "ExampleDev");
			sender.sendMessage(ChatColor.DARK_AQUA + "Website" + ChatColor.GOLD + " - " + ChatColor.ITALIC + ChatColor.RED + "http://plugins.example/profiles/ExampleDev");
			sender.sendMessage(ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing Information" + ChatColor.GOLD + "]" + ChatColor.GREEN + "="
					+ ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA
					+ "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.AQUA + "+" + ChatColor.GREEN + "=" + ChatColor.GOLD);
		}
		if (label.equalsIgnoreCase("ncadd") || label.equalsIgnoreCase("nca")) {
			if (sender.hasPermission("nocussing.add")) {
				// The word is added to this list, and the list is then set back under the same key
				// before saveConfig. This makes the new word reach both the in-memory config read
				// by the chat listener and the file on disk.
				List<String> list = getConfig().getStringList("badwords");

				// Only exactly one argument is acted on; with zero or several arguments nothing
				// changes and no reply is sent. The word is appended even when it is already
				// listed, so adding it twice leaves a duplicate entry.
				if (args.length == 1) {
					list.add(args[0]);
					getConfig().set("badwords", list);
					saveConfig();
					sender.sendMessage("§6§l[§c§lNoCussing§6§l]§b§l Word added successfully");

				}
			} else {
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "]" + ChatColor.RED + " You do not have the permission" + ChatColor.AQUA + " nocussing.add " + ChatColor.RED + "to use this command");
			}
		}
		if (label.equalsIgnoreCase("nocussingenable") || label.equalsIgnoreCase("nce")) {
			if (sender.hasPermission("nocussing.enable")) {
				// Setting the flag to false reopens chat from the next message on, since the
				// listener reads it every time.
				getConfig().set("Mute_Chat", false);
				String chatOn = " \n" + "                           §6§l[§c§lNoCussing§6§l]\n" + "              §3§lThe chat has been §a§lEnabled\n" + "              §3§lby §e§l" + sender.getName();
				// Broadcasting a hundred blank lines clears every online player's visible chat
				// before the notice appears.
				for (int i = 0; i < 100; i++) {
					Bukkit.broadcastMessage(" ");
				}
				Bukkit.broadcastMessage("§6§l=============================================");
				Bukkit.broadcastMessage(chatOn);
				Bukkit.broadcastMessage("§6§l=============================================");

				// Saving must come before reloading. reloadConfig rereads the file, so reversing
				// the order would replace the in-memory change with the old value from disk.
				saveConfig();
				reloadConfig();
				return true;
			} else {
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "]" + ChatColor.RED + " You do not have the permission" + ChatColor.AQUA + " nocussing.enable " + ChatColor.RED + "to use this command");
			}
		}
		if (label.equalsIgnoreCase("nocussingdisable") || label.equalsIgnoreCase("ncd")) {
			if (sender.hasPermission("nocussing.disable")) {
				// This mirrors the enable branch, with the flag set to true so the listener
				// cancels every later message.
				getConfig().set("Mute_Chat", true);
				String chatOff = " \n" + "                           §6§l[§c§lNoCussing§6§l]\n" + "              §3§lThe chat has been §c§lDisabled\n" + "              §3§lby §e§l" + sender.getName();
				for (int i = 0; i < 100; i++) {
					Bukkit.broadcastMessage(" ");
				}
				Bukkit.broadcastMessage("§6§l=============================================");
				Bukkit.broadcastMessage(chatOff);
				Bukkit.broadcastMessage("§6§l=============================================");

				saveConfig();
				reloadConfig();
				return true;
			} else {
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "]" + ChatColor.RED + " You do not have the permission" + ChatColor.AQUA + " nocussing.disable " + ChatColor.RED + "to use this command");
			}
		}
		if (label.equalsIgnoreCase("nocussingclear") || label.equalsIgnoreCase("ncc")) {
			if (sender.hasPermission("nocussing.clear")) {
				// Clearing changes no config, so nothing is saved; the blank broadcast alone
				// pushes earlier messages off every online player's screen.
				String chatClear = " \n" + "                           §6§l[§c§lNoCussing§6§l]\n" + "              §3§lThe chat has been cleared\n" + "              §3§lby §e§l"
						+ sender.getName();
				for (int i = 0; i < 100; i++) {
					Bukkit.broadcastMessage(" ");
				}
				Bukkit.broadcastMessage("§6§l=============================================");
				Bukkit.broadcastMessage(chatClear);
				Bukkit.broadcastMessage("§6§l=============================================");

				return true;
			} else {
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "]" + ChatColor.RED + " You do not have the permission" + ChatColor.AQUA + " nocussing.clear" + ChatColor.RED + " to use this command");
			}
		}
		return true;
	}

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when no file exists yet, so the keys read by the
		// listener are present on first run and an edited file is not overwritten.
		saveDefaultConfig();
		// Without this registration onPlayerChat is never called; this one object serves as both
		// the plugin and its listener.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// The version shown here comes from the plugin's description file, while the info page
		// prints fixed text.
		Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "] " + ChatColor.YELLOW + "v" + this.getDescription().getVersion() + ChatColor.GREEN + " Enabled");

	}

	@Override
	public void onDisable() {
		// As in onEnable, this creates the file only when it is missing; changes made by commands
		// were saved when they were made.
		saveDefaultConfig();
		Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "NoCussing" + ChatColor.GOLD + "] " + ChatColor.YELLOW + "v" + this.getDescription().getVersion() + ChatColor.RED + " Disabled");
	}
}
