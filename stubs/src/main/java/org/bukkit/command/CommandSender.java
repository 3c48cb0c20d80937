// Stand-in for the Bukkit API: a player or the console. Operators and the console hold every
// permission, other players none.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender
{
    private final String name;
    private final PrintStream out;
    private final boolean console;
    private boolean op;

    public CommandSender(String name, PrintStream out, boolean console)
    {
        this.name = name;
        this.out = out;
        this.console = console;
        this.op = console;
    }

    public void sendMessage(String message)
    {
        out.println(console ? message : "[" + name + "] " + message);
    }

    public boolean hasPermission(String permission)
    {
        return op;
    }

    public void setOp(boolean op)
    {
        this.op = op;
    }

    public String getName()
    {
        return name;
    }
}
