// Stand-in for the Bukkit/Spigot server API, not the real one: the enchantments, by their names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    static {
        for (String name : ("PROTECTION_ENVIRONMENTAL PROTECTION_FIRE PROTECTION_FALL PROTECTION_EXPLOSIONS"
                + " PROTECTION_PROJECTILE OXYGEN WATER_WORKER THORNS DEPTH_STRIDER FROST_WALKER DAMAGE_ALL"
                + " DAMAGE_UNDEAD DAMAGE_ARTHROPODS KNOCKBACK FIRE_ASPECT LOOT_BONUS_MOBS DIG_SPEED SILK_TOUCH"
                + " DURABILITY LOOT_BONUS_BLOCKS ARROW_DAMAGE ARROW_KNOCKBACK ARROW_FIRE ARROW_INFINITE LUCK"
                + " LURE MENDING").split(" ")) {
            BY_NAME.put(name, new Enchantment(name));
        }
    }

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    /** The enchantment of exactly this name, or null. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
