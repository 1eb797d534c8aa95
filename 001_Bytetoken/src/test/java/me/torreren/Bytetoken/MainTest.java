/*
 * Drives plug-in 001 from end to end. Each test builds a Server on a temporary folder whose output
 * goes into a byte buffer, loads the plug-in from its plugin.yml through a class loader, then
 * types console lines such as "join Red", "Red /token bal" or "click Red 3", and checks the
 * printed text and the balances saved in config.yml. start must come before run, because console
 * is only created from the new server. editConfig and the restart tests stop the server and start
 * a new Server on the same folder, so only what reached config.yml carries over.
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
import java.net.URL;
import java.nio.file.Files;

import me.torreren.Bytetoken.Utils.UUIDManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Each test loads and enables 001's Main in the stand-in server and types console lines at it. */
class MainTest {

    /**
     * The reply the tests expect for wrong arguments or a denied permission; it is matched with
     * contains, so lines printed after it do not fail a check.
     */
    private static final String REFUSED = "Incorrect usage or you are not permitted to use this command";

    /**
     * JUnit gives each test a new empty folder, so config.yml starts absent and the first start
     * must write the defaults.
     */
    @TempDir
    File folder;
    /**
     * The logger and every sender print into this buffer; only run clears it, so right after start
     * it still holds the lines logged while enabling.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Console console;

    /**
     * Creating the Server also makes it Bukkit's static server, which UUIDManager and
     * Bukkit.createInventory go through; load then reads plugin.yml through loader and enables
     * Main.
     */
    private void start(ClassLoader loader) throws Exception {
        server = new Server(folder, new PrintStream(out, true, UTF_8));
        server.load(loader);
        console = new Console(server);
    }

    /**
     * The plug-in's own class loader, so the plugin.yml packaged with Main is the one read.
     */
    private void start() throws Exception {
        start(Main.class.getClassLoader());
    }

    /**
     * This also runs after a test has stopped the server itself; a second stop does not call
     * onDisable again, because Server.stop acts only while its enabled flag is set.
     */
    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    /** Runs console lines and gives what they printed. */
    private String run(String... lines) {
        // Clearing first drops earlier output, so a contains check cannot match text from an
        // earlier step.
        out.reset();
        for (String line : lines) {
            console.line(line);
        }
        return out.toString(UTF_8);
    }

    /**
     * Server.load builds the data folder as plugins/ plus the name from plugin.yml; in 001 this
     * one file holds both the settings and the balances.
     */
    private File configFile() {
        return new File(folder, "plugins/Bytetoken/config.yml");
    }

    /** Stops the server, edits config.yml as an admin would, and starts it again. */
    private void editConfig(Object... pathsAndValues) throws Exception {
        // The file is edited while the plug-in is disabled, and the restart makes it read the
        // edited values.
        server.stop();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        // Arguments come as path, value pairs; an odd count fails on pathsAndValues[i + 1].
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        config.save(configFile());
        start();
    }

    /** The balance saved in config.yml. */
    private int tokens(String name) {
        // The file is read again on each call, so only saved balances count; a missing path gives
        // 0 from getInt.
        return YamlConfiguration.loadConfiguration(configFile()).getInt(UUIDManager.getUUID(name) + ".Tokens");
    }

    @Test
    void enableWritesDefaultsKeepsEditsAndDisables() throws Exception {
        start();
        assertTrue(out.toString(UTF_8).contains("Bytetoken v1.1 has been enabled successfully, and is working properly."));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        assertEquals(100, config.getInt("DefBalance"));
        // Nine default items, ItemOne to ItemNine, each a GOLD_INGOT named GOLD_INGOT and priced
        // 10.
        for (String item : "One Two Three Four Five Six Seven Eight Nine".split(" ")) {
            assertEquals("GOLD_INGOT", config.getString("Items.Info.Item" + item + ".ID"));
            assertEquals("GOLD_INGOT", config.getString("Items.Info.Item" + item + ".Name"));
            assertEquals(10, config.getInt("Items.Info.Item" + item + ".Price"));
        }
        // DefBalance drops from 100 to 50 before Red ever joins, so Red's first balance must come
        // from the edited value.
        editConfig("DefBalance", 50, "Items.Info.ItemOne.Price", 25, "Items.Info.ItemOne.ID", "DIAMOND");
        config = YamlConfiguration.loadConfiguration(configFile());
        assertEquals(50, config.getInt("DefBalance"));
        assertEquals(25, config.getInt("Items.Info.ItemOne.Price"));
        assertEquals("DIAMOND", config.getString("Items.Info.ItemOne.ID"));
        assertTrue(run("join Red", "Red /token bal").contains("Your current token balance is: 50 Token(s)"));

        // Cleared so the checks below see only what was logged while disabling.
        out.reset();
        server.stop();
        assertTrue(out.toString(UTF_8).contains("Bytetoken v1.1 has been disabled successfully."));
        // Server.stop logs at SEVERE when onDisable throws a RuntimeException, so this checks that
        // disabling went through without one.
        assertFalse(out.toString(UTF_8).contains("SEVERE"));
    }

    @Test
    void firstJoinGetsDefBalanceAndAReturningPlayerKeepsTheBalance() throws Exception {
        start();
        // Red gets the default 100 on the first join; Blue joins only to be the target of the pay.
        run("join Red", "join Blue");
        assertEquals(100, tokens("Red"));
        // Joining again after paying 30 must not reset Red, so 100 - 30 leaves the 70 checked
        // next.
        run("Red /token pay Blue 30", "join Red");
        assertEquals(70, tokens("Red"));
        server.stop();
        // A new Server on the same folder must read Red's 70 back and not grant the default again
        // on the next join.
        start();
        run("join Red");
        assertEquals(70, tokens("Red"));
    }

    @Test
    void balanceOfSelfOfAnotherAndOfAnUnknownName() throws Exception {
        start();
        // After the pay Red has 70 and Blue 130, the numbers the balance lines below expect.
        run("join Red", "join Blue", "Red /token pay Blue 30");
        assertTrue(run("Red /token bal").contains("[Red] [Tokens] Your current token balance is: 70 Token(s)"));
        // The name is typed in lower case, and the reply is expected to name the player as Blue.
        assertTrue(run("Red /token bal blue").contains("[Red] [Tokens] Player Blue has a current token balance of: 130 Token(s)"));
        assertTrue(run("Red /token bal Nobody").contains("[Red] [Tokens] Could not find player: Nobody"));
    }

    @Test
    void payMovesTokensAndRefusesTooMuchNothingNoNumberOrAnUnknownName() throws Exception {
        start();
        run("join Red", "join Blue");
        assertTrue(run("Red /token pay Blue 30").contains("[Red] [Tokens] Payed player Blue: 30 Tokens(s)"));
        assertEquals(70, tokens("Red"));
        assertEquals(130, tokens("Blue"));
        // 71 is one more than Red's 70, and 0 gets the same refusal, so a pay must be at least 1
        // and at most the balance.
        assertTrue(run("Red /token pay Blue 71").contains("[Red] You do not have enough Tokens"));
        assertTrue(run("Red /token pay Blue 0").contains("[Red] You do not have enough Tokens"));
        // A word in place of the amount must give the refusal rather than an error.
        assertTrue(run("Red /token pay Blue x").contains("[Red] " + REFUSED));
        assertTrue(run("Red /token pay Nobody 5").contains("[Red] [Tokens] Could not find player: Nobody"));
        // None of the refused pays may move tokens, so both balances stay at 70 and 130.
        assertEquals(70, tokens("Red"));
        assertEquals(130, tokens("Blue"));
    }

    @Test
    void shopShowsItemNPlusOneInSlotN() throws Exception {
        start();
        // The fourth item is edited and the check reads slot 3, so the Nth item (counting from
        // one) is expected in slot N - 1, and ItemNine in slot 8.
        editConfig("Items.Info.ItemFour.ID", "DIAMOND", "Items.Info.ItemFour.Name", "Shiny");
        run("join Red", "Red /token shop");
        Inventory shop = server.getPlayer("Red").getOpenInventory().getTopInventory();
        assertEquals("Token Shop", shop.getName());
        assertEquals(9, shop.getSize());
        assertEquals(Material.DIAMOND, shop.getItem(3).getType());
        assertEquals("Shiny", shop.getItem(3).getItemMeta().getDisplayName());
        // Slot 8, the last of the nine, holds an unedited item whose display name is its default
        // Name, GOLD_INGOT.
        assertEquals("GOLD_INGOT", shop.getItem(8).getItemMeta().getDisplayName());
    }

    @Test
    void buyingChargesThePriceOfTheClickedSlotsItemAndNothingWithNoRoom() throws Exception {
        start();
        // ItemFour sits in slot 3 and now costs 80, so one buy takes Red from 100 to 20 and a
        // second buy is refused.
        editConfig("Items.Info.ItemFour.ID", "DIAMOND", "Items.Info.ItemFour.Price", 80);
        run("join Red", "Red /token shop");
        Player red = server.getPlayer("Red");
        assertTrue(run("click Red 3").contains("[Red] You bought an item for: 80 Token(s)"));
        assertEquals(20, tokens("Red"));
        assertEquals(Material.DIAMOND, red.getInventory().getItem(0).getType());
        assertTrue(run("click Red 3").contains("[Red] You do not have enough Tokens"));
        assertEquals(20, tokens("Red"));
        assertNull(red.getInventory().getItem(1));
        // Slot 0 still costs the default 10, which Red's 20 covers, leaving 10; the ingot goes to
        // the next free slot, 1.
        assertTrue(run("click Red 0").contains("You bought an item for: 10 Token(s)"));
        assertEquals(Material.GOLD_INGOT, red.getInventory().getItem(1).getType());
        assertEquals(10, tokens("Red"));
        // The player's 36 main slots all filled leave no room, and a buy then must charge nothing.
        for (int slot = 0; slot < 36; slot++) {
            red.getInventory().setItem(slot, new ItemStack(Material.DIAMOND));
        }
        assertTrue(run("click Red 0").contains("[Red] Your inventory is full"));
        assertEquals(10, tokens("Red"));
    }

    @Test
    void shopItemsNeverMoveAndAnEmptySlotOrOutsideCloses() throws Exception {
        start();
        // One buy from slot 0 leaves Red at 90 with an ingot in the player's slot 0 before the
        // clicks under test.
        run("join Red", "Red /token shop", "click Red 0");
        Player red = server.getPlayer("Red");
        Inventory shop = red.getOpenInventory().getTopInventory();
        // Slot 9 lies past the nine shop slots; the checks below expect no item to move, the
        // cursor to stay empty and no tokens to be taken.
        run("click Red 9");
        assertEquals(Material.GOLD_INGOT, shop.getItem(0).getType());
        assertEquals(Material.GOLD_INGOT, red.getInventory().getItem(0).getType());
        assertNull(red.getItemOnCursor());
        assertEquals(90, tokens("Red"));
        assertTrue(run("click Red 10").contains("[Red] closed Token Shop"));
        run("Red /token shop");
        // -999 is the slot number Bukkit uses for a click outside the window; like the empty slot
        // 10, it is expected to close the shop.
        assertTrue(run("click Red -999").contains("[Red] closed Token Shop"));
        assertNull(red.getOpenInventory());
    }

    @Test
    void aClickInAnotherInventoryIsLeftAlone() throws Exception {
        start();
        run("join Red");
        Player red = server.getPlayer("Red");
        // A chest with no holder that the plug-in never created, so a click in it must be handled
        // as a normal click.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.GOLD_INGOT));
        red.openInventory(chest);
        // The click picks the ingot up onto the cursor, as a normal click would, and charges
        // nothing.
        assertFalse(run("click Red 0").contains("bought"));
        assertNull(chest.getItem(0));
        assertEquals(Material.GOLD_INGOT, red.getItemOnCursor().getType());
        assertEquals(100, tokens("Red"));
    }

    @Test
    void noArgumentsOrAMissingPermissionIsRefused() throws Exception {
        // The packaged plugin.yml is read as text so that a copy can be written with every
        // "default: true" turned to false.
        String description = new String(Main.class.getClassLoader().getResourceAsStream("plugin.yml").readAllBytes(), UTF_8);
        File denied = new File(folder, "plugin.yml");
        Files.write(denied.toPath(), description.replace("default: true", "default: false").getBytes(UTF_8));
        URL deniedUrl = denied.toURI().toURL();
        // A child loader that answers plugin.yml with the edited copy and leaves everything else,
        // Main's classes included, to the normal loader.
        start(new ClassLoader(Main.class.getClassLoader()) {
            @Override
            public URL getResource(String name) {
                return name.equals("plugin.yml") ? deniedUrl : super.getResource(name);
            }
        });
        // With every default false, Server.hasPermission refuses each declared permission, even
        // though Red is a player.
        run("join Red", "join Blue");
        // Every command, bare /token included, must give only the refusal; the empty open
        // inventory and Blue's unchanged 100 below show that shop and pay did nothing.
        for (String command : new String[] {"Red /token", "Red /token bal", "Red /token bal Blue", "Red /token pay Blue 5", "Red /token shop"}) {
            assertTrue(run(command).contains("[Red] " + REFUSED), command);
        }
        assertNull(server.getPlayer("Red").getOpenInventory());
        assertEquals(100, tokens("Blue"));
    }
}
