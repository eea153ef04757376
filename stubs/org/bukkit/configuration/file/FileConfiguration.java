// Stand-in for the Bukkit API: a plugin's config.yml, over the packaged config.yml as its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final Options options = new Options();

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.file = file;
		this.values = read(file.exists() ? Files.newInputStream(file.toPath()) : null);
		this.defaults = read(defaults);
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try(InputStream s = in)
		{
			Map<String, Object> map = s == null ? null : new Yaml().load(s);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	public Options options() {
		return options;
	}

	/**
	 * Treats the path only as a top-level key, unlike Bukkit, which splits the path on dots into
	 * nested sections.
	 */
	public String getString(String path) {
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void save() throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		if(options.copyDefaults)
		{
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(dump).dump(out).getBytes(StandardCharsets.UTF_8));
	}

	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
