/*
 * Registers as an event listener with no handlers, keeping the plugin statically.
 */
package me.torreren.Bytetoken.Utils;

import me.torreren.Bytetoken.Main;

import org.bukkit.event.Listener;

public class Im implements Listener {
    private static Main plugin;

    public Im(Main plugin) {
        Im.plugin = plugin;
    }

}
