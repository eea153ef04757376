/*
 * Turns short player commands into longer commands that the player runs, each alias gated by its
 * own "simplewe.<alias>" permission. onEnable writes the default configuration so that onCommand
 * can read the "prefix" key on every call, and each alias that is accepted is written to the log.
 * Commands from any sender that is not a Player are refused with a log line. Aliases that take
 * arguments check the argument count and patterns before the forwarded command string is built.
 */
package mn.frd.SimpleWE;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleWE extends JavaPlugin {
	/**
	 * Fetched by name, so this logger is shared with any other code that asks for the "Minecraft"
	 * logger; alias usage lines go there.
	 */
	public final Logger log = Logger.getLogger("Minecraft");
	
	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[SimpleWE v" + pdfFile.getVersion() + "] sucessfully enabled!");
		// Copies the default values into the live configuration and then saves it, so keys such as
		// prefix, which onCommand reads, exist in the saved file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[SimpleWE v" + pdfFile.getVersion() + "] sucessfully disabled!");
	}
	
	/**
	 * Returns true on every handled path, refusals included; it returns false only when the
	 * command name matches no branch, and Bukkit then shows that command's usage text from the
	 * plugin description.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Both prefixes are built again on each call from the configuration: prefix is colored for
		// chat messages and cprefix is plain text for the log.
		String prefix = ChatColor.DARK_GREEN + "[" + ChatColor.GREEN + getConfig().getString("prefix") + ChatColor.DARK_GREEN + "] " + ChatColor.GOLD;
		String cprefix = "[" + getConfig().getString("prefix") + "] ";
		
		// This check must come before the cast below, since only a Player has permissions to test
		// and can perform commands here.
		if(!(sender instanceof Player))
		{
			log.info(cprefix + "Console commands are not supported.");
			return true;
		}
		Player p = (Player)sender;
		// Every matching branch returns, so the separate if-chains that start further down still
		// behave as one dispatch on the command name.
		if(cmd.getName().equalsIgnoreCase("h1"))
		{
			if(p.hasPermission("simplewe.h1"))
			{
				// The forwarded string starts with a slash, so the player runs a command whose own
				// name begins with one; for example, /h1 runs //hpos1.
				p.performCommand("/hpos1");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/h1");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.h1'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("h2"))
		{
			if(p.hasPermission("simplewe.h2"))
			{
				p.performCommand("/hpos2");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/h2");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.h2'");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("p1"))
		{
			if(p.hasPermission("simplewe.p1"))
			{
				p.performCommand("/pos1");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/p1");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.p1'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("p2"))
		{
			if(p.hasPermission("simplewe.p2"))
			{
				p.performCommand("/pos2");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/p2");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.p2'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("x"))
		{
			if(p.hasPermission("simplewe.x"))
			{
				p.performCommand("/cut");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/x");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.x'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("c"))
		{
			if(p.hasPermission("simplewe.c"))
			{
				p.performCommand("/copy");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/c");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.c'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("p"))
		{
			if(p.hasPermission("simplewe.p"))
			{
				p.performCommand("/paste");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/p");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.p'");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("xpa"))
		{
			if(!p.hasPermission("simplewe.xpa"))
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.xpa'");
				return true;
			}
			// Only one or two arguments are accepted: "/xpa 5" forwards "/expand 5", and "/xpa 5
			// up" forwards "/expand 5 up".
			if(args.length != 1 && args.length != 2)
			{
				p.sendMessage(prefix + "usage: /xpa <blocks> [direction]");
				return true;
			}
			else if(args.length == 1)
			{
				// The first argument is checked for ASCII digits only, so a minus sign is refused.
				if(args[0].matches("[0-9]+"))
				{
					p.performCommand("/expand " + args[0]);
					log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/xpa " + args[0]);
					return true;
				}
				else
				{
					p.sendMessage(prefix + "1st argument has to be an integer!");
					return true;
				}
			}
			else if(args.length == 2)
			{
				if(args[0].matches("[0-9]+"))
				{
					// The direction may contain letters only, so "north" passes but "-y" or "n1"
					// is refused.
					if(args[1].matches("[A-Za-z]*"))
					{
						p.performCommand("/expand " + args[0] + " " + args[1]);
						log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/xpa " + args[0] + " " + args[1]);
						return true;
					}
					else
					{
						p.sendMessage(prefix + "2nd argument has to be a string!");
						return true;
					}
				}
				else
				{
					p.sendMessage(prefix + "1st argument has to be an integer!");
					return true;
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("con"))
		{
			if(!p.hasPermission("simplewe.con"))
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.con'");
				return true;
			}
			// Uses the same argument rules as /xpa: "/con 3 down" forwards "/contract 3 down",
			// while "/con x" is refused as not an integer.
			if(args.length != 1 && args.length != 2)
			{
				p.sendMessage(prefix + "usage: /con <blocks> [direction]");
				return true;
			}
			else if(args.length == 1)
			{
				if(args[0].matches("[0-9]+"))
				{
					p.performCommand("/contract " + args[0]);
					log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/con " + args[0]);
					return true;
				}
				else
				{
					p.sendMessage(prefix + "1st argument has to be an integer!");
					return true;
				}
			}
			else if(args.length == 2)
			{
				if(args[0].matches("[0-9]+"))
				{
					if(args[1].matches("[A-Za-z]*"))
					{
						p.performCommand("/contract " + args[0] + " " + args[1]);
						log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/con " + args[0] + " " + args[1]);
						return true;
					}
					else
					{
						p.sendMessage(prefix + "2nd argument has to be a string!");
						return true;
					}
				}
				else
				{
					p.sendMessage(prefix + "1st argument has to be an integer!");
					return true;
				}
			}
		}
		else if(cmd.getName().equalsIgnoreCase("sz"))
		{
			if(p.hasPermission("simplewe.sz"))
			{
				p.performCommand("/size");
				log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/sz");
				return true;
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.sz'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("ct"))
		{
			if(p.hasPermission("simplewe.ct"))
			{
				// Exactly one argument is forwarded without any pattern check, and unlike the
				// other aliases the log line leaves the argument out.
				if(args.length != 1)
				{
					p.sendMessage(prefix + "usage: /ct <block/itemid>");
					return true;
				}
				else
				{
					p.performCommand("/count " + args[0]);
					log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/ct");
					return true;
				}
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.ct'");
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("search"))
		{
			if(p.hasPermission("simplewe.search"))
			{
				// Only the first argument is checked and forwarded; any further words are ignored,
				// so "/search gold ore" searches for "gold".
				if(args.length < 1)
				{
					p.sendMessage(prefix + "usage: /search <itemname>");
					return true;
				}
				else if(!args[0].matches("[A-Za-z0-9]+"))
				{
					p.sendMessage(prefix + "1st argument has to be the item-id/item-name!");
					return true;
				}
				else
				{
					p.performCommand("/searchitem " + args[0]);
					log.info(cprefix + p.getDisplayName() + " used the following alias: " + "/search " + args[0]);
					return true;
				}
			}
			else
			{
				p.sendMessage(prefix + "Missing permission: 'simplewe.search'");
				return true;
			}
		}
		
		// Reached only when the command name matched none of the aliases above.
		return false;
	}
}
