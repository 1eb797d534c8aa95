/*
 * Drives plug-in 002 from end to end: each test starts a Server on a temporary folder, types
 * console lines through Console and checks the printed text. Settings live in config.yml, while
 * balances live in data.yml under PlayerData, the player's UUID and Tokens. Some tests also call
 * TokenAPI, Main.plugin and Main.saveDataConfig directly; these static members act on the running
 * plug-in. The action-bar test relies on a scheduled task, so it polls the output instead of
 * reading it once.
 */
package me.torreren.Bytetoken;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import me.torreren.Bytetoken.API.TokenAPI;
import me.torreren.Bytetoken.Utils.UUIDManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Each test loads and enables 002's Main in the stand-in server and types console lines at it. */
class MainTest {

    private static final String REFUSED = "Incorrect usage or you are not permitted to use this command";

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Console console;

    /**
     * A new Server makes itself Bukkit's server, so Bukkit calls made by the plug-in and by
     * tokens() reach this one; load then enables Main from its plugin.yml.
     */
    private void start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, UTF_8));
        server.load(Main.class.getClassLoader());
        console = new Console(server);
    }

    /**
     * A second stop after a test's own stop leaves onDisable alone, because Server.stop checks its
     * enabled flag.
     */
    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    /** Runs console lines and gives what they printed. */
    private String run(String... lines) {
        // Cleared first, so a check sees only these lines' output; waitFor reads out without
        // clearing it.
        out.reset();
        for (String line : lines) {
            console.line(line);
        }
        return out.toString(UTF_8);
    }

    /**
     * config.yml and data.yml both sit in plugins/Bytetoken, the folder Server.load builds from
     * the plug-in's name.
     */
    private File file(String name) {
        return new File(folder, "plugins/Bytetoken/" + name);
    }

    /** Stops the server, edits config.yml as an admin would, and starts it again. */
    private void editConfig(Object... pathsAndValues) throws Exception {
        // The file is edited while the plug-in is disabled and read again when the new Server
        // starts.
        server.stop();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        config.save(file("config.yml"));
        start();
    }

    /** The balance saved in data.yml. */
    private int tokens(String name) {
        // data.yml is read from disk, so only saved balances count; a TokenAPI change shows here
        // only after a save, as the last test checks.
        return YamlConfiguration.loadConfiguration(file("data.yml")).getInt("PlayerData." + UUIDManager.getUUID(name) + ".Tokens");
    }

    @Test
    void enableWritesDefaultsKeepsEditsAndStopSavesBothFiles() throws Exception {
        start();
        // Nothing cleared out since start, so it still holds the lines logged while enabling.
        assertTrue(out.toString(UTF_8).contains("Bytetoken has been enabled successfully, and is working properly."));
        // data.yml must exist right after enabling, before any player has joined.
        assertTrue(file("data.yml").exists());
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        assertEquals(100, config.getInt("DefBalance"));
        // ActionBar is stored as the string "true" by default; the edit below sets it to "off".
        assertEquals("true", config.getString("ActionBar"));
        assertEquals("&7[&6Token Shop&7] ", config.getString("PluginName"));
        assertEquals("Token Shop", config.getString("GUIName"));
        assertEquals(9, config.getInt("InvSize"));
        // The nine defaults are Item0 to Item8 in this order; getKeys(false) gives only the direct
        // children of Items.Info.
        assertEquals(List.of("Item0", "Item1", "Item2", "Item3", "Item4", "Item5", "Item6", "Item7", "Item8"),
                List.copyOf(config.getConfigurationSection("Items.Info").getKeys(false)));
        // Item8's Slot is 8, matching its key, and the later tests find the default Item2 as a
        // DIAMOND in slot 2.
        assertEquals("FENCE", config.getString("Items.Info.Item8.ID"));
        assertEquals("FENCE", config.getString("Items.Info.Item8.Name"));
        assertEquals(10, config.getInt("Items.Info.Item8.Price"));
        assertEquals(8, config.getInt("Items.Info.Item8.Slot"));

        // With ActionBar set to "off", enabling must log that the plug-in carries on without the
        // action bar.
        editConfig("ActionBar", "off", "DefBalance", 50);
        assertTrue(out.toString(UTF_8).contains("ActionBar disabled for Bytetoken, proceeding without it!"));
        assertEquals(50, YamlConfiguration.loadConfiguration(file("config.yml")).getInt("DefBalance"));
        run("join Red");
        // The balance set through TokenAPI and the GUIName set on the live config exist only in
        // memory here; stopping must write them to data.yml and config.yml.
        TokenAPI.setPlayerBalance(server.getPlayer("Red"), 42);
        Main.plugin.getConfig().set("GUIName", "Shop");
        server.stop();
        assertEquals(42, tokens("Red"));
        assertEquals("Shop", YamlConfiguration.loadConfiguration(file("config.yml")).getString("GUIName"));
    }

    @Test
    void firstJoinGetsDefBalanceAndAReturningPlayerKeepsTheBalance() throws Exception {
        start();
        run("join Red", "join Blue");
        assertEquals(100, tokens("Red"));
        // Red rejoins after paying 30 and must keep 70 rather than get DefBalance again.
        run("Red /token pay Blue 30", "join Red");
        assertEquals(70, tokens("Red"));
        server.stop();
        // A new Server on the same folder must read Red's 70 back from data.yml.
        start();
        run("join Red");
        assertEquals(70, tokens("Red"));
    }

    @Test
    void balanceAfterThePluginNamePrefix() throws Exception {
        start();
        run("join Red", "join Blue");
        // The & codes of the default PluginName are expected to become colour codes, which
        // Server.print strips, leaving "[Token Shop] " in front of the message.
        assertTrue(run("Red /token bal").contains("[Red] [Token Shop] Current token balance: 100 Token(s)"));
        assertTrue(run("Red /token bal blue").contains("[Red] [Token Shop] Player Blue has a current token balance of: 100 Token(s)"));
        assertTrue(run("Red /token bal Nobody").contains("[Red] [Token Shop] Could not find player: Nobody"));
    }

    @Test
    void payMovesTokensAndRefusesTooMuchNothingOrNoNumber() throws Exception {
        start();
        run("join Red", "join Blue");
        // 25 moves from Red's 100 to Blue, giving 75 and 125; 76 is one over Red's balance, and 0
        // is refused the same way.
        assertTrue(run("Red /token pay Blue 25").contains("[Red] [Token Shop] Payed player Blue: 25 Tokens(s)"));
        assertEquals(75, tokens("Red"));
        assertEquals(125, tokens("Blue"));
        assertTrue(run("Red /token pay Blue 76").contains("[Red] You do not have enough Tokens"));
        assertTrue(run("Red /token pay Blue 0").contains("[Red] You do not have enough Tokens"));
        String said = run("Red /token pay Blue lots");
        // A word in place of the amount must print the refusal followed by the help summary on the
        // next line; said is the failure message, so a failure shows the whole output.
        assertTrue(said.contains("[Red] " + REFUSED + "\n[Red] /token help | bal [player] | pay"), said);
        assertEquals(75, tokens("Red"));
        assertEquals(125, tokens("Blue"));
    }

    @Test
    void shopPlacesEachItemAtItsSlotWithNameLoreAndEnchantments() throws Exception {
        start();
        // InvSize 18 gives two rows, and Item2 moves from its default slot 2 to slot 13 with a
        // coloured name and one enchantment written as NAME:LEVEL.
        editConfig("GUIName", "&6Shop", "InvSize", 18, "Items.Info.Item2.Slot", 13,
                "Items.Info.Item2.Name", "&bGem", "Items.Info.Item2.Enchant", List.of("DURABILITY:3"));
        run("join Red", "Red /token shop");
        Inventory shop = server.getPlayer("Red").getOpenInventory().getTopInventory();
        // The & code in GUIName must become a real colour code in the title.
        assertEquals(ChatColor.GOLD + "Shop", shop.getName());
        assertEquals(18, shop.getSize());
        ItemStack gem = shop.getItem(13);
        assertEquals(Material.DIAMOND, gem.getType());
        // &b is expected to turn into the section-sign code that ChatColor uses.
        assertEquals("\u00a7bGem", gem.getItemMeta().getDisplayName());
        // The lore is an empty line followed by the price line, built from the item's Price of 10.
        assertEquals(List.of("", ChatColor.GREEN + "Price: " + ChatColor.RED + "10 Token(s)"), gem.getItemMeta().getLore());
        // DURABILITY:3 must become the DURABILITY enchantment at level 3, and the only one.
        assertEquals(Map.of(Enchantment.getByName("DURABILITY"), 3), gem.getEnchantments());
        // Moving the item leaves its default slot empty.
        assertNull(shop.getItem(2));
    }

    @Test
    void buyingChargesThenGivesTheShownStackOrPaysBackWithNoRoom() throws Exception {
        start();
        // Item1 now costs 500, more than Red's 100, and Item2 carries an enchantment, so the stack
        // Red gets can be compared with the one shown.
        editConfig("Items.Info.Item2.Enchant", List.of("DURABILITY:3"), "Items.Info.Item1.Price", 500);
        run("join Red", "Red /token shop");
        Player red = server.getPlayer("Red");
        Inventory shop = red.getOpenInventory().getTopInventory();
        assertTrue(run("click Red 2").contains("[Red] You bought an item for: 10 Token(s)"));
        assertEquals(90, tokens("Red"));
        // isSimilar compares type and meta but not amount, so the bought stack must keep the
        // enchantment shown in the shop.
        assertTrue(shop.getItem(2).isSimilar(red.getInventory().getItem(0)));
        assertTrue(run("click Red 1").contains("[Red] You do not have enough Tokens"));
        assertEquals(90, tokens("Red"));
        assertNull(red.getInventory().getItem(1));
        // With all 36 slots full, the message says the tokens were given back, so the balance must
        // stay at 90.
        for (int slot = 0; slot < 36; slot++) {
            red.getInventory().setItem(slot, new ItemStack(Material.FEATHER));
        }
        assertTrue(run("click Red 2").contains("[Red] Your inventory is full, your Tokens were given back"));
        assertEquals(90, tokens("Red"));
    }

    @Test
    void buyingRunsPlayerAndConsoleCommandsInsteadOfGivingTheItem() throws Exception {
        start();
        // Item0 gets one command run by the buyer and one run by the console, where %player is
        // expected to become the buyer's name.
        editConfig("Items.Info.Item0.PlayerCommands", List.of("token bal"),
                "Items.Info.Item0.ConsoleCommands", List.of("token add %player 5"));
        run("join Red", "Red /token shop");
        String said = run("click Red 0");
        // The buyer's "token bal" runs after the charge of 10, so it shows 90; the console's add
        // then brings Red to 95.
        assertTrue(said.contains("[Red] [Token Shop] Current token balance: 90 Token(s)"), said);
        // A console line carries no [name] prefix, so it begins right after a line break.
        assertTrue(said.contains("\n[Token Shop] Added: 5 Token(s) to player Red's account"), said);
        assertEquals(95, tokens("Red"));
        // When an item has commands, no item is given.
        assertNull(server.getPlayer("Red").getInventory().getItem(0));
    }

    @Test
    void everyClickInTheOpenShopIsCancelledAndAClosedShopIsNoShop() throws Exception {
        start();
        // The first buy, from slot 2, costs 10.
        run("join Red", "Red /token shop", "click Red 2");
        Player red = server.getPlayer("Red");
        Inventory shop = red.getOpenInventory().getTopInventory();
        // These are a click in Red's own inventory, a second buy from slot 2 and a click outside
        // the window; each click is cancelled, so nothing moves, and only the buy charges, which
        // leaves Red at 80.
        run("click Red 9", "click Red 2", "click Red -999");
        assertEquals(Material.DIAMOND, shop.getItem(2).getType());
        assertEquals(Material.DIAMOND, red.getInventory().getItem(0).getType());
        assertNull(red.getItemOnCursor());
        assertEquals(80, tokens("Red"));

        // After the close, an inventory with the same title and item must not act as the shop: the
        // click picks the diamond up and charges nothing, so the shop is told apart by more than
        // its title.
        run("close Red");
        Inventory sameTitle = Bukkit.createInventory(null, 9, "Token Shop");
        sameTitle.setItem(2, new ItemStack(Material.DIAMOND));
        red.openInventory(sameTitle);
        assertFalse(run("click Red 2").contains("bought"));
        assertEquals(Material.DIAMOND, red.getItemOnCursor().getType());
        assertEquals(80, tokens("Red"));
    }

    @Test
    void helpListsTheSixCommandsBetweenTwoPluginNameLines() throws Exception {
        start();
        run("join Red");
        // The help is compared whole: a PluginName line, six commands, a second PluginName line,
        // then an empty string from the final line break.
        assertEquals(String.join("\n", "[Red] [Token Shop] ",
                "[Red] /token bal: View your token balance",
                "[Red] /token bal <player>: View another players balance",
                "[Red] /token pay <player> <amount>: Pay another player",
                "[Red] /token shop: Open the shop GUI",
                "[Red] /token add <player> <amount>: Add tokens to players accounts",
                "[Red] /token remove <player> <amount>: Remove tokens from players accounts",
                "[Red] [Token Shop] ", ""), run("Red /token help"));
    }

    @Test
    void addAndRemoveFromTheConsoleAndFromOperatorsOnly() throws Exception {
        start();
        run("join Red", "join Blue");
        // Lines with no player name are sent by the console, which holds every permission in this
        // server.
        assertTrue(run("token add Blue 10").contains("[Token Shop] Added: 10 Token(s) to player Blue's account"));
        // 1000 is more than Blue's 110, so the remove is refused and changes nothing.
        assertTrue(run("token remove Blue 1000").contains("Player Blue does not have enough Tokens"));
        assertTrue(run("token remove Blue 30").contains("[Token Shop] Removed: 30 Token(s) from player Blue's account"));
        assertTrue(run("token add Nobody 5").contains("[Token Shop] Could not find player: Nobody"));
        assertTrue(run("token add Blue lots").contains(REFUSED + "\n/token help |"));
        // 100 + 10 - 30 = 80; the refused remove, the unknown name and the word amount changed
        // nothing.
        assertEquals(80, tokens("Blue"));

        // Add and remove are meant for operators only, so Blue is refused until the op line below.
        assertTrue(run("Blue /token add Red 5").contains("[Blue] " + REFUSED));
        assertTrue(run("Blue /token remove Red 5").contains("[Blue] " + REFUSED));
        assertEquals(100, tokens("Red"));
        run("op Blue");
        assertTrue(run("Blue /token add Red 5").contains("[Blue] [Token Shop] Added: 5 Token(s) to player Red's account"));
        assertEquals(105, tokens("Red"));
    }

    @Test
    void actionBarShowsTheLiveBalance() throws Exception {
        start();
        run("join Red");
        // The action bar comes from a scheduled task, so the line is waited for rather than
        // checked once.
        waitFor("[Red action bar] Current token balance: 100 Token(s)");
        TokenAPI.setPlayerBalance(server.getPlayer("Red"), 55);
        // The bar must follow a TokenAPI change without any save.
        waitFor("[Red action bar] Current token balance: 55 Token(s)");
    }

    private void waitFor(String line) throws InterruptedException {
        // Polls every 100 ms for up to 70 tries, about seven seconds, then asserts once more, so a
        // timeout fails with the awaited line as its message.
        for (int i = 0; i < 70 && !out.toString(UTF_8).contains(line); i++) {
            Thread.sleep(100);
        }
        assertTrue(out.toString(UTF_8).contains(line), line);
    }

    @Test
    void tokenApiChangesTheBalanceThatBalShowsAndSaveDataConfigWritesIt() throws Exception {
        start();
        run("join Red");
        Player red = server.getPlayer("Red");
        // A player who has just joined starts at the default 100.
        assertEquals(100, TokenAPI.getPlayerBalance(red));
        TokenAPI.setPlayerBalance(red, 40);
        TokenAPI.addPlayerBalance(red, 5);
        TokenAPI.remPlayerBalance(red, 10);
        // 40 + 5 - 10 = 35, which bal shows at once, while data.yml keeps 100 until saveDataConfig
        // writes the new value.
        assertTrue(run("Red /token bal").contains("Current token balance: 35 Token(s)"));
        assertEquals(100, tokens("Red"));
        Main.saveDataConfig();
        assertEquals(35, tokens("Red"));
    }
}
