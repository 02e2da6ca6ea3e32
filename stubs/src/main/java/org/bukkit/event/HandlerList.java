// Stand-in for the Bukkit API: each event holds one; PluginManager finds handlers without it.
package org.bukkit.event;

public class HandlerList {
}
