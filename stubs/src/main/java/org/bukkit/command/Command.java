// Stand-in for the Bukkit API: a command that senders can type.
package org.bukkit.command;

/**
 * Empty, unlike Bukkit's.
 */
public abstract class Command {
}
