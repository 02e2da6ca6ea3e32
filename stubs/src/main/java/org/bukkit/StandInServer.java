// Stand-in for a Minecraft server: loads the plug-in on the class path and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public static final Map<String, Player> players = new ConcurrentHashMap<>();
    public static final Set<String> ops = ConcurrentHashMap.newKeySet();
    public static ScheduledExecutorService scheduler;

    /** Lines: login NAME ADDRESS, quit NAME, op NAME, stop, or a console command. */
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        plugin.onLoad();
        Bukkit.getPluginManager().enablePlugin(plugin);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("login")) {
                // Every login gets port 25565 here, while a real server reports the client's own
                // remote port.
                Player player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565));
                players.put(player.getName(), player);
                Bukkit.getPluginManager().callEvent(new PlayerLoginEvent(player));
            } else if (words[0].equals("quit")) {
                Player player = players.remove(words[1]);
                if (player != null) {
                    Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
                }
            } else if (words[0].equals("op")) {
                ops.add(words[1]);
            } else {
                PluginCommand command = plugin.getCommand(words[0]);
                if (command == null) {
                    System.out.println("Unknown command: " + words[0]);
                } else {
                    command.execute(Bukkit.getConsoleSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
        scheduler.shutdownNow();
        players.clear();
        ops.clear();
    }
}
