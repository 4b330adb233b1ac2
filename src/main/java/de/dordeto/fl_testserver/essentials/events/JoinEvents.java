/*
 * Swaps the join message for a colored German greeting and schedules a one-time creative-mode
 * switch for the joining player; the plugin is held only as the task owner the scheduler needs.
 */
package de.dordeto.fl_testserver.essentials.events;

import de.dordeto.fl_testserver.FL_Testserver;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Greets joining players and puts them into creative mode 10 ticks after the join.
 */
public class JoinEvents implements Listener {

    private final FL_Testserver plugin;

    public JoinEvents(FL_Testserver plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        e.setJoinMessage("§8[§a+§8] §e" + p.getName() + " §7hat den Server betreten.");
        // The task captures p and sets its mode when due.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            p.setGameMode(GameMode.CREATIVE);
        }, 10L);
    }
}
