/*
 * Loads map entries from plugins/FL_Testserver/maps.yml into an in-memory map keyed by entry name,
 * and answers lookups by server name for the map menu. The path is relative to the server's
 * working directory. The constructor first writes one example entry if the file is missing, then
 * parses the file. Each entry under "maps" supplies a server, a world, coordinates, yaw, pitch and
 * an icon material.
 */
package de.dordeto.fl_testserver.maps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MapsManager {
    private final File file;
    private FileConfiguration config;
    private final Map<String, MapData> maps = new HashMap<>();

    public MapsManager() {
        file = new File("plugins/FL_Testserver", "maps.yml");
        createFileIfNotExists();
        load();
    }

    /**
     * Runs only when the file is absent, so an existing maps.yml, even an empty one, is never
     * overwritten; an IOException is printed, and load then reads whatever exists.
     */
    private void createFileIfNotExists() {
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
                config = YamlConfiguration.loadConfiguration(file);
                config.set("maps.exampleMap.server", "Lobby");
                config.set("maps.exampleMap.world", "world");
                config.set("maps.exampleMap.x", 0);
                config.set("maps.exampleMap.y", 100);
                config.set("maps.exampleMap.z", 0);
                config.set("maps.exampleMap.yaw", 0);
                config.set("maps.exampleMap.pitch", 0);
                config.set("maps.exampleMap.icon", "STONE");
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void load() {
        config = YamlConfiguration.loadConfiguration(file);
        if (!config.isConfigurationSection("maps")) return;

        // getKeys(false) lists only the direct children of "maps", so each key is one map; loading
        // a key that is already stored replaces that entry.
        for (String key : config.getConfigurationSection("maps").getKeys(false)) {
            String base = "maps." + key;
            String server = config.getString(base + ".server");
            String world = config.getString(base + ".world");
            double x = config.getDouble(base + ".x"), y = config.getDouble(base + ".y"), z = config.getDouble(base + ".z");
            float yaw = (float) config.getDouble(base + ".yaw"), pitch = (float) config.getDouble(base + ".pitch");
            // A missing icon defaults to "MAP"; a name that matchMaterial cannot resolve gives
            // null, which the MapData constructor also turns into Material.MAP.
            Material icon = Material.matchMaterial(config.getString(base + ".icon", "MAP"));
            Location spawn = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
            maps.put(key, new MapData(key, server, spawn, icon));
        }
    }

    /**
     * Compares server names ignoring case and builds a new list on each call, in the HashMap's
     * iteration order, which is also the order the icons appear in the menu.
     */
    public List<MapData> getMapsByServer(String serverName) {
        List<MapData> list = new ArrayList<>();
        for (MapData data : maps.values()) {
            if (data.server.equalsIgnoreCase(serverName)) list.add(data);
        }
        return list;
    }

    public static class MapData {
        public final String name;
        public final String server;
        public final Location spawn;
        public final Material icon;
        public MapData(String name, String server, Location spawn, Material icon) {
            this.name = name;
            this.server = server;
            this.spawn = spawn;
            this.icon = icon != null ? icon : Material.MAP;
        }
    }
}
