// Stand-in for the Minecraft server: loads one plug-in jar and reads its console from standard
// input. "op NAME" makes player NAME an operator, "@NAME TEXT" is player NAME typing TEXT (a
// command when it starts with /, else chat), "stop" or the end of input stops the server, and any
// other line is a command typed at the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface that the server software implements, but this is a concrete
 * class whose static run method alone loads, drives and disables one plug-in.
 */
public class Server
{
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, CommandSender> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private PluginDescriptionFile description;
    private JavaPlugin plugin;

    private Server(PrintStream out)
    {
        this.out = out;
        this.console = new CommandSender("CONSOLE", out, true);
    }

    public static void main(String[] args) throws Exception
    {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), loader);
    }

    /**
     * Loads and enables the plug-in whose plugin.yml the loader holds, handles each line read, then
     * disables it.
     */
    public static void run(BufferedReader in, PrintStream out, ClassLoader loader) throws Exception
    {
        Server server = new Server(out);
        Bukkit.server = server;

        try (InputStream yml = loader.getResourceAsStream("plugin.yml"))
        {
            server.description = new PluginDescriptionFile(yml);
        }

        server.plugin = (JavaPlugin) Class.forName(server.description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        server.plugin.init(server.description, new File("plugins", server.description.getName()));
        server.plugin.onEnable();

        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
        {
            server.handle(line.trim());
        }

        server.plugin.onDisable();
    }

    private void handle(String line)
    {
        if (line.isEmpty())
        {
            return;
        }

        if (line.startsWith("op "))
        {
            String name = line.substring(3).trim();
            player(name).setOp(true);
            out.println("Made " + name + " a server operator");
        }
        else if (line.startsWith("@"))
        {
            String[] parts = line.substring(1).split(" ", 2);
            CommandSender player = player(parts[0]);
            String text = parts.length > 1 ? parts[1] : "";

            if (text.startsWith("/"))
            {
                command(player, text.substring(1));
            }
            else
            {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                // The chat event is dispatched on the thread reading the console, whereas Bukkit
                // fires AsyncPlayerChatEvent for player chat off the main server thread.
                pluginManager.callEvent(event);

                if (!event.isCancelled())
                {
                    // Bukkit formats chat through the event's format string and sends it to the
                    // event's recipients, but this stub builds "<name> message" itself and
                    // broadcasts it.
                    broadcastMessage("<" + player.getName() + "> " + event.getMessage());
                }
            }
        }
        else
        {
            command(console, line.startsWith("/") ? line.substring(1) : line);
        }
    }

    private void command(CommandSender sender, String text)
    {
        String[] words = text.split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);

        if (!description.declares(label))
        {
            sender.sendMessage("Unknown command.");
        }
        else
        {
            plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private CommandSender player(String name)
    {
        return players.computeIfAbsent(name, n -> new CommandSender(n, out, false));
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public CommandSender getConsoleSender()
    {
        return console;
    }

    public void broadcastMessage(String message)
    {
        out.println("[broadcast] " + message);
    }
}
