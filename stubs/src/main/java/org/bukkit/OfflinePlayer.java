// Stand-in for the Bukkit/Spigot server API, not the real one: a player known by name, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();
}
