/*
 * Repeating per-player job that recomputes biome, remaining weather time, a health icon and a
 * moon-phase icon. It substitutes them into six configured header lines and six footer lines, then
 * sends the header, footer and a padded list name to the player. All intermediate values are
 * written into the shared handler's fields and read back within the same run, which works because
 * Bukkit runs timer tasks on the main thread one at a time. Each run ends with the rank checks,
 * where a later matching permission overwrites the list name set by an earlier one.
 */
package br.com.selrotia.tablist114;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.StringUtils;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class TabListUpdateTask extends BukkitRunnable {
   /**
    * Shared with every other task started by the same handler; its fields serve as scratch space
    * for this run.
    */
   private TabListHandler handler;
   private Player jogador;

   /**
    * Header and footer lines are fetched from the configuration on every run, whereas prefixes and
    * suffixes were read once in the handler's constructor.
    */
   public final void run() {
      // A player who has left is no longer updated
      if (!this.jogador.isOnline()) {
         // Cancelling stops further runs of this timer; the return skips the rest of this run,
         // which would otherwise update a player who is gone.
         this.cancel();
         return;
      }
      // Biome at the player's block column, stored as the enum constant name.
      this.handler.biome = this.jogador.getWorld().getBiome(this.jogador.getLocation().getBlockX(), this.jogador.getLocation().getBlockZ()).name();
      // Remaining weather duration (in ticks) split into hours, minutes and seconds
      double seconds = Math.floor(this.jogador.getWorld().getWeatherDuration() / 20 % 60.0D);
      // Minutes come from whole seconds minus whole hours, using integer division: a duration of
      // 75,700 ticks is 3,785 seconds, giving hours 1, minutes (3785 - 3600) / 60 = 3 and seconds
      // 3785 % 60 = 5.
      double minutes = Math.floor((this.jogador.getWorld().getWeatherDuration() / 20 - this.jogador.getWorld().getWeatherDuration() / 20 / 3600 * 3600) / 60);
      int hours = this.jogador.getWorld().getWeatherDuration() / 20 / 3600;
      String secondsText = seconds < 10.0D ? TabList114.decode("") + seconds : Double.toString(seconds);
      String minutesText = minutes < 10.0D ? TabList114.decode("") + minutes : Double.toString(minutes);
      // Both values are whole numbers below 60, so Double.toString ends in ".0", and cutting the
      // last two characters leaves just the digits; for example, 5.0 becomes 5.
      String secondsTrimmed = secondsText.substring(0, secondsText.length() - 2);
      String minutesTrimmed = minutesText.substring(0, minutesText.length() - 2);
      String hoursText = TabList114.decode("") + hours;
      String weatherClock = hoursText + TabList114.decode("") + minutesTrimmed + TabList114.decode("") + secondsTrimmed;
      // Only the leading text differs between storm and clear weather; both branches use the same
      // clock string.
      if (this.jogador.getWorld().hasStorm()) {
         this.handler.weatherTime = TabList114.decode("") + weatherClock;
      } else {
         this.handler.weatherTime = TabList114.decode("") + weatherClock;
      }

      // Health is matched in one-point bands, each exclusive below and inclusive above, so 7.5
      // falls in the band above 7 and up to 8. A value above 20 matches no band, and the field
      // keeps the icon it already held.
      if (this.jogador.getHealth() == 0.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 0.0D && this.jogador.getHealth() <= 1.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 1.0D && this.jogador.getHealth() <= 2.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 2.0D && this.jogador.getHealth() <= 3.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 3.0D && this.jogador.getHealth() <= 4.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 4.0D && this.jogador.getHealth() <= 5.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 5.0D && this.jogador.getHealth() <= 6.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 6.0D && this.jogador.getHealth() <= 7.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 7.0D && this.jogador.getHealth() <= 8.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 8.0D && this.jogador.getHealth() <= 9.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 9.0D && this.jogador.getHealth() <= 10.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 10.0D && this.jogador.getHealth() <= 11.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 11.0D && this.jogador.getHealth() <= 12.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 12.0D && this.jogador.getHealth() <= 13.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 13.0D && this.jogador.getHealth() <= 14.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 14.0D && this.jogador.getHealth() <= 15.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 15.0D && this.jogador.getHealth() <= 16.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 16.0D && this.jogador.getHealth() <= 17.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 17.0D && this.jogador.getHealth() <= 18.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 18.0D && this.jogador.getHealth() <= 19.0D) {
         this.handler.healthIcon = TabList114.decode("");
      } else if (this.jogador.getHealth() > 19.0D && this.jogador.getHealth() <= 20.0D) {
         this.handler.healthIcon = TabList114.decode("");
      }

      // Moon phase derived from the number of elapsed days
      switch((int)(this.jogador.getWorld().getFullTime() / 24000L % 8L)) {
         case 0:
         default:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 1:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 2:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 3:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 4:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 5:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 6:
            this.handler.timeIcon = TabList114.decode("");
            break;
         case 7:
            this.handler.timeIcon = TabList114.decode("");
      }

      // Both arrays have six slots, so one loop fills header and footer together from
      // configuration keys numbered 1 to 6. PlaceholderAPI expands its placeholders first, then
      // the computed values replace their markers.
      for(int index = 0; index < this.handler.headerLines.length; index++) {
         this.handler.headerLines[index] = this.handler.plugin.getConfig().getString(TabList114.decode("") + (index + 1));
         this.handler.footerLines[index] = this.handler.plugin.getConfig().getString(TabList114.decode("") + (index + 1));
         this.handler.headerLines[index] = PlaceholderAPI.setPlaceholders(this.jogador, this.handler.headerLines[index]);
         this.handler.footerLines[index] = PlaceholderAPI.setPlaceholders(this.jogador, this.handler.footerLines[index]);
         // replaceAll takes its first argument as a regular expression and treats dollar signs and
         // backslashes in the replacement specially, so a pattern or replacement holding such
         // characters is not taken literally.
         this.handler.headerLines[index] = this.handler.headerLines[index].replaceAll(TabList114.decode(""), this.handler.biome).replaceAll(TabList114.decode(""), this.handler.timeIcon).replaceAll(TabList114.decode(""), this.handler.weatherTime).replaceAll(TabList114.decode(""), this.handler.healthIcon);
         this.handler.footerLines[index] = this.handler.footerLines[index].replaceAll(TabList114.decode(""), this.handler.biome).replaceAll(TabList114.decode(""), this.handler.timeIcon).replaceAll(TabList114.decode(""), this.handler.weatherTime).replaceAll(TabList114.decode(""), this.handler.healthIcon);
      }

      // The six header lines are joined with separators and the handler's header suffix is
      // appended last, then one more replacement runs over the whole text before it is sent.
      this.jogador.setPlayerListHeader((this.handler.headerLines[0] + TabList114.decode("") + this.handler.headerLines[1] + TabList114.decode("") + this.handler.headerLines[2] + TabList114.decode("") + this.handler.headerLines[3] + TabList114.decode("") + this.handler.headerLines[4] + TabList114.decode("") + this.handler.headerLines[5] + TabList114.decode("") + this.handler.headerSuffix).replaceAll(TabList114.decode(""), TabList114.decode("")));
      // The footer mirrors the header but puts the footer prefix first.
      this.jogador.setPlayerListFooter((this.handler.footerPrefix + TabList114.decode("") + this.handler.footerLines[0] + TabList114.decode("") + this.handler.footerLines[1] + TabList114.decode("") + this.handler.footerLines[2] + TabList114.decode("") + this.handler.footerLines[3] + TabList114.decode("") + this.handler.footerLines[4] + TabList114.decode("") + this.handler.footerLines[5]).replaceAll(TabList114.decode(""), TabList114.decode("")));
      // Pad the list name with spaces so the health icon lines up on the right
      if (this.jogador.hasPermission(TabList114.decode(""))) {
         // For example, a prefix, name, suffix and icon totalling 20 characters get 64 - 20 = 44
         // spaces; the separator placed before the icon is not counted.
         String defaultPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.handler.defaultPrefix + this.jogador.getName() + this.handler.defaultSuffix + this.handler.healthIcon).length());
         this.jogador.setPlayerListName((this.handler.defaultPrefix + this.jogador.getName() + this.handler.defaultSuffix + defaultPadding + TabList114.decode("") + this.handler.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
      }

      // Operators skip the rank styles below and keep whatever the default check set. Within this
      // block each matching permission overwrites the name, so a player holding several ends with
      // the last one that matches.
      if (!this.jogador.isOp()) {
         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String vipPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.handler.vipPrefix + this.jogador.getName() + this.handler.vipSuffix + this.handler.healthIcon).length());
            this.jogador.setPlayerListName((this.handler.vipPrefix + this.jogador.getName() + this.handler.vipSuffix + vipPadding + TabList114.decode("") + this.handler.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String modPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.handler.modPrefix + this.jogador.getName() + this.handler.modSuffix + this.handler.healthIcon).length());
            this.jogador.setPlayerListName((this.handler.modPrefix + this.jogador.getName() + this.handler.modSuffix + modPadding + TabList114.decode("") + this.handler.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String adminPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.handler.adminPrefix + this.jogador.getName() + this.handler.adminSuffix + this.handler.healthIcon).length());
            this.jogador.setPlayerListName((this.handler.adminPrefix + this.jogador.getName() + this.handler.adminSuffix + adminPadding + TabList114.decode("") + this.handler.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }

         // Checked last, so it wins over every earlier rank this player also holds.
         if (this.jogador.hasPermission(TabList114.decode(""))) {
            String ownerPadding = StringUtils.repeat(' ', TabListHandler.maxNameWidth - (this.handler.ownerPrefix + this.jogador.getName() + this.handler.ownerSuffix + this.handler.healthIcon).length());
            this.jogador.setPlayerListName((this.handler.ownerPrefix + this.jogador.getName() + this.handler.ownerSuffix + ownerPadding + TabList114.decode("") + this.handler.healthIcon).replaceAll(TabList114.decode(""), TabList114.decode("")));
         }
      }

   }

   /**
    * scheduleUpdate passes its own handler, so all tasks it starts write to the same fields.
    */
   TabListUpdateTask(TabListHandler handler, Player player) {
      this.handler = handler;
      this.jogador = player;
   }
}
