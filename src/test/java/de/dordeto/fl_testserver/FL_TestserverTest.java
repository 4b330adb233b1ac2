/*
 * Builds a fresh Server for each test through start, which creates and enables the plugin. Each
 * test then drives it with console lines (joins, clicks, deaths, player and console commands) and
 * ticks, and compares the printed output with exact German texts. deletePluginFiles runs first, so
 * no maps.yml or warps.yml from an earlier test is read. The warp test starts twice to see what
 * the first server left on disk.
 */
package de.dordeto.fl_testserver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server as the server loads it, and checks what players are sent.
 */
class FL_TestserverTest {
    /**
     * Gets everything the server prints; run empties it first, so each call returns only its own
     * output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The same relative folder the plugin's files live in, so both resolve against the working
     * directory.
     */
    private final Path folder = Path.of("plugins/FL_Testserver");
    private Server server;

    @BeforeEach
    void deletePluginFiles() throws Exception {
        Files.deleteIfExists(folder.resolve("maps.yml"));
        Files.deleteIfExists(folder.resolve("warps.yml"));
    }

    private void start(String... worlds) throws Exception {
        // The new server also becomes the one Bukkit's static methods answer from, so steve and at
        // work after this call.
        server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8), worlds);
    }

    /** Feeds console lines, then ticks, and returns what the server printed meanwhile. */
    private String run(int ticks, String... lines) {
        out.reset();
        // So a task scheduled by a line can come due within the same call.
        for (String line : lines) server.dispatch(line);
        for (int i = 0; i < ticks; i++) server.tick();
        return out.toString(StandardCharsets.UTF_8);
    }

    private Player steve() {
        return Bukkit.getPlayer("Steve");
    }

    private Location at(String world, double x, double y, double z, float yaw, float pitch) {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }

    // Warps

    @Test
    void warpsAreSetUsedListedDeletedAndKeptOverARestart() throws Exception {
        start();
        run(0, "join Steve", "Steve /setwarp spawn");
        Location arena = at("world", 10, 70, -5, 90, 0);
        steve().teleport(arena);
        run(0, "Steve /setwarp arena");
        // Moves away first, so the next check proves that /warp moved him back.
        steve().teleport(at("world", 50, 64, 50, 0, 0));
        assertEquals("[Steve] §2Teleportiert zu Warp §a'arena'\n", run(0, "Steve /warp arena"));
        assertEquals(arena, steve().getLocation());
        String list = run(0, "Steve /warps");
        assertTrue(list.contains("§7- spawn (click: /warp spawn)") && list.contains("§7- arena (click: /warp arena)"), list);
        // stop disables the plugin; the second start must then find arena, but not the deleted
        // spawn, in warps.yml.
        run(0, "Steve /delwarp spawn", "stop");

        start();
        list = run(0, "join Steve", "Steve /warps", "Steve /warp arena");
        assertTrue(list.contains("/warp arena") && !list.contains("spawn"), list);
        assertEquals(arena, steve().getLocation());
    }

    @Test
    void warpCommandsRefuseUnknownNamesWrongArgumentsAndTheConsole() throws Exception {
        start();
        run(0, "join Steve");
        assertEquals("[Steve] §cWarp §4'nowhere'§c existiert nicht.\n", run(0, "Steve /warp nowhere"));
        assertEquals("[Steve] §cBitte benutze /warp <Name>, /setwarp <Name>, oder /delwarp <Name>.\n", run(0, "Steve /setwarp a b"));
        // The command returns false here, so the server adds the usage line /setwarp after the
        // refusal.
        assertEquals("[CONSOLE] Nur Spieler können diesen Befehl ausführen.\n[CONSOLE] /setwarp\n", run(0, "/setwarp a"));
        assertEquals("[Steve] §2Es gibt keine gespeicherten Warps.\n", run(0, "Steve /warps"));
    }

    // Essentials

    @Test
    void gamemodeSetsOwnAndOtherModesAndAnswersErrors() throws Exception {
        start();
        run(0, "join Steve", "join Alex");
        assertEquals("[Steve] §aDein Spielmodus wurde zu §eCREATIVE §ageändert.\n", run(0, "Steve /gm 1"));
        assertEquals(GameMode.CREATIVE, steve().getGameMode());
        // The lower-case alex still finds Alex.
        assertEquals("[CONSOLE] §aSpielmodus von §eAlex §awurde zu §eSPECTATOR §ageändert.\n"
                + "[Alex] §aDein Spielmodus wurde von §eCONSOLE §azu §eSPECTATOR §ageändert.\n", run(0, "/gm alex 3"));
        assertEquals(GameMode.SPECTATOR, Bukkit.getPlayer("Alex").getGameMode());

        String invalid = "§cUngültiger Gamemode. Nutze: 1=Kreativ, 2=Abenteuer, 3=Zuschauer\n";
        assertEquals("[Steve] " + invalid, run(0, "Steve /gm creative"));
        // Mode 4 is refused, while /gm 0 is accepted in the maps test below.
        assertEquals("[CONSOLE] " + invalid, run(0, "/gm Alex 4"));
        assertEquals("[CONSOLE] §cSpieler wurde nicht gefunden.\n", run(0, "/gm Bob 1"));
        assertEquals("[CONSOLE] Dieser Befehl kann nur von Spielern ausgeführt werden.\n", run(0, "/gm 1"));
        assertEquals("[Steve] §cBenutze: /gm <1/2/3> oder /gm <Spieler> <1/2/3>\n", run(0, "Steve /gm"));
    }

    @Test
    void nightvisionSwitchesOnAndOffForPlayersOnly() throws Exception {
        start();
        run(0, "join Steve");
        assertEquals("[Steve] §aNachtsicht wurde aktiviert.\n", run(0, "Steve /nightvision"));
        assertTrue(steve().hasPotionEffect(PotionEffectType.NIGHT_VISION));
        assertEquals("[Steve] §cNachtsicht wurde deaktiviert.\n", run(0, "Steve /nightvision"));
        assertFalse(steve().hasPotionEffect(PotionEffectType.NIGHT_VISION));
        assertEquals("[CONSOLE] Dieser Befehl kann nur von Spielern ausgeführt werden.\n", run(0, "/nightvision"));
    }

    @Test
    void deathKeepsTheInventory() throws Exception {
        start();
        // The listener's result shows only through the line the server prints after the death
        // event.
        assertTrue(run(0, "join Steve", "death Steve").endsWith("Steve died and keeps the inventory\n"));
    }

    @Test
    void joinGreetsAndSetsCreativeTenTicksLater() throws Exception {
        start();
        // After nine ticks the delayed task has not yet run.
        assertTrue(run(9, "join Steve").startsWith("§8[§a+§8] §eSteve §7hat den Server betreten.\n"));
        assertEquals(GameMode.SURVIVAL, steve().getGameMode());
        // The tenth tick makes it due.
        run(1);
        assertEquals(GameMode.CREATIVE, steve().getGameMode());
    }

    // Maps

    @Test
    void mapsMenuTeleportsToTheChosenMapOfAServer() throws Exception {
        Files.createDirectories(folder);
        // Written before start, so the plugin finds these three maps when it starts.
        Files.writeString(folder.resolve("maps.yml"), """
                maps:
                  Spawn: {server: Lobby, world: world, x: 1, y: 65, z: 2, icon: BEACON}
                  Sky: {server: Lobby, world: lobby, x: 5, y: 80, z: -5, yaw: 90, pitch: 10}
                  Markt: {server: Wirtschaft, world: world, x: 0, y: 70, z: 0}
                """);
        start("world", "lobby");
        // Ten ticks let the join task make Steve creative first; /gm 0 then puts him back in
        // survival.
        run(10, "join Steve");
        run(0, "Steve /gm 0");
        assertEquals("[Steve] (opens) \"§aServer auswählen\" 3=BEACON(§bLobby) 5=EMERALD(§aWirtschaft)\n", run(0, "Steve /maps"));
        // Sky names no icon in maps.yml and is shown as MAP; Spawn keeps BEACON.
        assertEquals("[Steve] (opens) \"§aMaps von Lobby\" 0=MAP(§eSky) 1=BEACON(§eSpawn)\n", run(0, "click Steve 3"));
        // After a map teleport Steve is still in survival nine ticks later, and creative after the
        // tenth.
        assertEquals("[Steve] §aTeleportiert zur Map §eSky\n[Steve] (closes the inventory)\n", run(9, "click Steve 0"));
        // Yaw 90 and pitch 10 from maps.yml are kept.
        assertEquals(at("lobby", 5, 80, -5, 90, 10), steve().getLocation());
        assertEquals(GameMode.SURVIVAL, steve().getGameMode());
        run(1);
        assertEquals(GameMode.CREATIVE, steve().getGameMode());
        assertEquals("[CONSOLE] Dieser Befehl kann nur von Spielern ausgeführt werden.\n", run(0, "/maps"));
    }

    @Test
    void startWithoutMapsFileWritesTheExampleMap() throws Exception {
        start();
        // Without maps.yml, start writes one with a single exampleMap on Lobby, shown with a STONE
        // icon.
        assertTrue(run(0, "join Steve", "Steve /maps", "click Steve 3").endsWith("\"§aMaps von Lobby\" 0=STONE(§eexampleMap)\n"));
    }

    @Test
    void actionBarNamesEachPlayersWorldEverySecond() throws Exception {
        start("world", "lobby");
        run(0, "join Steve", "join Alex");
        String bar = "(action bar) §2Aktuelle Map: §a";
        // Twenty ticks give one action bar line per online player, in join order.
        assertEquals("[Steve] " + bar + "world\n[Alex] " + bar + "world\n", run(20));
        steve().teleport(at("lobby", 0, 64, 0, 0, 0));
        assertEquals("[Steve] " + bar + "lobby\n[Alex] " + bar + "world\n", run(20));
    }
}
