// Stand-in for the Paper server's API.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console; a player is a sender too. What a sender is sent is printed as [NAME] text. */
public class CommandSender {
    private final String name;

    public CommandSender(String name) { this.name = name; }

    public String getName() { return name; }

    public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }
}
