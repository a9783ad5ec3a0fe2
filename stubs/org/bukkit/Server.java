// Stand-in for the Bukkit server and its console: loads the plug-in whose plugin.yml is on the
// classpath, keeps the players, one world and the tasks, and dispatches commands.
// Console lines: join <name> [op] [permission ...], quit <name>, as <name> <command line>, tick [n], show <name>,
// biome <BIOME>, weather <ticks> [storm], stop; any other line is a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private File pluginFolder;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new CommandSender("CONSOLE", true, Collections.emptySet(), out);
		// Each new Server replaces the static one, whereas Bukkit refuses to set its server a
		// second time.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"), System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void load() throws Exception {
		Map<?, ?> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		pluginFolder = new File(folder, "plugins/" + description.get("name"));
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Object name : declared.keySet()) {
				commands.put(String.valueOf(name).toLowerCase(Locale.ROOT), new PluginCommand());
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.split(" ");
		switch (words.length == 0 ? "" : words[0]) {
		case "join":
			Player player = new Player(words[1], words.length > 2 && words[2].equals("op"),
					Arrays.asList(words).subList(2, words.length), world, out);
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			players.remove(words[1]);
			break;
		case "as":
			dispatchCommand(getPlayer(words[1]), line.substring(words[1].length() + 4));
			break;
		case "tick":
			tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
			break;
		case "show":
			Player shown = getPlayer(words[1]);
			out.println("header: " + shown.getPlayerListHeader());
			out.println("footer: " + shown.getPlayerListFooter());
			out.println("list name: " + shown.getPlayerListName());
			break;
		case "biome":
			world.biome = Biome.valueOf(words[1]);
			break;
		case "weather":
			world.weatherDuration = Integer.parseInt(words[1]);
			world.storm = words.length > 2 && words[2].equals("storm");
			break;
		default:
			dispatchCommand(console, line);
		}
	}

	// as Bukkit: words split on single spaces, the first is the label, the rest the arguments
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = words.length == 0 ? null : getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + line);
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			world.fullTime++;
			// At zero the duration stays zero and the storm flag is kept as set, whereas
			// Minecraft's weather cycle then starts a new spell.
			world.weatherDuration = Math.max(0, world.weatherDuration - 1);
			scheduler.tick();
		}
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	public File getPluginFolder() {
		return pluginFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Exact, case-sensitive name only, unlike Bukkit, which also matches case-insensitively and by
	 * name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
}
