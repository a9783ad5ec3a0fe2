package br.com.selrotia.tablist114;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.StringUtils;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class TabListUpdateTask extends BukkitRunnable {
   private TabListHandler principal;
   private Player jogador;

   public final void run() {
      // A player who has left is no longer updated
      if (!this.jogador.isOnline()) {
         this.cancel();
         return;
      }
      this.principal.biome = this.jogador.getWorld().getBiome(this.jogador.getLocation().getBlockX(), this.jogador.getLocation().getBlockZ()).name();
      // Remaining weather duration (in ticks) split into hours, minutes and seconds
      double seconds = Math.floor((double)(this.jogador.getWorld().getWeatherDuration() / 20) % 60.0D);
      double minutes = Math.floor((double)((this.jogador.getWorld().getWeatherDuration() / 20 - this.jogador.getWorld().getWeatherDuration() / 20 / 3600 * 3600) / 60));
      int hours = this.jogador.getWorld().getWeatherDuration() / 20 / 3600;
      String secondsText = seconds < 10.0D ? TabList114.decode("") + seconds : Double.toString(seconds);
      String minutesText = minutes < 10.0D ? TabList114.decode("") + minutes : Double.toString(minutes);
      String secondsTrimmed = secondsText.substring(0, secondsText.length() - 2);
      String minutesTrimmed = minutesText.substring(0, minutesText.length() - 2);
      String hoursText = TabList114.decode("") + hours;
      String weatherClock = hoursText + TabList114.decode("") + minutesTrimmed + TabList114.decode("") + secondsTrimmed;
      if (this.jogador.getWorld().hasStorm()) {
         this.principal.weatherTime = TabList114.decode("") + weatherClock;
      } else {
         this.principal.weatherTime = TabList114.decode("") + weatherClock;
      }

      if (this.jogador.getHealth() == 0.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 0.0D && this.jogador.getHealth() <= 1.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 1.0D && this.jogador.getHealth() <= 2.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 2.0D && this.jogador.getHealth() <= 3.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 3.0D && this.jogador.getHealth() <= 4.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 4.0D && this.jogador.getHealth() <= 5.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 5.0D && this.jogador.getHealth() <= 6.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 6.0D && this.jogador.getHealth() <= 7.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 7.0D && this.jogador.getHealth() <= 8.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 8.0D && this.jogador.getHealth() <= 9.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 9.0D && this.jogador.getHealth() <= 10.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 10.0D && this.jogador.getHealth() <= 11.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 11.0D && this.jogador.getHealth() <= 12.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 12.0D && this.jogador.getHealth() <= 13.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 13.0D && this.jogador.getHealth() <= 14.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 14.0D && this.jogador.getHealth() <= 15.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 15.0D && this.jogador.getHealth() <= 16.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 16.0D && this.jogador.getHealth() <= 17.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 17.0D && this.jogador.getHealth() <= 18.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 18.0D && this.jogador.getHealth() <= 19.0D) {
         this.principal.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 19.0D && this.jogador.getHealth() <= 20.0D) {
         this.principal.healthIcon = TabList114.decode("");
      }

      // Moon phase derived from the number of elapsed days
      switch((int)(this.jogador.getWorld().getFullTime() / 24000L % 8L)) {
         case 0:
         default:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 1:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 2:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 3:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 4:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 5:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 6:
            this.principal.timeIcon = TabList114.decode("");
            break;
         case 7:
            this.principal.timeIcon = TabList114.decode("");
      }

      for(int index = 0; index < this.principal.headerLines.length; index++) {
         this.principal.headerLines[index] = this.principal.plugin.getConfig().getString(TabList114.decode("") + (index + 1));
         this.principal.footerLines[index] = this.principal.plugin.getConfig().getString(TabList114.decode("") + (index + 1));
         this.principal.headerLines[index] = PlaceholderAPI.setPlaceholders(this.jogador, this.principal.headerLines[index]);
         this.principal.footerLines[index] = PlaceholderAPI.setPlaceholders(this.jogador, this.principal.footerLines[index]);
         this.principal.headerLines[index] = this.principal.headerLines[index].replaceAll(TabList114.decode(""), this.principal.biome).replaceAll(TabList114.decode(""), this.principal.timeIcon).replaceAll(TabList114.decode(""), this.principal.weatherTime).replaceAll(TabList114.decode(""), this.principal.healthIcon);
         String footerLine = this.principal.footerLines[index];
         this.principal.footerLines[index] = footerLine.replaceAll(TabList114.decode(""), this.principal.biome).replaceAll(TabList114.decode(""), this.principal.timeIcon).replaceAll(TabList114.decode(""), this.principal.weatherTime).replaceAll(TabList114.decode(""), this.principal.healthIcon);
      }

      this.jogador.setPlayerListHeader((this.principal.headerLines[0] + TabList114.decode("") + this.principal.headerLines[1] + TabList114.decode("") + this.principal.headerLines[2] + TabList114.decode("") + this.principal.headerLines[3] + TabList114.decode("") + this.principal.headerLines[4] + TabList114.decode("") + this.principal.headerLines[5] + TabList114.decode("") + this.principal.headerSuffix).replaceAll(TabList114.decode(""), TabList114.decode("")));
      this.jogador.setPlayerListFooter((this.principal.footerPrefix + TabList114.decode("") + this.principal.footerLines[0] + TabList114.decode("") + this.principal.footerLines[1] + TabList114.decode("") + this.principal.footerLines[2] + TabList114.decode("") + this.principal.footerLines[3] + TabList114.decode("") + this.principal.footerLines[4] + TabList114.decode("") + this.principal.footerLines[5]).replaceAll(TabList114.decode(""), TabList114.decode("")));
      // Pad the list name with spaces so the health icon lines up on the right
      if (this.jogador.hasPermission(TabList114.decode(""))) {
         String defaultPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.principal.defaultPrefix + this.jogador.getName() + this.principal.defaultSuffix + this.principal.healthIcon).length());
         this.jogador.setPlayerListName((this.principal.defaultPrefix + this.jogador.getName() + this.principal.defaultSuffix + defaultPadding + TabList114.decode("") + this.principal.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
      }

      if (!this.jogador.isOp()) {
         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String vipPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.principal.vipPrefix + this.jogador.getName() + this.principal.vipSuffix + this.principal.healthIcon).length());
            this.jogador.setPlayerListName((this.principal.vipPrefix + this.jogador.getName() + this.principal.vipSuffix + vipPadding + TabList114.decode("") + this.principal.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String modPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.principal.modPrefix + this.jogador.getName() + this.principal.modSuffix + this.principal.healthIcon).length());
            this.jogador.setPlayerListName((this.principal.modPrefix + this.jogador.getName() + this.principal.modSuffix + modPadding + TabList114.decode("") + this.principal.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String adminPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.principal.adminPrefix + this.jogador.getName() + this.principal.adminSuffix + this.principal.healthIcon).length());
            this.jogador.setPlayerListName((this.principal.adminPrefix + this.jogador.getName() + this.principal.adminSuffix + adminPadding + TabList114.decode("") + this.principal.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String ownerPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.principal.ownerPrefix + this.jogador.getName() + this.principal.ownerSuffix + this.principal.healthIcon).length());
            this.jogador.setPlayerListName((this.principal.ownerPrefix + this.jogador.getName() + this.principal.ownerSuffix + ownerPadding + TabList114.decode("") + this.principal.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }
      }

   }

   TabListUpdateTask(TabListHandler handler, Player player) {
      this.principal = handler;
      this.jogador = player;
   }
}
