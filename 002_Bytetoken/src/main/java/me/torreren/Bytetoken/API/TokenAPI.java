/*
 * Static helpers that read or change a player's token balance in Main.dataConfig under
 * PlayerData.<key>.Tokens, where the key is the string UUIDManager returns for the player's name.
 * None of them save; changes stay in memory until Main.saveDataConfig runs.
 */
package me.torreren.Bytetoken.API;

import me.torreren.Bytetoken.Main;
import me.torreren.Bytetoken.Utils.UUIDManager;

import org.bukkit.entity.Player;

public final class TokenAPI {

    /**
     * getInt gives 0 when the path is missing, so a player with no entry reads as 0.
     */
    public static int getPlayerBalance(Player player){
        String stringPlayer = player.getName();
        String UUID = UUIDManager.getUUID(stringPlayer);
        return Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens");
    }

    public static void setPlayerBalance(Player player, int balance){
        String stringPlayer = player.getName();
        String UUID = UUIDManager.getUUID(stringPlayer);
        Main.dataConfig.set("PlayerData." + UUID + ".Tokens", balance);
    }

    /**
     * Add and remove read the stored value and write back the sum or difference; with 100 stored,
     * remPlayerBalance with 30 stores 70.
     */
    public static void addPlayerBalance(Player player, int balance){
        String stringPlayer = player.getName();
        String UUID = UUIDManager.getUUID(stringPlayer);
        Main.dataConfig.set("PlayerData." + UUID + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") + balance);
    }

    public static void remPlayerBalance(Player player, int balance){
        String stringPlayer = player.getName();
        String UUID = UUIDManager.getUUID(stringPlayer);
        Main.dataConfig.set("PlayerData." + UUID + ".Tokens", Main.dataConfig.getInt("PlayerData." + UUID + ".Tokens") - balance);
    }

}
