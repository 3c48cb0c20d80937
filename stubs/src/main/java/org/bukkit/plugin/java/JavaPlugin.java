// Stand-in for the Bukkit API: the base of a plug-in's main class, with its config.yml kept in
// plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin
{
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /**
     * Called by the server once it has created the plug-in, before enabling it.
     */
    public void init(PluginDescriptionFile description, File dataFolder)
    {
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            reloadConfig();
        }

        return config;
    }

    /**
     * Reads the saved config.yml, or the bundled one while none is saved.
     */
    public void reloadConfig()
    {
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : bundledConfig())
        {
            config = new FileConfiguration(in);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(configFile);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies the bundled config.yml out only when none is saved yet.
     */
    public void saveDefaultConfig()
    {
        if (!configFile.exists())
        {
            configFile.getParentFile().mkdirs();

            try (InputStream in = bundledConfig())
            {
                Files.copy(in, configFile.toPath());
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
    }

    private InputStream bundledConfig()
    {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }
}
