// Stand-in for the Paper server's API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent {
    private final List<ItemStack> drops;
    private boolean keepInventory;

    /**
     * Takes only the drops; Bukkit's event also carries the dying player.
     */
    public PlayerDeathEvent(List<ItemStack> drops) { this.drops = drops; }

    public List<ItemStack> getDrops() { return drops; }

    public boolean getKeepInventory() { return keepInventory; }

    public void setKeepInventory(boolean keepInventory) { this.keepInventory = keepInventory; }
}
