/*
 * Builds tab-list text for each joining player. On construction it reads twelve prefix and suffix
 * strings from the plugin configuration once and allocates two six-slot line arrays. On every join
 * it starts a repeating TabListUpdateTask that fills these fields and pushes the result to the
 * player. The task reads and writes this object's fields, so every player's task shares one set of
 * values.
 */
package br.com.selrotia.tablist114;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class TabListHandler implements Listener {
   TabList114 plugin;
   String vipPrefix;
   String vipSuffix;
   String modPrefix;
   String modSuffix;
   String adminPrefix;
   String adminSuffix;
   String defaultPrefix;
   String defaultSuffix;
   String ownerPrefix;
   String ownerSuffix;
   String headerSuffix;
   String footerPrefix;
   String[] headerLines;
   String[] footerLines;
   String biome;
   /**
    * Target width of a padded list name; the update task fills up to this length with spaces
    * before the health icon.
    */
   static int maxNameWidth = 64;
   String timeIcon;
   String weatherTime;
   String healthIcon;

   public TabListHandler() {
      this.plugin = TabList114.getPlugin(TabList114.class);
      this.vipPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.vipSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.modPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.modSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.adminPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.adminSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.defaultPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.defaultSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.ownerPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.ownerSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.headerSuffix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.footerPrefix = this.plugin.getConfig().getString(TabList114.decode(""));
      this.headerLines = new String[6];
      this.footerLines = new String[6];
   }

   /**
    * The first run comes one tick after scheduling, then one run every five ticks; the task stops
    * itself once the player is offline.
    */
   final void scheduleUpdate(Player player) {
      (new TabListUpdateTask(this, player)).runTaskTimer(this.plugin, 1L, 5L);
   }

   @EventHandler
   private void onJoin(PlayerJoinEvent event) {
      this.scheduleUpdate(event.getPlayer());
   }
}
