// Stand-in for the Bukkit API: a config.yml read and written as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Paths are looked up as flat top-level keys here, so a dotted path names one key, whereas Bukkit
 * treats dots as steps into nested sections.
 */
public class FileConfiguration
{
    private final Map<String, Object> values;

    public FileConfiguration(InputStream in)
    {
        Map<String, Object> loaded = new Yaml().load(in);
        values = loaded == null ? new LinkedHashMap<>() : loaded;
    }

    /**
     * A new list each call, so a caller may change it and set it back.
     */
    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<>();

        if (values.get(path) instanceof List<?> stored)
        {
            for (Object entry : stored)
            {
                list.add(String.valueOf(entry));
            }
        }

        return list;
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(values.get(path));
    }

    public void set(String path, Object value)
    {
        values.put(path, value);
    }

    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();

        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
        {
            new Yaml(options).dump(values, out);
        }
    }
}
