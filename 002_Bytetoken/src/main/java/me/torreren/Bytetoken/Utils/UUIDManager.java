package me.torreren.Bytetoken.Utils;

import org.bukkit.Bukkit;

/**
 * Gives the key that every balance is stored under: the player's UUID as text. A name that is
 * not online gets the UUID the server gives that name.
 */
public class UUIDManager {

    public static String getUUID(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
    }
}
