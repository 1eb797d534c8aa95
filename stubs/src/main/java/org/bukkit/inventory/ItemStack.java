// Stand-in for the Bukkit/Spigot server API, not the real one: a stack of items of one type.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    /** One item of type. */
    public ItemStack(Material type) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.meta = stack.meta == null ? null : stack.meta.clone();
        this.enchantments.putAll(stack.enchantments);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the stack's name and lore, for setItemMeta; AIR has none and gives null. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Adds the enchantment at any level, without the usual limits. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(Objects.requireNonNull(enchantment, "Enchantment cannot be null"), level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    /** The same type, name, lore and enchantments, whatever the amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && Objects.equals(meta, stack.meta)
                && enchantments.equals(stack.enchantments);
    }
}
