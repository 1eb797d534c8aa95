// Stand-in for the Bukkit/Spigot server API, not the real one: the server's console as a sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
