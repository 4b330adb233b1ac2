// Stand-in for the Paper server's API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    /**
     * Gives the server itself; Bukkit returns a separate BukkitScheduler.
     */
    public static Server getScheduler() { return server; }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
