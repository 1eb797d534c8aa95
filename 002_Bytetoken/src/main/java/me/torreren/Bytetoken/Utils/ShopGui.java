/*
 * Builds the token shop as an inventory from the Items.Info section of the config and sells its
 * items on click. OpenGUI creates one stack per configured key, puts it in its Slot and records
 * the inventory against the player's UUID in openShops. The click handler rebuilds the same
 * stacks, acts only on the recorded inventory and charges the Price from Main.dataConfig. The
 * close handler drops the record, so purchases work only in a shop opened through OpenGUI.
 */
package me.torreren.Bytetoken.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.torreren.Bytetoken.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopGui implements Listener {

    /**
     * Maps a player's UUID to the shop inventory last opened for them; it is static, so the
     * registered listener instance and the static OpenGUI share it.
     */
    private static final Map<java.util.UUID, Inventory> openShops = new HashMap<java.util.UUID, Inventory>();

    @SuppressWarnings("unchecked")
    public static void OpenGUI(Player p){
        // Size and title are read from InvSize and GUIName each time the shop opens; Bukkit
        // requires the size to be a multiple of 9.
        Inventory inv = Bukkit.createInventory(null, Main.plugin.getConfig().getInt("InvSize"), ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("GUIName")));
        // getKeys(false) returns only direct children such as Item0, so each key is one shop item
        // with its own ID, Name, Price, Slot and optional lists.
        for(String key : Main.plugin.getConfig().getConfigurationSection("Items.Info").getKeys(false)){
            final ItemStack itemSel = new ItemStack(Material.getMaterial(Main.plugin.getConfig().getString("Items.Info." + key + ".ID")));
            final ItemMeta itemSelMeta = itemSel.getItemMeta();
            final ArrayList<String> itemSelLore = new ArrayList<String>();
            itemSelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("Items.Info." + key + ".Name")));
            // The lore is an empty line followed by the price line, for example Price: 10
            // Token(s).
            itemSelLore.add("");
            itemSelLore.add("" + ChatColor.GREEN + "Price:" + " " + ChatColor.RED + Main.plugin.getConfig().getInt("Items.Info." + key + ".Price") + " " + "Token(s)");
            itemSelMeta.setLore(itemSelLore);
            itemSel.setItemMeta(itemSelMeta);
            // Enchant entries have the form NAME:level. The part before the colon is looked up
            // with Enchantment.getByName and the part after is parsed as the level, so NAME:3 adds
            // level 3; unsafe enchanting allows levels above the usual maximum.
            if(Main.plugin.getConfig().isSet("Items.Info." + key + ".Enchant")) {
                List<String> enchantList = (List<String>) Main.plugin.getConfig().getList("Items.Info." + key + ".Enchant");
                for (String enchantString : enchantList) {
                    String enchantArray[] = enchantString.split(":");
                    String enchant = enchantArray[0];
                    int level = Integer.parseInt(enchantArray[1]);
                    itemSel.addUnsafeEnchantment(Enchantment.getByName(enchant), level);
                }
            }
            inv.setItem(Main.plugin.getConfig().getInt("Items.Info." + key + ".Slot"), itemSel);
            // These two calls run once per key on the same inventory object, so the last put
            // leaves the finished shop recorded.
            p.openInventory(inv);
            openShops.put(p.getUniqueId(), inv);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        java.util.UUID id = event.getPlayer().getUniqueId();
        Inventory shop = openShops.get(id);
        // The entry is removed only when the closed inventory is the recorded shop, so closing any
        // other inventory leaves the record in place.
        if (shop != null && shop.equals(event.getInventory())) {
            openShops.remove(id);
        }
    }

    @SuppressWarnings("unchecked")
    @EventHandler
    public void OnInventoryClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        for (String key : Main.plugin.getConfig().getConfigurationSection("Items.Info").getKeys(false)) {
            // Rebuilt exactly as in OpenGUI, so a purchase hands out the same item the player saw.
            final ItemStack itemSel = new ItemStack(Material.getMaterial(Main.plugin.getConfig().getString("Items.Info." + key + ".ID")));
            final ItemMeta itemSelMeta = itemSel.getItemMeta();
            final ArrayList<String> itemSelLore = new ArrayList<String>();
            itemSelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("Items.Info." + key + ".Name")));
            itemSelLore.add("");
            itemSelLore.add("" + ChatColor.GREEN + "Price:" + " " + ChatColor.RED + Main.plugin.getConfig().getInt("Items.Info." + key + ".Price") + " " + "Token(s)");
            itemSelMeta.setLore(itemSelLore);
            itemSel.setItemMeta(itemSelMeta);
            if(Main.plugin.getConfig().isSet("Items.Info." + key + ".Enchant")) {
                List<String> enchantList = (List<String>) Main.plugin.getConfig().getList("Items.Info." + key + ".Enchant");
                for (String enchantString : enchantList) {
                    String enchantArray[] = enchantString.split(":");
                    String enchant = enchantArray[0];
                    int level = Integer.parseInt(enchantArray[1]);
                    itemSel.addUnsafeEnchantment(Enchantment.getByName(enchant), level);
                }
            }
            // Only the shop inventory opened for this player counts as the shop
            if(event.getView().getTopInventory().equals(openShops.get(p.getUniqueId()))){
                // Cancelling stops the player from taking or placing items while the shop is the
                // top inventory, whichever slot is clicked.
                event.setCancelled(true);
                String stringPlayer = p.getName();
                String UUID = UUIDManager.getUUID(stringPlayer);
                // Raw slots number the top inventory first, from 0 to its size minus one, so
                // clicks in the player's own inventory get higher numbers and match no slot inside
                // the shop.
                int slot = event.getRawSlot();
                if(slot == Main.plugin.getConfig().getInt("Items.Info." + key + ".Slot")){
                    int price = Main.plugin.getConfig().getInt("Items.Info." + key + ".Price");
                    // With 100 tokens and a price of 10, the balance drops to 90 and is saved
                    // before any command runs or the item is handed out.
                    if(!(Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") >= price)) {
                        p.sendMessage(ChatColor.RED + "You do not have enough Tokens");
                    } else {
                        p.sendMessage("" + ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " Token(s)");
                        Main.dataConfig.set("PlayerData." + UUID + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") - price);
                        Main.saveDataConfig();
                            if(Main.plugin.getConfig().isSet("Items.Info." + key + ".PlayerCommands")) {
                                List<String> pCmds = (List<String>) Main.plugin.getConfig().getList("Items.Info." + key + ".PlayerCommands");
                                for (String pString : pCmds) {
                                    // %player in each configured command becomes the buyer's name,
                                    // and the command runs as the buyer, so it needs the buyer's
                                    // own permissions.
                                    pString = pString.replaceAll("%player", p.getName());
                                    p.performCommand(pString);
                                    p.updateInventory();
                                }
                            }
                            // The item itself is only given when no console commands are configured
                            if(Main.plugin.getConfig().isSet("Items.Info." + key + ".ConsoleCommands")){
                                List<String> cCmds = (List<String>) Main.plugin.getConfig().getList("Items.Info." + key + ".ConsoleCommands");
                                    for (String cString : cCmds){
                                    cString = cString.replaceAll("%player", p.getName());
                                    // Console commands run as the server console sender.
                                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cString);
                                    p.updateInventory();
                                    }
                            }
                            else {
                                // An item that finds no room is not given, so its price is paid back.
                                if(!p.getInventory().addItem(itemSel).isEmpty()) { Main.dataConfig.set("PlayerData." + UUID + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") + price); Main.saveDataConfig(); p.sendMessage(ChatColor.RED + "Your inventory is full, your Tokens were given back"); }
                                p.updateInventory();
                            }
                        }
                    }
                  }
                }
            }
        }
