// Stand-in for the Bukkit API: static access to the running server stand-in.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit
{
    static Server server;

    private Bukkit()
    {
    }

    public static Server getServer()
    {
        return server;
    }

    public static CommandSender getConsoleSender()
    {
        return server.getConsoleSender();
    }

    public static void broadcastMessage(String message)
    {
        server.broadcastMessage(message);
    }
}
