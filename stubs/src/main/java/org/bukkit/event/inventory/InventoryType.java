// Stand-in for the Bukkit/Spigot server API, not the real one: kinds of inventories and their slots.
package org.bukkit.event.inventory;

public final class InventoryType {

    private InventoryType() {
    }

    /** CONTAINER is a slot of a chest or of the player's own inventory, QUICKBAR one of its first nine. */
    public enum SlotType {
        CONTAINER, QUICKBAR, OUTSIDE
    }
}
