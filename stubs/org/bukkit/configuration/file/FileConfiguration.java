// Stand-in for the Bukkit server: a YAML file of top-level keys, read as text, over a set of defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public FileConfiguration(File file, InputStream defaultsStream) {
		this.file = file;
		try (InputStream in = file.exists() ? new FileInputStream(file) : null; InputStream defaultsIn = defaultsStream) {
			read(in, values);
			read(defaultsIn, defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void read(InputStream in, Map<String, Object> into) {
		Map<?, ?> read = in == null ? null : new Yaml().load(in);
		if (read != null) {
			read.forEach((key, value) -> into.put(String.valueOf(key), value));
		}
	}

	// an empty path names the section itself: the file
	public String getString(String path) {
		// Bukkit instead returns the section's own toString text for an empty path.
		if (path.isEmpty()) {
			return file.getName();
		}
		// Top-level keys only: dotted paths are not followed into sections as Bukkit follows them.
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public Options options() {
		return options;
	}

	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (options.copyDefaults) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumperOptions).dump(saved, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
