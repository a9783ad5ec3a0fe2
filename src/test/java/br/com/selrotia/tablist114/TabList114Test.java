/*
 * Drives the plug-in through the Server console. Each test builds a new Server over a temporary
 * folder and loads the plug-in. It then feeds console lines such as join, weather and tick, and
 * checks the player list headers, footers and names, the printed output and the saved config.yml.
 * The server and its players all print into one stream. console() resets that stream first, so
 * each call returns only what its own lines printed.
 */
package br.com.selrotia.tablist114;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The hidden strings decode to "": every message and prefix is the config's empty path, which
// names the file, and each placeholder name is "", so a value goes in between every character.
class TabList114Test {
	/**
	 * Printed when the plug-in is enabled and again on a reload.
	 */
	private static final String MESSAGE = "config.ymlconfig.yml";
	/**
	 * Alice's header once lines() has stripped the clock and the biome; her footer holds the same
	 * text after the file name instead of before it.
	 */
	private static final String LINES = "Hello AliceBiomeWeatherHealthMoonBye";

	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void load() throws Exception {
		server = new Server(folder, new PrintStream(output, true));
		server.load();
	}

	private String console(String... lines) {
		output.reset();
		Arrays.stream(lines).forEach(server::console);
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	// takes out what the update put between the characters
	private static String lines(String text, String weatherClock) {
		// The clock is removed first because it also splits the biome name:
		// "124P124L124A124I124N124S124H" becomes "PLAINSH", and then "H".
		return text.replace(weatherClock, "").replace("PLAINS", "");
	}

	@Test
	void enablesAndWritesItsConfig() throws Exception {
		assertEquals(MESSAGE + System.lineSeparator(), new String(output.toByteArray(), StandardCharsets.UTF_8));
		String saved = new String(Files.readAllBytes(new File(folder, "plugins/TabList114/config.yml").toPath()), StandardCharsets.UTF_8);
		// FileConfiguration saves keys as Strings, and SnakeYAML quotes a String that looks
		// numeric, which gives '1': and so on.
		for (int key = 1; key <= 6; key++) {
			assertTrue(saved.contains("'" + key + "':"), saved);
		}
	}

	@Test
	void joiningPlayersGetHeaderFooterAndListNameByPermission() {
		// 74494 ticks left at tick 6 are 1 h 2 min 4 s
		console("join Alice op", "join Bob", "weather 74500 storm", "tick 6");
		Player alice = server.getPlayer("Alice");
		assertTrue(alice.getPlayerListHeader().startsWith("124P124L124A124I124N124S124H"));
		assertEquals(LINES + "config.yml", lines(alice.getPlayerListHeader(), "124"));
		assertEquals("config.yml" + LINES, lines(alice.getPlayerListFooter(), "124"));
		assertEquals(String.format("%-64s", "config.ymlAliceconfig.yml"), alice.getPlayerListName());
		Player bob = server.getPlayer("Bob");
		assertEquals(LINES.replace("Alice", "Bob") + "config.yml", lines(bob.getPlayerListHeader(), "124"));
		assertNull(bob.getPlayerListName());
		// once Bob has quit, his update stops; joining again starts a new one
		console("quit Bob", "weather 0", "join Bob", "tick 5");
		// bob is still the first join's Player, frozen at 124 though the weather is now 0;
		// getPlayer gives the rejoined one, at 000.
		assertEquals(LINES.replace("Alice", "Bob") + "config.yml", lines(bob.getPlayerListHeader(), "124"));
		assertEquals(LINES.replace("Alice", "Bob") + "config.yml", lines(server.getPlayer("Bob").getPlayerListHeader(), "000"));
	}

	@Test
	void listNameIsNotPaddedPastMaxNameWidth() {
		// The name's 53 characters plus two 10-character "config.yml" parts make 73, past the 64
		// that the padding fills.
		String name = "ANameSoLongThatPrefixNameAndSuffixPassTheMaxNameWidth";
		console("join " + name + " op", "tick");
		assertEquals("config.yml" + name + "config.yml", server.getPlayer(name).getPlayerListName());
	}

	@Test
	void reloadFromTheConsoleReadsTheChangedConfig() throws Exception {
		console("join Alice", "tick");
		Files.write(new File(folder, "plugins/TabList114/config.yml").toPath(), "'1': Changed\n".getBytes(StandardCharsets.UTF_8));
		// dispatchCommand splits "  x" into "", "" and "x" and takes the first as the label;
		// MESSAGE printed again marks the reload.
		assertEquals(MESSAGE + System.lineSeparator(), console("  x"));
		console("tick 5");
		// Weather was never set in this test, so the clock reads 000.
		assertTrue(lines(server.getPlayer("Alice").getPlayerListHeader(), "000").startsWith("ChangedBiome"));
		// an empty line is the command with no arguments: its usage
		assertEquals("/" + System.lineSeparator(), console(""));
	}

	@Test
	void onlyAPlayerWithoutThePermissionIsRefused() {
		console("join Alice op", "join Bob");
		// Player.sendMessage puts "Bob: " in front of the refusal.
		assertEquals("Bob: " + MESSAGE + System.lineSeparator(), console("as Bob  x"));
		assertEquals("", console("as Alice  x"));
	}
}
