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
     * The name of the declared command whose name or alias is the label, or null.
     */
    @SuppressWarnings("unchecked")
    public String findCommand(String label)
    {
        for (Map.Entry<String, Map<String, List<String>>> command : ((Map<String, Map<String, List<String>>>) yaml.get("commands")).entrySet())
        {
            if (command.getKey().equals(label) || command.getValue() != null && command.getValue().get("aliases").contains(label))
            {
                return command.getKey();
            }
        }

        return null;
    }
}
