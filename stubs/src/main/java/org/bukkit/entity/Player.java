// Stand-in for the Paper server's API.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player; what the player is sent or opens is printed. */
public class Player extends CommandSender {
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() { return location; }

    /** Refuses a location without a world, as the server does. */
    public boolean teleport(Location location) {
        if (location.getWorld() == null) throw new IllegalArgumentException("location.world");
        this.location = location;
        // Always true, where Bukkit gives false if the teleport is cancelled or fails.
        return true;
    }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public void sendActionBar(String message) { sendMessage("(action bar) " + message); }

    /**
     * Returns this player; Bukkit returns a separate Player.Spigot object.
     */
    public Player spigot() { return this; }

    public void sendMessage(BaseComponent component) {
        sendMessage(component.toLegacyText() + " (click: " + component.getClickEvent().getValue() + ")");
    }

    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("(opens) " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        sendMessage("(closes the inventory)");
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    /**
     * Returns nothing, where Bukkit returns whether the effect was added.
     */
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
}
