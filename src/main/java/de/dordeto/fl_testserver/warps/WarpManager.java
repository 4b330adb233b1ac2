/*
 * Stores each warp under warps.<name> as world name, x, y, z, yaw and pitch, which the constructor
 * reads into Locations and saveWarps writes back from them. addWarp, removeWarp and the map
 * returned by getWarps change memory only, so nothing reaches disk until saveWarps runs; a save
 * also drops entries for names no longer in the map, since it starts from an empty configuration.
 */
package de.dordeto.fl_testserver.warps;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps warps in memory, read from plugins/FL_Testserver/warps.yml when created and written back
 * whole by saveWarps.
 */
public class WarpManager {
    private final File file = new File("plugins/FL_Testserver", "warps.yml");
    private final Map<String, Location> warps = new HashMap<>();

    public WarpManager() {
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // A missing file, or one without a warps section, leaves the map empty.
        if (!config.isConfigurationSection("warps")) return;

        for (String key : config.getConfigurationSection("warps").getKeys(false)) {
            String base = "warps." + key;
            String world = config.getString(base + ".world");
            double x = config.getDouble(base + ".x"), y = config.getDouble(base + ".y"), z = config.getDouble(base + ".z");
            float yaw = (float) config.getDouble(base + ".yaw"), pitch = (float) config.getDouble(base + ".pitch");
            // Bukkit.getWorld gives null for a world that is not loaded, so such a warp holds a
            // location without a world.
            warps.put(key, new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch));
        }
    }

    public void addWarp(String name, Location location) {
        warps.put(name, location);
    }

    public void removeWarp(String name) {
        warps.remove(name);
    }

    /**
     * Returns false when no warp has that name.
     */
    public boolean teleportToWarp(Player player, String name) {
        Location location = warps.get(name);
        // Otherwise the answer is whatever teleport returns.
        return location != null && player.teleport(location);
    }

    /**
     * The live map itself, so changes through it act like addWarp and removeWarp.
     */
    public Map<String, Location> getWarps() {
        return warps;
    }

    public void saveWarps() {
        FileConfiguration config = new YamlConfiguration();
        for (Map.Entry<String, Location> warp : warps.entrySet()) {
            String base = "warps." + warp.getKey();
            Location location = warp.getValue();
            config.set(base + ".world", location.getWorld().getName());
            config.set(base + ".x", location.getX());
            config.set(base + ".y", location.getY());
            config.set(base + ".z", location.getZ());
            config.set(base + ".yaw", location.getYaw());
            config.set(base + ".pitch", location.getPitch());
        }
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
