/*
 * Handles /gm. With one argument it changes the sender's own game mode, and with two it changes a
 * named online player's mode and tells both sides. Any other argument count prints the usage, and
 * every path returns true, so Bukkit never adds its own usage text.
 */
package de.dordeto.fl_testserver.essentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 1) {

            // Only the one-argument form needs a player sender; the two-argument form below also
            // works from the console because it only sends messages to the sender.
            if (!(sender instanceof Player)) {
                sender.sendMessage("Dieser Befehl kann nur von Spielern ausgeführt werden.");
                return true;
            }

            Player player = (Player) sender;
            GameMode gamemode = getGamemode(args[0]);

            if (gamemode == null) {
                player.sendMessage("§cUngültiger Gamemode. Nutze: 1=Kreativ, 2=Abenteuer, 3=Zuschauer");
                return true;
            }

            player.setGameMode(gamemode);
            player.sendMessage("§aDein Spielmodus wurde zu §e" + gamemode.toString() + " §ageändert.");
            return true;

        } else if (args.length == 2) {

            // Returns null when no matching online player is found, which ends the command with a
            // message before the mode argument is parsed.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cSpieler wurde nicht gefunden.");
                return true;
            }

            GameMode gamemode = getGamemode(args[1]);
            if (gamemode == null) {
                sender.sendMessage("§cUngültiger Gamemode. Nutze: 1=Kreativ, 2=Abenteuer, 3=Zuschauer");
                return true;
            }

            target.setGameMode(gamemode);
            sender.sendMessage("§aSpielmodus von §e" + target.getName() + " §awurde zu §e" + gamemode + " §ageändert.");
            target.sendMessage("§aDein Spielmodus wurde von §e" + sender.getName() + " §azu §e" + gamemode + " §ageändert.");
            return true;

        } else {
            sender.sendMessage("§cBenutze: /gm <1/2/3> oder /gm <Spieler> <1/2/3>");
            return true;
        }
    }

    /**
     * Maps the exact strings "0" to "3" onto game modes, so "1" gives CREATIVE; any other text,
     * such as "survival" or " 1", gives null, which both callers turn into the error message.
     */
    private GameMode getGamemode(String arg) {
        switch (arg) {
            case "0": return GameMode.SURVIVAL;
            case "1": return GameMode.CREATIVE;
            case "2": return GameMode.ADVENTURE;
            case "3": return GameMode.SPECTATOR;
            default:  return null;
        }
    }

}
