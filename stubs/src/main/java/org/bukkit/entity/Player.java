// Stand-in for the Bukkit/Spigot server API, not the real one: a player on the stand-in server.
// What the player is sent is printed as "[NAME] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {

    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;
    private ItemStack cursor;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    /** The UUID a server in offline mode gives a name. */
    public static UUID offlineUniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return offlineUniqueId(name);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The view of the open inventory above the player's own, or null when none is open. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory top) {
        closeInventory();
        openInventory = new InventoryView(top, this);
        server.print("[" + name + "] opened " + top.getName());
    }

    public void closeInventory() {
        if (openInventory != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
            server.print("[" + name + "] closed " + openInventory.getTopInventory().getName());
            openInventory = null;
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** Sends the client its inventory again; the stand-in has no client to send it to. */
    public void updateInventory() {
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Spigot's additions to the player. */
    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String where = position == ChatMessageType.ACTION_BAR ? " action bar" : "";
            server.print("[" + name + where + "] " + BaseComponent.toPlainText(components));
        }
    }
}
