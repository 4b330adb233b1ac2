/*
 * Shows a two-level chest menu for picking a map. openMain offers the Lobby and Wirtschaft
 * servers, a click there opens that server's maps from MapsManager, and a click on a map teleports
 * the player to its spawn and puts them in creative mode. onClick recognises both menus only by
 * their colour-stripped titles and item names, so MAIN_TITLE, MAPS_TITLE and the display names
 * must stay in step with the literals compared there.
 */
package de.dordeto.fl_testserver.maps;

import de.dordeto.fl_testserver.FL_Testserver;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MapsGUI implements Listener {

    private final FL_Testserver plugin;
    private final MapsManager mapsManager;

    private final String MAIN_TITLE = "§aServer auswählen";
    private final String MAPS_TITLE = "§aMaps von ";

    public MapsGUI(MapsManager manager, FL_Testserver plugin) {
        this.mapsManager = manager;
        this.plugin = plugin;
    }

    public void openMain(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9, MAIN_TITLE);
        inv.setItem(3, createItem(Material.BEACON, "§bLobby"));
        inv.setItem(5, createItem(Material.EMERALD, "§aWirtschaft"));
        p.openInventory(inv);
    }

    public void openMapsForServer(Player p, String server) {
        List<MapsManager.MapData> maps = mapsManager.getMapsByServer(server);
        // round up to full rows of 9 slots
        int size = ((maps.size() - 1) / 9 + 1) * 9;
        Inventory inv = Bukkit.createInventory(null, size, MAPS_TITLE + server);
        for (MapsManager.MapData map : maps) {
            inv.addItem(createItem(map.icon, "§e" + map.name));
        }
        p.openInventory(inv);
    }

    private ItemStack createItem(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getCurrentItem() == null) return;
        if (!e.getCurrentItem().hasItemMeta()) return;

        Player p = (Player) e.getWhoClicked();

        String title = ChatColor.stripColor(e.getView().getTitle());
        String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

        // Clicks in any other inventory return here before the event is cancelled, so players' own
        // inventories and other menus are left alone.
        if (!title.equalsIgnoreCase("Server auswählen") && !title.startsWith("Maps von ")) return;

        // Cancelling keeps the clicked icon from being moved out of either menu.
        e.setCancelled(true);

        if (title.equalsIgnoreCase("Server auswählen")) {
            if (name.equalsIgnoreCase("Lobby")) {
                openMapsForServer(p, "Lobby");
            } else if (name.equalsIgnoreCase("Wirtschaft")) {
                openMapsForServer(p, "Wirtschaft");
            }
            return;
        }

        if (title.startsWith("Maps von ")) {
            // The server name is taken back out of the title, so "Maps von Lobby" gives "Lobby".
            // The list is then fetched again, and the clicked item's name is matched against map
            // names ignoring case.
            String server = title.replace("Maps von ", "");
            MapsManager.MapData map = mapsManager.getMapsByServer(server)
                    .stream()
                    .filter(m -> m.name.equalsIgnoreCase(name))
                    .findFirst().orElse(null);
            if (map != null) {
                p.teleport(map.spawn);
                p.sendMessage("§aTeleportiert zur Map §e" + map.name);
                p.closeInventory();
                // Creative mode is applied 10 ticks (about half a second) after the teleport
                // rather than at the same moment.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    p.setGameMode(GameMode.CREATIVE);
                }, 10L);
            }
        }
    }
}
