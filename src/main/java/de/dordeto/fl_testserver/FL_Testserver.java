/*
 * Boots the plugin: onEnable builds one WarpManager and one MapsManager, wraps the MapsManager in
 * a MapsGUI, and hands these to command executors and listeners. The warp commands therefore share
 * one warp store, and the /maps command and the click listener share one GUI instance. A repeating
 * task shows each online player the name of their current world, and onDisable calls saveWarps on
 * the warp store.
 */
package de.dordeto.fl_testserver;

import de.dordeto.fl_testserver.essentials.commands.Gamemode;
import de.dordeto.fl_testserver.essentials.commands.Nightvision;
import de.dordeto.fl_testserver.essentials.events.JoinEvents;
import de.dordeto.fl_testserver.essentials.events.KeepInventory;
import de.dordeto.fl_testserver.maps.Maps;
import de.dordeto.fl_testserver.maps.MapsGUI;
import de.dordeto.fl_testserver.maps.MapsManager;
import de.dordeto.fl_testserver.warps.WarpCommand;
import de.dordeto.fl_testserver.warps.WarpManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class FL_Testserver extends JavaPlugin {

    private WarpManager warpManager;

    /**
     * Created in onEnable, after the server has loaded its worlds, so the worlds named in maps.yml
     * are found.
     */
    MapsManager mapsManager;
    MapsGUI gui;

    @Override
    public void onEnable() {

        // Warps Manager
        warpManager = new WarpManager();

        // Maps Manager and GUI
        mapsManager = new MapsManager();
        // The same gui object is registered as a listener further down, so the menus it opens and
        // the clicks it handles go through one instance.
        gui = new MapsGUI(mapsManager, this);

        // Warps Commands
        getCommand("setwarp").setExecutor(new WarpCommand(warpManager));
        // Each warp command gets its own WarpCommand, but all four wrap the one warpManager, so a
        // warp set with /setwarp is seen by /warp and /warps.
        getCommand("delwarp").setExecutor(new WarpCommand(warpManager));
        getCommand("warp").setExecutor(new WarpCommand(warpManager));
        getCommand("warps").setExecutor(new WarpCommand(warpManager));

        // Commands
        getCommand("gm").setExecutor(new Gamemode());
        getCommand("nightvision").setExecutor(new Nightvision());
        getCommand("maps").setExecutor(new Maps(gui));

        // Events
        getServer().getPluginManager().registerEvents(new KeepInventory(), this);
        getServer().getPluginManager().registerEvents(gui, this);
        getServer().getPluginManager().registerEvents(new JoinEvents(this), this);

        // Runs on the main thread from tick 0 and then every 20 ticks, which is about once a
        // second at the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.sendActionBar("§2Aktuelle Map: §a" + player.getLocation().getWorld().getName());
                }
            }
        }, 0L, 20L);
    }

    @Override
    public void onDisable() {
        warpManager.saveWarps();
    }
}
