// Stand-in for the Bukkit/Spigot server API, not the real one: someone who can click in an inventory.
package org.bukkit.entity;

import java.util.UUID;

public interface HumanEntity {

    UUID getUniqueId();
}
