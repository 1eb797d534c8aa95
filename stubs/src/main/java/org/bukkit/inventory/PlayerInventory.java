// Stand-in for the Bukkit/Spigot server API, not the real one: a player's own 36 slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {

    private static final int MAX_STACK = 64;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /**
     * Tops up similar stacks to 64, then fills the first empty slots. What finds no room is given
     * back, keyed by the index of its stack among the arguments.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int left = stack.getAmount();
            for (int i = 0; i < getSize() && left > 0; i++) {
                ItemStack here = getItem(i);
                if (here != null && here.isSimilar(stack)) {
                    int added = Math.min(left, MAX_STACK - here.getAmount());
                    here.setAmount(here.getAmount() + added);
                    left -= added;
                }
            }
            for (int i = 0; i < getSize() && left > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack put = new ItemStack(stack);
                    put.setAmount(Math.min(left, MAX_STACK));
                    setItem(i, put);
                    left -= put.getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = new ItemStack(stack);
                rest.setAmount(left);
                leftover.put(index, rest);
            }
        }
        return leftover;
    }
}
