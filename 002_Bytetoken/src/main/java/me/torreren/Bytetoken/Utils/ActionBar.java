package me.torreren.Bytetoken.Utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Shows a message in a player's action bar, the line above the hotbar.
 */
public class ActionBar {

    public static void sendActionBar(String message, Player p) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
