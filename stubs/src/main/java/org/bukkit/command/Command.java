// Stand-in for the Bukkit/Spigot server API, not the real one: a command and its usage line.
package org.bukkit.command;

public class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
