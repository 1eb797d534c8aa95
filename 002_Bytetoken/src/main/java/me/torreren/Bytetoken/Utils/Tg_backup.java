/*
 * Declares the Listener interface but has no members or handlers.
 */
package me.torreren.Bytetoken.Utils;

import org.bukkit.event.Listener;

public class Tg_backup implements Listener {
}
