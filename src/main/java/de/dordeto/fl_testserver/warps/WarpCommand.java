/*
 * Serves the four warp commands from one executor class that switches on the registered command
 * name and leaves storage and teleporting to the shared WarpManager. setwarp, delwarp and warp
 * each take exactly one name argument. warps lists the stored names ten per page as clickable chat
 * lines that run /warp for the clicked name.
 */
package de.dordeto.fl_testserver.warps;

import java.util.Map;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor {

    private final WarpManager warpManager;

    public WarpCommand(WarpManager warpManager) {
        this.warpManager = warpManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false here makes Bukkit send the command's usage text after this message.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Nur Spieler können diesen Befehl ausführen.");
            return false;
        }

        Player player = (Player) sender;

        // Switching on command.getName() rather than on the label means an alias still reaches the
        // right case.
        switch (command.getName().toLowerCase()) {

            case "setwarp":
                if (args.length == 1) {
                    String warpName = args[0];
                    Location loc = player.getLocation();
                    warpManager.addWarp(warpName, loc);
                    player.sendMessage("Warp '" + warpName + "' wurde gesetzt!");
                } else {
                    player.sendMessage("§cBitte benutze /warp <Name>, /setwarp <Name>, oder /delwarp <Name>.");
                }
                break;

            case "delwarp":
                if (args.length == 1) {
                    String warpName = args[0];
                    // The deletion message is sent without checking any result from removeWarp.
                    warpManager.removeWarp(warpName);
                    player.sendMessage("§2Warp §a'" + warpName + "' §2wurde gelöscht!");
                } else {
                    player.sendMessage("§cBitte benutze /warp <Name>, /setwarp <Name>, oder /delwarp <Name>.");
                }
                break;

            case "warp":
                if (args.length == 1) {
                    String warpName = args[0];
                    if (warpManager.teleportToWarp(player, warpName)) {
                        player.sendMessage("§2Teleportiert zu Warp §a'" + warpName + "'");
                    } else {
                        player.sendMessage("§cWarp §4'" + warpName + "'§c existiert nicht.");
                    }
                } else {
                    player.sendMessage("§cBitte benutze /warp <Name>, /setwarp <Name>, oder /delwarp <Name>.");
                }
                break;

            case "warps":
                Map<String, Location> warpsMap = warpManager.getWarps();

                if (warpsMap.isEmpty()) {
                    player.sendMessage("§2Es gibt keine gespeicherten Warps.");
                } else {
                    player.sendMessage("§aVerfügbare Warps:");

                    // Names are paged in the key order of the map returned by getWarps.
                    String[] warps = warpsMap.keySet().toArray(new String[0]);
                    int itemsPerPage = 10;
                    // For example, 25 warps give ceil(2.5) = 3 pages.
                    int totalPages = (int) Math.ceil((double) warps.length / itemsPerPage);
                    // The regex admits only 1 to 9 digits with no leading zero, so parseInt cannot
                    // overflow and the page is at least 1. Larger values are capped at totalPages,
                    // so "5" with 3 pages shows page 3, and any other argument falls back to page
                    // 1.
                    int page = args.length == 1 && args[0].matches("[1-9]\\d{0,8}") ? Math.min(Integer.parseInt(args[0]), totalPages) : 1;
                    int startIndex = (page - 1) * itemsPerPage;
                    // Page 3 of 25 warps covers indexes 20 up to 25, exclusive, so the last page
                    // may be short.
                    int endIndex = Math.min(startIndex + itemsPerPage, warps.length);

                    for (int i = startIndex; i < endIndex; i++) {
                        String warpName = warps[i];

                        TextComponent warpText = new TextComponent("§7- " + warpName);
                        // Clicking a line makes the client run /warp with that name, which goes
                        // through the warp case above.
                        warpText.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/warp " + warpName));
                        warpText.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{
                                new Text("Klicke hier, um zu diesem Warp zu teleportieren")
                        }));

                        player.spigot().sendMessage(warpText);
                    }

                    player.sendMessage("§aSeite " + page + " von " + totalPages);
                }
                break;

            default:
                player.sendMessage("§cBitte benutze /warp <Name>, /setwarp <Name>, oder /delwarp <Name>.");
                return false;
        }
        return true;
    }
}
