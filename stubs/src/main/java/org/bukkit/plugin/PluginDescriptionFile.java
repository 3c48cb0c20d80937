// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in)
    {
        yaml = new Yaml().load(in);
    }

    public String getName()
    {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion()
    {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain()
    {
        return String.valueOf(yaml.get("main"));
    }

    /**
     * Whether a command declared here has the label as its name or an alias.
     */
    @SuppressWarnings("unchecked")
    public boolean declares(String label)
    {
        for (Map.Entry<String, Map<String, List<String>>> command : ((Map<String, Map<String, List<String>>>) yaml.get("commands")).entrySet())
        {
            if (command.getKey().equals(label) || command.getValue() != null && command.getValue().get("aliases").contains(label))
            {
                return true;
            }
        }

        return false;
    }
}
