/*
 * Handles a token command for players: showing their own balance or an online player's balance,
 * paying tokens to an online player, and opening a shop GUI. Balances live in the plugin config
 * under "<uuid>.Tokens", with the UUID looked up by player name through UUIDManager. Each
 * subcommand checks its own permission before acting. A transfer changes both balances in the
 * config and then saves it.
 */
package me.torreren.Bytetoken.Utils;

import me.torreren.Bytetoken.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bytetoken implements CommandExecutor {

    private Main plugin;
    public Bytetoken(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Console and other non-player senders get no reply and still fall through to return true.
        if(sender instanceof Player) {
            Player p = (Player) sender;
            if(args.length == 0){
                p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                return true;
            }
            // The branches pair a word with an argument count, so at most one runs; input matching
            // none gets no reply.
            if(args.length == 1 && args[0].equalsIgnoreCase("bal")) {
                if(!p.hasPermission("bytetoken.bal")){
                    p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                    return true;
                }
                String stringPlayer = sender.getName();
                String UUID = UUIDManager.getUUID(stringPlayer);
                // getInt yields 0 when the path is missing, so a player with no stored entry sees
                // a balance of 0.
                p.sendMessage(plugin.getFormat()  + ChatColor.GREEN + "Your current token balance is: " + ChatColor.RED + plugin.getConfig().getInt(UUID + ".Tokens" ) + " Token(s)");
            }
            if(args.length == 2 && args[0].equalsIgnoreCase("bal")) {
                if(!p.hasPermission("bytetoken.bal")){
                    p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                    return true;
                }
                // getPlayer only finds online players, so an offline player is reported as not
                // found.
                Player target = Bukkit.getServer().getPlayer(args[1]);
                if (target != null) {
                    String stringTarget = target.getName();
                    String UUID = UUIDManager.getUUID(stringTarget);
                    sender.sendMessage(plugin.getFormat() + ChatColor.GREEN + "Player " + stringTarget +" has a current token balance of: " + ChatColor.RED + ChatColor.RED +plugin.getConfig().getInt(UUID + ".Tokens") + " Token(s)" );
                } else {
                    sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]);
                }
            }
            if(args.length == 3 && args[0].equalsIgnoreCase("pay")) {
                if(!p.hasPermission("bytetoken.pay")){
                    p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[1]);
                int i;
                try {
                    // The amount is parsed before the target is checked, so a bad number is
                    // reported even when the player is also missing.
                    i = Integer.parseInt(args[2]);
                } catch (NumberFormatException ex) {
                    p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
                    return true;
                }
                if (target != null) {
                    String stringTarget = target.getName();
                    String stringPlayer = sender.getName();
                    String UUID = UUIDManager.getUUID(stringPlayer);
                    String UUIDTarget = UUIDManager.getUUID(stringTarget);
                    // The balance check comes before the sign check: balance 10 paying 15 fails
                    // here, while paying 0 or -5 passes this check and is rejected by the next
                    // one.
                    if(plugin.getConfig().getInt(UUID + ".Tokens") >= i) {
                        if(i > 0) {
                            // Each set reads the current stored value, so paying yourself 3 from
                            // 10 gives 7 and then back to 10.
                            plugin.getConfig().set(UUID + ".Tokens", plugin.getConfig().getInt(UUID + ".Tokens") - i);
                            plugin.getConfig().set(UUIDTarget + ".Tokens", plugin.getConfig().getInt(UUIDTarget + ".Tokens") + i);
                            // The reply echoes the raw name and amount arguments, not the resolved
                            // player name or the parsed number.
                            sender.sendMessage(plugin.getFormat()  + ChatColor.GREEN + "Payed player " + args[1] + ":" + ChatColor.RED + " " + args[2] + " Tokens(s)");
                            // Saving after both updates writes the changed balances to disk.
                            plugin.saveConfig();
                        } else {sender.sendMessage(ChatColor.RED + "You do not have enough Tokens");}
                    } else {sender.sendMessage(ChatColor.RED + "You do not have enough Tokens"); }
                } else {
                    sender.sendMessage(plugin.getFormat() + ChatColor.RED + "Could not find player: " + args[1]);
                }
            }
            if(args.length == 1 && args[0].equalsIgnoreCase("shop")) {
                if(p.hasPermission("bytetoken.shop")) {
                    plugin.OpenGUI(p);
                } else p.sendMessage(ChatColor.RED + "Incorrect usage or you are not permitted to use this command");
            }
        }
        return true;
    }
}
