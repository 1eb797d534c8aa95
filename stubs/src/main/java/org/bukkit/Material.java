// Stand-in for the Bukkit/Spigot server API, not the real one: the item types the plug-ins name.
package org.bukkit;

public enum Material {
    AIR, CAKE, COOKIE, DIAMOND, FEATHER, FENCE, GOLD_INGOT, GRAVEL, LEASH, REDSTONE;

    /** The type of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
