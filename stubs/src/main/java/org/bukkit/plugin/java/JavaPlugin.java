// Stand-in for the Bukkit API: a plug-in described by the plugin.yml on its class path.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Object> description = new Yaml().load(getResource("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** plugins/NAME under the working directory. */
    public File getDataFolder() {
        return new File("plugins", (String) description.get("name"));
    }

    /** Copies the jar's resource into the data folder. */
    public void saveResource(String name, boolean replace) {
        File file = new File(getDataFolder(), name);
        // An existing file is kept silently here, where Bukkit logs a warning.
        if (replace || !file.exists()) {
            try (InputStream in = getResource(name)) {
                getDataFolder().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The command if plugin.yml declares it, else null. */
    public PluginCommand getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        return declared.containsKey(name) ? commands.computeIfAbsent(name, PluginCommand::new) : null;
    }

    private InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }
}
