// Stand-in for the Bukkit/Spigot server API, not the real one: a plug-in, as other code sees it.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();
}
