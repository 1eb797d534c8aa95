// Stand-in for the Bukkit/Spigot server API, not the real one: whoever sends a command.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);

    boolean isOp();
}
