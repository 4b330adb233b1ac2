/*
 * Refuses non-player senders, then uses the presence of the night vision effect as the switch
 * state: present means remove it, absent means add it, and each branch sends its own colored
 * message. Every path returns true, so no usage reply is added.
 */
package de.dordeto.fl_testserver.essentials.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles /nightvision: switches endless night vision on or off for the player who types it.
 */
public class Nightvision implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Dieser Befehl kann nur von Spielern ausgeführt werden.");
            return true;
        }

        Player player = (Player) sender;

        if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            player.sendMessage("§cNachtsicht wurde deaktiviert.");
        } else {
            // Integer.MAX_VALUE ticks as duration, amplifier 0 for the first level.
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
            player.sendMessage("§aNachtsicht wurde aktiviert.");
        }
        return true;
    }
}
