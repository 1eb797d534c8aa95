// Stand-in for a Bukkit/Spigot server, not the real one: loads one plug-in jar, enables it, and
// takes lines at its console until "stop" or the end of input. The README lists the lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Console {

    private static final int OUTSIDE = -999;

    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    /** java -jar standin-server.jar PLUGIN.jar, in the folder that is to hold plugins/. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar standin-server.jar <plug-in jar>");
            System.exit(2);
        }
        Server server = new Server(new File("").getAbsoluteFile(), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && console.line(line); line = in.readLine()) {
            // each line has run
        }
        server.stop();
    }

    /** Runs one console line, holding the server as the main thread does; false when it is "stop". */
    public boolean line(String line) {
        synchronized (server) {
            return run(line);
        }
    }

    private boolean run(String line) {
        String text = line.trim();
        String[] words = text.split("\\s+");
        if (text.isEmpty()) {
            return true;
        } else if (text.equals("stop")) {
            return false;
        } else if (words.length == 2 && words[0].equals("join")) {
            server.join(words[1]);
        } else if (words.length == 2 && words[0].equals("op")) {
            server.setOp(words[1]);
            server.print("Made " + words[1] + " a server operator");
        } else if (words.length == 3 && words[0].equals("click")) {
            click(words[1], words[2]);
        } else if (words.length == 2 && words[0].equals("close")) {
            Player player = online(words[1]);
            if (player != null) {
                player.closeInventory();
            }
        } else if (words.length == 2 && words[0].equals("inv")) {
            inventory(words[1]);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = online(words[0]);
            if (player != null) {
                server.dispatchCommand(player, text.substring(text.indexOf('/') + 1));
            }
        } else {
            server.dispatchCommand(server.getConsoleSender(), text.startsWith("/") ? text.substring(1) : text);
        }
        return true;
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            server.print(name + " is not online");
        }
        return player;
    }

    /**
     * Raw slots 0 to size-1 are the open inventory, the next 36 the player's own in order, -999
     * outside. A click that no handler cancels swaps the slot's stack with the cursor's.
     */
    private void click(String name, String rawSlotText) {
        Player player = online(name);
        if (player == null) {
            return;
        }
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print(name + " has no open inventory");
            return;
        }
        int rawSlot;
        try {
            rawSlot = Integer.parseInt(rawSlotText);
        } catch (NumberFormatException e) {
            server.print("Usage: click NAME SLOT");
            return;
        }
        int size = view.getTopInventory().getSize();
        Inventory clicked = rawSlot < 0 ? null : rawSlot < size ? view.getTopInventory() : player.getInventory();
        // Raw slots map straight through here, so raw slots size to size+8 are the player's
        // quickbar; a real Bukkit view puts the 27 main slots first and the quickbar in the last
        // nine raw slots.
        int slot = rawSlot < size ? rawSlot : rawSlot - size;
        if (rawSlot != OUTSIDE && (clicked == null || slot >= clicked.getSize())) {
            server.print("No raw slot " + rawSlot + " in the open view");
            return;
        }
        SlotType type = clicked == null ? SlotType.OUTSIDE
                : clicked == player.getInventory() && slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        ItemStack current = clicked == null ? null : clicked.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, current);
        server.getPluginManager().callEvent(event);
        // Unlike the game, an uncancelled click outside leaves the cursor stack held instead of
        // dropping it. Every other uncancelled click is a whole-stack swap, since no click type
        // reaches the event, so there is no half-stack pick-up, merging or single-item placing.
        if (!event.isCancelled() && clicked != null) {
            clicked.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(current);
        }
    }

    private void inventory(String name) {
        Player player = online(name);
        if (player == null) {
            return;
        }
        if (player.getOpenInventory() != null) {
            list(player.getOpenInventory().getTopInventory().getName(), player.getOpenInventory().getTopInventory());
        }
        list(player.getName() + "'s inventory", player.getInventory());
        if (player.getItemOnCursor() != null) {
            server.print("  cursor: " + describe(player.getItemOnCursor()));
        }
    }

    private void list(String title, Inventory inventory) {
        server.print(title + " (" + inventory.getSize() + " slots):");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  " + slot + ": " + describe(inventory.getItem(slot)));
            }
        }
    }

    private static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.getDisplayName() != null) {
            text.append(", name ").append(meta.getDisplayName());
        }
        if (meta != null && meta.getLore() != null) {
            text.append(", lore ").append(meta.getLore());
        }
        if (!item.getEnchantments().isEmpty()) {
            text.append(", enchantments ").append(item.getEnchantments());
        }
        return text.toString();
    }
}
