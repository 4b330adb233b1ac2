package de.dordeto.fl_testserver.essentials.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Lets every player keep the inventory on death; the drops are cleared so no items are doubled.
 */
public class KeepInventory implements Listener {

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        e.setKeepInventory(true);
        // Without clearing the drops, kept items would also fall to the ground as copies.
        e.getDrops().clear();
    }
}
