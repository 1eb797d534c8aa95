package me.torreren.Bytetoken;

import java.util.logging.Logger;

import me.torreren.Bytetoken.Utils.Bytetoken;
import me.torreren.Bytetoken.Utils.UUIDManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the plugin entry point and its own event listener. The config holds DefBalance,
 * Items.Info.<Item>.ID/Name/Price for nine items, and one "<key>.Tokens" balance per player.
 */
public class Main extends JavaPlugin implements Listener
{

	/**
	 * This is the server-wide logger from Bukkit, not the plugin's own getLogger.
	 */
	private Logger logger = Bukkit.getLogger();

	// ------------------------------------------------------------------------------------------------------------------------------

	// Default items and values of items and default amount of tokens the player
	// will recieve when joining the first time!

	int defaultBalance = 100;

	/**
	 * Each value is a Material enum name, and it is written as both the ID and the Name of its
	 * item when the Items section is first generated.
	 */
	String id1 = "GOLD_INGOT";
	String id2 = "GOLD_INGOT";
	String id3 = "GOLD_INGOT";
	String id4 = "GOLD_INGOT";
	String id5 = "GOLD_INGOT";
	String id6 = "GOLD_INGOT";
	String id7 = "GOLD_INGOT";
	String id8 = "GOLD_INGOT";
	String id9 = "GOLD_INGOT";

	/**
	 * These are the default prices in tokens for items one to nine.
	 */
	int pr1 = 10;
	int pr2 = 10;
	int pr3 = 10;
	int pr4 = 10;
	int pr5 = 10;
	int pr6 = 10;
	int pr7 = 10;
	int pr8 = 10;
	int pr9 = 10;


	// ------------------------------------------------------------------------------------------------------------------------------

	// Called on plugin enable method.

	@Override
	public void onEnable()
	{

		// Registers an instance of Listener.

		getServer().getPluginManager().registerEvents(this, this);

		// The default is written only when the key is absent, so an edited DefBalance is kept
		// across restarts.
		if (!getConfig().contains("DefBalance")) {

			getConfig().set("DefBalance", defaultBalance);

			saveConfig();
		}

		// Only the top Items key is checked. If the section exists but one item is removed by
		// hand, that item is not filled in again.
		if (!getConfig().contains("Items")) {

			// Default items on generation

			// Item One
			getConfig().set("Items.Info.ItemOne.ID", id1);
			// The display name starts out equal to the ID, so the shop shows the raw material name
			// until an admin edits Name.
			getConfig().set("Items.Info.ItemOne.Name", id1);
			// Prices are in tokens. With the default balance of 100 and a price of 10, a new
			// player can buy 10 items.
			getConfig().set("Items.Info.ItemOne.Price", pr1);

			// Item Two
			getConfig().set("Items.Info.ItemTwo.ID", id2);
			getConfig().set("Items.Info.ItemTwo.Name", id2);
			getConfig().set("Items.Info.ItemTwo.Price", pr2);

			// Item Three
			getConfig().set("Items.Info.ItemThree.ID", id3);
			getConfig().set("Items.Info.ItemThree.Name", id3);
			getConfig().set("Items.Info.ItemThree.Price", pr3);

			// Item Four
			getConfig().set("Items.Info.ItemFour.ID", id4);
			getConfig().set("Items.Info.ItemFour.Name", id4);
			getConfig().set("Items.Info.ItemFour.Price", pr4);

			// Item Five
			getConfig().set("Items.Info.ItemFive.ID", id5);
			getConfig().set("Items.Info.ItemFive.Name", id5);
			getConfig().set("Items.Info.ItemFive.Price", pr5);

			// Item Six
			getConfig().set("Items.Info.ItemSix.ID", id6);
			getConfig().set("Items.Info.ItemSix.Name", id6);
			getConfig().set("Items.Info.ItemSix.Price", pr6);

			// Item Seven
			getConfig().set("Items.Info.ItemSeven.ID", id7);
			getConfig().set("Items.Info.ItemSeven.Name", id7);
			getConfig().set("Items.Info.ItemSeven.Price", pr7);

			// Item Eight
			getConfig().set("Items.Info.ItemEight.ID", id8);
			getConfig().set("Items.Info.ItemEight.Name", id8);
			getConfig().set("Items.Info.ItemEight.Price", pr8);

			// Item Nine
			getConfig().set("Items.Info.ItemNine.ID", id9);
			getConfig().set("Items.Info.ItemNine.Name", id9);
			getConfig().set("Items.Info.ItemNine.Price", pr9);

			saveConfig();
		}

		
		saveConfig();

		logger.info("Bytetoken v1.1 has been enabled successfully, and is working properly.");

		// The "token" command has to be declared in plugin.yml, or getCommand returns null here.
		// The executor receives this plugin instance.
		getCommand("token").setExecutor(new Bytetoken(this));
	}

	// ------------------------------------------------------------------------------------------------------------------------------

	// Called on plugin disable method.

	@Override
	public void onDisable()
	{

		logger.info("Bytetoken v1.1 has been disabled successfully.");
		// saveDefaultConfig only writes the bundled config.yml when no config file exists yet, so
		// it does not overwrite saved balances.
		saveDefaultConfig();
	}

	// ------------------------------------------------------------------------------------------------------------------------------

	// Chat prefix

	public String getFormat()
	{
		// The prefix ends in a space, so a message can be appended to it directly.
		return ChatColor.GRAY + "[" + ChatColor.GOLD + "Tokens" + ChatColor.GRAY + "] ";
	}

	// ------------------------------------------------------------------------------------------------------------------------------

	// Registering info for player
	// Check if the player has played on the server before by checking if the
	// PlayerUUID exists in the config file.

	// When a player joins for the first time it will set the players default
	// token amount using the PlayerUUID. If the player was already in the config
	// file nothing changes.

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();

		String stringTarget = p.getName();

		// Balances are stored under whatever UUIDManager.getUUID returns for the player's name, at
		// "<key>.Tokens".
		String UUID = UUIDManager.getUUID(stringTarget);

		// contains checks the whole section for this key, so any existing entry under it marks a
		// returning player. The starting balance is copied from DefBalance at first join, so a
		// later change to DefBalance only affects players who have not joined yet.
		if (!getConfig().contains(UUID)) {
			// If DefBalance is missing, getInt yields 0 and the new player starts with no tokens.
			getConfig().set(UUID + ".Tokens", getConfig().getInt("DefBalance"));
			saveConfig();
		}
	}

	// ------------------------------------------------------------------------------------------------------------------------------

	// GUI for opening shop when the player beings to shop using their tokens the
	// player can specifically go and shop without anyother interruptions just
	// picking the item they want to buy.

	// Opening the inventory and registering all the information for each item also
	// registering the names.

	public void OpenGUI(Player player)
	{

		// Creating inventory with name token shop & the number 9 will resize the size
		// of the inventory to 1 row of itemslots.

		Inventory inv = Bukkit.createInventory(null, 9, "Token Shop");

		// Registering all the items retrieving the ID from the config file.

		ItemStack itemOne = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemOne.ID")));
		// The ID has to be an exact Material enum name, because getMaterial only matches those.
		// getItemMeta has no meta for AIR, so an AIR ID leaves the meta null for the display-name
		// step.
		ItemMeta itemOneMeta = itemOne.getItemMeta();

		ItemStack itemTwo = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemTwo.ID")));
		ItemMeta itemTwoMeta = itemTwo.getItemMeta();

		ItemStack itemThree = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemThree.ID")));
		ItemMeta itemThreeMeta = itemThree.getItemMeta();

		ItemStack itemFour = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemFour.ID")));
		ItemMeta itemFourMeta = itemFour.getItemMeta();

		ItemStack itemFive = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemFive.ID")));
		ItemMeta itemFiveMeta = itemFive.getItemMeta();

		ItemStack itemSix = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemSix.ID")));
		ItemMeta itemSixMeta = itemSix.getItemMeta();

		ItemStack itemSeven = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemSeven.ID")));
		ItemMeta itemSevenMeta = itemSeven.getItemMeta();

		ItemStack itemEight = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemEight.ID")));
		ItemMeta itemEightMeta = itemEight.getItemMeta();

		ItemStack itemNine = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemNine.ID")));
		ItemMeta itemNineMeta = itemNine.getItemMeta();

		// Setting all the items display names retrieving it from config file.

		itemOneMeta.setDisplayName(getConfig().getString("Items.Info.ItemOne.Name"));
		// getItemMeta hands back a copy, so the display name only shows on the stack once the meta
		// is set back.
		itemOne.setItemMeta(itemOneMeta);

		itemTwoMeta.setDisplayName(getConfig().getString("Items.Info.ItemTwo.Name"));
		itemTwo.setItemMeta(itemTwoMeta);

		itemThreeMeta.setDisplayName(getConfig().getString("Items.Info.ItemThree.Name"));
		itemThree.setItemMeta(itemThreeMeta);

		itemFourMeta.setDisplayName(getConfig().getString("Items.Info.ItemFour.Name"));
		itemFour.setItemMeta(itemFourMeta);

		itemFiveMeta.setDisplayName(getConfig().getString("Items.Info.ItemFive.Name"));
		itemFive.setItemMeta(itemFiveMeta);

		itemSixMeta.setDisplayName(getConfig().getString("Items.Info.ItemSix.Name"));
		itemSix.setItemMeta(itemSixMeta);

		itemSevenMeta.setDisplayName(getConfig().getString("Items.Info.ItemSeven.Name"));
		itemSeven.setItemMeta(itemSevenMeta);

		itemEightMeta.setDisplayName(getConfig().getString("Items.Info.ItemEight.Name"));
		itemEight.setItemMeta(itemEightMeta);

		itemNineMeta.setDisplayName(getConfig().getString("Items.Info.ItemNine.Name"));
		itemNine.setItemMeta(itemNineMeta);

		// Sets the item in slot 0 of the inventory so on, so on

		inv.setItem(0, itemOne);
		// Slot n holds the item configured as item n+1, and OnInventoryClick maps each raw slot
		// back to its config key in this same order. If the order changes here, it has to change
		// there too, or clicking one item charges and gives another.
		inv.setItem(1, itemTwo);
		inv.setItem(2, itemThree);
		inv.setItem(3, itemFour);
		inv.setItem(4, itemFive);
		inv.setItem(5, itemSix);
		inv.setItem(6, itemSeven);
		inv.setItem(7, itemEight);
		inv.setItem(8, itemNine);

		// Opens the inventory for the player

		player.openInventory(inv);
	}

	// ------------------------------------------------------------------------------------------------------------------------------
	// When the item is clicked this method will start to operate this method has 3
	// functions: Buy an item, Generating an error if the player does not have
	// enough money. And closing the inventory if the clicked slot is empty

	@EventHandler
	public void OnInventoryClick(InventoryClickEvent event)
	{

		// If statement checking if the inventory somebody clicks on is equal to token
		// shop

		if (!event.getInventory().getName().equalsIgnoreCase("Token Shop")) {

			// The shop is recognised only by its title, compared ignoring case, so any inventory
			// with this title is treated as the shop. The title has to match the string passed to
			// createInventory in OpenGUI.
			return;
		}

		// Getting the player from the Inventory they clicked in

		Player p = (Player) event.getWhoClicked();

		// Not removing items from inventory

		event.setCancelled(true);

		// Closes the inventory if nothing or air was clicked, or the click was
		// outside the inventory.

		if ((event.getCurrentItem() == null) || (event.getCurrentItem().getType() == Material.AIR)
				|| (event.getSlotType().equals(InventoryType.SlotType.OUTSIDE))) {

			// The click was cancelled above, so closing here moves nothing. It covers an empty
			// slot, AIR and a click outside the window.
			p.closeInventory();
			return;
		}
		// Registering all the items from the config file.

		ItemStack itemOne = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemOne.ID")));
		// These stacks are rebuilt from the config on every click and get no display name, so the
		// player receives a plain stack of 1 of that material, not the named shop copy.
		ItemStack itemTwo = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemTwo.ID")));
		ItemStack itemThree = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemThree.ID")));
		ItemStack itemFour = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemFour.ID")));
		ItemStack itemFive = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemFive.ID")));
		ItemStack itemSix = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemSix.ID")));
		ItemStack itemSeven = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemSeven.ID")));
		ItemStack itemEight = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemEight.ID")));
		ItemStack itemNine = new ItemStack(Material.getMaterial(getConfig().getString("Items.Info.ItemNine.ID")));

		// If the top inventory is the "Token Shop" the event is cancelled and the
		// purchase is handled

		if (event.getView().getTopInventory().getName().equals("Token Shop")) {

			// The top inventory has 9 slots, so raw slots 0 to 8 are the shop and the player's own
			// inventory below starts at raw slot 9. A click down there passes this check but
			// matches no slot branch, so nothing is bought and the click stays cancelled.
			event.setCancelled(true);

			// The player's UUID is used to look up PlayerUUID.Tokens in the config file

			String stringPlayer = p.getName();

			// This must be the same key that onPlayerJoin used to create the balance. If the two
			// lookups differ, the player is read as having 0 tokens, because getInt returns 0 for
			// a missing path.
			String UUID = UUIDManager.getUUID(stringPlayer);

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 0 this will run this block of code

			if (event.getRawSlot() == 0) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemOne.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemOne)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					// The cancelled click can leave the client showing a stale inventory, so the
					// view is resent after the item is added.
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					// The balance is read again and reduced by the price, then saved straight away
					// so the change survives a restart. Example: 100 tokens and a price of 10
					// leave 90, enough for 9 more buys at that price.
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 1 this will run this block of code

			if (event.getRawSlot() == 1) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemTwo.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemTwo)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					// Slots 1 to 8 follow the same pattern as slot 0. Only the price key and the
					// item change.
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}
			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 2 this will run this block of code

			if (event.getRawSlot() == 2) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemThree.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemThree)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 3 this will run this block of code

			if (event.getRawSlot() == 3) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemFour.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemFour)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 4 this will run this block of code

			if (event.getRawSlot() == 4) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemFive.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemFive)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 5 this will run this block of code

			if (event.getRawSlot() == 5) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemSix.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemSix)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 6 this will run this block of code

			if (event.getRawSlot() == 6) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemSeven.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemSeven)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 7 this will run this block of code

			if (event.getRawSlot() == 7) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemEight.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemEight)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

			// If the raw slot is slot 8 this will run this block of code

			if (event.getRawSlot() == 8) {

				// Price of the item from the config file

				int price = getConfig().getInt("Items.Info.ItemNine.Price");

				// If the players tokens are greater than or equal to the purchase price the
				// player buys the item and the balance will be altered

				if (getConfig().getInt(UUID + ".Tokens") >= price) {

					// The item given to the player

					if (!p.getInventory().addItem(new ItemStack(itemNine)).isEmpty()) {
						p.sendMessage(ChatColor.RED + "Your inventory is full");
						return;
					}
					p.updateInventory();

					// Updating the balance in the config file for the player

					getConfig().set(UUID + ".Tokens", getConfig().getInt(UUID + ".Tokens") - price);
					saveConfig();

					// Message sent to the player

					p.sendMessage(ChatColor.GREEN + "You bought an item" + " for: " + ChatColor.RED + price + " "
							+ "Token(s)");

				} else if (!(getConfig().getInt(UUID + ".Tokens") >= price)) {

					// If the player does not have enough money it will trigger this code
					p.sendMessage(ChatColor.RED + "You do not have enough " + "Tokens");
				}
			}

			// ---------------------------------------------------------------------------------------------------

		}
	}
}
