/*
 * Plugin entry point. On enable it loads player balances from data.yml into the shared static
 * dataConfig and fills config.yml with default settings and nine default shop items where keys are
 * missing. It then registers itself and the shop as event listeners, binds the token command and
 * can start a repeating balance display. The command, shop and API code read the static plugin and
 * dataConfig fields, so onEnable must run before any of them. Joining players get the configured
 * starting balance, and saveDataConfig writes changes to disk.
 */
package me.torreren.Bytetoken;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.torreren.Bytetoken.Utils.ActionBar;
import me.torreren.Bytetoken.Utils.Bytetoken;
import me.torreren.Bytetoken.Utils.ShopGui;
import me.torreren.Bytetoken.Utils.UUIDManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/*
 *
 * A simple yet effective EZ configurable Token/Coin shop plugin for Bukkit/Spigot servers!
 *
 *
 */

public class Main extends JavaPlugin implements Listener {

    private Logger logger = Bukkit.getLogger();

    /**
     * This is written to config.yml as DefBalance only when that key is absent; later reads use
     * the config value, not this field.
     */
    int defaultBalance = 100;
    int invSize = 9;
    /**
     * Kept as a string: the timer below starts only when the config value is exactly the text
     * true.
     */
    String actionBar = "true";

    //Config defaults

    String pluginName = "&7[&6Token Shop&7] ";
    String guiName = "Token Shop";
    /**
     * Default IDs must be Bukkit Material names, because the shop looks up each ID as a Material
     * by name; each item's Name starts out equal to its ID.
     */
    String itemId1 = "GOLD_INGOT";
    String itemId2 = "FEATHER";
    String itemId3 = "DIAMOND";
    String itemId4 = "GRAVEL";
    String itemId5 = "LEASH";
    String itemId6 = "REDSTONE";
    String itemId7 = "CAKE";
    String itemId8 = "COOKIE";
    String itemId9 = "FENCE";

    //Default item prices

    int price1 = 10;
    int price2 = 10;
    int price3 = 10;
    int price4 = 10;
    int price5 = 10;
    int price6 = 10;
    int price7 = 10;
    int price8 = 10;
    int price9 = 10;

    //Default item slots

    int slot1 = 0;
    /**
     * Slots 0 to 8 fill the default 9-slot inventory exactly.
     */
    int slot2 = 1;
    int slot3 = 2;
    int slot4 = 3;
    int slot5 = 4;
    int slot6 = 5;
    int slot7 = 6;
    int slot8 = 7;
    int slot9 = 8;

    /**
     * data is the data.yml file and dataConfig holds its contents in memory. Both are static, so
     * other classes reach balances without a plugin reference, and edits reach disk only through
     * saveDataConfig.
     */
    public static File data;
    public static FileConfiguration dataConfig;
    /**
     * Set first in onEnable because the shop reads the config through this static field; it is
     * null before the plugin is enabled.
     */
    public static Plugin plugin = null;

    @Override
    public void onEnable(){

        plugin = this;

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new ShopGui(), this);

        // Loads data.yml from the plugin folder, and the save just below writes it straight back,
        // so the file exists after the first start.
        data = new File(getDataFolder(), "data.yml");
        dataConfig = YamlConfiguration.loadConfiguration(data);

        saveDataConfig();

        // Each default is written only when its key is missing, so values an admin has edited
        // survive restarts.
        if(!getConfig().contains("DefBalance")){ getConfig().set("DefBalance", defaultBalance); saveConfig();}
        if(!getConfig().contains("ActionBar")){ getConfig().set("ActionBar", actionBar); saveConfig();}
        if(!getConfig().contains("PluginName")){ getConfig().set("PluginName", pluginName);}
        if(!getConfig().contains("GUIName")){ getConfig().set("GUIName", guiName);}
        if(!getConfig().contains("InvSize")){ getConfig().set("InvSize", invSize);}

        // The nine items are written only when the whole Items section is absent, so a single item
        // that was deleted stays deleted.
        if(!getConfig().contains("Items")){
            //Item information
            getConfig().set("Items.Info.Item0.ID", itemId1);
            getConfig().set("Items.Info.Item0.Name", itemId1);
            getConfig().set("Items.Info.Item0.Price", price1);
            getConfig().set("Items.Info.Item0.Slot", slot1);

            getConfig().set("Items.Info.Item1.ID", itemId2);
            getConfig().set("Items.Info.Item1.Name", itemId2);
            getConfig().set("Items.Info.Item1.Price", price2);
            getConfig().set("Items.Info.Item1.Slot", slot2);

            getConfig().set("Items.Info.Item2.ID", itemId3);
            getConfig().set("Items.Info.Item2.Name", itemId3);
            getConfig().set("Items.Info.Item2.Price", price3);
            getConfig().set("Items.Info.Item2.Slot", slot3);

            getConfig().set("Items.Info.Item3.ID", itemId4);
            getConfig().set("Items.Info.Item3.Name", itemId4);
            getConfig().set("Items.Info.Item3.Price", price4);
            getConfig().set("Items.Info.Item3.Slot", slot4);

            getConfig().set("Items.Info.Item4.ID", itemId5);
            getConfig().set("Items.Info.Item4.Name", itemId5);
            getConfig().set("Items.Info.Item4.Price", price5);
            getConfig().set("Items.Info.Item4.Slot", slot5);

            getConfig().set("Items.Info.Item5.ID", itemId6);
            getConfig().set("Items.Info.Item5.Name", itemId6);
            getConfig().set("Items.Info.Item5.Price", price6);
            getConfig().set("Items.Info.Item5.Slot", slot6);

            getConfig().set("Items.Info.Item6.ID", itemId7);
            getConfig().set("Items.Info.Item6.Name", itemId7);
            getConfig().set("Items.Info.Item6.Price", price7);
            getConfig().set("Items.Info.Item6.Slot", slot7);

            getConfig().set("Items.Info.Item7.ID", itemId8);
            getConfig().set("Items.Info.Item7.Name", itemId8);
            getConfig().set("Items.Info.Item7.Price", price8);
            getConfig().set("Items.Info.Item7.Slot", slot8);

            getConfig().set("Items.Info.Item8.ID", itemId9);
            getConfig().set("Items.Info.Item8.Name", itemId9);
            getConfig().set("Items.Info.Item8.Price", price9);
            getConfig().set("Items.Info.Item8.Slot", slot9);

        }

        // Saves everything set above, including PluginName, GUIName, InvSize and the item
        // defaults, which had no save of their own.
        saveConfig();

        logger.info("Bytetoken has been enabled successfully, and is working properly.");

        // The executor gets this instance so it can call getFormat and getConfig.
        getCommand("token").setExecutor(new Bytetoken(this));

        // Starts after 80 ticks and repeats every 40, that is 4 s then every 2 s at 20 ticks per
        // second. It runs on the main server thread, as the commands that change dataConfig do.
        if(getConfig().getString("ActionBar").equals("true")) { Bukkit.getScheduler().runTaskTimer(this, new Runnable() { @Override public void run() { for (Player p : getServer().getOnlinePlayers()) { String stringTarget = p.getName(); String UUID = UUIDManager.getUUID(stringTarget); ActionBar.sendActionBar(ChatColor.GREEN + "Current token balance: " + ChatColor.RED + dataConfig.getInt("PlayerData." + UUID + ".Tokens") + " Token(s)", p); } } }, 80L, 40L); } else { logger.info("ActionBar disabled for Bytetoken, proceeding without it!"); }

    }

    @Override
    public void onDisable(){

        logger.info("Bytetoken has been disabled successfully.");

        saveConfig();
        saveDataConfig();
    }

    /**
     * Any failure is caught and its stack trace printed instead of thrown, so callers carry on
     * even when the write fails.
     */
    public static void saveDataConfig(){
        try { dataConfig.save(data); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Turns & colour codes in PluginName into chat colours; the default &7[&6Token Shop&7] shows a
     * grey bracketed prefix with gold text.
     */
    public String getFormat(){
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginName"));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) throws SQLException {

        Player p = e.getPlayer();
        String stringTarget = p.getName();
        String UUID = UUIDManager.getUUID(stringTarget);

        // Only players with no PlayerData entry get DefBalance, so rejoining never resets a
        // balance; with the default of 100, a first join stores 100 and saves at once.
        if(!dataConfig.contains("PlayerData." + UUID)) { dataConfig.set("PlayerData." + UUID + ".Tokens", getConfig().getInt("DefBalance")); saveDataConfig(); }

    }

}
