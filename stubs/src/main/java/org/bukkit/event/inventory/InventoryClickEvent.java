// Stand-in for the Bukkit/Spigot server API, not the real one: a click on one raw slot of an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final InventoryView view;
    private final InventoryType.SlotType slotType;
    private final int rawSlot;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int rawSlot, ItemStack currentItem) {
        this.view = view;
        this.slotType = slotType;
        this.rawSlot = rawSlot;
        this.currentItem = currentItem;
    }

    /** The top inventory of the view. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    /** Raw slots count the top inventory from 0, then the player's own; -999 is outside. */
    public int getRawSlot() {
        return rawSlot;
    }

    /** The stack in the clicked slot, or null. */
    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
