// Stand-in server: loads the plugin from plugin.yml as a Bukkit server does and types the commands
// read from standard input into it. What a player's command runs is printed, not run.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	private final List<String> ops;

	public Main(File plugins, List<String> ops) throws Exception {
		this.ops = ops;
		description = new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(plugins, description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Main server = new Main(new File("plugins"), Arrays.asList(args));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;)
		{
			server.type(line);
		}
		server.plugin.onDisable();
	}

	public void type(String line) {
		String[] words = line.split(" ", 2);
		if(line.equals("reload"))
		{
			reload();
		}
		else if(words[0].equals("console") && words.length == 2)
		{
			dispatch(message -> System.out.println("[to console] " + message), words[1]);
		}
		else if(words.length == 2 && words[1].startsWith("/"))
		{
			dispatch(player(words[0]), words[1].substring(1));
		}
		else
		{
			System.out.println("Type NAME /command args, console command args, or reload.");
		}
	}

	public void reload() {
		plugin.onDisable();
		plugin.reloadConfig();
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase();
		Map<String, Object> registered = description.getCommands().get(label);
		// Calls onCommand without resolving aliases or checking the command's permission entry,
		// both of which Bukkit does first.
		if(!description.getCommands().containsKey(label))
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
		else if(!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length)))
		{
			// Sends the usage unchanged, or "null" when none is set, unlike Bukkit, which replaces
			// <command> with the label and skips an empty usage.
			sender.sendMessage(String.valueOf(registered.get("usage")));
		}
	}

	private Player player(String name) {
		return new Player() {
			public void sendMessage(String message) {
				System.out.println("[to " + name + "] " + message);
			}

			public String getDisplayName() {
				return name;
			}

			public boolean hasPermission(String permission) {
				return ops.contains(name);
			}

			public boolean performCommand(String command) {
				System.out.println(name + " runs /" + command);
				return true;
			}
		};
	}
}
