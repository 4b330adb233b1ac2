package de.dordeto.fl_testserver.maps;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /maps: opens the server selection of the maps menu for the player who types it.
 */
public class Maps implements CommandExecutor {

    private final MapsGUI gui;

    public Maps(MapsGUI gui) {
        this.gui = gui;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only a player can open the menu; true suppresses the usage line.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Dieser Befehl kann nur von Spielern ausgeführt werden.");
            return true;
        }

        // The check above guarantees this cast succeeds.
        gui.openMain((Player) sender);
        return true;
    }
}
