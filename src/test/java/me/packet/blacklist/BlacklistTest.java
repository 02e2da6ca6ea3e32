/*
 * Runs the plug-in end to end. Each test starts StandInServer.main on its own thread, with
 * standard input fed from a pipe and standard output captured, types console lines, sends stop,
 * and then checks the captured text and the YAML files left on disk. start must run before
 * stopAfter. Files in the working directory carry over between tests, except the two that clean
 * deletes.
 */
package me.packet.blacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test starts the stand-in server in target/ and types console lines; "" waits for kicks. */
class BlacklistTest {

    /**
     * This path is relative to the working directory and must be the folder the plug-in writes to,
     * because the tests read, write and delete files there directly.
     */
    static final File DATA = new File("plugins/Blacklist");
    static final File LIST = new File(DATA, "blacklist.yml");
    static final File CONFIG = new File(DATA, "config.yml");
    /**
     * Player.kickPlayer prints the name, then " was kicked: ", then the message, so NAME + KICK
     * matches one kick of that player.
     */
    static final String KICK = " was kicked: §cYou are blacklisted from this server.";

    /**
     * Collects everything the server prints during the whole test, because start points System.out
     * here.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PipedOutputStream console;
    Thread server;

    @BeforeEach
    void clean() {
        LIST.delete();
        CONFIG.delete();
    }

    void start() throws Exception {
        PipedInputStream in = new PipedInputStream();
        console = new PipedOutputStream(in);
        System.setIn(in);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Thread(() -> {
            try {
                StandInServer.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        // Polls at most 100 times 50 ms, about 5 s, for the enable message. If the message never
        // appears, the test goes on anyway.
        for (int i = 0; i < 100 && !out.toString("UTF-8").contains("has been enabled."); i++) {
            Thread.sleep(50);
        }
    }

    String stopAfter(String... lines) throws Exception {
        for (String line : lines) {
            console.write((line + "\n").getBytes("UTF-8"));
            // The server loop skips an empty line, but here it pauses 2 s, so delayed work such as
            // kicks can happen before stop is sent.
            if (line.isEmpty()) {
                Thread.sleep(2000);
            }
        }
        console.write("stop\n".getBytes("UTF-8"));
        server.join(5000);
        assertFalse(server.isAlive());
        return out.toString("UTF-8");
    }

    @Test
    void startWritesDefaultsShowsHelpAndStops() throws Exception {
        start();
        String output = stopAfter("blacklist");
        assertTrue(CONFIG.exists() && LIST.exists());
        assertTrue(output.contains("§7[§aBlacklist§7] Blacklist 0.2 has been enabled."));
        assertTrue(output.contains("§7- §a/blacklist reload §7Reloads the config file."));
        assertTrue(output.contains("Blacklist is updating data files.\n§7[§aBlacklist§7] Blacklist has been disabled."));
    }

    @Test
    void addStoresOfflineAndOnlinePlayers() throws Exception {
        start();
        // Alex is online when added and Steve is not, so only Alex gets an address. The second add
        // of Steve and the bare add hit the duplicate and missing-name messages.
        String output = stopAfter("login Alex 127.0.0.7", "blacklist add Steve", "blacklist add Alex", "blacklist add Steve", "blacklist add");
        assertTrue(output.contains("Added Steve to the blacklist.\n§7[§aBlacklist§7] Added Alex to the blacklist."));
        assertTrue(output.contains("This player is already in the blacklist.\n§7[§aBlacklist§7] You need to enter a player."));
        YamlConfiguration blacklist = YamlConfiguration.loadConfiguration(LIST);
        assertTrue(blacklist.getBoolean("Steve.blacklisted"));
        assertEquals(Bukkit.getOfflinePlayer("Steve").getUniqueId().toString(), blacklist.getString("Steve.uuid"));
        assertNull(blacklist.get("Steve.ip"));
        // The expected text has the form of InetAddress.toString for a literal address: an empty
        // host name, a slash, then 127.0.0.7.
        assertEquals("/127.0.0.7", blacklist.getString("Alex.ip"));
    }

    @Test
    void removeDropsTheEntry() throws Exception {
        start();
        String output = stopAfter("blacklist add Steve", "blacklist add Bob", "blacklist remove Steve", "blacklist remove Steve");
        assertTrue(output.contains("This player isn't blacklisted."));
        YamlConfiguration blacklist = YamlConfiguration.loadConfiguration(LIST);
        assertNull(blacklist.get("Steve"));
        assertTrue(blacklist.getBoolean("Bob.blacklisted"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        start();
        // Edits the files under the running plug-in, so only the reload can make the new prefix
        // and the entry for Eve take effect; &b appears as §b in the output.
        Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replace("&aBlacklist", "&bBL"));
        Files.writeString(LIST.toPath(), "Eve:\n  blacklisted: true\n");
        String output = stopAfter("blacklist reload", "login Eve 127.0.0.9", "");
        assertTrue(output.contains("§7[§bBL§7] Blacklist has been reloaded."));
        assertTrue(output.contains("Eve" + KICK));
    }

    @Test
    void loginKicksEachListedPlayerOnceButNotOthers() throws Exception {
        start();
        String output = stopAfter("op Opal", "blacklist add Steve", "blacklist add Bob", "blacklist add Opal",
                "login Steve 127.0.0.5", "login Bob 127.0.0.6", "login Opal 127.0.0.8", "login Carl 127.0.0.9", "", "");
        assertTrue(output.contains("Steve" + KICK) && output.contains("Bob" + KICK));
        // Splitting on the phrase gives one more piece than there are matches, so 2 means exactly
        // two kicks, Steve and Bob once each, while the op Opal and the unlisted Carl stay.
        assertEquals(2, output.split("was kicked").length - 1);
    }

    @Test
    void loginMatchesStoredAddressAndUuidAndQuitDoesNothing() throws Exception {
        DATA.mkdirs();
        String uuid = Bukkit.getOfflinePlayer("Zed").getUniqueId().toString();
        // Two old names share Zed's name-derived UUID and have no address, so Zed can only be
        // matched by UUID.
        Files.writeString(LIST.toPath(), "OldName:\n  uuid: " + uuid + "\nOlderName:\n  uuid: " + uuid + "\n");
        start();
        String output = stopAfter("login Alex 127.0.0.7", "blacklist add Alex", "quit Alex",
                "login AlexAlt 127.0.0.7", "login Bea 127.0.0.8", "login Zed 127.0.0.9", "", "");
        assertTrue(output.contains("AlexAlt" + KICK) && output.contains("Zed" + KICK));
        assertEquals(2, output.split("was kicked").length - 1);
    }

    @Test
    void refusesSenderWithoutPermissionAndTooManyArgs() throws Exception {
        start();
        Player alex = new Player("Alex", new InetSocketAddress("127.0.0.7", 25565));
        // Runs the command directly as a player who is not an op, so hasPermission is false and
        // the refusal goes to that player's own messages.
        Blacklist.getInstance().getCommand("blacklist").execute(alex, "blacklist", new String[] {"add", "Steve"});
        String output = stopAfter("blacklist add Steve Bob");
        assertTrue(output.contains("[to Alex] §7You don't have permission to do that."));
        assertTrue(output.contains("§7[§aBlacklist§7] Invalid args. Type /blacklist."));
        assertNull(YamlConfiguration.loadConfiguration(LIST).get("Steve"));
    }
}
