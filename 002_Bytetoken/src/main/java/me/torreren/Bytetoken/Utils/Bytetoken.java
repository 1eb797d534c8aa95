/*
 * Handles the token command by testing the argument count and first word in turn. Players can view
 * balances, pay other online players, open the shop and list help, while both the console and
 * players can use add and remove. Every balance change reads and writes Main.dataConfig under
 * PlayerData.<key>.Tokens and then calls Main.saveDataConfig. Each sub-command checks its
 * permission before doing its work, and a denied or malformed request gets one shared red message.
 */
package me.torreren.Bytetoken.Utils;

import me.torreren.Bytetoken.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Bytetoken implements CommandExecutor {

    /**
     * Used to reach getFormat and getConfig; balances go through the static Main.dataConfig
     * instead.
     */
    private Main plugin;

    public Bytetoken(Main plugin){this.plugin = plugin;}

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Player-only sub-commands; a console sender skips this block and can reach only add and
        // remove below.
        if (sender instanceof Player){
            Player p = (Player) sender;
            // Only an empty argument list returns here. The later checks are not exclusive, so
            // each matching block runs and the method falls through to the final return true.
            if(args.length == 0){ p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
            // bal with no name shows the sender's own balance, keyed by the sender's name.
            if(args.length == 1 && (args[0].equalsIgnoreCase("bal"))) {
                if(p.hasPermission("bytetoken.bal")) {
                    String stringPlayer = sender.getName();
                    String UUID = UUIDManager.getUUID(stringPlayer);
                    p.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Current token balance: " + ChatColor.RED + Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") + " Token(s)");
                } else { p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
            }
            // bal with a name needs only bytetoken.bal, the same permission as viewing one's own
            // balance, and finds only players who are online.
            if(args.length == 2 && args[0].equalsIgnoreCase("bal")){
                if(p.hasPermission("bytetoken.bal")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    if ((target != null)) {
                        String stringTarget = target.getName();
                        String UUID = UUIDManager.getUUID(stringTarget);
                        sender.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Player " + stringTarget + " has a current token balance of: " + ChatColor.RED + ChatColor.RED + Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") + " Token(s)");
                    } else {
                        sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]);
                    }
                } else { p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
            }

            // pay moves tokens between two online players and saves only after both entries are
            // updated.
            if((args.length == 3) && (args[0].equalsIgnoreCase("pay"))){
                if(p.hasPermission("bytetoken.pay")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    if ((target != null)) {
                        try {
                            // Integer.valueOf throws NumberFormatException on text that is not an
                            // integer, such as ten. The catch below turns that into a false
                            // return, so Bukkit shows the command's usage.
                            Integer amount = Integer.valueOf(args[2]);
                            String stringTarget = target.getName();
                            String stringPlayer = sender.getName();
                            String UUID = UUIDManager.getUUID(stringPlayer);
                            String UUIDTarget = UUIDManager.getUUID(stringTarget);
                            // The balance check comes first and the positive check second. Zero or
                            // negative amounts pass the first and are refused by the second. With
                            // a balance of 50, pay 20 leaves 30 and adds 20 to the target, while
                            // pay 60 is refused.
                            if (!(Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") >= amount)) {
                                sender.sendMessage(ChatColor.RED + "You do not have enough Tokens");
                            } else {
                                if ((amount > 0)) {
                                    Main.dataConfig.set("PlayerData." + UUID + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") - amount);
                                    Main.dataConfig.set("PlayerData." + UUIDTarget + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUIDTarget + ".Tokens") + amount);
                                    sender.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Payed player " + args[1] + ":" + ChatColor.RED + " " + args[2] + " Tokens(s)");
                                    Main.saveDataConfig();
                                } else {
                                    sender.sendMessage(ChatColor.RED + "You do not have enough Tokens");
                                }
                            }
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                            return false;
                        }
                    } else {
                        sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]); return true;
                    }
                } else { p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
            }
            // The shop opens through the static ShopGui.OpenGUI, which also records the inventory
            // so that clicks in it count as purchases.
            if(args.length == 1 && (args[0].equalsIgnoreCase("shop"))) {
                if(p.hasPermission("bytetoken.shop")) { ShopGui.OpenGUI(p); } else { p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); }
            }

            // Help needs no permission and prints the PluginName prefix before and after the list.
            if(args.length == 1 && (args[0].equalsIgnoreCase("help"))){
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PluginName")));
                p.sendMessage("" + ChatColor.GOLD + "/token bal" + ChatColor.RESET + ": " + "View your token balance");
                p.sendMessage("" + ChatColor.GOLD + "/token bal <player>" + ChatColor.RESET + ": " + "View another players balance");
                p.sendMessage("" + ChatColor.GOLD + "/token pay <player> <amount>" + ChatColor.RESET + ": " + "Pay another player");
                p.sendMessage("" + ChatColor.GOLD + "/token shop" + ChatColor.RESET + ": " + "Open the shop GUI");
                p.sendMessage("" + ChatColor.GOLD + "/token add <player> <amount>" + ChatColor.RESET + ": " + "Add tokens to players accounts");
                p.sendMessage("" + ChatColor.GOLD + "/token remove <player> <amount>" + ChatColor.RESET + ": " + "Remove tokens from players accounts");
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PluginName")));
            }
        }
        // Players reach this block too, after the one above; add and remove accept either the
        // named permission or operator status.
        if(sender instanceof ConsoleCommandSender || sender instanceof Player) {
            if((args.length == 3) && (args[0].equalsIgnoreCase("add"))){
                    if(sender.hasPermission("bytetoken.add") || sender.isOp()) {
                        Player target = Bukkit.getServer().getPlayer(args[1]);
                        if ((target != null)) {
                            try {
                                Integer amount = Integer.valueOf(args[2]);
                                String stringTarget = target.getName();
                                String UUIDTarget = UUIDManager.getUUID(stringTarget);
                                // add stores the old value plus the parsed amount; with 100
                                // stored, add 25 stores 125.
                                Main.dataConfig.set("PlayerData." + UUIDTarget + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUIDTarget + ".Tokens") + amount);
                                sender.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Added: " + ChatColor.RED + "" + args[2] + " Token(s)" + ChatColor.GREEN + " to player " + args[1] + "'s account");
                                Main.saveDataConfig();
                            } catch (NumberFormatException ex) {
                                sender.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                                return false;
                            }
                        } else {
                            sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]);
                        }
                    } else { sender.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
           }

            if((args.length == 3) && (args[0].equalsIgnoreCase("remove"))){
                if(sender.hasPermission("bytetoken.remove") || sender.isOp()) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    if ((target != null)) {
                        try {
                            Integer amount = Integer.valueOf(args[2]);
                            String stringTarget = target.getName();
                            String UUIDTarget = UUIDManager.getUUID(stringTarget);
                            // remove subtracts only when the stored balance covers the amount;
                            // with 15 stored, remove 20 is refused and nothing changes, while
                            // remove 10 stores 5.
                            if (Main.dataConfig.getInt("PlayerData." + UUIDTarget + ".Tokens") >= amount) {
                                Main.dataConfig.set("PlayerData." + UUIDTarget + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUIDTarget + ".Tokens") - amount);
                                sender.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Removed: " + ChatColor.RED + "" + args[2] + " Token(s)" + ChatColor.GREEN + " from player " + args[1] + "'s account");
                                Main.saveDataConfig();
                            } else {
                                sender.sendMessage(ChatColor.RED + "Player " + args[1] + " does not have enough Tokens");
                            }
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                            return false;
                        }
                    } else {
                        sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]);
                    }
                } else { sender.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command"); return true; }
            }
    }
        // Every path that did not return earlier ends here, including unmatched arguments, so
        // Bukkit prints no usage for them.
        return true;
    }
}
