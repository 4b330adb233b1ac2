// Stand-in for the Paper server's API.
package org.bukkit.command;

/** A command of plugin.yml; false from its executor prints the usage, as the server does. */
public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) { this.name = name; }

    public String getName() { return name; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void execute(CommandSender sender, String label, String[] args) {
        // No permission check, unlike Bukkit.
        if (!executor.onCommand(sender, this, label, args)) sender.sendMessage("/" + label);
    }
}
